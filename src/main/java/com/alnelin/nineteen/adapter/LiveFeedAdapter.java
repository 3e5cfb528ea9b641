/*
 * Backs a ListView that mixes LiveModel and MinePlayBackModel items in one row layout. getView
 * picks a type for each position, then inflates a new row or reuses a recycled one. It points the
 * shared holder field at that row, and one bind method fills it: cover, badge, avatar, name,
 * formatted duration, counts and title, plus click listeners that capture the current model. The
 * items list is shared by reference with the caller. Neither setItems nor addItems redraws, so the
 * caller must call notifyDataSetChanged.
 */
package com.alnelin.nineteen.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.LiveModel;
import com.alnelin.nineteen.entity.MinePlayBackModel;
import com.alnelin.nineteen.ui.view.AlbumView;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Mixed list of live shows and recorded playbacks. Both use one row layout, and the badge tells
 * them apart.
 */
public class LiveFeedAdapter extends BaseAdapter {

    /**
     * Used for inflation and Picasso loads. The click listeners also read it as adapter.context to
     * start activities.
     */
    Context context;

    /**
     * May be null. getCount then reports 0 rows, but getItem would throw.
     */
    List<Object> items;

    /**
     * The holder of the row being bound. getView sets it before binding, and the bind methods
     * write only through it.
     */
    MineItemHolder holder;

    public LiveFeedAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Inflates a row, makes its holder the current one and stores the holder as the view's tag.
     */
    private View createItemView() {
        // Makes a new holder the current one, so the bind call that follows writes into this new
        // row.
        holder = new MineItemHolder(this);
        // With a null parent, the row root's layout parameters from XML are not applied, and the
        // ListView gives the row default ones.
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine, null);
        holder.root = view.findViewById(R.id.item_root);

        holder.avatar = (CircleImageView) view.findViewById(R.id.avatar);
        holder.nameText = (TextView) view.findViewById(R.id.title);
        holder.timeText = (TextView) view.findViewById(R.id.time);
        holder.badge = (ImageView) view.findViewById(R.id.badge);
        holder.countText = (TextView) view.findViewById(R.id.count);
        holder.zanText = (TextView) view.findViewById(R.id.nice);
        holder.album = (AlbumView) view.findViewById(R.id.image);
        holder.titleText = (TextView) view.findViewById(R.id.content);

