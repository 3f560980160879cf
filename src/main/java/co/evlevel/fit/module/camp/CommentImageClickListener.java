/*
 * Opens the viewer for one comment's pictures. Each of the nine image views img_0 to img_8 maps to
 * index 0 to 8, and the click passes the comment's getOptimalImages list with that index to the
 * adapter's listener. Example: a tap on img_4 calls onImagesSelected with index 4. Nothing happens
 * when the listener is null or the clicked view has another id.
 */
package co.evlevel.fit.module.camp;

import android.view.View;

import co.evlevel.fit.R;
import co.evlevel.fit.logic.data.Comment;

final class CommentImageClickListener implements View.OnClickListener {
    final CommentListAdapter owner;
    final Comment comment;

    CommentImageClickListener(CommentListAdapter owner, Comment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view's id selects the index, so one instance can serve every image view of a
        // row.
        int id = view.getId();

        switch (id) {
            case R.id.img_0:
                // Checked on each tap, because the listener is read from the adapter at click time
                // rather than captured when this object is made.
                if (this.owner.listener != null) {
                    this.owner.listener.onImagesSelected(this.comment.getOptimalImages(), 0);
                }
                break;
            case R.id.img_1:
                if (this.owner.listener != null) {
                    this.owner.listener.onImagesSelected(this.comment.getOptimalImages(), 1);
                }
                break;
            case R.id.img_2:
                if (this.owner.listener != null) {
                    this.owner.listener.onImagesSelected(this.comment.getOptimalImages(), 2);
                }
                break;
            case R.id.img_3:
                if (this.owner.listener != null) {
                    this.owner.listener.onImagesSelected(this.comment.getOptimalImages(), 3);
                }
                break;
            case R.id.img_4:
                if (this.owner.listener != null) {
                    this.owner.listener.onImagesSelected(this.comment.getOptimalImages(), 4);
                }
                break;
            case R.id.img_5:
                if (this.owner.listener != null) {
                    this.owner.listener.onImagesSelected(this.comment.getOptimalImages(), 5);
                }
                break;
            case R.id.img_6:
                if (this.owner.listener != null) {
                    this.owner.listener.onImagesSelected(this.comment.getOptimalImages(), 6);
                }
                break;
            case R.id.img_7:
                if (this.owner.listener != null) {
                    this.owner.listener.onImagesSelected(this.comment.getOptimalImages(), 7);
                }
                break;
            case R.id.img_8:
                if (this.owner.listener != null) {
                    this.owner.listener.onImagesSelected(this.comment.getOptimalImages(), 8);
                }
                break;
        }
    }
}
