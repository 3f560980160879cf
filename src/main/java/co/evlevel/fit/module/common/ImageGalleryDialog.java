/*
 * Dialog that pages through a list of image URI strings, with a circle page indicator and an
 * optional delete button. newInstance packs the list, the start index and the delete flag into
 * arguments. onCreate reads them back and builds an ImagePagerAdapter. onCreateView binds the
 * pager, indicator and listeners. adapter, curIndex and images are package-visible because
 * GalleryPageListener updates curIndex on page changes and DeleteClickListener edits the list and
 * refreshes the adapter.
 */
package co.evlevel.fit.module.common;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.evlevel.fit.R;
import co.evlevel.fit.widget.pageindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public final class ImageGalleryDialog extends DialogFragment {

    public static ImageGalleryDialog newInstance(ArrayList images, int curIndex, boolean canDelete) {
        ImageGalleryDialog dialog = new ImageGalleryDialog();
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ImageGalleryDialog);

        Bundle args = new Bundle();
        args.putStringArrayList("images", images);
        args.putInt("curIndex", curIndex);
        args.putBoolean("canDelete", canDelete);
        dialog.setArguments(args);
        // Cancelable, so the back button dismisses it as well as a tap on a page.
        dialog.setCancelable(true);

        return dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        images = getArguments().getStringArrayList("images");
        curIndex = getArguments().getInt("curIndex");
        canDelete = getArguments().getBoolean("canDelete", false);

        // The adapter gets the same list reference as images, so removals made through the dialog
        // are visible to it.
        adapter = new ImagePagerAdapter(getActivity(), images, new GalleryDismissListener(this));
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_gallery, null);

        pager = (ViewPager) v.findViewById(R.id.pager);
        deleteButton = v.findViewById(R.id.delete);
        pageIndicator = (CirclePageIndicator) v.findViewById(R.id.page_indicator);

        pager.setAdapter(adapter);
        pageIndicator.setViewPager(pager);

        items = new ArrayList();

        // The delete button is shown and wired only when canDelete is set. Otherwise the layout's
        // own visibility for it is left unchanged.
        if (canDelete) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new DeleteClickListener(this));
        }

        pageIndicator.setOnPageChangeListener(new GalleryPageListener(this));

        // The pager starts on page 0, so only a positive index below the list size is applied. For
        // example, curIndex 2 with 3 images opens the third page.
        if (curIndex > 0 && curIndex < images.size()) {
            pager.setCurrentItem(curIndex);
        }

        // With exactly one image the page indicator is hidden.
        if (images != null && images.size() == 1) {
            pageIndicator.setVisibility(View.GONE);
        }

        return v;
    }

    private boolean canDelete;
    ImagePagerAdapter adapter;
    private ViewPager pager;
    private View deleteButton;
    private CirclePageIndicator pageIndicator;
    private List items;
    int curIndex;
    ArrayList<String> images;
}
