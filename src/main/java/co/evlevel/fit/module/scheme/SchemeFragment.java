/*
 * Shows one weekly scheme, loaded in onCreate from the cache by schemeId or as the current scheme.
 * onCreateView builds a header with a cover flow of days and food and training tabs, each existing
 * twice, and a content list. Selecting a day sets the adapter's dayIndex, and switching a tab sets
 * isMeal. The OK button starts group joining through an 8-character clipboard invite code or
 * recommended groups, with results returning through onActivityResult. Every request is queued
 * under TAG and cancelled in onStop. The fromGuide flag changes the background, the close menu
 * item and the extras passed on.
 */
package co.evlevel.fit.module.scheme;

import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.CacheKeys;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.RegionData;
import co.evlevel.fit.core.TimeUtils;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.logic.data.Scheme;
import co.evlevel.fit.logic.data.SchemeDay;
import co.evlevel.fit.logic.data.SchemeDetail;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.logic.data.UserDynamic;
import co.evlevel.fit.module.HomeActivity;
import co.evlevel.fit.module.common.loading.LoadingDialog;
import co.evlevel.fit.widget.fancycoverflow.FancyCoverFlow;

import org.json.JSONException;

public class SchemeFragment extends Fragment implements View.OnClickListener, DaySelectListener, ActionListener {

    public static final String TAG = SchemeFragment.class.getSimpleName();

    /**
     * True when the "from" argument is "guide" in any letter case; the callbacks read it to add
     * from=guide to the activities they start.
     */
    boolean fromGuide;
    /**
     * Shared with the three network callbacks, which dismiss it when their replies or errors
     * arrive.
     */
    LoadingDialog loadingDialog;

    private TextView timeText;
    private ListView contentList;

    private SchemeContentAdapter listAdapter;

    /**
     * Top-level copy of the tab bar; ScrollListener shows it once the list's first header has
     * scrolled away.
     */
    View bar;
    private View foodTab;
    private View foodGreyTab;
    private View trainTab;
    private View trainGreyTab;
    private View barView;
    private View barFood;
    private View barFoodGrey;
    private View barTrain;
    private View barTrainGrey;
    private View headerView;

    private View okButton;
    private View buttonContainer;

    /**
     * Never null after onCreate, because a missing cache entry is replaced by an empty Scheme.
     */
    private Scheme scheme;

    /**
     * Number of border restores still pending; HeaderTouchListener raises it and
     * RestoreViewRunnable lowers it.
     */
    int touchCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingDialog = LoadingDialog.newInstance(getActivity());
        setHasOptionsMenu(true);

