/*
 * Shows a camp's price, name and dates, and lets the user choose WeChat Pay or Alipay and pay. The
 * pay button fetches prepay arguments through PrepayCallback, which starts the chosen payment.
 * WeChat reports back through onPayFinished and Alipay through the handler. On success the
 * fragment enters a paying state, reports it to the server and starts a one-second timer whose
 * ticks make FragmentHandler poll the camp's dynamic until CampDynamicCallback sees it paid. Those
 * helper classes read and write the package-private fields directly.
 */
package co.evlevel.fit.module.pay;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.anim.ScrollAnimation;
import co.evlevel.fit.core.AppUtils;
import co.evlevel.fit.core.DeviceUtils;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.DecimalFormatter;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.logic.data.Camp;
import co.evlevel.fit.logic.data.PrepayArgs;
import co.evlevel.fit.module.common.loading.LoadingDialog;
import co.evlevel.fit.module.userinfo.mycamp.MyCampListActivity;
import co.evlevel.fit.wxapi.WxManager.PayCallbacks;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class PayFragment extends Fragment implements View.OnClickListener, PayCallbacks {

    /**
     * Every request this screen makes is queued under this tag, so onStop can cancel them
     * together.
     */
    public static final String TAG = PayFragment.class.getSimpleName();

    /**
     * Read from the launching intent in onCreate. The labels and the prepay, status and poll
     * requests all use it.
     */
    Camp camp;
    /**
     * Each call to showPaying starts a new timer. It is cancelled in onPause, or once the camp is
     * seen as paid.
     */
    Timer countdownTimer;
    int pollCount;
    /**
     * The tick count at which the next poll goes out. showPaying sets it to 5, and it doubles
     * after each poll.
     */
    int pollInterval;
    LoadingDialog loadingDialog;
    /**
     * Filled in by PrepayCallback; PrepayAlipayTask reads its url.
     */
    PrepayArgs prepayArgs;

    TextView payButton;
    View backButton;
    View courseButton;
    View successView;
    View failureView;
    View payingView;
    View resultView;
    private TextView originalPriceView;
    private TextView discountPriceView;
    private TextView campNameView;
    private TextView pdView;
    private TextView timeView;
    TextView tipsView;
    TextView wechatPayButton;
    TextView alipayButton;

    /**
     * Created along with the fragment, so it is bound to the looper of the thread that constructs
     * it. It receives CountdownTask ticks and Alipay results.
     */
    Handler handler = new FragmentHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must put the camp into the intent as a Serializable keyed by Camp's class
        // name, because onCreateView reads its fields with no null check.
        camp = (Camp) getActivity().getIntent().getSerializableExtra(Camp.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        loadingDialog = LoadingDialog.newInstance(getActivity());
        View v = inflater.inflate(R.layout.fragment_pay, container, false);
        payButton = (TextView) v.findViewById(R.id.pay);
        backButton = v.findViewById(R.id.back);
        courseButton = v.findViewById(R.id.course);
        successView = v.findViewById(R.id.success);
        failureView = v.findViewById(R.id.failure);
        payingView = v.findViewById(R.id.paying);
        resultView = v.findViewById(R.id.result);
        wechatPayButton = (TextView) v.findViewById(R.id.wx_pay);
        alipayButton = (TextView) v.findViewById(R.id.alipay);

        originalPriceView = (TextView) v.findViewById(R.id.ori_price);
        discountPriceView = (TextView) v.findViewById(R.id.dct_price);
        campNameView = (TextView) v.findViewById(R.id.name);
        pdView = (TextView) v.findViewById(R.id.pd);
        timeView = (TextView) v.findViewById(R.id.time);
        tipsView = (TextView) v.findViewById(R.id.tips);

        payButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        courseButton.setOnClickListener(this);
        successView.setOnClickListener(this);
        failureView.setOnClickListener(this);
        payButton.setOnClickListener(this);
        wechatPayButton.setOnClickListener(this);
        alipayButton.setOnClickListener(this);

        // fill data
        originalPriceView.setText(getString(R.string.money_label) + DecimalFormatter.format(camp.oriPrice / 100.0));
        discountPriceView.setText(DecimalFormatter.format(camp.dctPrice / 100.0));
        // Strikes through the original price. ANTI_ALIAS_FLAG is included because setFlags
        // replaces the whole flag set.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        campNameView.setText(camp.title);
        pdView.setText(camp.pd);

        // Builds a label from the begin and end month and day plus the span in whole weeks.
        // 604800000 ms is one week and the division truncates, so a 20-day span shows 2 weeks.
        Calendar beginCal = Calendar.getInstance();
        beginCal.setTimeInMillis(camp.beginTime);
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(camp.endTime);
        // Calendar.MONTH is zero-based
        String timeString = (beginCal.get(Calendar.MONTH) + 1) + "月" + beginCal.get(Calendar.DAY_OF_MONTH) + "日-"
                + (endCal.get(Calendar.MONTH) + 1) + "月" + endCal.get(Calendar.DAY_OF_MONTH) + "日"
                + "(" + (camp.endTime - camp.beginTime) / 604800000L + "周)";
        timeView.setText(timeString);

        ((ActionBarActivity)getActivity()).getSupportActionBar().setTitle(R.string.pay_choice);
        payButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        courseButton.setVisibility(View.GONE);
        resultView.setVisibility(View.GONE);
        wechatPayButton.setVisibility(View.VISIBLE);
        alipayButton.setVisibility(View.VISIBLE);
        payButton.setText(getString(R.string.order));

        return v;
    }

    @Override
    public void onClick(View view) {
        // Only the pay case reads this. 1 means WeChat and 2 means Alipay, the same codes that
        // selectPayMethod and PrepayCallback use.
        int payMethod = 1;
        switch (view.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.course:
                startActivity(new Intent(getActivity(), MyCampListActivity.class));
                getActivity().finish();
                break;
            case R.id.wx_pay:
                // WeChat Pay needs the WeChat app, so its package must be installed before WeChat
                // can be selected.
                if (AppUtils.isAppInstalled(getActivity(), "com.tencent.mm")) {
                    selectPayMethod(1);
                } else {
                    ToastUtil.show(getString(R.string.wechat_not_installed));
                }
                break;
            case R.id.alipay:
                selectPayMethod(2);
                break;
            case R.id.pay:
                // Reads the chosen method back from the WeChat button's text colour.
                // selectPayMethod turns that text yellow only when WeChat is chosen, so any other
                // colour means Alipay.
                payMethod = wechatPayButton.getCurrentTextColor() == getResources().getColor(R.color.yellow) ?
                                    1 : 2;
                // call api to get prepay id and other prepay args
                try {
                    // PrepayCallback dismisses this dialog on success and on failure. The catch
                    // below dismisses it when building the request throws.
                    loadingDialog.showDialog();
                    NetworkManager.add(TAG, ApiRequests.getPrepayArgs(
                            camp.pdId, camp.category, payMethod, new PrepayCallback(this, payMethod)));
                } catch (JSONException e) {
                    loadingDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Styles the chosen button as primary, with yellow text, the primary frame and the primary
     * marker, and styles the other button as secondary. 1 selects WeChat and any other value
     * selects Alipay. The pay button later reads this styling back.
     */
    private void selectPayMethod(int method) {
        if (method == 1) {
            wechatPayButton.setTextColor(getResources().getColor(R.color.yellow));
            AppUtils.setBackground(wechatPayButton, R.drawable.frame_primary);
            Drawable clickDrawable = getResources().getDrawable(R.drawable.click_primary);
            // setCompoundDrawables draws by the drawables' bounds, so each drawable is first sized
            // to its minimum width and height.
            clickDrawable.setBounds(0, 0, clickDrawable.getMinimumWidth(), clickDrawable.getMinimumHeight());
            Drawable iconDrawable = getResources().getDrawable(R.drawable.ic_wechat_green);
            iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
            wechatPayButton.setCompoundDrawables(iconDrawable, null, clickDrawable, null);

            alipayButton.setTextColor(getResources().getColor(R.color.text_color_primary));
            AppUtils.setBackground(alipayButton, R.drawable.frame_secondary);
            clickDrawable = getResources().getDrawable(R.drawable.click_secondary);
            clickDrawable.setBounds(0, 0, clickDrawable.getMinimumWidth(), clickDrawable.getMinimumHeight());
            iconDrawable = getResources().getDrawable(R.drawable.ic_alipay);
            iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
            alipayButton.setCompoundDrawables(iconDrawable, null, clickDrawable, null);
        } else {
            wechatPayButton.setTextColor(getResources().getColor(R.color.text_color_primary));
            AppUtils.setBackground(wechatPayButton, R.drawable.frame_secondary);
            Drawable clickDrawable = getResources().getDrawable(R.drawable.click_secondary);
            clickDrawable.setBounds(0, 0, clickDrawable.getMinimumWidth(), clickDrawable.getMinimumHeight());
            Drawable iconDrawable = getResources().getDrawable(R.drawable.ic_wechat_green);
            iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
            wechatPayButton.setCompoundDrawables(iconDrawable, null, clickDrawable, null);

            alipayButton.setTextColor(getResources().getColor(R.color.yellow));
            AppUtils.setBackground(alipayButton, R.drawable.frame_primary);
            clickDrawable = getResources().getDrawable(R.drawable.click_primary);
            clickDrawable.setBounds(0, 0, clickDrawable.getMinimumWidth(), clickDrawable.getMinimumHeight());
            iconDrawable = getResources().getDrawable(R.drawable.ic_alipay);
            iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
            alipayButton.setCompoundDrawables(iconDrawable, null, clickDrawable, null);
        }
    }

    /**
     * Enters the waiting state: it hides the ordering controls, shows the paying view with a back
     * button, reports the status to the server and starts polling.
     */
    final void showPaying() {
        ((ActionBarActivity)getActivity()).getSupportActionBar().setTitle(R.string.pay_info);
        payButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        courseButton.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        successView.setVisibility(View.GONE);
        payingView.setVisibility(View.VISIBLE);
        failureView.setVisibility(View.GONE);
        wechatPayButton.setVisibility(View.GONE);
        alipayButton.setVisibility(View.GONE);
        try {
            // The reply is ignored through EmptyCallback, and a JSON error is only logged.
            NetworkManager.add(TAG, ApiRequests.setFrontPayStatus(camp.pdId, camp.category,
                    new EmptyCallback(this)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Resets the schedule so the first poll goes out on the fifth tick. The daemon timer fires
        // at once and then every 1000 ms, so that tick comes about four seconds in.
        pollCount = 0;
        pollInterval = 5;
        countdownTimer = new Timer(true);
        TimerTask task = new CountdownTask(this);
        countdownTimer.schedule(task, 0, 1000);
    }

    /**
     * Runs a one-second ScrollAnimation on the result area from 0 to 80 dp converted to pixels.
     * Because start is 0, delta equals end.
     */
    final void playResultAnimation() {
        // animation
        ScrollAnimation anim = new ScrollAnimation(resultView);
        anim.setDuration(1000);
        int end = DeviceUtils.dpToPx(getActivity(), 80.0F);
        anim.start = 0;
        anim.delta = end - anim.start;
        resultView.startAnimation(anim);
    }

    /**
     * Returns to a retry state: the result area shows the failure view, the method buttons
     * reappear and the pay button reads repay. This path starts no timer and sends no report.
     */
    final void showPayFailed() {
        ((ActionBarActivity)getActivity()).getSupportActionBar().setTitle(R.string.pay_info);
        payButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        courseButton.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        payingView.setVisibility(View.GONE);
        failureView.setVisibility(View.VISIBLE);
        wechatPayButton.setVisibility(View.VISIBLE);
        alipayButton.setVisibility(View.VISIBLE);
        payButton.setText(getString(R.string.repay));
    }

    @Override
    public void onPause() {
        // The timer exists only after showPaying has run. A cancelled Timer cannot be reused, so
        // polling resumes only if showPaying runs again.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onPause();
    }

    @Override
    public void onPayFinished(int resultCode) {
        // 0 leads to the paying state and polling, and any other code leads to the failure state.
        // Both paths play the result animation.
        if (resultCode == 0) {
            showPaying();
            playResultAnimation();
        } else {
            showPayFailed();
            playResultAnimation();
        }
    }

    @Override
    public void onStop() {
        // Cancels the requests queued under TAG, which is used by the prepay, status report and
        // poll requests.
        NetworkManager.cancelAll(TAG);
        super.onStop();
    }
}
