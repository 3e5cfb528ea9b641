/*
 * Runs phone registration. The user enters a phone number, requests a code through a countdown
 * button, then submits phone, code and password. register() checks the inputs in a fixed order and
 * stops at the first failure with a toast, then calls LoginService.register with
 * RegisterRequestCallback. One LoginService instance serves both requestCode and register, and
 * register refuses to run while that instance's responseHeaders is null. Below the form, a text
 * carries two clickable spans built as AgreementClickSpan with the numbers 1 and 2.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.service.LoginService;
import com.alnelin.nineteen.ui.view.CountDownText;
import com.alnelin.nineteen.ui.view.LoadingView;
import com.alnelin.nineteen.util.StringUtils;

public class RegisterActivity extends BaseActivity {

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private TextView agreementText;
    private LoginService registerService;
    private LinearLayout agreementLayout;

    private Button registerButton;

    private String placeholder = "";
    CountDownText codeButton;
    LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        registerService = new LoginService();
        initViews();
        initAgreement();
    }

    private void initViews() {
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        findViewById(R.id.right_text_btn).setOnClickListener(new RegisterBackToLoginListener(this));
        ((TextView) findViewById(R.id.title_text_btn)).setText("注册");
        findViewById(R.id.back).setOnClickListener(new RegisterCloseListener(this));
        codeButton = (CountDownText) findViewById(R.id.captcha_input_image);
        codeButton.setClickable(false);
        codeButton.setOnClickCallBack(new RegisterCountDownClickCallback(this));

        phoneEdit = (EditText) findViewById(R.id.register_account_input);
        codeButton.setNumberEdit(phoneEdit);
        phoneEdit.addTextChangedListener(new RegisterPhoneWatcher(this));
        passwordEdit = (EditText) findViewById(R.id.register_password_input);
        codeEdit = (EditText) findViewById(R.id.login_captcha_input_image); //验证码

        registerButton = (Button) findViewById(R.id.register_button);
        registerButton.setOnClickListener(new RegisterSubmitListener(this));
        agreementLayout = (LinearLayout) findViewById(R.id.agreement_layout);
        agreementLayout.setOnClickListener(new RegisterLoginClickListener(this));
    }

    private void initAgreement() {
        agreementText = (TextView)findViewById(R.id.text_agreement);
        // Lets the clickable spans in this text receive taps; without it the spans are drawn but
        // do not respond.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("注册代表同意" + "《服务条款》");

        // Span bounds are character offsets. The prefix has 6 characters and the first bracketed
        // title has 6, so the first span covers 6 to 12.
        int indexService = "注册代表同意".length();
        int indexServiceEnd = "《服务条款》".length() + indexService;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        builder.setSpan(new AgreementClickSpan(this, 1), indexService, indexServiceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("及");
        // Taken from the builder after appending, here 13, so the second span covers 13 to 19. The
        // first pair is computed from the literals instead, so those literals must match the text
        // appended above.
        int indexPrivacy = builder.length();
        builder.append("《隐私政策》");
        int indexPrivacyEnd = "《隐私政策》".length() + indexPrivacy;
        builder.setSpan(new AgreementClickSpan(this, 2), indexPrivacy, indexPrivacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(builder);
    }

    final void register() {
        if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
            Toast.makeText(this, "手机账号不能空", 600)
                    .show();
            return;
        }

        if (StringUtils.isEmpty(passwordEdit.getText().toString())) {
            Toast.makeText(this, "密码不能为空", 600)
                    .show();
            return;
        }

        // Length counts chars with no trimming, so six spaces pass this check, while "abc12", with
        // 5 chars, fails.
        if (passwordEdit.getText().toString().length() < 6) {
            Toast.makeText(this, "密码长度不能小于6位", 600)
                    .show();
            return;
        }

        if (StringUtils.isEmpty(codeEdit.getText().toString())) {
            Toast.makeText(this, "验证码不能为空", 600)
                    .show();
            return;
        }
        // A null responseHeaders on the shared service stops submission with a toast asking for
        // the code first.
        if (registerService.responseHeaders == null) {
            Toast.makeText(this, "请先获取验证码", 600)
                    .show();
            return;
        }
        registerService.register(this, codeEdit.getText().toString(),phoneEdit.getText().toString(), passwordEdit.getText().toString(), new RegisterRequestCallback(this));
    }

    final void requestCode() {
        String phoneNum = phoneEdit.getText().toString();
        // An empty number returns without any toast, unlike register().
        if (phoneNum == null || phoneNum.equals("")) {
            return;
        }
        registerService.requestVerifyCode(phoneNum,this);
    }
}
