/*
 * Lists users with an avatar, a nickname and a follow button, and toggles follow state through
 * UserInfoService. CollectUtils.isCollected decides whether a user counts as followed. getView
 * uses it to pick the button drawable, and toggleFollow uses it to choose delCollect or
 * addCollect. Each service call gets a callback holding this adapter and the user id. The user
 * list starts null and is set or extended by addUsers.
 */
package com.alnelin.nineteen.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.UserInfo;
import com.alnelin.nineteen.service.UserInfoService;
import de.hdodenhof.circleimageview.CircleImageView;
import com.alnelin.nineteen.util.CollectUtils;

import java.util.List;

public class FollowAdapter extends BaseAdapter {

    /**
     * Used for inflation, Picasso and the follow state lookups.
     */
    Context context;

    /**
     * Null until addUsers first gets a list; getCount treats null as empty.
     */
    private List<UserInfo> users;

    /**
     * Overwritten on every getView, so it only refers to the row bound last.
     */
    private FollowViewHolder holder;

    /**
     * Created on the first toggle and reused after that.
     */
    UserInfoService followService;

    public FollowAdapter(Context context) {
        this.context = context;
    }

    void toggleFollow(String userId) {
        // A followed user is unfollowed and any other user is followed, each with a callback that
        // knows the adapter and the user id.
        if (CollectUtils.isCollected(context, userId)) {
            // follow->unfollow
            if (followService == null) {
                followService = new UserInfoService();
            }
            followService.delCollect(0, userId, new FansUnfollowCallback(this, userId));
        } else {
            // unfollow->follow
            if (followService == null) {
                followService = new UserInfoService();
            }
            followService.addCollect(0, userId, new FansFollowCallback(this, userId));
        }
    }

    /**
     * The position must be below getCount and the list must be set, otherwise this throws.
     */
    public UserInfo getUser(int position) {
        return users.get(position);
    }

    /**
     * The first non-null list is adopted as is, so later calls append into the caller's own list;
     * no refresh is sent, so the caller has to call notifyDataSetChanged.
     */
    public void addUsers(List<UserInfo> users) {
        if (this.users == null) {
            this.users = users;
        } else {
            if (users != null) {
                this.users.addAll(users);
            }
        }
    }

    @Override
    public int getCount() {
        return users != null ? users.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new FollowViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_info, null);

            holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
            holder.followButton = (Button) convertView.findViewById(R.id.follow);
            holder.nickname = (TextView) convertView.findViewById(R.id.title);

            convertView.setTag(holder);
        } else {
            holder = (FollowViewHolder) convertView.getTag();
        }

        UserInfo user = getUser(position);

        // A null nickname is shown as empty text so a recycled row never keeps the previous user's
        // name.
        holder.nickname.setText(user.getNickname() != null ? user.getNickname() : "");
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, and default_photo is shown
        // both while loading and when loading fails.
        com.squareup.picasso.Picasso.with(context)
                .load(user.getHead())
                .fit().centerCrop()
                .config(Bitmap.Config.RGB_565)
                .placeholder(R.drawable.default_photo)
                .error(R.drawable.default_photo)
                .into(holder.avatar);

        // The button is made visible on each bind whatever state the recycled view was in.
        holder.followButton.setVisibility(View.VISIBLE);
        if (CollectUtils.isCollected(context, user.getUser_id())) {
            holder.followButton.setBackgroundResource(R.drawable.btn_unfollow);
        } else {
            holder.followButton.setBackgroundResource(R.drawable.btn_follow);
        }
        // Each clickable view is tagged with its position so its listener can find the user, and
        // fresh listeners are attached on every bind.
        holder.followButton.setTag(position);
        holder.followButton.setOnClickListener(new FansFollowClickListener(this));

        holder.avatar.setTag(position);
        holder.avatar.setOnClickListener(new FansAvatarClickListener(this));

        holder.nickname.setTag(position);
        holder.nickname.setOnClickListener(new FansNicknameClickListener(this));

        return convertView;
    }
}
