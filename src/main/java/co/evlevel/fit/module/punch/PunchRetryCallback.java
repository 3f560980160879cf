package co.evlevel.fit.module.punch;

import co.evlevel.fit.module.common.confirm.ConfirmCallback;

final class PunchRetryCallback implements ConfirmCallback {
  final FeedDetailFragment fragment;

  PunchRetryCallback(FeedDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onConfirm() {
    // Confirming the dialog reports the check-in. Cancelling leaves everything unchanged.
    FeedDetailFragment.requestReport(fragment);
  }

  @Override
  public final void onCancel() {
  }
}
