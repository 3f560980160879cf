/*
 * Screen for composing a check-in post: the user picks up to nine photos, types text, and, as a
 * group leader, may mark the post as top. Posting runs a chain of small classes. startUpload posts
 * UploadRunnable to a private HandlerThread, and each photo upload reports to
 * UploadResultCallback. Once uploadedIds holds one id per photo, SubmitRunnable sends the
 * check-in, and its SubmitCallback finishes the activity. These classes read and write this
 * fragment's package-private fields directly and return to the main thread through mainHandler.
 */
package co.evlevel.fit.module.punch;

import de.greenrobot.event.EventBus;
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
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ToggleButton;

import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.event.BaseEvent;
import co.evlevel.fit.event.PhotoRemovedEvent;
import co.evlevel.fit.logic.data.Group;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.logic.data.UserDynamic;
import com.facebook.drawee.view.SimpleDraweeView;
import co.evlevel.fit.module.common.confirm.ConfirmData;
import co.evlevel.fit.module.common.confirm.ConfirmDialog;
import co.evlevel.fit.module.common.loading.LoadingDialog;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class PunchFragment extends Fragment {
    final static String TAG = PunchFragment.class.getSimpleName();
    /**
     * Files in pick order; index i is drawn in slot i of photoViews, and the list size decides
     * where the add-photo slot sits.
     */
    List<File> selectedPhotos;
    EditText contentEdit;

    long detailId;
    int punchType;
    /**
     * UploadRunnable increments this once per photo. Each failed or non-final upload decrements
     * it, and the check-in callbacks reset it to 0. startUpload refuses to start while it is above
     * 0.
     */
    int pendingUploads;

    /**
     * Server ids of photos uploaded in the current round; startUpload clears it, and
     * UploadResultCallback compares its size with selectedPhotos.size() to decide when to submit.
     */
    List<Long> uploadedIds;
    /**
     * Set by TopCheckListener from the toggle and sent with the check-in; it triggers the
     * confirmation only when isLeader and hasTopGroup also hold.
     */
    boolean isTop;
    private View topContainer;
    private ToggleButton topToggle;
    private int screenWidth;

    private List<SimpleDraweeView> photoViews;
    UserDynamic userDynamic;
    private HandlerThread workThread;
    /**
     * Upload work runs on the fupPunch thread, while mainHandler binds to the thread that runs
     * onCreate, which is the main thread.
     */
    private Handler workHandler;
    Handler mainHandler;
    LoadingDialog loadingDialog;
    private ConfirmDialog confirmDialog;
    private boolean hasTopGroup, isLeader;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        workThread = new HandlerThread("fupPunch");
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
        mainHandler = new Handler();


        loadingDialog = LoadingDialog.newInstance(getActivity());
        uploadedIds = new ArrayList<>();

        // Both default to -1 when the launching intent lacks the extra, and both are passed
        // unchanged to the check-in request.
        detailId = getActivity().getIntent().getLongExtra("detail_id", -1);
        punchType = getActivity().getIntent().getIntExtra("punch_type", -1);

        userDynamic = FileStore.loadObject("user/user_dynamic.fit", UserDynamic.class);
        if (userDynamic == null) {
            userDynamic = new UserDynamic();
        }

        User owner = AppState.getUser();
        isLeader = false;
        hasTopGroup = false;
        isTop = false;
        // Only the first group the user leads counts, because the loop breaks there. For example,
        // leading two groups where only the second has a topId leaves hasTopGroup false.
        for (Group group : userDynamic.groupList) {
            if (group.leader.id == owner.id) {
                isLeader = true;
                if (group.topId != 0) {
                    hasTopGroup = true;
                }
                break;
            }
        }

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_punch, container, false);
        // Recreated with each view, so photos picked earlier are not carried into a new view.
        selectedPhotos = new ArrayList<>();

        contentEdit = (EditText) view.findViewById(R.id.text);

        topContainer = view.findViewById(R.id.container_top);
        topToggle = (ToggleButton) view.findViewById(R.id.top);
        topToggle.setOnCheckedChangeListener(new TopCheckListener(this));

        photoViews = new ArrayList<>();
        photoViews.add((SimpleDraweeView)
                view.findViewById(R.id.img_0));
        photoViews.add((SimpleDraweeView)
                view.findViewById(R.id.img_1));
        photoViews.add((SimpleDraweeView)
                view.findViewById(R.id.img_2));
        photoViews.add((SimpleDraweeView)
                view.findViewById(R.id.img_3));
        photoViews.add((SimpleDraweeView)
                view.findViewById(R.id.img_4));
        photoViews.add((SimpleDraweeView)
                view.findViewById(R.id.img_5));
        photoViews.add((SimpleDraweeView)
                view.findViewById(R.id.img_6));
        photoViews.add((SimpleDraweeView)
                view.findViewById(R.id.img_7));
        photoViews.add((SimpleDraweeView)
                view.findViewById(R.id.img_8));

        screenWidth = DeviceUtils.getScreenWidth(getActivity());
        // Each of the four square cells gets a quarter of the screen width minus 50dp. For
        // example, if 50dp is 150px on a 1080px screen, each cell is (1080 - 150) / 4 = 232px.
        int width = (screenWidth - DeviceUtils.dpToPx(getActivity(), 50.0F)) / 4;
        int margin = DeviceUtils.dpToPx(10.0F);
        for (int i = 0; i < 9; ++i) {
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = width;
            params.height = width;
            params.setMargins(margin, margin, 0, 0);
            photoViews.get(i).setLayoutParams(params);
        }

        pendingUploads = 0;

        topContainer.setVisibility(isLeader ? View.VISIBLE : View.GONE);

        refreshPhotoViews();

        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (workThread != null) {
            // quit() drops messages still queued on the work looper, so an UploadRunnable that has
            // not started never runs.
            workThread.quit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.post:
                // A post needs at least one photo; text alone is rejected with a toast.
                if (selectedPhotos.isEmpty()) {
                    ToastUtil.show(getString(R.string.error_punch_empty));
                } else {
                    // When the user leads a group, that group already has a topId, and the toggle
                    // is on, the user must confirm through ConfirmDialogCallback before anything
                    // uploads.
                    if (isLeader && hasTopGroup
                            && isTop) {
                        SoftReference<PunchFragment>
                                fragmentRef = new SoftReference<>(
                                PunchFragment.this);

                        // A still-visible earlier dialog is dismissed before the field is
                        // replaced, so two confirmations do not stack.
                        if (confirmDialog != null && confirmDialog
                                .isVisible()) {
                            confirmDialog.dismiss();
                        }
                        ConfirmData confirmData = new ConfirmData();
                        confirmData.title = getString(R.string.alert_title);
                        confirmData.message = getString(R.string
                                .alert_top_set_content);
                        confirmData.positiveText = getString(R.string.confirm);
                        confirmData.negativeText = getString(R.string.cancel);
                        confirmDialog = ConfirmDialog.newInstance(confirmData, new ConfirmDialogCallback
                                (this));
                        // If the fragment is not resumed, the dialog is built but never shown, and
                        // the tap has no effect.
                        if (isResumed()) {
                            confirmDialog.show(fragmentRef.get()
                                            .getFragmentManager(),
                                    null);
                        }
                    } else {
                        startUpload();
                    }
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Entry point for both the direct post and the confirmed top post. Clearing uploadedIds first
     * makes the completion check count only this round; for example, a failed round that left 2 of
     * 3 ids stored starts over from 0.
     */
    final void startUpload() {
        if (pendingUploads <= 0) {
            uploadedIds.clear();
            loadingDialog.showDialog();
            workHandler.post(new UploadRunnable(this));
        }
    }

    /**
     * Redraws the nine slots from selectedPhotos, and runs after view creation, picks and
     * removals.
     */
    final void refreshPhotoViews() {
        // the first free slot shows the add-photo placeholder
        final int photos = selectedPhotos.size();
        if (photos < 9) {
            final ImageView addPhotoView = photoViews
                    .get(selectedPhotos.size());
            addPhotoView.setImageURI(Uri.parse("res:///" + R.drawable.img_add_photo));
            addPhotoView.setOnClickListener(new AddPhotoClickListener(this));
        }
        // One shared list of URI strings goes to every PhotoClickListener, so the gallery can page
        // through all the photos.
        final ArrayList<String> uris = new ArrayList<>();
        for (File file : selectedPhotos) {
            uris.add(Uri.fromFile(file).toString());
        }
        for (int i = 0; i < 9; ++i) {
            if (i < photos) {
                photoViews.get(i).setImageURI(Uri.fromFile(selectedPhotos.get(i)));
                photoViews.get(i).setOnClickListener(new PhotoClickListener(this,
                        uris, i));
            }
            // Slots 0 through photos stay visible, the last of them being the add slot. For
            // example, 3 photos show slots 0-2 as photos and slot 3 as the add icon, and hide
            // slots 4-8. With 9 photos every slot shows a photo.
            photoViews.get(i).setVisibility(i > photos ? View.GONE
                    : View.VISIBLE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.send, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onStop() {
        // Cancels network requests queued under TAG, which include the check-in request that
        // SubmitRunnable adds.
        NetworkManager.cancelRequests(TAG);
        super.onStop();
    }

    @Override
    public void onPause() {
        // Registration lasts only from onResume to onPause, so removals from the gallery are
        // handled only while this screen is in the foreground.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(BaseEvent event) {
        if (event instanceof PhotoRemovedEvent) {
            String path = ((PhotoRemovedEvent) event).uri;
            for (File file : selectedPhotos) {
                // Compares against the same Uri.fromFile string form that was handed to the
                // gallery.
                if (path.equals(Uri.fromFile(file).toString())) {
                    selectedPhotos.remove(file);
                    refreshPhotoViews();
                    // The break is required, because continuing the for-each after removing from
                    // the list would throw ConcurrentModificationException. It also means only the
                    // first matching file is removed.
                    break;
                }
            }
        }
    }
}
