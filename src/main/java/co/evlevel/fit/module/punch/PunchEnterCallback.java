package co.evlevel.fit.module.punch;

import co.evlevel.fit.module.common.confirm.ConfirmCallback;

final class PunchEnterCallback implements ConfirmCallback {
  final FeedDetailFragment fragment;

  PunchEnterCallback(FeedDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onConfirm() {
    // Confirming the dialog enters the punch. Cancelling leaves everything unchanged.
    fragment.enterPunch();
  }

  @Override
  public final void onCancel() {
  }
}
