/*
 * Hosts a SchemeListFragment after painting the host's root view with the app background color.
 */
package co.evlevel.fit.module.scheme;

import android.app.Fragment;

import co.evlevel.fit.R;
import co.evlevel.fit.module.FragmentHostActivity;

public class SchemeListActivity extends FragmentHostActivity {
  @Override
  protected final Fragment createFragment() {
    rootView.setBackgroundColor(getResources().getColor(R.color.background_color));
    return new SchemeListFragment();
  }
}
