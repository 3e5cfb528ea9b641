/*
 * Backs a list that mixes photo posts and live streams: items are PhotoList or LiveModel objects,
 * told apart by class, and each kind inflates its own layout and caches its views in its own
 * holder. getView binds text and Picasso images on every call. Taps on photo views go to the one
 * listener given to setClickListener, with the post in the view's tag. Like, live-play and avatar
 * taps get new listener objects built on each bind, so they always act on the item the row shows
 * now.
 */
package com.alnelin.nineteen.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.callback.TripleStringCallback;
import com.alnelin.nineteen.entity.LiveModel;
import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.ui.view.AlbumView;
import com.alnelin.nineteen.ui.view.AlertCommonDialog;
import de.hdodenhof.circleimageview.CircleImageView;
import com.alnelin.nineteen.ui.view.HeartPanle;

import java.util.List;

public class MixedFeedAdapter extends BaseAdapter {

    /**
     * Must be an Activity, because showLoginDialog casts it.
     */
    Context context;
    /**
     * Kept by reference, so appendItems grows the caller's own list; any element that is not a
     * PhotoList is treated as a LiveModel.
     */
    private List<Object> items;
    private View.OnClickListener clickListener;
    TripleStringCallback callback;
    /**
     * This and liveHolder are scratch fields reassigned on every getView call; they refer only to
     * the row currently being bound and mean nothing between calls.
     */
    private FeedPhotoHolder photoHolder;

    private FeedLiveHolder liveHolder;

