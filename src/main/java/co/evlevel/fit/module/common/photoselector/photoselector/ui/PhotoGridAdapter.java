/*
 * Binds PhotoSelectorActivity's images list to its grid. Each cell shows the file at its position
 * and a check box copied from the grid's own checked state, so the grid, not the adapter, holds
 * the selection.
 */
package co.evlevel.fit.module.common.photoselector.photoselector.ui;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import co.evlevel.fit.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One cell per image of the selector, checked as the grid has it.
 */
final class PhotoGridAdapter extends BaseAdapter {
    final PhotoSelectorActivity activity;

    PhotoGridAdapter(PhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.images.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; the images list is only filled once, in the activity's
        // onCreate.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused, and both the image and the check box are set again every
        // time, so a reused cell never keeps another position's picture or tick.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_photo_selector, parent, false);
        }
        ((SimpleDraweeView) convertView.findViewById(R.id.image)).setImageURI(Uri.fromFile(activity.images.get(position)));
        ((CheckBox) convertView.findViewById(R.id.check)).setChecked(activity.grid.isItemChecked(position));
        return convertView;
    }
}
