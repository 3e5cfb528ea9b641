/*
 * Opens a tapped row of the profile list, but only while the fragment is in live mode; in the
 * other mode a tap does nothing. Replay rows (MinePlayBackModel) start MediaReplayActivity with
 * their cover photo and their id as a string. Live rows (LiveModel) act on their password flag.
 */
package com.alnelin.nineteen.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.LiveModel;
import com.alnelin.nineteen.entity.MinePlayBackModel;
import com.alnelin.nineteen.ui.activity.MediaPlayActivity;
import com.alnelin.nineteen.ui.activity.MediaReplayActivity;
import com.alnelin.nineteen.ui.activity.PassWdRoomCheckActivity;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final MineFragment fragment;

    ItemClickListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.fragment.isLiveMode) {
            // The item is taken from the parent's adapter at the raw position, while the
            // long-click handler indexes mixedList at position - 2.
            Object item = parent.getAdapter().getItem(position);
            if (item instanceof MinePlayBackModel) {
                MinePlayBackModel minePlayBackModel = (MinePlayBackModel) item;
                MediaReplayActivity.startReplay(this.fragment.getActivity(), minePlayBackModel.getLive_photo(), String.valueOf(minePlayBackModel.getId()));
            } else if (item instanceof LiveModel) {
                LiveModel liveModel = (LiveModel) item;
                if (liveModel != null) {
                    // Flag 2 plays at once, putting the room id and cover in the intent and using
                    // the video slide transition. Flag 1 opens the password check with no room
                    // data. Any other value does nothing.
                    if (liveModel.getIs_live_password() == 2) {
                        Intent intent = new Intent(this.fragment.getActivity(), MediaPlayActivity.class);
                        intent.putExtra("live.roomid", liveModel.getUser_id());
                        intent.putExtra("live.cover", liveModel.getLive_photo());
                        this.fragment.getActivity().startActivity(intent);
                        this.fragment.getActivity().overridePendingTransition(R.anim.video_in, R.anim.video_out);
                    } else if (liveModel.getIs_live_password() == 1) {
                        PassWdRoomCheckActivity.start(this.fragment.getActivity());
                    }
                }
            }
        }
    }
}
