/*
 * Hosts a single FeedDetailFragment, which FragmentHostActivity obtains through createFragment.
 */
package co.evlevel.fit.module.punch;

import android.app.Fragment;
import android.os.Bundle;

import co.evlevel.fit.module.FragmentHostActivity;

/**
 * Activity for one main fragment host.
 */
public class FeedDetailActivity extends FragmentHostActivity {

    /**
     * Adds nothing to the base setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final Fragment createFragment() {
        FeedDetailFragment fragment = new FeedDetailFragment();
        return fragment;
    }
}
