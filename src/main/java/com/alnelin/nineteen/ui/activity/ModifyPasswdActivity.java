/*
 * Shows the password-change form. It binds the three password fields, the submit text view and the
 * loading view to package-visible fields. Back and submit clicks go to listener objects that
 * receive this activity, so those objects can reach the fields directly.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.service.UserInfoService;
import com.alnelin.nineteen.ui.view.LoadingView;

public class ModifyPasswdActivity extends BaseActivity{
    ImageButton backButton;
    EditText oldPwdEdit;
    EditText newPwdEdit;
    EditText confirmPwdEdit;
    TextView submitButton;
    UserInfoService userService;
    LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        initViews();
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout. An id
     * missing from that layout would leave its field null, and the setOnClickListener calls below
     * would then throw.
     */
    private void initViews() {
        oldPwdEdit = (EditText) findViewById(R.id.modify_pwd_old);
        newPwdEdit = (EditText) findViewById(R.id.modify_pwd_new);
        confirmPwdEdit = (EditText) findViewById(R.id.modify_pwd_confirm);
        submitButton = (TextView) findViewById(R.id.modify_pwd_submit);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        backButton = (ImageButton) findViewById(R.id.back);
        backButton.setOnClickListener(new CloseModifyPasswdListener(this));
        submitButton.setOnClickListener(new SubmitPasswdListener(this));
    }
}
