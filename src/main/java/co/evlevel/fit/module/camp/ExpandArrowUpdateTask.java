package co.evlevel.fit.module.camp;

import android.view.View;

import co.evlevel.fit.R;
import co.evlevel.fit.logic.data.Comment;

/**
 * Decides from the rendered line count whether a comment row needs the expand arrow. More than
 * four lines shows the arrow and restores the collapsed or expanded state recorded in the
 * adapter's expandedIds; four lines or fewer hides it. getLineCount stays zero until the TextView
 * has a layout, so this must run after layout to see the real count.
 */
final class ExpandArrowUpdateTask implements Runnable {
    final CommentListAdapter owner;
    final CommentViewHolder holder;
    final Comment comment;

    ExpandArrowUpdateTask(CommentListAdapter owner, CommentViewHolder holder, Comment comment) {
        this.owner = owner;
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public final void run() {
        if (holder.contentView.getLineCount() > 4) {
            holder.expandIcon.setVisibility(View.VISIBLE);
            if (this.owner.expandedIds.contains(this.comment.id)) {
                holder.expandIcon.setImageResource(R.drawable.arrow_up);
                holder.contentView.setMaxLines(Integer.MAX_VALUE);
            } else {
                holder.expandIcon.setImageResource(R.drawable.arrow_down);
                holder.contentView.setMaxLines(4);
            }
        } else {
            holder.expandIcon.setVisibility(View.GONE);
        }
    }
}
