/*
 * Runs the form that changes a password (mode 0) or binds an account (mode 1), with username,
 * security code and password fields. The mode comes from the "type" argument. Get-code starts a
 * 60-second countdown on a daemon Timer and requests a code. Submit sends the form with
 * AccountSubmitCallback handling the reply. Helper listeners hold this fragment and read its
 * package-visible fields, and every request is queued under TAG so onStop can cancel them
 * together.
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

import org.json.JSONException;

public class SetAccountFragment extends Fragment implements View.OnClickListener {

    /**
     * Shared request tag for submit, get-code and the username check, so one cancelRequests call
     * in onStop drops them all.
     */
    public static final String TAG = SetAccountFragment.class.getSimpleName();

    private View okButton;
    EditText usernameView;
    private EditText securityCodeView;
    private EditText passwordView;
    TextView getCodeButton;
    View deleteButton;

    // 0 changes the password, 1 binds an account
    int mode;
    int remainingSeconds;
    Timer countdownTimer;

    final Handler countdownHandler = new CountdownHandler(this);
    LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a "type" argument the form stays in mode 0.
        mode = 0;
        remainingSeconds = 0;
        if (getArguments() != null && getArguments().containsKey("type")) {
            this.mode = getArguments().getInt("type");
        }
        // Created here rather than in the constructor because it needs the activity, which is
        // attached by the time onCreate runs.
        loadingDialog = LoadingDialog.newInstance(this.getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_account, container, false);

        okButton = view.findViewById(R.id.ok);
        getCodeButton = (TextView) view.findViewById(R.id.get);
        usernameView = (EditText) view.findViewById(R.id.edit_user);
        securityCodeView = (EditText) view.findViewById(R.id.edit_security);
        passwordView = (EditText) view.findViewById(R.id.edit_password);
        deleteButton = view.findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);

        SimpleDraweeView headerView = (SimpleDraweeView) view.findViewById(R.id.header);
        headerView.setImageURI(Uri.parse("res:///" + R.drawable.img_header_coach));

        usernameView.addTextChangedListener(new SetAccountUsernameWatcher(this));
        usernameView.setOnFocusChangeListener(new SetAccountUsernameFocusListener(this));
        passwordView.addTextChangedListener(new SetAccountPasswordWatcher(this));
        securityCodeView.addTextChangedListener(new SetAccountSecurityCodeWatcher(this));

        if (mode == 0) {
            passwordView.setHint(R.string.hint_password_change);
        }

        okButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        // All fields start empty, so this leaves OK disabled until the watchers re-check it.
        updateOkButtonState();

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok: {
                String username = usernameView.getText().toString();
                String password = passwordView.getText().toString();
                String securityCode = securityCodeView.getText().toString();

                // Same six-character minimum that updateOkButtonState enforces before enabling OK.
                if (password.length() < 6) {
                    ToastUtil.show(getString(R.string.error_password_too_short));
                    break;
                }

                // 0: invalid, 1: mobile number, 2: e-mail
                int type = 0;
                String countryCode = null;

                // Email is tested first, so a username matching both checks is sent as type 2.
                if (AppUtils.isEmail(username)) {
                    type = 2;
                    countryCode = "f";
                } else if (AppUtils.isMobileCn(username)) {
                    countryCode = "cn";
                    type = 1;
                }

                if (type == 0) {
                    ToastUtil.show(getString(R.string.error_username_wrong));
                    break;
                }
                try {
                    // The dialog is shown before the request is built; if building throws
                    // JSONException it is dismissed again so it does not stay on screen.
                    loadingDialog.showDialog();
                    NetworkManager.addRequest(TAG, ApiRequests.updateAccount(mode, username, password, securityCode, type, countryCode, new AccountSubmitCallback(this)));
                } catch (JSONException ignored) {
                    loadingDialog.dismiss();
                }
                break; }
            case R.id.get: {
                String username = usernameView.getText().toString();
                int type;
                if (AppUtils.isEmail(username)) {
                    type = 2;
                } else if (AppUtils.isMobileCn(username)) {
                    type = 1;
                } else {
                    type = 0;
                }

                if (type == 0) {
                    ToastUtil.show(getString(R.string.error_username_wrong));
                    break;
                }

                // The countdown starts before the code request is queued and runs even if building
                // that request fails. Ticks come every 1000 ms from no delay, and the daemon Timer
                // does not keep the process alive.
                remainingSeconds = 60;
                countdownTimer = new Timer(true);
                CountdownTask task = new CountdownTask(this);
                countdownTimer.schedule(task, 0, 1000);

                try {
                    NetworkManager.addRequest(TAG, ApiRequests.getAuthCode(username, type, new EmptyCallback(this)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break; }
            case R.id.delete:
                // Clearing the text fires SetAccountUsernameWatcher, which hides this button and
                // disables get-code.
                usernameView.setText("");
                break;
        }
    }

    /**
     * Pausing stops the countdown. Resetting remainingSeconds to 0 lets SetAccountUsernameWatcher
     * enable get-code again, and the label is restored at once.
     */
    @Override
    public void onPause() {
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
        // Cancelling by TAG drops any submit, get-code or username check still queued when the
        // screen stops.
        KeyboardUtil.hideKeyboard(usernameView);
        NetworkManager.cancelRequests(TAG);
        super.onStop();
    }

    /**
     * Enables OK only when username and security code are non-empty and the password has at least
     * 6 characters; a five-character password such as "12345" keeps it disabled.
     */
    final void updateOkButtonState() {
        if (usernameView.getText().toString().isEmpty() ||
                passwordView.getText().toString().length() < 6 ||
                securityCodeView.getText().toString().isEmpty()) {
            okButton.setEnabled(false);
        } else {
            okButton.setEnabled(true);
        }
    }
}
