/*
 * Shows a list of PhotoList posts in the item_feed_photo layout, reusing recycled rows through
 * PhotoItemHolder tags. getView binds text and Picasso images and tags the avatar, picture, share
 * and comment views with the post for the listener given to setClickListener. It gives the like
 * button a fresh LikeTag and LikeClickListener. That listener reads context, callback, getPhotoAt
 * and showLoginDialog back from this adapter, which is why those are package-visible.
 */
package com.alnelin.nineteen.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.ui.view.AlbumView;
import com.alnelin.nineteen.ui.view.AlertCommonDialog;
import de.hdodenhof.circleimageview.CircleImageView;
import com.alnelin.nineteen.ui.view.HeartPanle;

import java.util.List;

public class PhotoListAdapter extends BaseAdapter {

    /**
     * Must be an Activity, because showLoginDialog casts it.
     */
    Context context;

    /**
     * Kept by reference: appendItems adds to this same list and getItems hands it out, so callers
     * share it.
     */
    private List<PhotoList> items;

    private View.OnClickListener clickListener;

    TripleStringCallback callback;

    /**
     * Scratch field reassigned on every getView call; it refers only to the row currently being
     * bound.
     */
    private PhotoItemHolder photoHolder;

    public PhotoListAdapter(Context context, List<PhotoList> items) {
        this.context = context;
        this.items = items;
    }


    /**
     * Used by LikeClickListener to reach the post behind a like tap; a position outside the list
     * throws, as List.get does.
     */
    public PhotoList getPhotoAt(int position){
        return items.get(position);
    }

    public List<PhotoList> getItems(){
        return items;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setCallback(TripleStringCallback callback) {
        this.callback = callback;
    }


    public void setItems(List<PhotoList> items) {
        this.items = items;
    }


    /**
     * Shown by LikeClickListener when no user id is stored; the finishing check avoids showing a
     * dialog on an activity that is going away.
     */
    protected void showLoginDialog() {
        final AlertCommonDialog dialogCommon = new AlertCommonDialog(context);
        dialogCommon.setTitleText("您还没登录,登录后才能操作");
        dialogCommon.setMakeSureBtnText("登录");
        dialogCommon.setMakeSureListener(new LoginRedirectListener(this, dialogCommon));
        if (!((Activity) context).isFinishing()) {
            dialogCommon.show();
        }
    }

    /**
     * The first batch becomes the list itself and later batches are added to it. Nothing is
     * notified, so the caller must call notifyDataSetChanged.
     */
    public void appendItems(List<PhotoList> items) {
        if (this.items == null) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }

    }

    @Override
    public int getCount() {

        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return getPhotoAt(position);
    }

    @Override
    public long getItemId(int position) {

        // Ids are only positions, so they do not stay stable across inserts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row inflates the layout and caches its views in a PhotoItemHolder stored as the
        // tag; a recycled row reads the holder back instead of searching the view tree again.
        if (convertView == null) {
            photoHolder = new PhotoItemHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_feed_photo, null);
            photoHolder.album = (AlbumView) convertView.findViewById(R.id.iv_picture);
            photoHolder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
            photoHolder.nicknameText = (TextView) convertView.findViewById(R.id.tv_artist_name);
            photoHolder.ctimeText = (TextView) convertView.findViewById(R.id.tv_add_time);
            photoHolder.contentText = (TextView) convertView.findViewById(R.id.tv_picture_text);
            photoHolder.zanText = (TextView) convertView.findViewById(R.id.tv_picture_desc);
            photoHolder.root = convertView.findViewById(R.id.rl_item);
            photoHolder.commentIcon = (ImageView) convertView.findViewById(R.id.btn_share);
            photoHolder.shareIcon = (ImageView) convertView.findViewById(R.id.btn_about);
            photoHolder.footerLayout = (LinearLayout) convertView.findViewById(R.id.llayout_head);
            photoHolder.likeButton = (ImageView) convertView.findViewById(R.id.btn_like);
            photoHolder.heartPanel = (HeartPanle) convertView.findViewById(R.id.heart_panle);
            convertView.setTag(photoHolder);
        } else {
            photoHolder = (PhotoItemHolder) convertView.getTag();
        }
        // The row at position 0 has its rl_item area hidden; the else branch restores VISIBLE
        // because a recycled view may come from position 0.
        if (position == 0)
            photoHolder.root.setVisibility(View.GONE);
        else
            photoHolder.root.setVisibility(View.VISIBLE);

        PhotoList item = items.get(position);
        // RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888 and drops alpha, so a
        // 1080×1080 image takes 2,332,800 bytes instead of 4,665,600.
        Picasso.with(context).load(item.getImg()).fit().centerCrop().config(Bitmap.Config.RGB_565).into(photoHolder.album);
        // The avatar shows small_default_icon while it loads and if the load fails.
        Picasso.with(context).load(item.getHead()).fit().centerCrop().config(Bitmap.Config.RGB_565).placeholder(R.drawable.small_default_icon).error(R.drawable.small_default_icon).into(photoHolder.avatar);
        photoHolder.nicknameText.setText(item.getNickname() != null ? item.getNickname() : "");
        photoHolder.ctimeText.setText(item.getCtime() != null ? item.getCtime() : "");
        photoHolder.contentText.setText(item.getText() != null ? item.getText() : "");
        photoHolder.zanText.setText(item.getPhoto_zan() != null ? item.getPhoto_zan() : "");
        // Each clickable view carries the post in its tag, so the one shared clickListener can
        // tell which post was tapped.
        photoHolder.avatar.setTag(item);
        photoHolder.avatar.setOnClickListener(clickListener);
        photoHolder.album.setTag(item);
        photoHolder.album.setOnClickListener(clickListener);

        photoHolder.shareIcon.setTag(item);
        photoHolder.shareIcon.setOnClickListener(clickListener);

        photoHolder.commentIcon.setTag(item);
        photoHolder.commentIcon.setOnClickListener(clickListener);

        // Registering a listener makes the footer clickable, so taps on it are consumed there
        // instead of selecting the row.
        photoHolder.footerLayout.setOnClickListener(new NoopClickListener(this));

        // A new LikeTag on every bind records this position and this row's views, so after
        // recycling the like button updates the item now shown.
        LikeTag likeTag = new LikeTag(this);
        likeTag.likeCountText = photoHolder.zanText;
        likeTag.heartPanel = photoHolder.heartPanel;
        likeTag.position = position;
        photoHolder.likeButton.setTag(likeTag);
        photoHolder.likeButton.setOnClickListener(new LikeClickListener(this));

        return convertView;
    }

}
