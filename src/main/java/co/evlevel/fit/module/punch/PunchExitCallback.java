package co.evlevel.fit.module.punch;

import co.evlevel.fit.module.common.confirm.ConfirmCallback;

final class PunchExitCallback implements ConfirmCallback {
  final FeedDetailFragment fragment;

  PunchExitCallback(FeedDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onConfirm() {
    // Confirming the dialog deletes the check-in. Cancelling leaves everything unchanged.
    FeedDetailFragment.requestDelete(fragment);
  }

  @Override
  public final void onCancel() {
  }
}
