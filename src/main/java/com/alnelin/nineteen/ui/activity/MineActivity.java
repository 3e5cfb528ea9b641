/*
 * Shows the profile page for the user id passed in the "userId" extra. launch starts it with a
 * side-slide animation; onCreate reads the id, sets up the title bar and then adds a MineFragment
 * built with that id.
 */
package com.alnelin.nineteen.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.ui.home.MineFragment;

public class MineActivity extends BaseFragmentActivity {

    String userId;

    private void showMineFragment() {
        // An existing fragment with the same tag, such as one restored after recreation, is
        // removed in the same transaction, so only one remains.
        MineFragment fragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("NewMineFragment");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragment != null) {
            ft.remove(fragment);
        }
        fragment = new MineFragment(userId, true);
        ft.add(R.id.id_new_mine_fragment, fragment, "NewMineFragment");
        // Allowing state loss lets the commit go through even after the activity's state has been
        // saved.
        ft.commitAllowingStateLoss();
    }

    private void readUserId(Intent intent) {
        userId = intent.getStringExtra("userId");
    }

    /**
     * context is cast to Activity for the transition, so a non-Activity context throws
     * ClassCastException.
     */
    public static void launch(String userId, Context context) {
        Intent intent = new Intent(context, MineActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.activity_in_from_side, R.anim.activity_out_of_side);
    }

    private void initTitleBar() {
        findViewById(R.id.id_back).setOnClickListener(new MineBackClickListener(this));
        ((TextView) findViewById(R.id.id_title)).setText("个人主页");
        findViewById(R.id.id_action).setVisibility(View.GONE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        // The user id must be read before showMineFragment, which passes it to the fragment.
        readUserId(getIntent());
        initTitleBar();
        showMineFragment();
    }

}
