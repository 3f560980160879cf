/*
 * Shows six body-shape pictures for the user to pick one, then passes the choice on to the
 * exercise screen. onCreate reads a BodyData from the fragment arguments. onCreateView builds a
 * grid of paired frame and image views, sizes them from the screen width, fills them with the male
 * or female picture set and preselects the third frame. Tapping a frame moves the selection
 * through selectBoarder. OK turns the selected index into a gender-prefixed code, stores it in
 * BodyData.fat and adds an ExerciseFragment that receives the same BodyData.
 */
package co.evlevel.fit.module.account;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.evlevel.fit.R;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.FragmentUtils;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.logic.data.BodyData;
import co.evlevel.fit.logic.data.User;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class BodyShapeFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = BodyShapeFragment.class.getSimpleName();

    private View okButton;

    private SimpleDraweeView header;

    /**
     * Picture views in grid order 0 to 5. Index i shows shape i+1 of the current gender set.
     */
    List<SimpleDraweeView> avatarViews;

    /**
     * Frame views parallel to avatarViews. Only these frames, not the pictures, get this fragment
     * as click listener, and the frame at selectedIndex is drawn with the radio_2 background.
     */
    List<ImageView> boarderViews;

    /**
     * Set only by selectBoarder, which is called only with 0 to 5 (2 from onCreateView). So when
     * OK runs, the index is always in range and fat is never left empty.
     */
    private int selectedIndex;

    private BodyData bodyData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key is BodyData.class.toString(), the same key this fragment uses when passing data
        // to ExerciseFragment. Without it the screen still works on a fresh BodyData, after an
        // error toast.
        if ((getArguments() != null) && getArguments().containsKey(BodyData.class.toString())) {
            bodyData = (BodyData) getArguments().getSerializable(BodyData.class.toString());
        } else {
            bodyData = new BodyData();
            ToastUtil.show(R.string.error_data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_test_b, container, false);

        okButton = rootView.findViewById(R.id.ok);

        header = (SimpleDraweeView) rootView.findViewById(R.id.header);

        // The order of these adds defines the index that selectBoarder and the OK switch use, so
        // it must stay boarder_0 to boarder_5.
        boarderViews = new ArrayList<ImageView>();
        boarderViews.add((ImageView) rootView.findViewById(R.id.boarder_0));
        boarderViews.add((ImageView) rootView.findViewById(R.id.boarder_1));
        boarderViews.add((ImageView) rootView.findViewById(R.id.boarder_2));
        boarderViews.add((ImageView) rootView.findViewById(R.id.boarder_3));
        boarderViews.add((ImageView) rootView.findViewById(R.id.boarder_4));
        boarderViews.add((ImageView) rootView.findViewById(R.id.boarder_5));

        avatarViews = new ArrayList<SimpleDraweeView>();
        avatarViews.add((SimpleDraweeView) rootView.findViewById(R.id.img_0));
        avatarViews.add((SimpleDraweeView) rootView.findViewById(R.id.img_1));
        avatarViews.add((SimpleDraweeView) rootView.findViewById(R.id.img_2));
        avatarViews.add((SimpleDraweeView) rootView.findViewById(R.id.img_3));
        avatarViews.add((SimpleDraweeView) rootView.findViewById(R.id.img_4));
        avatarViews.add((SimpleDraweeView) rootView.findViewById(R.id.img_5));

        // This loop and the one below assume both lists hold exactly six views.
        for (int i = 0; i < 6; i++) {
            boarderViews.get(i).setOnClickListener(this);
        }

        // Subtracts 60 dp from the screen width and splits the rest into three equal columns, with
        // integer division truncating. For example, a 1080 px screen where dpToPx(60) gives 180
        // yields (1080 - 180) / 3 = 300 px squares.
        int border_size = (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(60.0F)) / 3;

        for (int i = 0; i < 6; i++) {
            // Each view gets its own LayoutParams instance, so every frame and its picture end up
            // as the same square.
            RelativeLayout.LayoutParams lpb = new RelativeLayout.LayoutParams(border_size, border_size);
            boarderViews.get(i).setLayoutParams(lpb);

            RelativeLayout.LayoutParams lpa = new RelativeLayout.LayoutParams(border_size, border_size);
            avatarViews.get(i).setLayoutParams(lpa);
        }
        okButton.setOnClickListener(this);

        header.setImageURI(Uri.parse("res:///" + R.drawable.img_header_coach));

        // Any gender value other than GENDER_BOY, including whatever a default BodyData holds,
        // gets the female picture set.
        if (bodyData.gender == User.GENDER_BOY) {
            avatarViews.get(0).setImageURI(Uri.parse("res:///" + R.drawable.img_body_shape_m_1));
            avatarViews.get(1).setImageURI(Uri.parse("res:///" + R.drawable.img_body_shape_m_2));
            avatarViews.get(2).setImageURI(Uri.parse("res:///" + R.drawable.img_body_shape_m_3));
            avatarViews.get(3).setImageURI(Uri.parse("res:///" + R.drawable.img_body_shape_m_4));
            avatarViews.get(4).setImageURI(Uri.parse("res:///" + R.drawable.img_body_shape_m_5));
            avatarViews.get(5).setImageURI(Uri.parse("res:///" + R.drawable.img_body_shape_m_6));
        } else {
            avatarViews.get(0).setImageURI(Uri.parse("res:///" + R.drawable.img_body_shape_f_1));
            avatarViews.get(1).setImageURI(Uri.parse("res:///" + R.drawable.img_body_shape_f_2));
            avatarViews.get(2).setImageURI(Uri.parse("res:///" + R.drawable.img_body_shape_f_3));
            avatarViews.get(3).setImageURI(Uri.parse("res:///" + R.drawable.img_body_shape_f_4));
            avatarViews.get(4).setImageURI(Uri.parse("res:///" + R.drawable.img_body_shape_f_5));
            avatarViews.get(5).setImageURI(Uri.parse("res:///" + R.drawable.img_body_shape_f_6));
        }

        // Preselects the third shape so a choice exists even if the user never taps a frame.
        selectBoarder(2);

        return rootView;
    }

    /**
     * Records the index and repaints all six frames: the chosen one with radio_2, every other one
     * with radio_0.
     */
    private void selectBoarder(int index) {
        selectedIndex = index;

        for (int i = 0; i < 6; i++) {
            boarderViews.get(i).setBackgroundResource(i == index ?
                    R.drawable.radio_2 : R.drawable.radio_0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                // store the chosen body shape as a fat level code
                String fat = "";
                int gender = bodyData.gender;
                // Maps index to code as prefix plus index + 1. For example, index 3 gives "M_4"
                // for GENDER_BOY and "F_4" otherwise.
                switch (selectedIndex) {
                    case 0:
                        fat = gender == User.GENDER_BOY ? "M_1" : "F_1";
                        break;
                    case 1:
                        fat = gender == User.GENDER_BOY ? "M_2" : "F_2";
                        break;
                    case 2:
                        fat = gender == User.GENDER_BOY ? "M_3" : "F_3";
                        break;
                    case 3:
                        fat = gender == User.GENDER_BOY ? "M_4" : "F_4";
                        break;
                    case 4:
                        fat = gender == User.GENDER_BOY ? "M_5" : "F_5";
                        break;
                    case 5:
                        fat = gender == User.GENDER_BOY ? "M_6" : "F_6";
                        break;
                }

                bodyData.fat = fat;

                // The same bodyData, now carrying fat, goes on under the same key, which
                // ExerciseFragment.onCreate reads back.
                Fragment fragment = new ExerciseFragment();

                Bundle args = new Bundle();
                args.putSerializable(BodyData.class.toString(), bodyData);
                fragment.setArguments(args);

                FragmentUtils.addFragmentWithOptions(getFragmentManager(), R.id.fragment_container,
                        fragment, true, null);

                break;
            // Each frame id maps to its fixed position in boarderViews.
            case R.id.boarder_0:
                selectBoarder(0);
                break;
            case R.id.boarder_1:
                selectBoarder(1);
                break;
            case R.id.boarder_2:
                selectBoarder(2);
                break;
            case R.id.boarder_3:
                selectBoarder(3);
                break;
            case R.id.boarder_4:
                selectBoarder(4);
                break;
            case R.id.boarder_5:
                selectBoarder(5);
                break;
        }
    }
}
