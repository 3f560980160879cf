/*
 * Profile screen that shows the stored user and lets it be edited and saved. Views are filled from
 * AppState.getUser(); the edit and cancel menu items flip editMode and re-run updateViews. The
 * pickers write only into the text views and the three location OptionItems. Submitting compares
 * those values with the stored user and sends only changed fields, and UserInfoSaveCallback stores
 * the server's user and leaves edit mode. Tapping the header starts a separate chain,
 * HeaderPickCallback, CompressAndUploadTask on the file thread, UploadResultCallback,
 * HeaderSaveCallback, with UI results posted back through mainHandler.
 */
package co.evlevel.fit.module.userinfo;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.AppUtils;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.RegionData;
import co.evlevel.fit.core.TimeUtils;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.core.net.ResponseCallback;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.module.common.dialog.DatePickerDialog;
import co.evlevel.fit.module.common.dialog.ItemSelectListener;
import co.evlevel.fit.module.common.dialog.ListDialog;
import co.evlevel.fit.module.common.dialog.OptionItem;
import co.evlevel.fit.module.common.loading.LoadingDialog;
import co.evlevel.fit.module.common.photo.PhotoCallback;
import co.evlevel.fit.module.common.photo.PhotoChooserDialog;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoFragment2 extends Fragment implements View.OnClickListener,
        ItemSelectListener {
    /**
     * Request code set on the date picker as its target request; onActivityResult reads a date
     * only when the result comes back with this value.
     */
    private static final int REQUEST_DATE = 2;
    /**
     * Package-private so UserInfoSaveCallback can leave edit mode after a save; updateViews reads
     * it to toggle the inputs, the gender display and the menu items.
     */
    boolean editMode;
    /**
     * Built fresh on each submit from the current view contents, then compared field by field with
     * the stored user.
     */
    private User editedUser;
    private EditText nicknameInput;
    private TextView genderText;
    private TextView heightText;
    private TextView weightText;
    private TextView birthdayText;
    private TextView locationText;
    private SimpleDraweeView headerImage;
    private ImageView genderImage;
    private TextView boyText;
    private TextView girlText;
    /**
     * Current location choice: the country is held as a code in value, province and city as ids.
     * Pickers replace or change them, and submit reads them back.
     */
    private OptionItem countryItem, provinceItem, cityItem;
    private SimpleDraweeView backgroundImage;
    private View submitButton;
    private MenuItem editMenuItem;
    private MenuItem cancelMenuItem;
    /**
     * Shared with the header-upload helpers, which dismiss it from main-thread runnables.
     */
    LoadingDialog progressDialog;
    /**
     * Background thread for compressing and starting the header upload; fileHandler posts
     * CompressAndUploadTask onto its looper.
     */
    private HandlerThread fileThread;
    Handler fileHandler;
    /**
     * Bound to the thread that runs onCreate; the helper callbacks post their UI work through it.
     */
    Handler mainHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // start must come before getLooper, which returns null for a thread that is not alive.
        fileThread = new HandlerThread("fileUp");
        fileThread.start();
        fileHandler = new Handler(fileThread.getLooper());

        progressDialog = LoadingDialog.newInstance(getActivity());
        mainHandler = new Handler();

        // Created empty here and filled from the stored user by updateViews.
        countryItem = new OptionItem();
        provinceItem = new OptionItem();
        cityItem = new OptionItem();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_userinfo, container, false);
        nicknameInput = (EditText) view.findViewById(R.id.nickname);
        genderText = (TextView) view.findViewById(R.id.gender);
        heightText = (TextView) view.findViewById(R.id.height);
        weightText = (TextView) view.findViewById(R.id.weight);
        birthdayText = (TextView) view.findViewById(R.id.birthday);
        locationText = (TextView) view.findViewById(R.id.location);
        genderImage = (ImageView) view.findViewById(R.id.gender_img);
        boyText = (TextView) view.findViewById(R.id.boy);
        girlText = (TextView) view.findViewById(R.id.girl);
        backgroundImage = (SimpleDraweeView) view.findViewById(R.id.bg);
        headerImage = (SimpleDraweeView) view.findViewById(R.id.header);
        submitButton = view.findViewById(R.id.submit);

        heightText.setOnClickListener(this);
        weightText.setOnClickListener(this);
        birthdayText.setOnClickListener(this);
        locationText.setOnClickListener(this);
        headerImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        boyText.setOnClickListener(this);
        girlText.setOnClickListener(this);

        // The background is made square and as wide as the screen, e.g. a 1080 px wide screen
        // gives a 1080 by 1080 view.
        int width = DeviceUtils.getScreenWidth(getActivity());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
        backgroundImage.setLayoutParams(lp);

        // Every newly created view starts in read mode.
        editMode = false;
        updateViews();
        loadHeaderImage();
        return view;
    }

    /**
     * Refreshes every field from the stored user rather than from pending edits, so cancel
     * discards picker choices. It also resets the location items, so later pickers and submit
     * start from the stored values.
     */
    public final void updateViews() {
        User user = AppState.getUser();
        nicknameInput.setText(user.nickName);
        heightText.setText(Integer.toString(user.height));
        weightText.setText(Double.toString(user.weight));
        // An empty birthday leaves the text as it was in read mode; in edit mode it shows what the
        // formatter returns for an empty string.
        if (!user.birthday.isEmpty())
            birthdayText.setText(TimeUtils.formatChineseDateFromCompact(user.birthday));
        else if (editMode)
            birthdayText.setText(TimeUtils.formatChineseDateFromCompact(""));
        locationText.setText(RegionData.getAddress(user.uCountry, user.uProvince, user.uCity));

        countryItem.value = user.uCountry;
        provinceItem.id = user.uProvince;
        cityItem.id = user.uCity;

        // Gender text and icon show only in read mode and only for a known gender. The boy and
        // girl choices and the submit button show only in edit mode.
        genderText.setVisibility(!editMode && user.gender != User.GENDER_UNKNOWN ?
                View.VISIBLE : View.GONE);
        genderImage.setVisibility(!editMode && user.gender != User.GENDER_UNKNOWN ?
                View.VISIBLE : View.GONE);
        boyText.setVisibility(editMode ? View.VISIBLE : View.GONE);
        girlText.setVisibility(editMode ? View.VISIBLE : View.GONE);
        submitButton.setVisibility(editMode ? View.VISIBLE : View.GONE);

        if (editMode) {
            // The menu items stay null until onCreateOptionsMenu has stored them, hence the
            // checks.
            if (editMenuItem != null)
                editMenuItem.setVisible(false);
            if (cancelMenuItem != null)
                cancelMenuItem.setVisible(true);
        } else {
            if (editMenuItem != null)
                editMenuItem.setVisible(true);
            if (cancelMenuItem != null)
                cancelMenuItem.setVisible(false);
        }

        // updateGender runs in both modes; in edit mode its colours mark the current choice, which
        // submit reads back.
        updateGender(user.gender);

        nicknameInput.setEnabled(editMode);
        birthdayText.setEnabled(editMode);
        locationText.setEnabled(editMode);
        heightText.setEnabled(editMode);
        weightText.setEnabled(editMode);
    }

    /**
     * The header view takes the thumbnail URI directly, while the background fetches the same URI
     * through a request whose postprocessor blurs it. Passing the old controller lets Fresco reuse
     * it. SaveHeaderSuccessRunnable calls this again after a new head is stored.
     */
    public final void loadHeaderImage() {
        User user = AppState.getUser();
        headerImage.setImageURI(Uri.parse(user.header.thumbnail));

        BasePostprocessor blurPostprocessor =
                new BlurBackgroundSubscriber(this);
        ImageRequestBuilder requestBuilder =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(user.header.thumbnail));
        requestBuilder.setPostprocessor(blurPostprocessor);
        ImageRequest imageRequest = requestBuilder.build();

        AbstractDraweeController ctrl = Fresco
                .newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(backgroundImage.getController())
                .build();
        backgroundImage.setController(ctrl);
    }

    /**
     * Sets the read-mode label and icon and the highlight of the two edit choices. The yellow text
     * colour is also the state submit reads to decide the gender, so changing these colours
     * changes what is saved.
     */
    private void updateGender(int gender) {
        if (gender == User.GENDER_BOY) {
            genderText.setText(R.string.male);
            genderImage.setImageResource(R.drawable.ic_boy);
            boyText.setTextColor(getResources().getColor(R.color.yellow));
            AppUtils.setBackgroundRes(boyText, R.drawable.radio_1);
            girlText.setTextColor(getResources().getColor(R.color.text_color_secondary));
            AppUtils.setBackgroundRes(girlText, R.drawable.radio_0);
        } else {
            genderText.setText(R.string.female);
            genderImage.setImageResource(R.drawable.ic_girl);
            boyText.setTextColor(getResources().getColor(R.color.text_color_secondary));
            AppUtils.setBackgroundRes(boyText, R.drawable.radio_0);
            // An unknown gender highlights neither choice.
            girlText.setTextColor(getResources().getColor(gender == User.GENDER_GIRL ? R.color.yellow : R.color.text_color_secondary));
            AppUtils.setBackgroundRes(girlText, gender == User.GENDER_GIRL ? R.drawable.radio_1 : R.drawable.radio_0);
        }
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction transaction;

        switch (v.getId()) {
            case R.id.height:
                showHeightPicker();
                break;

            case R.id.weight:
                showWeightPicker();
                break;

            // Opens the photo chooser; the selected photo continues in HeaderPickCallback.
            case R.id.header:
                transaction = getFragmentManager().beginTransaction();
                PhotoCallback photoCallback = new HeaderPickCallback(this);
                PhotoChooserDialog dialog = PhotoChooserDialog.newInstance(0, 1, photoCallback);
                dialog.show(transaction, "");
                break;

            case R.id.location:
                showAreaPicker();
                break;

            case R.id.girl:
                updateGender(User.GENDER_GIRL);
                break;

            case R.id.boy:
                updateGender(User.GENDER_BOY);
                break;

            // The picker opens on the stored birthday, not on a date just picked. The chosen date
            // returns through onActivityResult because of the target fragment and REQUEST_DATE.
            case R.id.birthday:
                User user = AppState.getUser();
                String date = "";
                if (!user.birthday.isEmpty())
                    date = user.birthday;

                DatePickerDialog datePickerDialog = null;
                FragmentManager fm = getActivity().getFragmentManager();
                try {
                    datePickerDialog = DatePickerDialog.newInstance(TimeUtils.parseCompactDate(date));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                datePickerDialog.setTargetFragment(UserInfoFragment2.this, REQUEST_DATE);
                datePickerDialog.show(fm, "dialog_date");
                break;

            case R.id.submit:
                editedUser = new User();
                // Values are read back from the displayed text, so height must be an integer
                // string and weight a decimal string, as the pickers and updateViews write them.
                // The birthday text is converted back to the compact form.
                editedUser.nickName = nicknameInput.getText().toString();
                editedUser.birthday = TimeUtils.toCompactDate(birthdayText.getText().toString());
                editedUser.height = Integer.parseInt(heightText.getText().toString());
                editedUser.weight = Double.parseDouble(weightText.getText().toString());
                // Gender comes from the highlight colours: a yellow boy gives GENDER_BOY,
                // otherwise GENDER_UNKNOWN, and a yellow girl below overrides that with
                // GENDER_GIRL.
                editedUser.gender = boyText.getCurrentTextColor() == getResources().getColor(R.color.yellow) ? User.GENDER_BOY : User.GENDER_UNKNOWN;
                editedUser.uCountry = countryItem.value;
                editedUser.uProvince = provinceItem.id;
                editedUser.uCity = cityItem.id;
                if (girlText.getCurrentTextColor() == getResources().getColor(R.color.yellow)) {
                    editedUser.gender = User.GENDER_GIRL;
                }

                user = AppState.getUser();
                editedUser.age = user.age;
                JSONObject json = new JSONObject();
                boolean shouldUpdate = false;

                // Only the fields that differ from the stored user are sent
                try {
                    if (!editedUser.nickName.equals(user.nickName)) {
                        json.put("nickname", editedUser.nickName);
                        shouldUpdate = true;
                    }
                    // Country codes compare without regard to case, so a change only in letter
                    // case is not sent.
                    if (!editedUser.uCountry.equalsIgnoreCase(user.uCountry)) {
                        json.put("country", editedUser.uCountry);
                        shouldUpdate = true;
                    }
                    if (editedUser.uProvince != user.uProvince) {
                        json.put("province", editedUser.uProvince);
                        shouldUpdate = true;
                    }
                    if (editedUser.uCity != user.uCity) {
                        json.put("city", editedUser.uCity);
                        shouldUpdate = true;
                    }
                    if (editedUser.age != user.age) {
                        json.put("age", editedUser.age);
                        shouldUpdate = true;
                    }
                    // Height goes out under the key tall.
                    if (editedUser.height != user.height) {
                        json.put("tall", editedUser.height);
                        shouldUpdate = true;
                    }
                    if (editedUser.gender != user.gender) {
                        json.put("gender", editedUser.gender);
                        shouldUpdate = true;
                    }
                    if (editedUser.weight != user.weight) {
                        json.put("weight", editedUser.weight);
                        shouldUpdate = true;
                    }
                    if (!TextUtils.equals(editedUser.birthday, user.birthday)) {
                        json.put("birthday", editedUser.birthday);
                        shouldUpdate = true;
                    }

                    // The dialog opens only when a request is sent, and UserInfoSaveCallback
                    // closes it. With nothing changed, only a toast appears and edit mode stays
                    // on.
                    if (shouldUpdate) {
                        progressDialog.showDialog();
                        ResponseCallback callback = new UserInfoSaveCallback(this);
                        // Tagged with TAG so onStop cancels it if the screen stops first.
                        NetworkManager.addRequest(TAG, ApiRequests.updateUserInfo(json, callback));
                    } else {
                        ToastUtil.show(getString(R.string.user_info_unchange));
                    }
                } catch (JSONException e) {
                    // A JSONException stops the submit and closes the dialog in case it was
                    // already opened.
                    progressDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Keeps both items so updateViews can swap their visibility.
        inflater.inflate(R.menu.user_info, menu);
        editMenuItem = menu.findItem(R.id.edit);
        cancelMenuItem = menu.findItem(R.id.cancel);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        // Edit and cancel only flip editMode and redraw from the stored user, so cancel drops any
        // unsaved changes in the views.
        switch (item.getItemId()) {
            case R.id.edit:
                editMode = true;
                updateViews();
                break;

            case R.id.cancel:
                editMode = false;
                updateViews();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;

        }

        return handled;
    }

    @Override
    public void onStop() {
        // Cancels every request tagged with this fragment's TAG, which covers both user-info
        // updates sent from this screen, the profile save and the head save.
        NetworkManager.cancelRequests(TAG);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the file thread's looper drops any compression task still queued on it.
        if (fileThread != null) {
            fileThread.quit();
        }
    }

    /**
     * Offers 201 heights from 50 to 250 cm, and the list index is the height minus 50. For
     * example, 175 opens at index 125, and an empty or 0 height opens at 160, index 110.
     */
    private void showHeightPicker() {
        List<OptionItem> options = new ArrayList<>();

        for (int i = 50; i <= 250; i++) {
            OptionItem item = new OptionItem();
            item.label = Integer.toString(i);
            options.add(item);
        }

        int selected = 160;
        if (!TextUtils.isEmpty(heightText.getText().toString())) {
            selected = Integer.parseInt(heightText.getText().toString());
            if (selected == 0)
                selected = 160;
        }
        // Type 1 routes the choice to the height case of onItemSelected.
        ListDialog.newInstance(1, getActivity(),
                options, getString(R.string.height_cm), selected - 50, this).showDialog();
    }

    /**
     * Offers 2251 weights from 25.0 to 250.0 kg as type 0. Only the whole kilograms of the current
     * weight pick the start, e.g. 70.5 opens on 70.0 at index (70 - 25) * 10 = 450; empty or 0
     * opens on 55.0, index 300.
     */
    private void showWeightPicker() {
        List<OptionItem> options = new ArrayList<>();

        for (int i = 250; i <= 2500; i++) {
            OptionItem item = new OptionItem();
            item.label = Double.toString(i / 10.0d);
            options.add(item);
        }

        int selected = 55;
        if (!TextUtils.isEmpty(weightText.getText().toString())) {
            double selectedDouble = Double.parseDouble(weightText.getText().toString());
            if (selectedDouble != 0)
                selected = (int) selectedDouble;
        }

        // Items start at 25.0 in steps of 0.1
        ListDialog.newInstance(0, getActivity(),
                options, getString(R.string.weight_kg), (selected - 25) * 10, this).showDialog();
    }

    /**
     * Dispatches on the type given to ListDialog: 1 height, 0 weight, 3 province, 4 city, 5
     * country. Only the text views and location items change here, and nothing is saved until
     * submit.
     */
    @Override
    public final void onItemSelected(int type, OptionItem item) {
        switch (type) {
            case 1:
                heightText.setText(item.label);
                break;

            case 0:
                weightText.setText(item.label);
                break;

            // After a province is chosen, the flow continues: the overseas region leads to a
            // country list, and any other province leads to its cities.
            case 3:
                provinceItem = item;
                if (item.id == RegionData.overseaRegionId) {
                    List<OptionItem> items = new ArrayList<>();
                    Set<Map.Entry<String, String>> entrySet = RegionData.countryNames.entrySet();
                    for (Map.Entry<String, String> entry : entrySet) {
                        // This local countryItem shadows the field and only builds list entries;
                        // the field changes in case 5.
                        OptionItem countryItem = new OptionItem();
                        countryItem.value = entry.getKey();
                        countryItem.label = entry.getValue();
                        items.add(countryItem);
                    }

                    ListDialog.newInstance(5, getActivity(),
                            items, getString(R.string.select_country), 0, this).showDialog();
                } else {
                    showCityPicker();
                }
                break;

            case 4:
                cityItem = item;
                // Choosing a city implies the default country code.
                countryItem.value = RegionData.defaultCountryCode;
                locationText.setText(RegionData.getAddress(countryItem.value, provinceItem.id, cityItem.id));
                break;

            case 5:
                countryItem = item;
                // Choosing a country clears the city id to 0.
                cityItem.id = 0L;
                locationText.setText(RegionData.getAddress(countryItem.value, provinceItem.id, cityItem.id));
                break;
        }
    }

    /**
     * Lists every province from RegionData and opens at the first entry; the choice arrives as
     * type 3.
     */
    private void showAreaPicker() {
        List<OptionItem> options = new ArrayList<>();
        Set<Map.Entry<Long, String>> entrySet = RegionData.provinceNames.entrySet();
        for (Map.Entry<Long, String> entry : entrySet) {
            OptionItem item = new OptionItem();
            item.id = entry.getKey();
            item.label = entry.getValue();
            options.add(item);
        }

        ListDialog.newInstance(3, getActivity(),
                options, getString(R.string.select_area), 0, this).showDialog();
    }

    /**
     * Keeps only the cities whose province id matches provinceItem, so it must run after case 3
     * has stored the province.
     */
    private void showCityPicker() {
        List<OptionItem> options = new ArrayList<>();
        Set<Map.Entry<Long, String>> entrySet = RegionData.cityNames.entrySet();
        for (Map.Entry<Long, String> entry : entrySet) {
            if (RegionData.getProvinceId(entry.getKey()).longValue() == provinceItem.id) {
                OptionItem item = new OptionItem();
                item.id = entry.getKey();
                item.label = entry.getValue();
                options.add(item);
            }
        }

        ListDialog.newInstance(4, getActivity(),
                options, getString(R.string.select_city), 0, this).showDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_DATE) {
            // The extra key must match the one the date picker stores its result under. The chosen
            // date only updates the text and is saved on submit.
            Date date = (Date) data
                    .getSerializableExtra("criminalintent.DATE");
            birthdayText.setText(TimeUtils.formatChineseDate(date));
        }
    }

    /**
     * Used in log calls and as the tag grouping this screen's network requests, so onStop can
     * cancel them.
     */
    public static final String TAG = UserInfoFragment2.class.getSimpleName();
}
