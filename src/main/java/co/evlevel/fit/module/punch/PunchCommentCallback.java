/*
 * Handles the server's reply to posting a comment from a FeedDetailFragment. A Result code of 0
 * toasts success, empties the comment box and restores its plain hint, clears the reply target,
 * then refreshes the page and reports the change. Any other code toasts the server's message.
 * Every path, including a network failure, dismisses the fragment's loading dialog.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.Result;

import org.json.JSONObject;

final class PunchCommentCallback implements ResponseCallback {
  final FeedDetailFragment fragment;

  PunchCommentCallback(FeedDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onSuccess(Object data) {
    JSONObject json = (JSONObject) data;
    Result result = new Result();
    result.decodeFromJson(json);
    if (result.code == 0) {
      ToastUtil.show(R.string.comment_success);
      fragment.commentEdit.setHint(fragment.getString(R.string.comment));
      fragment.commentEdit.setText("");
      // CommentFocusTask reopens the keyboard on the emptied box 200 ms later, so another comment
      // can be typed right away.
      fragment.commentEdit.postDelayed(new CommentFocusTask(this), 200L);
      FeedDetailFragment.clearReplyFeed(fragment);
      FeedDetailFragment.refresh(fragment);
      FeedDetailFragment.notifyPageChanged(fragment);
    }
    else {
      ToastUtil.show(result.msg);
    }
    fragment.loadingDialog.dismiss();
  }

  @Override
  public final void onFailure(Exception e) {
    ToastUtil.show(R.string.error_net_fail);
    fragment.loadingDialog.dismiss();
  }
}
