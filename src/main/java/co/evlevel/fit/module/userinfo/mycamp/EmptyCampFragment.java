/*
 * Shows the empty-list layout when the user has no camps, and its back view finishes the host
 * activity.
 */
package co.evlevel.fit.module.userinfo.mycamp;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.evlevel.fit.R;

public final class EmptyCampFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_my_camp_empty,
                container, false);

        View backButton = view.findViewById(R.id.back);
        backButton.setOnClickListener(new BackClickListener(this));

        return view;
    }
}
