/*
 * Collects a camp sign-up form, saves it locally and starts uploading its photos. onCreate starts
 * a "formSend" worker thread and reads the Camp from the host intent. onCreateView binds the
 * views, shows the camp's prices and terms, and refills fields from the form saved at
 * "user/form.fit". onClick routes taps: photo targets open choosers whose callbacks write files
 * into the package-visible image fields, and the height, weight, age and region targets open list
 * dialogs whose picks come back through onItemSelected by request code. Submit validates the
 * input, rebuilds and saves the Form, then posts FormUploadTask to the worker; sendForm posts the
 * form JSON under TAG, which onStop cancels.
 */
package co.evlevel.fit.module.pay;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.AppUtils;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.FragmentUtils;
import co.evlevel.fit.core.RegionData;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ApiClient;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.DecimalFormatter;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.logic.data.Camp;
import co.evlevel.fit.logic.data.Form;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.module.common.dialog.ItemSelectListener;
import co.evlevel.fit.module.common.dialog.ListDialog;
import co.evlevel.fit.module.common.dialog.OptionItem;
import co.evlevel.fit.module.common.loading.LoadingDialog;
import co.evlevel.fit.module.common.photo.PhotoChooserDialog;
import co.evlevel.fit.module.common.webview.WebViewActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormFragment extends Fragment implements View.OnClickListener, ItemSelectListener {

    public static final String TAG = FormFragment.class.getSimpleName();

    /**
     * Created in onCreateView and shown on submit; sendForm dismisses it when the request cannot
     * be built.
     */
    LoadingDialog progressDialog;
    private EditText nicknameInput;
    private TextView heightText;
    private TextView weightText;
    private TextView ageText;
    private TextView boyText;
    private TextView girlText;
    private EditText mobileInput;
    private EditText countryInput;
    private TextView cityText;
    private EditText medicalHistoryInput;
    private EditText sportsInjuryInput;
    /**
     * Package-visible so the photo callbacks can show the chosen file as a preview.
     */
    SimpleDraweeView beforePic;
    SimpleDraweeView afterPic;
    private View submitButton;
    private TextView oriPriceText;
    private TextView dctPriceText;
    private TextView titleText;
    private TextView termText;
    /**
     * Its tag holds a Boolean agreement flag, and onClick casts it, so the tag must be set before
     * the first tap.
     */
    private ImageView agreeCheck;

    private EditText specialConditionInput;
    /**
     * Must be in the host intent under Camp's class name; onCreateView reads its prices and titles
     * unconditionally.
     */
    private Camp camp;

    /**
     * The form last loaded or built on submit; sendForm serializes this object.
     */
    Form form;

    /**
     * Supplies provincesJson and citiesJson for the two-step region picker.
     */
    private RegionData regionData;
    /**
     * Replaced by picker choices; a restored form sets only the ids on these, not the labels.
     */
    private OptionItem selectedProvince;
    private OptionItem selectedCity;
    /**
     * Runs FormUploadTask off the main thread; onDestroy quits it.
     */
    private HandlerThread workerThread;
    private Handler workerHandler;
    /**
     * Bound to the looper of the thread that runs onCreate, which is the main thread.
     */
    Handler mainHandler;
    /**
     * Reset to 0 on each valid submit, before the upload task is posted.
     */
    int uploadedCount;
    /**
     * The three image files are set only by the photo callbacks and must all be non-null to
     * submit; FormUploadTask reads them in the order before, after, barcode.
     */
    File beforeImage;
    File afterImage;
    SimpleDraweeView barcodePic;
    File barcodeImage;
    private View wxBarcodeExample;

    // Sends the saved form as JSON; hides the loading dialog if the request can't be built.
    static void sendForm(FormFragment fragment) {
        try {
            // Tagging the request with TAG lets onStop's cancelRequests drop it once the fragment
            // stops.
            NetworkManager.addRequest(TAG, ApiRequests.submitForm(new Gson().toJson(fragment.form), new ActivityPayCallback(fragment)));
        } catch (JSONException e) {
            fragment.progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start() has to run before getLooper(), which returns null for a thread that was never
        // started.
        workerThread = new HandlerThread("formSend");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        // The no-argument Handler binds to the current thread's looper, so it posts back to the UI
        // thread.
        mainHandler = new Handler();
        camp = (Camp) getActivity().getIntent().getSerializableExtra(Camp.class.getName());
        regionData = new RegionData();
        selectedProvince = new OptionItem();
        selectedCity = new OptionItem();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A new loading dialog is made each time the view is created.
        progressDialog = LoadingDialog.newInstance(getActivity());
        View view = inflater.inflate(R.layout.fragment_form, container, false);

        nicknameInput = (EditText) view.findViewById(R.id.nickname);
        heightText = (TextView) view.findViewById(R.id.height);
        weightText = (TextView) view.findViewById(R.id.weight);
        ageText = (TextView) view.findViewById(R.id.age);
        boyText = (TextView) view.findViewById(R.id.boy);
        girlText = (TextView) view.findViewById(R.id.girl);
        mobileInput = (EditText) view.findViewById(R.id.mobile);
        countryInput = (EditText) view.findViewById(R.id.country);
        cityText = (TextView) view.findViewById(R.id.city);
        medicalHistoryInput = (EditText) view.findViewById(R.id.sick);
        sportsInjuryInput = (EditText) view.findViewById(R.id.injury);
        beforePic = (SimpleDraweeView) view.findViewById(R.id.pic_before);
        afterPic = (SimpleDraweeView) view.findViewById(R.id.pic_after);
        submitButton = view.findViewById(R.id.submit);
        oriPriceText = (TextView) view.findViewById(R.id.ori_price);
        dctPriceText = (TextView) view.findViewById(R.id.dct_price);
        titleText = (TextView) view.findViewById(R.id.content);
        termText = (TextView) view.findViewById(R.id.clause);
        agreeCheck = (ImageView) view.findViewById(R.id.check);
        View exampleView = view.findViewById(R.id.pic_example);
        barcodePic = (SimpleDraweeView) view.findViewById(R.id.pic_wx_barcode);
        specialConditionInput = (EditText) view.findViewById(R.id.special_condition);
        wxBarcodeExample = view.findViewById(R.id.wx_barcode_example);

        heightText.setOnClickListener(this);
        weightText.setOnClickListener(this);
        ageText.setOnClickListener(this);
        cityText.setOnClickListener(this);
        boyText.setOnClickListener(this);
        girlText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        beforePic.setOnClickListener(this);
        barcodePic.setOnClickListener(this);
        afterPic.setOnClickListener(this);
        agreeCheck.setOnClickListener(this);
        exampleView.setOnClickListener(this);
        wxBarcodeExample.setOnClickListener(this);

        // Camp prices are kept in hundredths, so 19900 becomes 199.0 before it is formatted.
        oriPriceText.setText(DecimalFormatter.format(camp.oriPrice / 100.0));
        dctPriceText.setText(DecimalFormatter.format(camp.dctPrice / 100.0));
        // setFlags replaces all paint flags, so only strike-through and anti-alias stay set here.
        oriPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        titleText.setText(camp.title);
        // Agreement starts as false; onClick toggles this tag.
        agreeCheck.setTag(false);
        termText.setText(camp.termTitle);
        // This replaces the term text's paint flags with underline alone.
        termText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        termText.setOnClickListener(this);
        beforePic.setImageResource(R.drawable.camera);
        afterPic.setImageResource(R.drawable.camera);
        barcodePic.setImageResource(R.drawable.camera);

        // A null result means no form was saved yet, so a blank Form is used instead.
        form = FileStore.loadObject("user/form.fit", Form.class);
        if (form == null) {
            form = new Form();
        }
        // Fields are refilled only when a saved username exists; photos are never restored, so all
        // three must be chosen again.
        if (!form.username.isEmpty()) {
            nicknameInput.setText(form.username);
            heightText.setText(Integer.toString(form.height));
            weightText.setText(Double.toString(form.weight));
            ageText.setText(Integer.toString(form.age));
            updateGender(form.gender);
            mobileInput.setText(form.mobile);
            countryInput.setText(form.country);
            cityText.setText(form.city);
            medicalHistoryInput.setText(form.medicalHistory);
            sportsInjuryInput.setText(form.sportsInjuriesHistory);
            specialConditionInput.setText(form.note);
            // Only ids are restored here, and the city label shown comes from the saved city text.
            selectedProvince = new OptionItem();
            selectedProvince.id = form.provinceId;
            selectedCity = new OptionItem();
            selectedCity.id = form.cityId;
        }
        return view;
    }

    /**
     * Gender is held only in these colours and backgrounds; submit later reads it back by checking
     * whether girlText is yellow. Any value other than GENDER_BOY shows girl as selected.
     */
    private void updateGender(int gender) {
        if (gender == User.GENDER_BOY) {
            boyText.setTextColor(getResources().getColor(R.color.yellow));
            AppUtils.setBackgroundResource(boyText, R.drawable.radio_1);
            girlText.setTextColor(getResources().getColor(R.color.text_color_secondary));
            AppUtils.setBackgroundResource(girlText, R.drawable.radio_0);
        } else {
            boyText.setTextColor(getResources().getColor(R.color.text_color_secondary));
            AppUtils.setBackgroundResource(boyText, R.drawable.radio_0);
            girlText.setTextColor(getResources().getColor(R.color.yellow));
            AppUtils.setBackgroundResource(girlText, R.drawable.radio_1);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Each photo target opens its own chooser, with a callback that fills the matching
            // image field and preview.
            case R.id.pic_wx_barcode:
                FragmentTransaction barcodeTransaction = getFragmentManager().beginTransaction();
                PhotoChooserDialog.newInstance(0, 1, new BarcodePhotoCallback(this)).show(barcodeTransaction, "");
                break;
            case R.id.wx_barcode_example:
                // Opens a guide page on the current API host in the in-app web view.
                startActivity(WebViewActivity.newIntent(getActivity(), "http://" + ApiClient.getHost() + "/share/guide.php"));
                break;
            case R.id.clause:
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebViewActivity.class);
                // The terms URL comes from the camp and is passed to WebViewActivity in the
                // "web_view_url" extra.
                intent.putExtra("web_view_url", camp.term);
                startActivity(intent);
                break;
            case R.id.pic_example:
                FragmentUtils.addFragmentWithOptions(getFragmentManager(),
                        R.id.fragment_container, new PhotoExampleFragment(), true, "example");
                break;
            case R.id.pic_before:
                FragmentTransaction beforeTransaction = getFragmentManager().beginTransaction();
                PhotoChooserDialog.newInstance(0, 1, new BeforePhotoCallback(this)).show(beforeTransaction, "");
                break;
            case R.id.pic_after:
                FragmentTransaction afterTransaction = getFragmentManager().beginTransaction();
                PhotoChooserDialog.newInstance(0, 1, new AfterPhotoCallback(this)).show(afterTransaction, "");
                break;
            case R.id.height:
                // The options are heights 50 to 250 cm, 201 entries, so a height h sits at index h
                // - 50.
                List<OptionItem> heights = new ArrayList<>();
                for (int i = 50; i <= 250; i++) {
                    OptionItem o = new OptionItem();
                    o.label = Integer.toString(i);
                    heights.add(o);
                }
                // An empty or zero height falls back to 160, which preselects index 110.
                int h = 160;
                if (!TextUtils.isEmpty(heightText.getText().toString())) {
                    h = Integer.parseInt(heightText.getText().toString());
                    if (h == 0) {
                        h = 160;
                    }
                }
                ListDialog.newInstance(1, getActivity(), heights, getString(R.string.height_cm), h - 50, this).showDialog();
                break;
            case R.id.weight:
                showWeightPicker();
                break;
            case R.id.age:
                showAgePicker();
                break;
            case R.id.city:
                showProvincePicker();
                break;
            case R.id.boy:
                updateGender(User.GENDER_BOY);
                break;
            case R.id.girl:
                updateGender(User.GENDER_GIRL);
                break;
            case R.id.check:
                // Flips the Boolean tag; submit is enabled only while agreement is checked.
                boolean checked = !(Boolean) agreeCheck.getTag();
                agreeCheck.setTag(checked);
                if (checked) {
                    agreeCheck.setImageResource(R.drawable.click_primary);
                    submitButton.setEnabled(true);
                } else {
                    agreeCheck.setImageResource(R.drawable.click_secondary);
                    submitButton.setEnabled(false);
                }
                break;
            case R.id.submit:
                // Nickname, age, height, weight, mobile, country, city and all three photos are
                // required; medical history, injury and special condition are optional.
                if (nicknameInput.getText().toString().isEmpty()
                        || ageText.getText().toString().isEmpty()
                        || heightText.getText().toString().isEmpty()
                        || weightText.getText().toString().isEmpty()
                        || mobileInput.getText().toString().isEmpty()
                        || countryInput.getText().toString().isEmpty()
                        || cityText.getText().toString().isEmpty()
                        || afterImage == null
                        || beforeImage == null
                        || barcodeImage == null) {
                    ToastUtil.show(getString(R.string.error_form_uncomplete));
                } else {
                    // A fresh Form is built on each submit, replacing the one loaded at start.
                    form = new Form();
                    form.rid = camp.id;
                    form.pid = camp.pdId;
                    form.category = camp.category;
                    form.username = nicknameInput.getText().toString();
                    // Gender is read back from the colour that updateGender applied.
                    if (girlText.getCurrentTextColor() == getResources().getColor(R.color.yellow)) {
                        form.gender = User.GENDER_GIRL;
                    } else {
                        form.gender = User.GENDER_BOY;
                    }
                    form.age = Integer.parseInt(ageText.getText().toString());
                    form.height = Integer.parseInt(heightText.getText().toString());
                    form.weight = Double.parseDouble(weightText.getText().toString());
                    form.mobile = mobileInput.getText().toString();
                    form.country = countryInput.getText().toString();
                    // Region ids come from the picker choices, or from the restored form when the
                    // region was not picked again.
                    form.cityId = selectedCity.id;
                    form.provinceId = selectedProvince.id;
                    form.city = cityText.getText().toString();
                    // The images list is reset to exactly two entries of 0 before the upload run.
                    form.images.clear();
                    form.images.add(0);
                    form.images.add(0);
                    form.note = specialConditionInput.getText().toString();
                    form.medicalHistory = medicalHistoryInput.getText().toString();
                    form.sportsInjuriesHistory = sportsInjuryInput.getText().toString();
                    // Saving before the upload means the next visit refills these values even if
                    // the upload fails.
                    FileStore.saveObject("user/form.fit", form);
                    // The counter is zeroed and the dialog shown before the task is posted, so the
                    // new run starts clean.
                    uploadedCount = 0;
                    progressDialog.showDialog();
                    workerHandler.post(new FormUploadTask(this));
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (workerThread != null) {
            // quit() stops the worker looper and drops any upload task still queued.
            workerThread.quit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(R.string.complete_form);
    }

    @Override
    public void onStop() {
        // Cancels pending requests tagged TAG, such as the form submission from sendForm.
        NetworkManager.cancelRequests(TAG);
        super.onStop();
    }

    private void showWeightPicker() {
        List<OptionItem> weights = new ArrayList<>();
        // Weights run from 25.0 to 250.0 kg in 0.1 steps, giving 2251 entries.
        for (int i = 250; i <= 2500; i++) {
            OptionItem o = new OptionItem();
            o.label = Double.toString(i / 10.0);
            weights.add(o);
        }
        // The preselected index is (w - 25) * 10. The default 55 gives index 300, labelled "55.0".
        // A saved 62.7 truncates to 62 and preselects "62.0", so the decimal is not kept.
        int w = 55;
        if (!TextUtils.isEmpty(weightText.getText().toString())) {
            double parsed = Double.parseDouble(weightText.getText().toString());
            if (parsed != 0.0) {
                w = (int) parsed;
            }
        }
        ListDialog.newInstance(0, getActivity(), weights, getString(R.string.weight_kg), (w - 25) * 10, this).showDialog();
    }

    private void showAgePicker() {
        List<OptionItem> ages = new ArrayList<>();
        // Ages run from 0 to 150, so the index equals the age.
        for (int i = 0; i <= 150; i++) {
            OptionItem o = new OptionItem();
            o.label = Integer.toString(i);
            ages.add(o);
        }

        // An empty or zero age falls back to 25.
        int age = 25;
        if (!TextUtils.isEmpty(ageText.getText().toString())) {
            age = Integer.parseInt(ageText.getText().toString());
            if (age == 0) {
                age = 25;
            }
        }
        ListDialog.newInstance(2, getActivity(), ages, getString(R.string.age_old), age - 0, this).showDialog();
    }

    private void showProvincePicker() {
        try {
            List<OptionItem> provinces = new ArrayList<>();
            // Each province object gives an id and a name; request code 3 sends the pick to
            // onItemSelected.
            JSONArray provinceArray = new JSONArray(regionData.provincesJson);
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject province = provinceArray.optJSONObject(i);
                OptionItem o = new OptionItem();
                o.id = province.optInt("id");
                o.label = province.optString("name");
                provinces.add(o);
            }
            ListDialog.newInstance(3, getActivity(), provinces, getString(R.string.select_provice), 0, this).showDialog();
        } catch (JSONException e) {

        }
    }

    @Override
    public final void onItemSelected(int requestCode, OptionItem item) {
        // Request codes: 0 is weight, 1 height, 2 age, 3 province, 4 city.
        switch (requestCode) {
            case 1:
                heightText.setText(item.label);
                break;
            case 0:
                weightText.setText(item.label);
                break;
            case 2:
                ageText.setText(item.label);
                break;
            case 3:
                // A province pick opens the city list right away, so the region is chosen in two
                // steps.
                selectedProvince = item;
                try {
                    List<OptionItem> cities = new ArrayList<>();
                    JSONArray cityArray = new JSONArray(regionData.citiesJson);
                    for (int i = 0; i < cityArray.length(); i++) {
                        JSONObject city = cityArray.optJSONObject(i);
                        // Only cities whose provinceId matches are listed; picking province id 11
                        // keeps only cities with provinceId 11.
                        if (city.optInt("provinceId") == selectedProvince.id) {
                            OptionItem o = new OptionItem();
                            o.id = city.optInt("id");
                            o.label = city.optString("name");
                            cities.add(o);
                        }
                    }
                    ListDialog.newInstance(4, getActivity(), cities, getString(R.string.select_city), 0, this).showDialog();
                } catch (JSONException e) {
                }
                break;
            case 4:
                selectedCity = item;
                // Shows the province label and city label joined by a space, which submit saves as
                // form.city.
                cityText.setText(selectedProvince.label + " " + selectedCity.label);
                break;
        }

    }
}
