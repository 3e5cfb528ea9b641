/*
 * Builds the login screen from its layout and wires listeners onto the looked-up views. While the
 * phone field has focus the logo is hidden, and it reappears when focus leaves. A clear icon
 * empties the phone field.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.service.LoginService;

public class NewLoginActivity extends BaseActivity {
    LoginService loginService;

    ImageView ivLogo;
    EditText etPhone;
    EditText etPassword;

    Button btnGetCode;
    ImageView ivPhoneClear;
    EditText etCode;
    Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_login_layout);

        loginService = new LoginService();
        // initView has to run after setContentView, because findViewById searches only the
        // inflated layout and would return null before it.
        initView();

    }

    private void initView() {
        ivLogo = (ImageView)findViewById(R.id.ivLogo);
        etPhone = (EditText)findViewById(R.id.etPhone);
        btnGetCode = (Button)findViewById(R.id.btnGetCode);

        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // GONE also removes the logo's space from the layout, so the form moves up while the phone
        // field has focus.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    ivLogo.setVisibility(View.GONE);
                } else {
                    ivLogo.setVisibility(View.VISIBLE);
                }
            }
        });
        etPassword = (EditText)findViewById(R.id.etPassword);

        ivPhoneClear = (ImageView) findViewById(R.id.ivPhoneClear);
        ivPhoneClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text is cleared; focus and the logo's visibility stay as they are.
                etPhone.setText("");
            }
        });

        etCode = (EditText) findViewById(R.id.etCode);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

}
