/*
 * Registration step that verifies a username, either an email or a mobile number, with a security
 * code. The username and password come from the fragment arguments. The get-code button requests a
 * code and starts a 60-second countdown, driven by a Timer, CountdownTask2 and CountdownHandler2,
 * which all share remainingSeconds, getCodeButton and countdownTimer. OK sends the register
 * request, which RegisterSubmitCallback handles. SecurityCodeWatcher keeps OK enabled only while a
 * code is typed. onPause stops any countdown, and onStop cancels pending requests.
 */
package co.evlevel.fit.module.account;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import co.evlevel.fit.R;
import co.evlevel.fit.core.AppUtils;
import co.evlevel.fit.core.KeyboardUtil;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.module.common.loading.LoadingDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class RegisterFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = RegisterFragment.class.getSimpleName();

    LoadingDialog progressDialog;

    private View okButton;

    private SimpleDraweeView header;

    private EditText securityCodeInput;

    private String username;

    private String password;

    /**
     * 1 for mobile, 2 for email, 0 for neither. SendCodeCallback reads it when the code response
     * arrives, to pick its toast.
     */
    int verifyType;

    /**
     * Also written by CountdownHandler2 and onPause, which swap its text between the remaining
     * seconds and R.string.get.
     */
    TextView getCodeButton;

    /**
     * Seconds left on the countdown. Set to 60 on a code request, decremented by CountdownHandler2
     * and forced to 0 in onPause.
     */
    int remainingSeconds;

    /**
     * Handler() binds to the Looper of the thread that creates this fragment, and timer ticks are
     * delivered there.
     */
    final Handler countdownHandler = new CountdownHandler2(this);

    /**
     * Null until the first code request. Each request replaces it with a new Timer.
     */
    Timer countdownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        remainingSeconds = 0;
        username = "";
        password = "";

        // Missing arguments leave username or password as the empty string set above.
        if ((getArguments() != null) && getArguments().containsKey("username")) {
            username = getArguments().getString("username");
        }

        if ((getArguments() != null) && getArguments().containsKey("password")) {
            password = getArguments().getString("password");
        }

        progressDialog = LoadingDialog.newInstance(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reg, container, false);

        okButton = rootView.findViewById(R.id.ok);
        getCodeButton = (TextView) rootView.findViewById(R.id.get);
        securityCodeInput = (EditText) rootView.findViewById(R.id.edit_security);

        header = (SimpleDraweeView) rootView.findViewById(R.id.header);

        securityCodeInput.addTextChangedListener(new SecurityCodeWatcher(this));

        okButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);

        header.setImageURI(Uri.parse("res:///" + R.drawable.img_header_coach));

        // The security code field starts empty, so OK starts disabled.
        updateOkButton();

        return rootView;
    }

    @Override
    public void onClick(View view) {
        String securityCode;
        String countryCode = "";
        switch (view.getId()) {
            case R.id.ok:
                securityCode = securityCodeInput.getText().toString();

                // verifyType is 2 for email, 1 for mobile, 0 for neither. Email is checked first.
                // The register request is sent even when verifyType stays 0, with an empty
                // countryCode.
                verifyType = 0;
                if (AppUtils.isEmail(username)) {
                    verifyType = 2;
                    countryCode = "f";
                } else if (AppUtils.isMobile(username)) {
                    verifyType = 1;
                    countryCode = "cn";
                }

                try {
                    progressDialog.showDialog();

                    NetworkManager.addRequest(TAG, ApiRequests.register(username, password,
                            securityCode, verifyType, countryCode, new RegisterSubmitCallback(this)));
                } catch (JSONException e) {
                    progressDialog.dismiss();
                }

                break;
            case R.id.get:
                // The username is classified the same way as for OK, but here a username that is
                // neither email nor mobile stops with an error toast, and no countdown or request
                // follows.
                verifyType = 0;

                if (AppUtils.isEmail(username)) {
                    verifyType = 2;
                } else if (AppUtils.isMobile(username)) {
                    verifyType = 1;
                }

                if (verifyType != 0) {

                    remainingSeconds = 60;
                    // A daemon Timer that runs CountdownTask2 at once and then every 1000 ms, so
                    // the first tick shows "60" right away.
                    countdownTimer = new Timer(true);
                    TimerTask countdownTask = new CountdownTask2(this);

                    countdownTimer.schedule(countdownTask, 0, 1000);

                    // The countdown is already running. If building the request throws
                    // JSONException, only the stack trace is printed and the countdown still runs.
                    try {
                        NetworkManager.addRequest(TAG, ApiRequests.getAuthCode(username, verifyType, new SendCodeCallback(this)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(getString(R.string.error_username_wrong));
                }

                break;
        }
    }

    @Override
    public void onPause() {
        // Stops the countdown and resets the button so it is usable again when the screen returns.
        if (countdownTimer != null) {
            remainingSeconds = 0;
            countdownTimer.cancel();
            getCodeButton.setText(getResources().getString(R.string.get));
            getCodeButton.setEnabled(true);
        }

        super.onPause();
    }

    @Override
    public void onStop() {
        KeyboardUtil.hideKeyboard(securityCodeInput);

        NetworkManager.cancelRequests(TAG);

        super.onStop();
    }

    /**
     * Enables OK only when the security code field is not empty. It runs from onCreateView and
     * after each edit through SecurityCodeWatcher, so it needs both views already assigned.
     */
    final void updateOkButton() {
        String securityCode = securityCodeInput.getText().toString();

        okButton.setEnabled(!securityCode.isEmpty());
    }
}
