/*
 * Click listener that starts BodyTestActivity, which hosts the body profile form, from
 * SchemeListFragment's activity.
 */
package co.evlevel.fit.module.scheme;

import android.content.Intent;
import android.view.View;

final class OpenBodyTestListener implements View.OnClickListener {
  final SchemeListFragment fragment;

  OpenBodyTestListener(SchemeListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    Intent intent = new Intent(fragment.getActivity(), BodyTestActivity.class);
    fragment.startActivity(intent);
  }
}
