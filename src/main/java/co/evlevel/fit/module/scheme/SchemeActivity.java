/*
 * Hosts a SchemeFragment, passing it the launching intent's schemeId and marking it as opened from
 * "home".
 */
package co.evlevel.fit.module.scheme;

import android.app.Fragment;
import android.os.Bundle;

import co.evlevel.fit.module.FragmentHostActivity;

public class SchemeActivity extends FragmentHostActivity {
  @Override
  protected final Fragment createFragment() {
    // Falls back to 0 when the intent carries no schemeId extra.
    long schemeId = getIntent().getLongExtra("schemeId", 0);
    Fragment fragment = new SchemeFragment();
    Bundle arguments = new Bundle();
    arguments.putString("from", "home");
    arguments.putLong("schemeId", schemeId);
    fragment.setArguments(arguments);
    return fragment;
  }
}
