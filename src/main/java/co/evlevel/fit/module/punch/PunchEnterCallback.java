package co.evlevel.fit.module.punch;

import co.evlevel.fit.module.common.confirm.ConfirmCallback;

final class PunchEnterCallback implements ConfirmCallback {
  final FeedDetailFragment fragment;

  PunchEnterCallback(FeedDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onConfirm() {
    // Confirming the dialog sets the check-in as the group's top. Cancelling leaves everything unchanged.
    FeedDetailFragment.requestSetTop(fragment);
  }

  @Override
  public final void onCancel() {
  }
}
