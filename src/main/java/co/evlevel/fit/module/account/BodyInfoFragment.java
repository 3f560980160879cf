/*
 * Collects a nickname, height, weight, birthday, gender and a menstruation flag, then passes them
 * as a BodyData argument to a new BodyShapeFragment. Height and weight come from ListDialog
 * pickers, which report back through onItemSelected with request code 0 for weight and 1 for
 * height. The birthday comes from a DatePickerDialog, whose result arrives in onActivityResult
 * with request code 2. Each of those results, and every nickname edit via NicknameWatcher, calls
 * updateOkButton, so OK is enabled only once all four text fields are non-empty. Gender is held
 * only as the text colours set by updateGenderViews, and the OK handler reads it back from
 * girlText's colour.
 */
package co.evlevel.fit.module.account;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.AppUtils;
import co.evlevel.fit.core.FragmentUtils;
import co.evlevel.fit.core.TimeUtils;
import co.evlevel.fit.logic.data.BodyData;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.module.common.dialog.DatePickerDialog;
import co.evlevel.fit.module.common.dialog.ItemSelectListener;
import co.evlevel.fit.module.common.dialog.ListDialog;
import co.evlevel.fit.module.common.dialog.OptionItem;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class BodyInfoFragment extends Fragment implements
        View.OnClickListener, ItemSelectListener {
    private EditText nicknameEdit;
    private TextView heightText;
    private TextView weightText;
    private TextView birthdayText;
    private TextView boyText;
    private TextView girlText;
    private ImageView checkIcon;
    private View menstruationView;
    private View okButton;
    private SimpleDraweeView headerImage;

    /**
     * Height in whole centimetres. 0 means none chosen, which makes the height picker open at 160
     * and leaves the height field blank on creation.
     */
    private int heightCm;
    /**
     * Weight in kilograms, parsed from a picker label such as "72.5". 0 means none chosen, which
     * makes the weight picker open at 55.0.
     */
    private double weightKg;
    /**
     * Toggled by the check icon. It is copied into BodyData only when the girl option is selected.
     */
    private boolean menstruating;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both start at 0, the "not chosen" value that the pickers test for.
        heightCm = 0;
        weightKg = 0;
    }

    @Override
    public final  View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_login_test_a, container, false);

        nicknameEdit = (EditText) view.findViewById(R.id.nickname);
        heightText = (TextView) view.findViewById(R.id.height);
        weightText = (TextView) view.findViewById(R.id.weight);
        birthdayText = (TextView) view.findViewById(R.id.birthday);
        boyText = (TextView) view.findViewById(R.id.boy);
        girlText = (TextView) view.findViewById(R.id.girl);
        checkIcon = (ImageView) view.findViewById(R.id.check);
        menstruationView = view.findViewById(R.id.menstruation);
        okButton = view.findViewById(R.id.ok);
        headerImage = (SimpleDraweeView) view.findViewById(R.id.header);

        boyText.setOnClickListener(this);
        girlText.setOnClickListener(this);
        checkIcon.setOnClickListener(this);
        heightText.setOnClickListener(this);
        weightText.setOnClickListener(this);
        birthdayText.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // Starts false on each view creation, so a rebuilt view forgets an earlier toggle.
        menstruating = false;
        nicknameEdit.addTextChangedListener(new NicknameWatcher(this));

        Uri uri = Uri.parse("res:///" + R.drawable.img_header_coach);
        headerImage.setImageURI(uri);
        // Prefills from the stored user. Nickname and height are copied, but weight and birthday
        // are not, so those two fields stay empty and keep OK disabled until picked.
        User user = AppState.getUser();
        nicknameEdit.setText(user.nickName);
        heightCm = user.height;
        // A height of 0 means unknown, so the field is left blank instead of showing a formatted
        // 0.
        if (user.height == 0) {
            heightText.setText("");
        } else {
            heightText.setText(String.format(getString(
                    R.string.height_format), user.height));
        }
        // Any gender value other than GENDER_BOY gets the girl styling.
        updateGenderViews(user.gender);
        return view;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.height: {
                showHeightPicker();
                break;
            }
            case R.id.weight: {
                showWeightPicker();
                break;
            }
            case R.id.birthday: {
                // The stored compact-format birthday is parsed to give the date dialog its
                // starting date.
                User user = AppState.getUser();
                String birthday = "";
                if (!user.birthday.isEmpty()) {
                    birthday = user.birthday;
                }

                FragmentManager manager = getActivity().getFragmentManager();
                DatePickerDialog dialog = null;

                try {
                    dialog = DatePickerDialog
                            .newInstance(TimeUtils.parseCompactDate(birthday));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Request code 2 routes the chosen date back to onActivityResult in this fragment.
                dialog.setTargetFragment(BodyInfoFragment.this, 2);
                dialog.show(manager, "dialog_date");
                break;
            }
            case R.id.boy: {
                updateGenderViews(User.GENDER_BOY);
                break;
            }
            case R.id.girl: {
                updateGenderViews(User.GENDER_GIRL);
                break;
            }
            case R.id.ok: {
                // Builds BodyData from what is on screen. The birthday text is converted back from
                // its displayed form with toCompactDate.
                BodyData userData = new BodyData();
                userData.nickname = nicknameEdit.getText().toString();
                userData.birthday = TimeUtils.toCompactDate(birthdayText.getText().toString());
                userData.weight = weightKg;
                userData.height = heightCm;
                // Gender defaults to boy and switches to girl only when girlText has the yellow
                // colour that updateGenderViews gives the selected option; menstruating is copied
                // only in that case.
                userData.gender = User.GENDER_BOY;
                if (girlText.getCurrentTextColor() == getResources().getColor(R.color.yellow)) {
                    userData.gender = User.GENDER_GIRL;
                    userData.isPhysiology = menstruating;
                }

                Fragment fragment = new BodyShapeFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(BodyData.class.toString(), userData);
                fragment.setArguments(bundle);
                FragmentUtils.addFragmentWithOptions(getFragmentManager(), R.id.fragment_container,
                        fragment, true, null);
                break;
            }
            case R.id.check: {
                // Each tap flips the flag and swaps the icon between the primary and secondary
                // images.
                menstruating = !menstruating;
                checkIcon.setImageResource(
                        menstruating ? R.drawable.click_primary
                                : R.drawable.click_secondary);
                break;
            }
        }
    }

    /**
     * Styles the two gender options as a radio pair: the chosen one gets yellow text and radio_1,
     * the other gets secondary text and radio_0. The menstruation row is visible only for girl;
     * for boy it is INVISIBLE rather than GONE, so the layout keeps its space.
     */
    private void updateGenderViews(int gender) {
        if (gender == User.GENDER_BOY) {
            boyText.setTextColor(getResources().getColor(R.color.yellow));
            AppUtils.setDrawableRes(boyText, R.drawable.radio_1);
            girlText.setTextColor(getResources().getColor(R.color.text_color_secondary));
            AppUtils.setDrawableRes(girlText, R.drawable.radio_0);
            menstruationView.setVisibility(View.INVISIBLE);
        } else {
            boyText.setTextColor(getResources().getColor(R.color.text_color_secondary));
            AppUtils.setDrawableRes(boyText, R.drawable.radio_0);
            girlText.setTextColor(getResources().getColor(R.color.yellow));
            AppUtils.setDrawableRes(girlText, R.drawable.radio_1);
            menstruationView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Offers 2251 weights from 25.0 to 250.0 kg, built from tenths so the label text is exactly
     * what onItemSelected parses. The start index uses only the whole-kilogram part: the default
     * 55 gives (55 - 25) * 10 = 300, the "55.0" item, while a stored 72.6 opens at index 470,
     * "72.0".
     */
    private void showWeightPicker() {
        List<OptionItem> items = new ArrayList<>();
        for (int i = 250; i <= 2500; ++i) {
            OptionItem item = new OptionItem();
            item.label = Double.toString(i / 10.0);
            items.add(item);
        }
        int selectedKg = 0;
        if (weightKg == 0) {
            selectedKg = 55;
        } else {
            selectedKg = (int) weightKg;
        }
        // items go from 25.0 kg in steps of 0.1 kg
        ListDialog dialog = ListDialog.newInstance(
                0, getActivity(), items, getString(R.string.weight_kg),
                (selectedKg - 25) * 10, this);
        dialog.showDialog();
    }

    /**
     * Offers 201 heights from 50 to 250 cm. The index is cm - 50, so the default 160 opens at 110
     * and a stored 175 opens at 125.
     */
    private void showHeightPicker() {
        List<OptionItem> items = new ArrayList<>();
        for (int i = 50; i <= 250; ++i) {
            OptionItem item = new OptionItem();
            item.label = Integer.toString(i);
            items.add(item);
        }
        int selectedCm = 0;
        if (heightCm == 0) {
            selectedCm = 160;
        } else {
            selectedCm = heightCm;
        }
        ListDialog dialog = ListDialog.newInstance(
                1, getActivity(), items, getString(R.string.height_cm),
                selectedCm - 50, this);
        dialog.showDialog();
    }

    @Override
    public final void onItemSelected(int requestCode, OptionItem selected) {
        switch (requestCode) {
            case 0: {
                weightText.setText(String.format(
                        getString(R.string.weight_format), selected.label));
                weightKg = Double.parseDouble(selected.label);
                updateOkButton();
                break;
            }
            case 1: {
                heightText.setText(String.format(
                        getString(R.string.height_format), selected.label));
                heightCm = Integer.parseInt(selected.label);
                updateOkButton();
                break;
            }
        }
    }

    /**
     * Checks the four text fields, not heightCm or weightKg, so a value counts once its text is
     * shown.
     */
    final void updateOkButton() {
        boolean shouldEnable = ! nicknameEdit.getText().toString().isEmpty()
                && ! weightText.getText().toString().isEmpty()
                && ! heightText.getText().toString().isEmpty()
                && ! birthdayText.getText().toString().isEmpty();
        if (shouldEnable) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled date dialog leaves the birthday unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 2) {
            // The date arrives as a serializable extra under the dialog's key. It is shown in the
            // Chinese date format that the OK handler later converts back.
            Date date = (Date) data
                    .getSerializableExtra("criminalintent.DATE");
            birthdayText.setText(TimeUtils.formatChineseDate(date));
            updateOkButton();
        }
    }

}