        // The tag lets getView recover this holder from a recycled convertView without calling
        // findViewById again.
        view.setTag(holder);
        return view;
    }

    /**
     * The item at this position must be a MinePlayBackModel.
     */
    private void bindPlaybackItem(int position) {
        // Throws ClassCastException if the item is not a MinePlayBackModel. getItemViewType routes
        // every non-LiveModel item here.
        MinePlayBackModel playback = (MinePlayBackModel) items.get(position);
        // Null and empty cover URLs both fall back to the placeholder, which also replaces any
        // image left from a recycled row.
        if (playback.getLive_photo() != null && !playback.getLive_photo().equals("")) {
            // fit() waits until the view is measured and scales to its size. RGB_565 uses two
            // bytes per pixel instead of four and drops transparency.
            com.squareup.picasso.Picasso.with(context).load(playback.getLive_photo()).fit().centerCrop()
                    .config(Bitmap.Config.RGB_565).into(holder.album);
        } else {
            holder.album.setImageResource(R.drawable.no_video_pic);
        }

        holder.badge.setImageResource(R.drawable.icon_playback_tag);

        com.squareup.picasso.Picasso.with(context).load(playback.getHead()).fit().centerCrop()
                .config(Bitmap.Config.RGB_565).into(holder.avatar);
        // Each bind creates a fresh listener that captures this row's model, so a recycled avatar
        // opens the current item's user.
        holder.avatar.setOnClickListener(new PlaybackUserClickListener(this, playback));

        // Position 0 hides the divider above the row. Other rows are made visible again because a
        // recycled view may arrive hidden.
        if (position == 0) {
            holder.root.setVisibility(View.GONE);
        } else {
            holder.root.setVisibility(View.VISIBLE);
        }

        holder.nameText.setText(playback.getNickname());

        // The duration is end minus start, in seconds. Under an hour it shows minutes and seconds,
        // e.g. 125 gives 2分5秒. From an hour up it shows hours and minutes with the seconds
        // dropped, e.g. 3725 gives 1小时2分.
        int s = playback.getEndtime() - playback.getStarttime();
        if (s < 3600) {
            int m = s / 60;
            int ss = s - m * 60;
            holder.timeText.setText(m + "分" + ss + "秒");
        } else {
            int h = s / 3600;
            int m = (s - h * 3600) / 60;
            holder.timeText.setText(h + "小时" + m + "分");
        }

        // Appending "" turns the argument into text, because setText with an int would treat it as
        // a string resource id. With numeric getters, left-to-right evaluation sums first: 120
        // live and 30 playback views give "150", not "12030".
        holder.countText.setText(playback.getLive_views() + playback.getPlayback_views() + "");

        holder.zanText.setText(playback.getLive_zan() + playback.getPlayback_zan() + "");

        holder.titleText.setText(playback.getZbname());

        // The album click starts a replay of this captured playback.
        holder.album.setOnClickListener(new ReplayClickListener(this, playback));
    }

    /**
     * The item at this position must be a LiveModel.
     */
    private void bindLiveItem(int position) {
        // Throws ClassCastException if the item is not a LiveModel. getItemViewType sends only
        // LiveModel items here.
        LiveModel live = (LiveModel) items.get(position);
        if (live.getLive_photo() != null && !live.getLive_photo().equals("")) {
            com.squareup.picasso.Picasso.with(context).load(live.getLive_photo()).fit().centerCrop()
                    .config(Bitmap.Config.RGB_565).into(holder.album);
        } else {
            holder.album.setImageResource(R.drawable.no_video_pic);
        }

        holder.badge.setImageResource(R.drawable.icon_live_tag);

        com.squareup.picasso.Picasso.with(context).load(live.getHead()).fit().centerCrop()
                .config(Bitmap.Config.RGB_565).into(holder.avatar);
        // Live rows use UserClickListener for the avatar, while playback rows use
        // PlaybackUserClickListener.
        holder.avatar.setOnClickListener(new UserClickListener(this, live));

        if (position == 0) {
            holder.root.setVisibility(View.GONE);
        } else {
            holder.root.setVisibility(View.VISIBLE);
        }

        holder.nameText.setText(live.getNickname() != null ? live.getNickname() : "");

        // Same duration format as for playbacks, using the live time in seconds.
        int m = 0;
        int s = live.getLive_time();
        if (s < 3600) {
            m = s / 60;
            int ss = s - m * 60;
            holder.timeText.setText(m + "分" + ss + "秒");
        } else {
            int h = s / 3600;
            m = (s - h * 3600) / 60;
            holder.timeText.setText(h + "小时" + m + "分");
        }

        // The "" turns the count into text, since setText with an int would look up a resource id.
        holder.countText.setText(live.getLive_count() + "");

        holder.zanText.setText(live.getLive_zan() + "");

        holder.titleText.setText(live.getZbname());

        // The album click plays this captured live item.
        holder.album.setOnClickListener(new PlayClickListener(this, live));
    }

    /**
     * Replaces the backing list by reference and triggers no redraw.
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }

    /**
     * Appending needs an existing list that allows additions; with no list yet, it adopts the given
     * one, and a null list changes nothing. Nothing here redraws the view.
     */
    public void addItems(List<Object> items) {
        if (this.items != null && items != null) {
            this.items.addAll(items);
        } else if (this.items == null) {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView draws nothing instead of failing.
        return null != items ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds or null check, so position must be below getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    /**
     * Must stay 2 to match getItemViewType, which returns only 0 or 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Object o = getItem(position);
        // Anything that is not a LiveModel is bound as a playback, so it must be a
        // MinePlayBackModel.
        return o instanceof LiveModel ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Both branches leave holder pointing at this row's views before the bind call writes to
        // them.
        if (convertView == null) {
            convertView = createItemView();
        } else {
            // Every row built by createItemView carries a MineItemHolder tag, and both view types
            // share that layout, so this cast holds for any recycled row.
            holder = (MineItemHolder) convertView.getTag();
        }

        if (type == 0) {
            bindLiveItem(position);
        } else {
            bindPlaybackItem(position);
        }

        return convertView;
    }
}
