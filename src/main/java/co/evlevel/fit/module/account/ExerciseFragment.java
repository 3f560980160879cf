/*
 * Collects exercise intensity and interest tags, then submits the whole BodyData to the server.
 * onCreate reads the BodyData passed from BodyShapeFragment and sets up the three intensity codes,
 * twelve tag flags and the loading dialog. onCreateView wires three intensity buttons and twelve
 * tag buttons to this click handler and preselects the middle intensity. OK copies the intensity
 * and the selected tags into the BodyData and sends ApiRequests.updateBody. ExerciseSubmitCallback
 * then handles the response and closes the dialog.
 */
package co.evlevel.fit.module.account;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.AppUtils;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.logic.data.BodyData;
import co.evlevel.fit.module.common.loading.LoadingDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ExerciseFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = ExerciseFragment.class.getSimpleName();

    /**
     * Twelve tag buttons. Index i is paired with selectedTags[i] and with BodyData.TAG_LIST[i].
     */
    List<TextView> tagViews;

    /**
     * Three intensity buttons in the order more, middle, less, parallel to intensityOptions.
     */
    List<TextView> sportViews;

    List<String> intensityOptions;

    /**
     * Toggle flags for the tags, all false at first. They are created in onCreate, so they belong
     * to the fragment instance rather than to its view.
     */
    private boolean[] selectedTags;

    private View okButton;

    private SimpleDraweeView header;

    private BodyData exerciseData;

    /**
     * The code sent as BodyData.exercise. It is set through selectIntensity, which onCreateView
     * calls with 1.
     */
    private String selectedIntensity;

    /**
     * Package-visible so ExerciseSubmitCallback can dismiss it when the request ends.
     */
    LoadingDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if ((getArguments() != null) && getArguments().containsKey(BodyData.class.toString())) {
            exerciseData = (BodyData) getArguments().getSerializable(BodyData.class.toString());
        } else {
            exerciseData = new BodyData();
            ToastUtil.show(R.string.error_data);
        }

        // Order must match sportViews and the click switch: 0 is "MORE", 1 is "MIDDLE", 2 is
        // "LESS".
        intensityOptions = new ArrayList<String>();
        intensityOptions.add("MORE");
        intensityOptions.add("MIDDLE");
        intensityOptions.add("LESS");

        selectedTags = new boolean[12];

        // Built here, before any view exists, so it is ready when OK is tapped.
        progressDialog = LoadingDialog.newInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_test_c, container, false);

        sportViews = new ArrayList<TextView>();
        sportViews.add((TextView) rootView.findViewById(R.id.sport_more));
        sportViews.add((TextView) rootView.findViewById(R.id.sport_middle));
        sportViews.add((TextView) rootView.findViewById(R.id.sport_less));

        okButton = rootView.findViewById(R.id.ok);
        header = (SimpleDraweeView) rootView.findViewById(R.id.header);

        okButton.setOnClickListener(this);

        sportViews.get(0).setOnClickListener(this);
        sportViews.get(1).setOnClickListener(this);
        sportViews.get(2).setOnClickListener(this);

        tagViews = new ArrayList<TextView>();
        tagViews.add((TextView) rootView.findViewById(R.id.tag0));
        tagViews.add((TextView) rootView.findViewById(R.id.tag1));
        tagViews.add((TextView) rootView.findViewById(R.id.tag2));
        tagViews.add((TextView) rootView.findViewById(R.id.tag3));
        tagViews.add((TextView) rootView.findViewById(R.id.tag4));
        tagViews.add((TextView) rootView.findViewById(R.id.tag5));
        tagViews.add((TextView) rootView.findViewById(R.id.tag6));
        tagViews.add((TextView) rootView.findViewById(R.id.tag7));
        tagViews.add((TextView) rootView.findViewById(R.id.tag8));
        tagViews.add((TextView) rootView.findViewById(R.id.tag9));
        tagViews.add((TextView) rootView.findViewById(R.id.tag10));
        tagViews.add((TextView) rootView.findViewById(R.id.tag11));

        for (int i = 0; i < 12; i++) {
            tagViews.get(i).setOnClickListener(this);
        }

        header.setImageURI(Uri.parse("res:///" + R.drawable.img_header_coach));

        // Defaults to index 1, so selectedIntensity is "MIDDLE" if the user never taps an
        // intensity.
        selectIntensity(1);

        return rootView;
    }

    /**
     * Works like a radio group. It highlights the button at index with yellow text and radio_1,
     * resets the other two to the secondary color and radio_0, then stores the matching code.
     * index must be 0 to 2.
     */
    private void selectIntensity(int index) {
        for (int i = 0; i < 3; i++) {
            TextView textView = sportViews.get(i);

            if (i == index) {
                textView.setTextColor(getResources().getColor(R.color.yellow));
                AppUtils.setBackground(textView, R.drawable.radio_1);
            } else {
                textView.setTextColor(getResources().getColor(R.color.text_color_secondary));
                AppUtils.setBackground(textView, R.drawable.radio_0);
            }
        }

        selectedIntensity = intensityOptions.get(index);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                exerciseData.exercise = selectedIntensity;

                // Rebuilds the list from scratch in index order. For example, toggling tags 3, 7,
                // then 3 again leaves only TAG_LIST[7].
                exerciseData.tagList.clear();
                for (int i = 0; i < 12; i++) {
                    if (selectedTags[i]) {
                        exerciseData.tagList.add(BodyData.TAG_LIST[i]);
                    }
                }

                // The dialog is shown first and closed here only if building the request throws
                // JSONException. In that case no request is queued and no message is shown.
                try {
                    progressDialog.showDialog();

                    // Tagged with TAG so onStop can cancel it if the screen stops before the
                    // response.
                    NetworkManager.addRequest(TAG, ApiRequests.updateBody(exerciseData,
                            new ExerciseSubmitCallback(this)));
                } catch (JSONException e) {
                    progressDialog.dismiss();
                }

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
                selectIntensity(0);
                break;
            case R.id.sport_middle:
                selectIntensity(1);
                break;
            case R.id.sport_less:
                selectIntensity(2);
                break;
        }
    }

    @Override
    public void onStop() {
        // Cancels every pending request tagged with this fragment's TAG.
        NetworkManager.cancelRequests(TAG);

        super.onStop();
    }

    /**
     * Flips the flag for tag i, then styles the button from the new value: selected means yellow
     * text on radio_1, cleared means secondary color on radio_0.
     */
    private void toggleTag(int i) {
        TextView textView = tagViews.get(i);

        selectedTags[i] = !selectedTags[i];

        if (selectedTags[i]) {
            textView.setTextColor(getResources().getColor(R.color.yellow));
            AppUtils.setBackground(textView, R.drawable.radio_1);
        } else {
            textView.setTextColor(getResources().getColor(R.color.text_color_secondary));
            AppUtils.setBackground(textView, R.drawable.radio_0);
        }
    }
}
