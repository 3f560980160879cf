/*
 * Hosts CommentFragment in FragmentHostActivity with the default title.
 */
package co.evlevel.fit.module.camp;

import android.app.Fragment;

import co.evlevel.fit.module.FragmentHostActivity;

public class CommentActivity extends FragmentHostActivity {
    @Override
    protected final Fragment createFragment() {
        return new CommentFragment();
    }
}
