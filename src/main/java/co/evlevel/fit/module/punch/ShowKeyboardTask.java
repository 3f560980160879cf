/*
 * Runnable that shows the soft keyboard on the given detail fragment's comment box when it runs.
 */
package co.evlevel.fit.module.punch;

import co.evlevel.fit.core.KeyboardUtil;

final class ShowKeyboardTask implements Runnable {
  final FeedDetailFragment fragment;

  ShowKeyboardTask(FeedDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    KeyboardUtil.showKeyboard(fragment.commentEdit);
  }
}
