/*
 * Shows a body test result with an animated score, an evaluation and a note or tip, and lets the
 * user either close the screen or request a scheme. onCreate loads the stored result and current
 * scheme and decides whether a scheme is still active; onCreateView builds the views and starts a
 * 10 ms timer whose ScoreAnimationTask and ScoreHandler count the score up. The OK button sends a
 * scheme request handled by SchemeConfirmCallback, which calls goToScheme, and the share menu
 * builds a share payload from the result.
 */
package co.evlevel.fit.module.scheme;

import android.app.Fragment;
import android.app.FragmentManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.AppState;
import co.evlevel.fit.core.FileStore;
import co.evlevel.fit.core.FragmentUtils;
import co.evlevel.fit.core.net.ApiClient;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.logic.data.BodyTestResult;
import co.evlevel.fit.logic.data.Scheme;
import co.evlevel.fit.logic.data.User;
import co.evlevel.fit.module.common.loading.LoadingDialog;
import co.evlevel.fit.module.common.share.ShareDialog;
import co.evlevel.fit.widget.RoundProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class TestResultFragment extends Fragment implements View.OnClickListener {
    /**
     * Also used as the network request tag, so onStop can cancel requests queued by onClick.
     */
    public static final String TAG = TestResultFragment.class.getSimpleName();
    RoundProgressBar scoreProgress;
    TextView scoreText;
    LoadingDialog loadingDialog;
    /**
     * Never null after onCreate; replaced by an empty BodyTestResult when nothing is stored.
     */
    BodyTestResult result;
    Timer timer;
    /**
     * Next value the score animation will show; reset to 0 before each timer start and on pause.
     */
    int scoreCounter;
    private TextView evaluationText;
    private TextView noteText;
    private TextView okButton;
    private View scoreContainer;
    /**
     * Built with the no-argument Handler constructor, so its messages run on the looper of the
     * thread that constructs the fragment.
     */
    final Handler scoreHandler = new ScoreHandler(this);
    private Scheme currentScheme;
    /**
     * True while the stored current scheme has not yet reached its end time.
     */
    private boolean isActiveScheme;
    private boolean fromGuide;

    static void goToScheme(TestResultFragment fragment) {
        // Clears the whole back stack before showing SchemeFragment with a copy of this fragment's
        // arguments.
        fragment.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment newFragment = new SchemeFragment();
        newFragment.setArguments(new Bundle(fragment.getArguments()));
        FragmentUtils.replaceFragment(fragment.getFragmentManager(), newFragment, false, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingDialog = LoadingDialog.newInstance(getActivity());

        setHasOptionsMenu(true);

        result = FileStore.loadObject("user/body_test_result.fit", BodyTestResult.class);

        currentScheme = FileStore.loadObject("user/scheme_current.fit", Scheme.class);

        Bundle args = getArguments();
        if (args != null) {
            // Case-insensitive match on the from argument; without arguments fromGuide stays
            // false.
            fromGuide = "guide".equalsIgnoreCase(args.getString("from"));
        }

        Date now = new Date();
        // endTime is read as epoch milliseconds by the Date constructor.
        isActiveScheme = (currentScheme != null && now.before(new Date(currentScheme.endTime)));

        if (result == null) {
            result = new BodyTestResult();
        }

        scoreCounter = 0;

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_result, container, false);

        scoreContainer = view.findViewById(R.id.score_container);

        // Outside the guide flow the top padding is removed.
        if (!fromGuide) {
            view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
        }

        scoreProgress = (RoundProgressBar) view.findViewById(R.id.roundProgressBar);

        scoreText = (TextView) view.findViewById(R.id.score);

        evaluationText = (TextView) view.findViewById(R.id.content_1);
        noteText = (TextView) view.findViewById(R.id.content_2);

        okButton = (TextView) view.findViewById(R.id.ok);

        // header image loaded from a local drawable resource id
        SimpleDraweeView header = (SimpleDraweeView) view.findViewById(R.id.header);
        header.setImageURI(Uri.parse("res:///" + R.drawable.img_header_coach));

        // An active scheme shows the note on a translucent background and turns OK into a close
        // button; otherwise the tip shows on the blurred background.
        if (isActiveScheme) {
            okButton.setText(R.string.btn_scheme_4);
            view.setBackgroundColor(getResources().getColor(R.color.trans_70_black));

            noteText.setText(result.note);
        } else {
            noteText.setText(result.tip);

            view.setBackgroundResource(R.drawable.bg_blur);
        }

        okButton.setOnClickListener(TestResultFragment.this);

        evaluationText.setText(result.evaluation);

        scoreCounter = 0;
        timer = new Timer(true);
        ScoreAnimationTask task = new ScoreAnimationTask(this);
        // Starts immediately and repeats every 10 ms on a daemon timer, so a score of 80 takes
        // about 0.8 seconds to count up.
        timer.schedule(task, 0, 10);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                if (isActiveScheme) {
                    getActivity().finish();
                } else {
                    AppState.getUser();
                    // Type 0 marks a request from the guide flow, 1 any other entry.
                    int type = fromGuide ? 0 : 1;

                    try {
                        loadingDialog.showDialog();
                        NetworkManager.addRequest(TAG,
                                ApiRequests.getMyScheme(result.id, type, new SchemeConfirmCallback(this)));
                    } catch (JSONException e) {
                        // If the request cannot be built the dialog is closed and nothing is sent.
                        loadingDialog.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Cancelling stops the count; the timer is only recreated in onCreateView.
        if (timer != null) {
            scoreCounter = 0;
            timer.cancel();
        }
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The white share menu is used in the guide flow.
        if (fromGuide) {
            inflater.inflate(R.menu.share_white, menu);
        } else {
            inflater.inflate(R.menu.share, menu);
        }

        MenuItem item = menu.findItem(R.id.share);
        item.setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                User user = FileStore.loadObject("user/user.fit", User.class);
                JSONObject param = new JSONObject();

                try {
                    // A missing stored user leaves the nickname part empty before the fixed
                    // suffix.
                    param.put("title", (user == null ? "" : user.nickName) + "在示例应用的体测结果");
                    param.put("link", "http://" + ApiClient.getHost() + "/share/body.php?id=" + result.id);
                    param.put("desc", evaluationText.getText().toString());
                    // The score is cast to int to name the score image file.
                    param.put("imgUrl", "http://" + ApiClient.getImageHost()
                            + "/images/score/" + (int) result.score + ".png");

                    ShareDialog dialog = ShareDialog.newInstance("", getActivity(), param);
                    dialog.showDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStop() {
        // Uses the same tag that onClick passed to addRequest.
        NetworkManager.cancelRequests(TAG);
        super.onStop();
    }
}
