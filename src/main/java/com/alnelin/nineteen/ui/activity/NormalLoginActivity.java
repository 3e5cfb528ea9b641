/*
 * Runs account-and-password login. login() checks the inputs, shows the loading view and passes
 * account, password and captcha text to LoginService. The service's reply goes through a callback
 * to handleLoginResult, which saves a reply with code 1 through UserStore and otherwise keeps the
 * reply's message in errorMessage. refreshCaptcha reloads the captcha image, and loadCaptcha calls
 * checkAuth with the account field and the image view. needCaptcha starts false, so an empty
 * captcha blocks login only after it has been set elsewhere.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.LoginInfo;
import com.alnelin.nineteen.service.LoginService;
import com.alnelin.nineteen.ui.view.LoadingView;
import com.alnelin.nineteen.util.JsonUtils;
import com.alnelin.nineteen.util.StringUtils;
import com.alnelin.nineteen.util.UserStore;

public class NormalLoginActivity extends BaseActivity {

    EditText accountEdit;
    EditText passwordEdit;
    ImageView captchaImage;
    EditText captchaEdit;
    LinearLayout captchaLayout;
    Button loginButton;
    LoadingView loadingView;
    LoginService loginService;
    /**
     * Message from the last parsed failure. An empty or unparseable reply does not overwrite it,
     * so it can still hold the text from an earlier attempt.
     */
    String errorMessage;
    boolean needCaptcha = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_login);
        initTitleView();
        setTitle("登录");
        setBackListener(new CloseLoginListener(this));
        loginService = new LoginService();
        initViews();

        // Needs accountEdit, which is null until initViews has run above.
        showSoftkeyboard(accountEdit);
    }

    private void initViews() {
        findViewById(R.id.sign_in).setOnClickListener(new RegisterClickListener(this));
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        loginButton = (Button) findViewById(R.id.login);
        loginButton.setOnClickListener(new LoginSubmitClickListener(this));

        accountEdit = (EditText) findViewById(R.id.login_account_input);
        captchaImage = (ImageView) findViewById(R.id.login_captcha_input_image);
        captchaEdit = (EditText) findViewById(R.id.login_captcha_input);
        passwordEdit = (EditText) findViewById(R.id.login_password_input);
        captchaImage.setOnClickListener(new LoginCaptchaRefreshClickListener(this));
        captchaLayout = (LinearLayout) findViewById(R.id.login_captcha_container);
        accountEdit.setOnFocusChangeListener(new LoginAccountFocusListener(this));
    }

    void refreshCaptcha(ImageView imageView) {
        loginService.loadVerifyCode(imageView);
    }

    /**
     * 处理登录结果 true登录成功
     *
     */
    boolean handleLoginResult(String response) {
        // An empty reply counts as failure and leaves errorMessage untouched.
        if (StringUtils.isEmpty(response)) {
            return false;
        }

        LoginInfo loginInfo = JsonUtils.fromJson(response, LoginInfo.class);
        // Only code 1 is success. For example, code 0 with a message stores that message and
        // returns false, while a null parse returns false without storing anything.
        if (loginInfo == null || loginInfo.getCode() != 1){
            if (loginInfo != null) {
                errorMessage = loginInfo.getMessage();
            }
            return false;
        }
        UserStore.saveLoginInfo(this, loginInfo);
        return true;
    }

    final void login() {
        if (StringUtils.isEmpty(accountEdit.getText().toString())) {
            Toast.makeText(this, "请输入登录账号", 600)
                    .show();
            return;
        }
        if (StringUtils.isEmpty(passwordEdit.getText().toString())) {
            Toast.makeText(this, "请输入登录密码", 600)
                    .show();
            return;
        }

        // The captcha is required only while needCaptcha is true. Otherwise its text, even if
        // empty, is still sent below.
        if (needCaptcha && StringUtils.isEmpty(captchaEdit.getText().toString())) {
            Toast.makeText(this, "请输入验证码", 600)
                    .show();
            return;
        }

        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
        loginService.login(accountEdit.getText().toString(),
                passwordEdit.getText().toString(),
                captchaEdit.getText().toString(),
        this, new NormalLoginResultCallback(this));
    }

    final void loadCaptcha(String account) {
        // Reads the account from the field, not from the account parameter.
        this.loginService.checkAuth(accountEdit.getText().toString(), captchaImage, new NormalLoginCheckCallback(this));
    }
}
