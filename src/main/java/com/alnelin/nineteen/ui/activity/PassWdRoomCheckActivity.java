/*
 * Asks for a room password and checks it. The field gets the keyboard task 300 ms after creation,
 * and each edit may be rewritten with the value from StringUtils.extractTag. The submit listener
 * calls checkPassword, which shows the loading view and sends the password to RoomService. The
 * result reaches a callback that receives this activity, and the keyboard is hidden on every
 * pause.
 */
package com.alnelin.nineteen.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.service.RoomService;
import com.alnelin.nineteen.ui.view.LoadingView;
import com.alnelin.nineteen.util.StringUtils;

public class PassWdRoomCheckActivity extends BaseActivity {

    private RoomService roomService;
    EditText passwordEdit;
    private TextView confirmButton;
    LoadingView loadingView;
    /**
     * Raised just before the field's text is replaced, so afterTextChanged skips the change caused
     * by that replacement instead of processing it again.
     */
    boolean settingText = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_wd_room_check);
        initViews();
        findViewById(R.id.back).setOnClickListener(new PassWdRoomCheckCloseListener(this));
        passwordEdit = (EditText) findViewById(R.id.pwd_room_input);
        // Runs 300 ms later on the UI thread through the view's message queue.
        passwordEdit.postDelayed(new PassWdRoomCheckShowKeyboardTask(this), 300);
        passwordEdit.addTextChangedListener(textWatcher);
        confirmButton = (TextView) findViewById(R.id.submit_button);
        confirmButton.setOnClickListener(new PassWdRoomCheckSubmitListener(this));
        loadingView = (LoadingView) findViewById(R.id.loadingView);
    }

    private void initViews() {
    }

    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, PassWdRoomCheckActivity.class));
        ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This change came from applyFormattedText. The flag is cleared and the text is left
            // as set; without this check, every setText would start another pass.
            if (settingText) {
                settingText = false;
                return;
            }
            applyFormattedText(s.toString());
        }

    };

    /**
     * When extractTag yields a non-empty value, the field is replaced with it and the cursor moves
     * to its end. An empty result leaves the typed text alone. setText calls afterTextChanged
     * before it returns, which is why settingText must be raised first.
     */
    private void applyFormattedText(String text) {
        String value = StringUtils.extractTag(text);
        if (!StringUtils.isEmpty(value)) {
            settingText = true;
            passwordEdit.setText(value);
            passwordEdit.setSelection(value.length());
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Runs before super.onPause on every pause, including when the activity finishes.
        hidenKeyBoard();
        super.onPause();
    }

    final void checkPassword(final String password) {
        if (roomService == null) {
            roomService = new RoomService();
        }
        loadingView.setVisibility(View.VISIBLE);
        // The password is sent with an empty string as the second argument.
        // PassWdRoomCheckResultCallback handles the reply.
        roomService.checkLivePassword(password,"",new PassWdRoomCheckResultCallback(this));
    }
}