    public MixedFeedAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }


    /**
     * Builds a new dialog on each call, with a LoginClickListener bound to this adapter and dialog
     * as the confirm action.
     */
    protected void showLoginDialog() {
        final AlertCommonDialog dialogCommon = new AlertCommonDialog(context);
        dialogCommon.setTitleText("您还没登录,登录后才能操作");
        dialogCommon.setMakeSureBtnText("登录");
        dialogCommon.setMakeSureListener(new LoginClickListener(this, dialogCommon));
        // Showing is skipped while the activity is finishing, since a dialog cannot be attached to
        // a window that is being torn down.
        if (!((Activity) context).isFinishing()) {
            dialogCommon.show();
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setCallback(TripleStringCallback callback) {
        this.callback = callback;
    }


    /**
     * Only swaps the reference; nothing is notified, so the caller must call notifyDataSetChanged.
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }


    /**
     * Three cases: if both lists exist the new items are appended; if there is no current list the
     * argument is adopted, even when null; a null argument with a current list changes nothing.
     */
    public void appendItems(List<Object> items) {
        if (this.items != null && items != null) {
            this.items.addAll(items);
        } else if (this.items == null) {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Every non-PhotoList item is type 1 and is later cast to LiveModel, so only these two
        // classes may be stored.
        return getItem(position) instanceof PhotoList ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of types above; ListView keeps one recycle pool per type, so a
        // recycled convertView always has the layout of the requested type.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // A new row inflates the layout for its type and caches the found views in a holder stored
        // as the view's tag; a recycled row just reads its holder back.
        if (convertView == null) {
            switch (type) {
                case 0:
                    photoHolder = new FeedPhotoHolder(this);
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_feed_photo, null);
                    photoHolder.albumView = (AlbumView) convertView.findViewById(R.id.iv_picture);
                    photoHolder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
                    photoHolder.nickname = (TextView) convertView.findViewById(R.id.tv_artist_name);
                    photoHolder.time = (TextView) convertView.findViewById(R.id.tv_add_time);
                    photoHolder.text = (TextView) convertView.findViewById(R.id.tv_picture_text);
                    photoHolder.likeCount = (TextView) convertView.findViewById(R.id.tv_picture_desc);
                    photoHolder.itemView = convertView.findViewById(R.id.rl_item);
                    photoHolder.heartPanel = (HeartPanle) convertView.findViewById(R.id.heart_panle);
                    photoHolder.likeIcon = (ImageView) convertView.findViewById(R.id.btn_like);
                    photoHolder.container = (LinearLayout) convertView.findViewById(R.id.llayout_head);
                    photoHolder.shareIcon = (ImageView) convertView.findViewById(R.id.btn_about);
                    photoHolder.commentIcon = (ImageView) convertView.findViewById(R.id.btn_share);
                    convertView.setTag(photoHolder);
                    break;
                case 1:
                    liveHolder = new FeedLiveHolder(this);
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_feed_live, null);
                    liveHolder.itemView = convertView.findViewById(R.id.rl_item);
                    liveHolder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
                    liveHolder.nickname = (TextView) convertView.findViewById(R.id.tv_artist_name);
                    liveHolder.startTime = (TextView) convertView.findViewById(R.id.tv_add_time);
                    liveHolder.watchCount = (TextView) convertView.findViewById(R.id.tv_watching_count);
                    liveHolder.likeCount = (TextView) convertView.findViewById(R.id.tv_like_count);
                    liveHolder.albumView = (AlbumView) convertView.findViewById(R.id.iv_picture);
                    convertView.setTag(liveHolder);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    photoHolder = (FeedPhotoHolder) convertView.getTag();
                    break;
                case 1:
                    liveHolder = (FeedLiveHolder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case 0:
                // The row at position 0 has its rl_item area hidden; other rows set VISIBLE
                // explicitly because a recycled view may still carry GONE from position 0.
                if (position == 0) {
                    photoHolder.itemView.setVisibility(View.GONE);
                } else {
                    photoHolder.itemView.setVisibility(View.VISIBLE);
                }
                PhotoList item = (PhotoList) items.get(position);

                // fit() waits until the target view is measured and resizes the image to its
                // bounds; centerCrop fills those bounds and crops the overflow.
                Picasso.with(context).load(item.getImg()).fit().centerCrop().into(photoHolder.albumView);
                Picasso.with(context).load(item.getHead()).fit().centerCrop().into(photoHolder.avatar);

                // The post is stored in each clickable view's tag, so the shared clickListener can
                // tell which post was tapped.
                photoHolder.avatar.setTag(item);
                photoHolder.avatar.setOnClickListener(clickListener);
                photoHolder.albumView.setTag(item);
                photoHolder.albumView.setOnClickListener(clickListener);

                item.getNickname();
                photoHolder.nickname.setText(item.getNickname() != null ? item.getNickname() : "");
                photoHolder.time.setText(item.getCtime() != null ? item.getCtime() : "");
                photoHolder.text.setText(item.getText() != null ? item.getText() : "");
                photoHolder.likeCount.setText(item.getPhoto_zan() != null ? item.getPhoto_zan() : "");

                photoHolder.commentIcon.setTag(item);
                photoHolder.commentIcon.setOnClickListener(clickListener);

                photoHolder.shareIcon.setTag(item);
                photoHolder.shareIcon.setOnClickListener(clickListener);

                // Setting any click listener makes the header layout clickable, so taps on it are
                // handled there rather than by the list row.
                photoHolder.container.setOnClickListener(new MixedFeedNoopListener(this));
                // A new holder on every bind records the current position and this row's count
                // view and heart panel, not those of the item the view showed before it was
                // recycled.
                HeartViewHolder holder = new HeartViewHolder(this);
                holder.likeCountView = photoHolder.likeCount;
                holder.heartPanel = photoHolder.heartPanel;
                holder.position = position;
                photoHolder.likeIcon.setTag(holder);
                photoHolder.likeIcon.setOnClickListener(new HeartClickListener(this));

                break;
            case 1:
                //live
                LiveModel liveModel = (LiveModel) items.get(position);
                Picasso.with(context).load(liveModel.getLive_photo()).fit().centerCrop().into(liveHolder.albumView);
                Picasso.with(context).load(liveModel.getHead()).fit().centerCrop().into(liveHolder.avatar);
                // Same first-row rule as the photo branch: position 0 is hidden and all others are
                // made visible again.
                if (position == 0)
                    liveHolder.itemView.setVisibility(View.GONE);
                else
                    liveHolder.itemView.setVisibility(View.VISIBLE);
                liveHolder.nickname.setText(liveModel.getNickname() != null ? liveModel.getNickname() : "");
                liveHolder.startTime.setText(liveModel.getStarttime() != null ? liveModel.getStarttime() : "");
                // Concatenating with "" turns the counts into strings for setText.
                liveHolder.watchCount.setText(liveModel.getLive_count() + "");
                liveHolder.likeCount.setText(liveModel.getLive_zan() + "");
                // Built per bind with the current LiveModel, so a recycled row never opens the
                // previous stream or user.
                liveHolder.albumView.setOnClickListener(new LivePlayClickListener(this, liveModel));
                liveHolder.avatar.setOnClickListener(new MixedFeedUserClickListener(this, liveModel));
                break;

        }

        return convertView;
    }

}
