/*
 * Shows the static clause page from its layout and, each time it starts, sets the action bar title
 * to the clause string; the host activity must be an ActionBarActivity or the cast in onStart
 * fails.
 */
package co.evlevel.fit.module.userinfo.setting;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.evlevel.fit.R;

public final class ClauseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_clause, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((ActionBarActivity) getActivity()).getSupportActionBar()
            .setTitle(R.string.clause);
    }
}
