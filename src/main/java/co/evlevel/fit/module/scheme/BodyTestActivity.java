/*
 * Hosts a BodyTestFragment as this activity's content fragment.
 */
package co.evlevel.fit.module.scheme;

import android.app.Fragment;

import co.evlevel.fit.module.FragmentHostActivity;

public class BodyTestActivity extends FragmentHostActivity {
  @Override
  protected final Fragment createFragment() {
    return new BodyTestFragment();
  }
}
