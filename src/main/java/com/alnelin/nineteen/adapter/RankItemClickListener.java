/*
 * Opens MineActivity for the ranked user's id, using the RankAdapter's context, when a rank row is
 * tapped.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;

import com.alnelin.nineteen.entity.RankInfo;
import com.alnelin.nineteen.ui.activity.MineActivity;

class RankItemClickListener implements View.OnClickListener {
    private final RankInfo info;
    final RankAdapter adapter;

    RankItemClickListener(RankAdapter adapter, RankInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        MineActivity.launch(info.getUser_id(), adapter.context);
    }
}
