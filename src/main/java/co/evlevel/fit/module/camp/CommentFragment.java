/*
 * Screen for writing a comment on a Camp, with up to nine attached images. Posting text only hands
 * SubmitCommentTask to a worker thread. Posting with images hands ImageUploadTask there instead,
 * and its per-image callbacks collect server ids into comment and send the comment once all ids
 * are in. Replies reach the UI through mainHandler, and a successful post finishes the activity
 * with a result. refreshImageGrid redraws the image grid after ImagePickerCallback adds files.
 */
package co.evlevel.fit.module.camp;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.evlevel.fit.R;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.logic.data.Camp;
import co.evlevel.fit.logic.data.CommentData;
import co.evlevel.fit.module.common.loading.LoadingDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends Fragment {
    static final String TAG = CommentFragment.class.getSimpleName();

    /**
     * Read from the activity intent extra keyed by the Camp class name; onCreate throws a
     * NullPointerException if the extra is absent, because camp.id is read right away.
     */
    private Camp camp;
    private HandlerThread workerThread;
    /**
     * Runs the upload and submit tasks on workerThread, so compression and request setup stay off
     * the main thread.
     */
    private Handler workerHandler;
    /**
     * Created in onCreate on the main thread, so tasks that callbacks post here run where views
     * and dialogs may be touched.
     */
    Handler mainHandler;

    LoadingDialog loadingDialog;
    /**
     * Request body built up across calls: rid and category are set once here, image ids by
     * ImageUploadCallback, and content just before sending.
     */
    CommentData comment;

    EditText commentInput;
    private int screenWidth;
    /**
     * The nine SimpleDraweeView slots, in order img_0 to img_8.
     */
    private List imageViews;
    /**
     * Files picked by the user, in pick order; index i is shown in slot i. Created in
     * onCreateView, so it is null until the view exists.
     */
    List selectedImages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        camp = (Camp) getActivity().getIntent().getSerializableExtra(Camp.class.getName());

        workerThread = new HandlerThread("fup");
        workerThread.start();
        workerHandler = new Handler(this.workerThread.getLooper());
        mainHandler = new Handler();

        comment = new CommentData();
        comment.rid = camp.id;
        comment.category = camp.category;

        loadingDialog = LoadingDialog.newInstance(getActivity());

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_comment, container, false);

        selectedImages = new ArrayList();

        commentInput = (EditText) rootView.findViewById(R.id.text);

        imageViews = new ArrayList();
        imageViews.add((SimpleDraweeView) rootView.findViewById(R.id.img_0));
        imageViews.add((SimpleDraweeView) rootView.findViewById(R.id.img_1));
        imageViews.add((SimpleDraweeView) rootView.findViewById(R.id.img_2));
        imageViews.add((SimpleDraweeView) rootView.findViewById(R.id.img_3));
        imageViews.add((SimpleDraweeView) rootView.findViewById(R.id.img_4));
        imageViews.add((SimpleDraweeView) rootView.findViewById(R.id.img_5));
        imageViews.add((SimpleDraweeView) rootView.findViewById(R.id.img_6));
        imageViews.add((SimpleDraweeView) rootView.findViewById(R.id.img_7));
        imageViews.add((SimpleDraweeView) rootView.findViewById(R.id.img_8));

        screenWidth = DeviceUtils.getScreenWidth(getActivity());

        int widthDiff = DeviceUtils.dpToPx(getActivity(), 60.0F);
        // Four squares per row after 60dp of spacing. Example: 1080 px at density 3 gives (1080 -
        // 180) / 4 = 225 px per side, each with a 30 px right margin.
        int width = (screenWidth - widthDiff) / 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        params.setMargins(0, 0, DeviceUtils.dpToPx(getActivity(), 10.0F), 0);

        // All nine slots share the one params object.
        for (int i = 0; i < 9; i++) {
            ((SimpleDraweeView) imageViews.get(i)).setLayoutParams(params);
            ((SimpleDraweeView) imageViews.get(i)).setImageResource(R.drawable.camera);
        }

        refreshImageGrid();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (workerThread != null) {
            // Stops the worker looper; tasks still queued on workerHandler are dropped.
            workerThread.quit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch (item.getItemId()) {
            case R.id.post:
                // Text and images together count as one post; a post is rejected only when both
                // are empty.
                if (commentInput.getText().toString().isEmpty() && selectedImages.isEmpty()) {
                    ToastUtil.show(getString(R.string.error_comment_empty));
                } else if (selectedImages.isEmpty()) {
                    loadingDialog.showDialog();
                    workerHandler.post(new SubmitCommentTask(this));
                } else {
                    // One show per image: each upload reply but the last dismisses once, and the
                    // comment post closes the dialog.
                    for (int i = 0; i < selectedImages.size(); i++) {
                        loadingDialog.showDialog();
                    }
                    workerHandler.post(new ImageUploadTask(this));
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.comment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onStop() {
        // Cancels requests added under TAG, which include the comment post. The studio request
        // from LocationClickListener uses CampInfoFragment.TAG and is not affected.
        NetworkManager.cancelAll(TAG);
        super.onStop();
    }

    /**
     * Slots 0 through size are visible, so the slot after the last image stays as the add slot.
     * Example: 3 images fill slots 0 to 2, slot 3 shows the camera and opens the picker, and slots
     * 4 to 8 are gone. With 9 images all slots show images and no add slot is set.
     */
    final void refreshImageGrid() {
        int size = selectedImages.size();
        if (size < 9) {
            ((ImageView) imageViews.get(selectedImages.size())).setImageResource(R.drawable.camera);
            ((ImageView) imageViews.get(selectedImages.size())).setOnClickListener(new PickImageClickListener(this));
        }

        for (int i = 0; i < 9; i++) {
            if (i < size) {
                ((SimpleDraweeView) imageViews.get(i)).setImageURI(Uri.fromFile((File) selectedImages.get(i)));
            }

            ((SimpleDraweeView) imageViews.get(i)).setVisibility(i > size ? View.GONE : View.VISIBLE);
        }
    }
}
