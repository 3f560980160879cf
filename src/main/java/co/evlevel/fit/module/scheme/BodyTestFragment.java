/*
 * Collects a body profile on one screen: gender, height, weight, exercise level, one of six
 * body-type pictures and any of twelve tags. onCreateView binds the views, makes the fragment the
 * click listener for all of them and seeds the form from AppState's user. onClick sends each tap
 * to a selection helper, or opens a ListDialog picker whose choice comes back through
 * onItemSelected. Tapping ok copies the fields into one BodyData and queues an update request
 * under TAG, which onStop cancels.
 */
package co.evlevel.fit.module.scheme;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import co.evlevel.fit.core.FragmentUtils;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.logic.data.BodyData;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.module.common.dialog.ItemSelectListener;
import co.evlevel.fit.module.common.dialog.ListDialog;
import co.evlevel.fit.module.common.dialog.OptionItem;
import co.evlevel.fit.module.common.loading.LoadingDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BodyTestFragment extends Fragment implements View.OnClickListener, ItemSelectListener {
  /**
   * Tag for every request this screen queues, so onStop can cancel them together.
   */
  private static final String TAG = BodyTestFragment.class.getSimpleName();

  private SimpleDraweeView headImage;
  private TextView nicknameView;
  private TextView boyView, girlView, okView;
  private EditText heightInput, weightInput;
  private ImageView checkView;
  /**
   * Row for the physiology check box; visible only while girl is selected.
   */
  private View menstruationView;
  /**
   * Six border tiles; boarderViews[i] and bodyImages[i] are the same body type i, from 0 to 5.
   */
  List<ImageView> boarderViews;
  List<SimpleDraweeView> bodyImages;
  /**
   * Three exercise buttons in the same order as sportKeys.
   */
  List<TextView> sportTextViews;
  /**
   * Twelve tag views; tagViews[i], tagSelected[i] and BodyData.TAG_LIST[i] all refer to the same
   * tag.
   */
  List<TextView> tagViews;

  /**
   * Flipped by the check view; sent only when girl is selected, otherwise false is sent.
   */
  private volatile boolean isPhysiology;
  /**
   * Index 0 to 5 of the highlighted body type, turned into a fat code on submit.
   */
  private int selectedBodyType;
  private boolean[] tagSelected;
  /**
   * Reused for every submit; its fields are overwritten and its tag list is cleared each time.
   */
  private BodyData bodyData = new BodyData();
  /**
   * Height in whole cm and weight in kg; 0 means unset, and the pickers then start at 160 cm and
   * 55 kg.
   */
  private int height;
  private double weight;
  /**
   * Key from sportKeys for the highlighted exercise level.
   */
  private String exerciseKey;
  List<String> sportKeys;

  /**
   * Shown while the update request is queued; dismissed here only if building the request throws
   * JSONException.
   */
  LoadingDialog loadingDialog;
  private LoadingDialog tipDialog;

  // Shows the follow-up page after the body data has been submitted.
  void openBodyTestResult() {
    Fragment fragment = new TestResultFragment();
    Bundle arguments = new Bundle();
    // Marks the origin as "profile"; SchemeActivity uses the same "from" key with "home".
    arguments.putString("from", "profile");
    fragment.setArguments(arguments);
    FragmentUtils.showFragment(getFragmentManager(), R.id.fragment_container, fragment, true, null);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loadingDialog = LoadingDialog.newInstance(getActivity());
    tipDialog = LoadingDialog.newInstance(getActivity());
    // Order must match sportTextViews: index 0 "MORE" for sport_more, 1 "MIDDLE", 2 "LESS" for
    // sport_never.
    sportKeys = new ArrayList<>();
    sportKeys.add("MORE");
    sportKeys.add("MIDDLE");
    sportKeys.add("LESS");
    // One flag per tag view, all false at start.
    tagSelected = new boolean[12];
    height = 0;
    weight = 0f;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_body_test, container, false);

    headImage = (SimpleDraweeView) view.findViewById(R.id.head);
    nicknameView = (TextView) view.findViewById(R.id.nickname);
    heightInput = (EditText) view.findViewById(R.id.height);
    weightInput = (EditText) view.findViewById(R.id.weight);
    boyView = (TextView) view.findViewById(R.id.boy);
    girlView = (TextView) view.findViewById(R.id.girl);
    menstruationView = view.findViewById(R.id.menstruation);
    checkView = (ImageView) view.findViewById(R.id.check);
    sportTextViews = new ArrayList<>();
    sportTextViews.add((TextView) view.findViewById(R.id.sport_more));
    sportTextViews.add((TextView) view.findViewById(R.id.sport_middle));
    sportTextViews.add((TextView) view.findViewById(R.id.sport_never));
    boarderViews = new ArrayList<>();
    boarderViews.add((ImageView) view.findViewById(R.id.boarder_0));
    boarderViews.add((ImageView) view.findViewById(R.id.boarder_1));
    boarderViews.add((ImageView) view.findViewById(R.id.boarder_2));
    boarderViews.add((ImageView) view.findViewById(R.id.boarder_3));
    boarderViews.add((ImageView) view.findViewById(R.id.boarder_4));
    boarderViews.add((ImageView) view.findViewById(R.id.boarder_5));
    bodyImages = new ArrayList<>();
    bodyImages.add((SimpleDraweeView) view.findViewById(R.id.img_0));
    bodyImages.add((SimpleDraweeView) view.findViewById(R.id.img_1));
    bodyImages.add((SimpleDraweeView) view.findViewById(R.id.img_2));
    bodyImages.add((SimpleDraweeView) view.findViewById(R.id.img_3));
    bodyImages.add((SimpleDraweeView) view.findViewById(R.id.img_4));
    bodyImages.add((SimpleDraweeView) view.findViewById(R.id.img_5));

    tagViews = new ArrayList<>();
    tagViews.add((TextView) view.findViewById(R.id.tag0));
    tagViews.add((TextView) view.findViewById(R.id.tag1));
    tagViews.add((TextView) view.findViewById(R.id.tag2));
    tagViews.add((TextView) view.findViewById(R.id.tag3));
    tagViews.add((TextView) view.findViewById(R.id.tag4));
    tagViews.add((TextView) view.findViewById(R.id.tag5));
    tagViews.add((TextView) view.findViewById(R.id.tag6));
    tagViews.add((TextView) view.findViewById(R.id.tag7));
    tagViews.add((TextView) view.findViewById(R.id.tag8));
    tagViews.add((TextView) view.findViewById(R.id.tag9));
    tagViews.add((TextView) view.findViewById(R.id.tag10));
    tagViews.add((TextView) view.findViewById(R.id.tag11));

    // Loop bounds 6 and 12 match the sizes of boarderViews and tagViews built above.
    for (int i = 0; i < 6; ++i) {
      boarderViews.get(i).setOnClickListener(this);
    }
    for (int i = 0; i < 12; ++i) {
      tagViews.get(i).setOnClickListener(this);
    }

    okView = (TextView) view.findViewById(R.id.ok);

    boyView.setOnClickListener(this);
    girlView.setOnClickListener(this);
    checkView.setOnClickListener(this);
    heightInput.setOnClickListener(this);
    weightInput.setOnClickListener(this);
    sportTextViews.get(0).setOnClickListener(this);
    sportTextViews.get(1).setOnClickListener(this);
    sportTextViews.get(2).setOnClickListener(this);
    okView.setOnClickListener(this);

    // Three square tiles per row after 20 dp × 3 of spacing: a 1080 px screen with dpToPx(60) =
    // 180 gives (1080 − 180) / 3 = 300 px a side, used for both border and image.
    int side = (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(20 * 3)) / 3;
    for (int i = 0; i < 6; ++i) {
      RelativeLayout.LayoutParams borderParams = new RelativeLayout.LayoutParams(side, side);
      boarderViews.get(i).setLayoutParams(borderParams);
      RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(side, side);
      bodyImages.get(i).setLayoutParams(imageParams);
    }

    // Reads AppState's user without a null check, so a user must be present when this view is
    // built.
    User user = AppState.getUser();
    nicknameView.setText(getString(R.string.hi_man, user.nickName));
    height = user.height;
    // A stored height of 0 leaves the field empty; weight is never prefilled.
    if (user.height == 0) {
      heightInput.setText("");
    }
    else {
      heightInput.setText(String.format(getString(R.string.height_format), user.height));
    }

    // Sets both gender buttons, the physiology row and all six body images from the user's gender.
    updateGender(user.gender);

    // Starting selections: middle exercise level and body type 2.
    selectSportLevel(1);
    selectBodyType(2);
    headImage.setImageURI(Uri.parse("res:///" + R.drawable.pic_body_1_4_cn));
    return view;
  }

  @Override
  public void onStop() {
    super.onStop();
    NetworkManager.cancelRequests(TAG);
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    switch (id) {
      case R.id.ok:
        try {
          // Height and weight come from the picker fields, not from the text boxes.
          bodyData.weight = weight;
          bodyData.height = height;
        }
        catch (NumberFormatException ex) {
        }
        // Gender is read from the girl button's text color: yellow, set by updateGender, means
        // girl, and anything else is sent as boy.
        bodyData.gender = User.GENDER_BOY;
        bodyData.isPhysiology = false;
        if (girlView.getCurrentTextColor() == getResources().getColor(R.color.yellow)) {
          bodyData.gender = User.GENDER_GIRL;
          bodyData.isPhysiology = this.isPhysiology;
        }

        bodyData.exercise = exerciseKey;
        String fat = "";
        int gender = bodyData.gender;
        // Fat code is "M_" or "F_" plus the body type plus one, so type 2 for a girl gives "F_3";
        // a type outside 0 to 5 leaves it "".
        switch (selectedBodyType) {
          case 0: {
            fat = (gender == User.GENDER_BOY ? "M_1" : "F_1");
          }
          break;
          case 1: {
            fat = (gender == User.GENDER_BOY ? "M_2" : "F_2");
          }
          break;
          case 2: {
            fat = (gender == User.GENDER_BOY ? "M_3" : "F_3");
          }
          break;
          case 3: {
            fat = (gender == User.GENDER_BOY ? "M_4" : "F_4");
          }
          break;
          case 4: {
            fat = (gender == User.GENDER_BOY ? "M_5" : "F_5");
          }
          break;
          case 5: {
            fat = (gender == User.GENDER_BOY ? "M_6" : "F_6");
          }
          break;
        }
        bodyData.fat = fat;
        // Rebuilt from the flags in index order: with tags 1 and 4 on, the list is TAG_LIST[1],
        // TAG_LIST[4].
        bodyData.tagList.clear();
        for (int i = 0; i < 12; ++i) {
          if (tagSelected[i]) {
            bodyData.tagList.add(BodyData.TAG_LIST[i]);
          }
        }

        try {
          // The dialog opens before the request is queued; BodyTestResultCallback receives the
          // response.
          loadingDialog.showDialog();
          NetworkManager.addRequest(TAG, ApiRequests.updateBody(bodyData, new BodyTestResultCallback(this)));
        }
        catch (JSONException ex) {
          loadingDialog.dismiss();
        }

        break;
      case R.id.height:
        int height = 160;
        List<OptionItem> options = new ArrayList<>();
        // 201 labels from 50 to 250 cm; the start index is height − 50, so 172 cm opens on 122 and
        // the 160 cm default on 110.
        for (int i = 50; i <= 250; ++i) {
          OptionItem item = new OptionItem();
          item.label = Integer.toString(i);
          options.add(item);
        }
        if (this.height != 0) {
          height = this.height;
        }
        // options start at 50 cm
        ListDialog.newInstance(1, getActivity(), options, getString(R.string.height_cm), height - 50, this).showDialog();
        break;
      case R.id.weight:
        showWeightPicker();
        break;
      case R.id.boy:
        updateGender(User.GENDER_BOY);
        break;
      case R.id.girl:
        updateGender(User.GENDER_GIRL);
        break;
      case R.id.check:
        // Flips the flag and swaps the check icon to match; the flag takes effect only when girl
        // is selected at submit.
        isPhysiology = !isPhysiology;
        checkView.setImageResource(isPhysiology ? R.drawable.click_primary : R.drawable.click_secondary);
        break;
      case R.id.boarder_0:
        selectBodyType(0);
        break;
      case R.id.boarder_1:
        selectBodyType(1);
        break;
      case R.id.boarder_2:
        selectBodyType(2);
        break;
      case R.id.boarder_3:
        selectBodyType(3);
        break;
      case R.id.boarder_4:
        selectBodyType(4);
        break;
      case R.id.boarder_5:
        selectBodyType(5);
        break;
      case R.id.tag0:
        toggleTag(0);
        break;
      case R.id.tag1:
        toggleTag(1);
        break;
      case R.id.tag2:
        toggleTag(2);
        break;
      case R.id.tag3:
        toggleTag(3);
        break;
      case R.id.tag4:
        toggleTag(4);
        break;
      case R.id.tag5:
        toggleTag(5);
        break;
      case R.id.tag6:
        toggleTag(6);
        break;
      case R.id.tag7:
        toggleTag(7);
        break;
      case R.id.tag8:
        toggleTag(8);
        break;
      case R.id.tag9:
        toggleTag(9);
        break;
      case R.id.tag10:
        toggleTag(10);
        break;
      case R.id.tag11:
        toggleTag(11);
        break;
      case R.id.sport_more:
        selectSportLevel(0);
        break;
      case R.id.sport_middle:
        selectSportLevel(1);
        break;
      case R.id.sport_never:
        selectSportLevel(2);
        break;
    }
  }

  /**
   * Flips one tag and restyles it: yellow text on radio_1 when selected, secondary text on radio_0
   * when not. Any number of tags may be on at once.
   */
  private void toggleTag(int index) {
    TextView tag = tagViews.get(index);
    tagSelected[index] = !tagSelected[index];
    if (tagSelected[index]) {
      tag.setTextColor(getResources().getColor(R.color.yellow));
      AppUtils.setBackgroundResource(tag, R.drawable.radio_1);
    }
    else {
      tag.setTextColor(getResources().getColor(R.color.text_color_secondary));
      AppUtils.setBackgroundResource(tag, R.drawable.radio_0);
    }
  }

  /**
   * Single choice: only the chosen border gets radio_2 and the other five get radio_0.
   */
  private void selectBodyType(int type) {
    selectedBodyType = type;
    for (int i = 0; i < 6; ++i) {
      boarderViews.get(i).setBackgroundResource(i == type ? R.drawable.radio_2 : R.drawable.radio_0);
    }
  }

  /**
   * Any value other than GENDER_BOY is treated as girl: it highlights girl, shows the physiology
   * row and loads the female set of body images.
   */
  private void updateGender(int gender) {
    if (gender == User.GENDER_BOY) {
      boyView.setTextColor(getResources().getColor(R.color.yellow));
      AppUtils.setBackgroundResource(boyView, R.drawable.radio_1);
      girlView.setTextColor(getResources().getColor(R.color.text_color_secondary));
      AppUtils.setBackgroundResource(girlView, R.drawable.radio_0);
      menstruationView.setVisibility(View.GONE);
      bodyImages.get(0).setImageURI(Uri.parse("res:///" + R.drawable.pic_1_m_select));
      bodyImages.get(1).setImageURI(Uri.parse("res:///" + R.drawable.pic_2_m_select));
      bodyImages.get(2).setImageURI(Uri.parse("res:///" + R.drawable.pic_3_m_select));
      bodyImages.get(3).setImageURI(Uri.parse("res:///" + R.drawable.pic_4_m_select));
      bodyImages.get(4).setImageURI(Uri.parse("res:///" + R.drawable.pic_5_m_select));
      bodyImages.get(5).setImageURI(Uri.parse("res:///" + R.drawable.pic_6_m_select));
    }
    else {
      boyView.setTextColor(getResources().getColor(R.color.text_color_secondary));
      AppUtils.setBackgroundResource(boyView, R.drawable.radio_0);
      girlView.setTextColor(getResources().getColor(R.color.yellow));
      AppUtils.setBackgroundResource(girlView, R.drawable.radio_1);
      menstruationView.setVisibility(View.VISIBLE);
      bodyImages.get(0).setImageURI(Uri.parse("res:///" + R.drawable.pic_1_f_select));
      bodyImages.get(1).setImageURI(Uri.parse("res:///" + R.drawable.pic_2_f_select));
      bodyImages.get(2).setImageURI(Uri.parse("res:///" + R.drawable.pic_3_f_select));
      bodyImages.get(3).setImageURI(Uri.parse("res:///" + R.drawable.pic_4_f_select));
      bodyImages.get(4).setImageURI(Uri.parse("res:///" + R.drawable.pic_5_f_select));
      bodyImages.get(5).setImageURI(Uri.parse("res:///" + R.drawable.pic_6_cn_f_select));
    }
  }

  /**
   * Offers 2251 labels from 25.0 to 250.0 kg in 0.1 kg steps, built from tenths 250 to 2500.
   */
  private void showWeightPicker() {
    int weight = 55;
    List<OptionItem> options = new ArrayList<>();
    for (int i = 250; i <= 2500; ++i) {
      OptionItem item = new OptionItem();
      item.label = Double.toString(i / 10.);
      options.add(item);
    }
    if (this.weight != 0) {
      // The cast drops the decimals, so 62.7 kg opens on index (62 − 25) × 10 = 370, the "62.0"
      // label; the 55 kg default opens on 300.
      weight = (int) this.weight;
    }
    // options start at 25.0 kg in steps of 0.1 kg
    ListDialog.newInstance(0, getActivity(), options, getString(R.string.weight_kg), (weight - 25) * 10, this).showDialog();
  }

  /**
   * type matches the first argument given to ListDialog.newInstance: 0 is weight and 1 is height.
   * The label is parsed back into the numeric field.
   */
  @Override
  public final void onItemSelected(int type, OptionItem item) {
    switch (type) {
      case 0:
        weightInput.setText(String.format(getString(R.string.weight_format), item.label));
        weight = Double.parseDouble(item.label);
        updateSubmitState();
        break;
      case 1:
        heightInput.setText(String.format(getString(R.string.height_format), item.label));
        height = Integer.parseInt(item.label);
        updateSubmitState();
        break;
    }
  }

  /**
   * ok is enabled only when the nickname, weight and height texts are all non-empty; it is
   * rechecked only after a picker choice.
   */
  private void updateSubmitState() {
    if (nicknameView.getText().toString().isEmpty() || weightInput.getText().toString().isEmpty() || heightInput.getText().toString().isEmpty()) {
      okView.setEnabled(false);
    }
    else {
      okView.setEnabled(true);
    }
  }

  /**
   * level 0 to 2 highlights one of the three exercise buttons and sets exerciseKey to the key at
   * the same index.
   */
  private void selectSportLevel(int level) {
    for (int i = 0; i < 3; ++i) {
      TextView textView = sportTextViews.get(i);
      if (i == level) {
        textView.setTextColor(getResources().getColor(R.color.yellow));
        AppUtils.setBackgroundResource(textView, R.drawable.radio_1);
      }
      else {
        textView.setTextColor(getResources().getColor(R.color.text_color_secondary));
        AppUtils.setBackgroundResource(textView, R.drawable.radio_0);
      }
    }
    exerciseKey = sportKeys.get(level);
  }
}
