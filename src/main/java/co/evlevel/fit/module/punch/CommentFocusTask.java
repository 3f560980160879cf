/*
 * Runnable that shows the soft keyboard on the comment box of the fragment behind its
 * PunchCommentCallback, when run.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.core.KeyboardUtil;

final class CommentFocusTask implements Runnable {
  final PunchCommentCallback callback;

  CommentFocusTask(PunchCommentCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    KeyboardUtil.showKeyboard(callback.fragment.commentEdit);
  }
}