        long schemeId = 0;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Calling equalsIgnoreCase on the literal means a missing "from" argument simply gives
            // false.
            fromGuide = "guide".equalsIgnoreCase(arguments.getString("from"));
            schemeId = arguments.getLong("schemeId", 0);
        }

        // A positive schemeId reads that scheme's own cache entry; zero, including a missing
        // argument, falls back to the current scheme file.
        scheme = schemeId > 0 ? FileStore.loadObject(CacheKeys.buildKey("user/scheme_",
                schemeId), Scheme.class) : FileStore.loadObject("user/scheme_current.fit", Scheme.class);
        if (scheme == null) {
            scheme = new Scheme();
        }

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_scheme, container, false);

        okButton = rootView.findViewById(R.id.ok);
        contentList = (ListView) rootView.findViewById(R.id.list_content);
        bar = rootView.findViewById(R.id.bar);
        foodTab = rootView.findViewById(R.id.food);
        foodGreyTab = rootView.findViewById(R.id.food_grey);
        trainTab = rootView.findViewById(R.id.train);
        trainGreyTab = rootView.findViewById(R.id.train_grey);

        // Inflated without a parent because it is attached later as the second list header.
        barView = inflater.inflate(R.layout.item_scheme_detail_bar, null);
        barFood = barView.findViewById(R.id.food);
        barFoodGrey = barView.findViewById(R.id.food_grey);
        barTrain = barView.findViewById(R.id.train);
        barTrainGrey = barView.findViewById(R.id.train_grey);
        headerView = inflater.inflate(R.layout.item_scheme_detail_header, null);
        timeText = (TextView) headerView.findViewById(R.id.time);

        FancyCoverFlow fancyCoverFlow = (FancyCoverFlow) headerView.findViewById(R.id.fancy_cover_flow);
        final View boarder = headerView.findViewById(R.id.boarder);

        // Outside the guide the top padding is removed and the background is transparent; inside
        // it a blurred background is used.
        if (!fromGuide) {
            rootView.setPadding(rootView.getPaddingLeft(), 0, rootView.getPaddingRight(), rootView.getPaddingBottom());
            rootView.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            rootView.setBackgroundResource(R.drawable.bg_blur);
        }

        barFoodGrey.setOnClickListener(this);
        barTrainGrey.setOnClickListener(this);
        foodGreyTab.setOnClickListener(this);
        trainGreyTab.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // Find the day whose details span the current time.
        long now = System.currentTimeMillis();
        int currentIndex = -1;
        for (int i = 0; i < scheme.schemeDayList.size(); i++) {
            SchemeDay schemeDay = (SchemeDay) scheme.schemeDayList.get(i);

            // A day matches when any of its details began before now and any detail, possibly
            // another one, ends after now. For example, details at 8:00-9:00 and 18:00-19:00 match
            // at 12:00. If no day matches, currentIndex stays -1 and no selection is set.
            boolean begun = false, notEnded = false;
            for (int j = 0; j < schemeDay.schemeDetailList.size(); j++) {
                SchemeDetail schemeDetail = (SchemeDetail) schemeDay.schemeDetailList.get(j);
                if (schemeDetail.beginTime < now) {
                    begun = true;
                }

                if (schemeDetail.endTime > now) {
                    notEnded = true;
                }
            }

            if (begun && notEnded) {
                currentIndex = i;
                break;
            }
        }

        // Made before the day selection below, which reports the selected day to it (at once on
        // some hosts).
        listAdapter = new SchemeContentAdapter(scheme, getActivity(), this);
        SchemeDayAdapter adapter = new SchemeDayAdapter(getActivity(), scheme.schemeDayList.size(), currentIndex, this);
        fancyCoverFlow.setAdapter(adapter);
        fancyCoverFlow.setOnItemSelectedListener(adapter);
        fancyCoverFlow.setUnselectedAlpha(0.5f);
        fancyCoverFlow.setUnselectedSaturation(0f);
        fancyCoverFlow.setUnselectedScale(0.5f);
        fancyCoverFlow.setMaxRotation(0);
        fancyCoverFlow.setSpacing(DeviceUtils.dpToPx(8.0F));
        fancyCoverFlow.setScaleDownGravity(0.5f);
        if (currentIndex >= 0) {
            fancyCoverFlow.setSelection(currentIndex);
        }

        // Reset for the new view so the border's visibility count starts from zero.
        touchCount = 0;
        fancyCoverFlow.setOnTouchListener(new HeaderTouchListener(this, boarder));

        // The header shows the week label, then the begin and end dates of the scheme in
        // parentheses.
        timeText.setText(String.format(getString(R.string.scheme_time), scheme.week) + "(" +
                TimeUtils.formatMonthDay(scheme.beginTime) + "-" + TimeUtils.formatMonthDay(scheme.endTime) + ")");

        contentList.addHeaderView(headerView);
        contentList.addHeaderView(barView);
        contentList.setOnScrollListener(new ScrollListener(this));

        UserDynamic userDynamic = FileStore.loadObject("user/user_dynamic.fit", UserDynamic.class);
        User user = AppState.getUser();
        buttonContainer = rootView.findViewById(R.id.btn_container);
        // The join buttons are hidden when the cached user dynamic lists any group or the user
        // already has one; otherwise the footer is shown.
        if ((userDynamic != null && userDynamic.groupList.size() > 0) || user.hasGroup) {
            buttonContainer.setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.container_footer).setVisibility(View.VISIBLE);
        }

        contentList.setAdapter(listAdapter);

        return rootView;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.close:
                getActivity().finish();
                break;
            case R.id.ok: {
                ClipboardManager clipboard = (ClipboardManager)
                        getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                String invite = null;
                if (clipboard != null) {
                    // The text is checked for emptiness before toString, so an empty or missing
                    // clip leaves invite null and leads to recommended groups.
                    invite = !TextUtils.isEmpty(clipboard.getText()) ?
                            clipboard.getText().toString() : null;
                }

                // An 8-character clipboard text is treated as a group invite code.
                if (invite != null && invite.length() == 8) {
                    try {
                        loadingDialog.showDialog();
                        NetworkManager.enqueue(TAG, ApiRequests.getInviteShare(invite,
                                new ClipboardJoinCallback(this, clipboard)));
                    } catch (JSONException ignored) {
                        loadingDialog.dismiss();
                    }
                } else {
                    // Any other clipboard text, or none, goes straight to recommended groups.
                    loadNearbyGroups();
                }
            }
            break;
            case R.id.food_grey:
                setFoodMode(true);
                break;
            case R.id.train_grey:
                setFoodMode(false);
                break;
        }
    }

    /**
     * Keeps both copies of the tabs, in the list header bar and the top bar, in the same state.
     * The selected tab shows in colour and its grey counterpart is gone, while the other tab shows
     * only in grey and stays clickable.
     */
    private void setFoodMode(boolean foodMode) {

        barFood.setVisibility(foodMode ? View.VISIBLE : View.GONE);
        barFoodGrey.setVisibility(foodMode ? View.GONE : View.VISIBLE);
        barTrain.setVisibility(foodMode ? View.GONE : View.VISIBLE);
        barTrainGrey.setVisibility(foodMode ? View.VISIBLE : View.GONE);

        foodTab.setVisibility(foodMode ? View.VISIBLE : View.GONE);
        foodGreyTab.setVisibility(foodMode ? View.GONE : View.VISIBLE);
        trainTab.setVisibility(foodMode ? View.GONE : View.VISIBLE);
        trainGreyTab.setVisibility(foodMode ? View.VISIBLE : View.GONE);

        // The adapter reads isMeal on refresh to choose between meal and training content for the
        // current day.
        listAdapter.isMeal = foodMode;
        listAdapter.refresh();
    }

    /**
     * Called by SchemeDayAdapter when a day in the cover flow is selected; it redraws the list for
     * that day index.
     */
    @Override
    public final void onDaySelected(int index) {

        listAdapter.dayIndex = index;
        listAdapter.refresh();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.close, menu);
        // The close item exists only inside the guide; elsewhere it is inflated but hidden.
        if (!fromGuide) {
            MenuItem menuClose = menu.findItem(R.id.close);
            menuClose.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.close:
                goHome();
                getActivity().finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void goHome() {

        Intent intent = new Intent(getActivity(), HomeActivity.class);
        // With CLEAR_TOP, an existing HomeActivity in the task has the activities above it cleared
        // and is brought to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Package-private so ClipboardJoinCallback can fall back to it and onActivityResult can reload
     * after an invite screen.
     */
    final void loadNearbyGroups() {
        Location location = RegionData.getLocation();

        // With no known location, zero longitude and latitude are sent.
        double longitude = 0;
        double latitude = 0;
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }

        try {
            loadingDialog.showDialog();
            NetworkManager.enqueue(TAG, ApiRequests.getRecommendedGroupIds(longitude, latitude,
                    new GroupListCallback(this)));
        } catch (JSONException ignored) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 1 comes from GroupDetailCallback and request 2 from ClipboardJoinCallback. A
        // null data in case 2 does nothing, so the screen stays as it is.
        switch (requestCode) {
            case 1:
                goHome();
                getActivity().finish();
                break;
            case 2:
                if (data != null) {
                    if (data.getBooleanExtra("page_changed", false)) {
                        goHome();
                        getActivity().finish();
                    } else {
                        loadNearbyGroups();
                    }
                }
                break;
        }
    }


    @Override
    public void onStop() {
        // Cancels every request queued under TAG, which covers all three request paths here,
        // including GroupListCallback's detail request.
        NetworkManager.cancel(TAG);

        super.onStop();
    }

    @Override
    public final void onAction(String url) {
        // A null or empty URL is ignored; any other URL is opened with an ACTION_VIEW intent.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            getActivity().startActivity(intent);
        }
    }
}
