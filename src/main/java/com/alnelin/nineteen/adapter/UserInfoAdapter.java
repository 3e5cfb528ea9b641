/*
 * Binds each UserInfo to a row that holds only a circular avatar loaded from the user's head URL.
 * Rows reuse convertView, so each bind must fully reset the avatar: either start a new load or
 * cancel and clear it.
 */
package com.alnelin.nineteen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.UserInfo;
import de.hdodenhof.circleimageview.CircleImageView;
import com.alnelin.nineteen.util.ViewUtils;

import java.util.HashMap;

public class UserInfoAdapter extends BaseListAdapter<UserInfo> {
    private Context context;
    private LayoutInflater inflater;
    private HashMap<String, UserInfo> userMap = new HashMap<String, UserInfo>();

    public UserInfoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    protected void onLastItemShown(View lastView){ }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // A recycled row skips inflation and keeps its earlier image until the branch below
        // replaces or clears it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_userlist, null);
        }
        // The cast requires the avatar id in this layout to be a CircleImageView, or it throws
        // ClassCastException.
        CircleImageView avatarView = (CircleImageView) ViewUtils.findViewCached(
                convertView, R.id.avatar);
        UserInfo userInfo = getItem(position);
        // Picasso is asked to load only when the head URL is non-empty. A null or empty head
        // cancels a load still pending for a recycled row and leaves the avatar empty.
        if (!TextUtils.isEmpty(userInfo.getHead())) {
            Picasso.with(context).load(userInfo.getHead())
                    .into(avatarView);
        } else {
            Picasso.with(context).cancelRequest(avatarView);
            avatarView.setImageDrawable(null);
        }

        return convertView;
    }

}
