/*
 * Toggles one comment between collapsed at four lines with a down arrow and fully shown with an up
 * arrow. The state lives in the adapter's expandedIds set, keyed by comment id.
 * ExpandArrowUpdateTask reads that set when a row is rebound, so the choice survives row
 * recycling.
 */
package co.evlevel.fit.module.camp;

import android.view.View;

import co.evlevel.fit.R;
import co.evlevel.fit.logic.data.Comment;

final class CommentExpandClickListener implements View.OnClickListener {
    final CommentListAdapter owner;
    final Comment comment;
    final CommentViewHolder holder;

    CommentExpandClickListener(CommentListAdapter owner, Comment comment, CommentViewHolder holder) {
        this.owner = owner;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (!this.owner.expandedIds.contains(comment.id)) {
            holder.expandIcon.setImageResource(R.drawable.arrow_up);
            holder.contentView.setMaxLines(Integer.MAX_VALUE);
            this.owner.expandedIds.add(this.comment.id);
        } else {
            holder.expandIcon.setImageResource(R.drawable.arrow_down);
            holder.contentView.setMaxLines(4);
            this.owner.expandedIds.remove(this.comment.id);
        }
    }
}
