package co.evlevel.fit.module.camp;

import android.view.View;

/**
 * Forwards a click to the adapter listener's onCommentButtonClick.
 */
final class CallbackClickListener implements View.OnClickListener {
    final CommentListAdapter owner;

    CallbackClickListener(CommentListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.listener.onCommentButtonClick();
    }
}
