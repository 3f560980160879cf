/*
 * Sign-in screen for a username or phone number plus password, a Wx login, and a link to
 * SetAccountFragment for a forgotten password. UsernameWatcher, PasswordWatcher and
 * UsernameFocusListener keep the login and clear buttons in step with the fields. A password login
 * sends ApiRequests.login with a PasswordLoginCallback. A Wx login first gets a code through
 * WxManager, then WxCodePreDrawListener sends it with a WxLoginCallback. Both callbacks dismiss
 * the shared loadingDialog and then open HomeActivity or BodyInfoFragment, or show an error.
 */
package co.evlevel.fit.module.account;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import co.evlevel.fit.R;
import co.evlevel.fit.core.AppUtils;
import co.evlevel.fit.core.FragmentUtils;
import co.evlevel.fit.core.KeyboardUtil;
import co.evlevel.fit.core.ToastUtil;
import co.evlevel.fit.core.net.ApiRequests;
import co.evlevel.fit.core.net.NetworkManager;
import co.evlevel.fit.module.common.loading.LoadingDialog;
import co.evlevel.fit.wxapi.WxManager;

import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONException;

public class LoginFragment extends Fragment implements
        View.OnClickListener, WxManager.Callbacks {
    /**
     * Tag for every request this screen and its helpers add, so onStop can cancel them together.
     */
    public static final String TAG = LoginFragment.class.getSimpleName();

    private View loginButton;
    private View wxLoginButton;
    private View forgetPasswordButton;
    private EditText passwordEdit;
    /**
     * Package-private so the listener and callback classes can read these three fields.
     */
    EditText usernameEdit;
    View clearButton;
    LoadingDialog loadingDialog;
    private SimpleDraweeView headerImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance and shared by both login paths.
        loadingDialog = LoadingDialog.newInstance(this.getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_login, container, false);
        loginButton = view.findViewById(R.id.login);
        wxLoginButton = view.findViewById(R.id.login_wx);
        forgetPasswordButton = view.findViewById(R.id.forget_password);
        usernameEdit = (EditText) view.findViewById(R.id.edit_user);
        passwordEdit = (EditText) view.findViewById(R.id.edit_password);
        clearButton = view.findViewById(R.id.delete);
        headerImage = (SimpleDraweeView) view.findViewById(R.id.header);

        loginButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
        wxLoginButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        usernameEdit.setOnFocusChangeListener(new UsernameFocusListener(this));
        usernameEdit.addTextChangedListener(new UsernameWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordWatcher(this));

        Uri uri = Uri.parse("res:///" + R.drawable.img_header_coach);
        headerImage.setImageURI(uri);

        // Run once here so the button starts disabled while the fields are empty.
        updateLoginButton();
        return view;
    }

    /**
     * Needs a non-empty username and a password of at least 6 characters; for example, "abc" with
     * "12345" stays disabled.
     */
    final void updateLoginButton() {
        boolean shouldEnable = ! usernameEdit.getText().toString().isEmpty()
                && passwordEdit.getText().toString().length() >= 6;
        if (shouldEnable) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login: {
                // Repeats the 6-character check before any network work.
                if (passwordEdit.getText().toString().length() < 6) {
                    ToastUtil.show(getString(R.string.error_password_too_short));
                    return;
                }

                final String username = usernameEdit.getText().toString();
                final String password = passwordEdit.getText().toString();

                // 2: phone number, 1: user name, 0: invalid
                int type = 0;
                if (AppUtils.isPhoneNumber(username)) {
                    type = 2;
                } else if (AppUtils.isValidUsername(username)) {
                    type = 1;
                }

                // A username that is neither a phone number nor a valid user name is rejected
                // before anything is sent.
                if (type == 0) {
                    ToastUtil.show(getString(R.string.error_username_wrong));
                    return ;
                }
                // The dialog is shown before the request is built. If building throws
                // JSONException, no callback will run, so the dialog is dismissed here.
                try {
                    loadingDialog.showDialog();
                    NetworkManager.addRequest(
                            TAG,
                            ApiRequests.login(username, password, new PasswordLoginCallback(this, username, password)));
                } catch (JSONException ex) {
                    loadingDialog.dismiss();
                }
                break;
            }
            case R.id.forget_password: {
                Fragment fragment = new SetAccountFragment();
                FragmentUtils.replaceFragment(getFragmentManager(), fragment, true, "");
                break;
            }
            case R.id.login_wx: {
                // Wx auth starts only if the app with this package name is installed; otherwise a
                // toast explains why.
                if (AppUtils.isAppInstalled(getActivity(), "com.tencent.mm")) {
                    WxManager.get().sendAuth(this);
                } else {
                    ToastUtil.show(getString(R.string.wechat_not_installed));
                }
                break;
            }
            case R.id.delete: {
                // Clearing the text also fires UsernameWatcher, which hides the clear button and
                // disables login.
                usernameEdit.setText("");
                break;
            }
        }
    }

    @Override
    public void onFetchWxCodeFinished(int errCode, String wxCode) {
        // A null code ends the flow silently. Otherwise the request waits until the username field
        // is next about to draw.
        if (wxCode != null ) {
            usernameEdit.getViewTreeObserver().addOnPreDrawListener(new WxCodePreDrawListener(this, wxCode));
        }
    }

    @Override
    public void onSendWxShareFinished(int errCode) {

    }

    @Override
    public void onStop() {
        // Hides the keyboard and cancels the requests added under TAG whenever the screen stops.
        KeyboardUtil.hideKeyboard(usernameEdit);
        NetworkManager.cancelRequests(TAG);
        super.onStop();
    }

}
