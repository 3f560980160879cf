/*
 * Reads the device's images, newest first, from MediaStore into the images list at creation and
 * shows them through PhotoGridAdapter, with the grid's checked positions holding the selection.
 * Item clicks enforce the limit taken from the intent; the OK click walks the checked positions in
 * list order and returns the matching files.
 */
package co.evlevel.fit.module.common.photoselector.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Album screen: the device's images in a grid; up to "key_max" of them are checked, and OK returns
 * RESULT_OK with "photos", an ArrayList of File.
 */
public class PhotoSelectorActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    GridView grid;
    /**
     * Shared with PhotoGridAdapter: index i is grid position i, which onClick relies on to map
     * checked positions back to files.
     */
    ArrayList<File> images = new ArrayList<>();
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selector);
        // Without the extra, at most one image can be checked.
        max = getIntent().getIntExtra("key_max", 1);

        // Only the file path column is requested, so column 0 below is that path; a null cursor
        // leaves the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(new File(cursor.getString(0)));
            }
            cursor.close();
        }

        grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new PhotoGridAdapter(this));
        grid.setOnItemClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid has already toggled the cell; a check past the limit is taken back.
        if (grid.getCheckedItemCount() > max) {
            grid.setItemChecked(position, false);
            ToastUtil.show(getString(R.string.common_photo_max, max));
        }
        ((CheckBox) view.findViewById(R.id.check)).setChecked(grid.isItemChecked(position));
    }

    @Override
    public void onClick(View v) {
        ArrayList<File> photos = new ArrayList<>();
        SparseBooleanArray checked = grid.getCheckedItemPositions();
        // With five images and positions 1 and 3 checked, photos holds images 1 and 3 in that
        // order; an empty selection still returns RESULT_OK with an empty list.
        for (int i = 0; i < images.size(); i++) {
            if (checked.get(i)) {
                photos.add(images.get(i));
            }
        }
        Intent data = new Intent();
        data.putExtra("photos", photos);
        setResult(RESULT_OK, data);
        finish();
    }
}
