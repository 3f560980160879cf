/*
 * Shows the about screen: it inflates the layout, writes the app version after a fixed label, and
 * sends taps on the clause view to AboutClickListener, which opens the clause page.
 */
package co.evlevel.fit.module.userinfo.setting;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;

public final class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        View clause = view.findViewById(R.id.clause);
        TextView versionView = (TextView) view.findViewById(R.id.version);
        // The label string and the version are joined with no separator, so any space between them
        // must come from the about1 resource.
        versionView.setText(getString(R.string.about1) + AppState.getAppVersion());
        clause.setOnClickListener(new AboutClickListener(this));
        return view;
    }

    @Override
    public void onStart() {
        // The cast requires the host to be an ActionBarActivity; the title is set on every start,
        // so it is restored whenever this screen starts again.
        super.onStart();
        ((ActionBarActivity) getActivity()).getSupportActionBar()
            .setTitle(R.string.about);
    }

}
