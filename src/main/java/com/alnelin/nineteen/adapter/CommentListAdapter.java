/*
 * Feeds a ListView that mixes photo entries (PhotoList) and comments (CommentModel), picking a
 * layout per item by its runtime type. getView inflates or recycles a row, puts its holder into
 * the photoHolder or commentHolder field, then binds data. The helper listener classes in this
 * package reach back into the adapter's package-private fields. The current user id comes from
 * preferences at construction; it hides the follow icon on the user's own photos and stops them
 * opening their own profile. Follow and unfollow go through a lazily created UserInfoService,
 * whose callbacks update the photo holder bound last.
 */
package com.alnelin.nineteen.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.squareup.picasso.Picasso;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.app.NineteenApplication;
import com.alnelin.nineteen.entity.CommentModel;
import com.alnelin.nineteen.entity.LoginInfo;
import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.service.UserInfoService;
import com.alnelin.nineteen.ui.view.AlbumView;
import com.alnelin.nineteen.ui.view.AlertCommonDialog;
import de.hdodenhof.circleimageview.CircleImageView;
import com.alnelin.nineteen.ui.view.HeartPanle;
import com.alnelin.nineteen.util.CollectUtils;
import com.alnelin.nineteen.util.PrefsUtils;

import java.util.List;

/**
 * ListView适配器<br/>
 */
public class CommentListAdapter extends BaseAdapter {

	/**
	 * When set, this replaces ZanClickListener on the photo row's like button.
	 */
	private View.OnClickListener extraClickListener;
	/**
	 * 照片数据
	 */
	private List<Object> items;

	/**
	 * 点赞次数
	 */
	int zanCount = 0;

	/**
	 * 上下文对象
	 */
	Context context;
	/**
	 * Receives taps on the delete marker appended to the owner's own photo text. It may stay null,
	 * and then those taps do nothing.
	 */
	OnCommentDeleteListener deleteListener;
	/**
	 * Holder of the comment row most recently inflated or recycled in getView; each comment row
	 * overwrites it.
	 */
	private CommentHolder commentHolder;
	/**
	 * Holder of the photo row bound most recently. ZanClickListener and the follow callbacks act
	 * on whatever this points to at the moment they run.
	 */
	PhotoDetailHolder photoHolder;
	/**
	 * Created on the first follow or unfollow and reused after that.
	 */
	private UserInfoService followService;
	/**
	 * Logged-in user's id read from preferences; null or blank means no one is logged in.
	 * ZanClickListener refreshes it on each tap.
	 */
	String currentUserId;

	public CommentListAdapter(Context context, List<Object> items) {
		this.context = context;
		this.items = items;

		loadUserId(context);

	}

	private void loadUserId(Context context) {
		currentUserId = PrefsUtils.getString(context, PrefsUtils.KEY_USER_ID);
	}

	/**
	 * 介绍文字右侧加入删除效果
	 */
	private void bindTextWithDelete(final PhotoList photo,
			TextView edtDescription, String desc) {
		// The owner check uses the application's login info rather than currentUserId. With no
		// login, or no user id, the text is shown plain.
		LoginInfo loginInfo = NineteenApplication.getInstance().getLoginInfo();
		if (null != loginInfo && null != loginInfo.getUserid()) {
			if (loginInfo.getUserid().equals(photo.getUser_id())) {
				// getView passes an empty string when the photo has no text. The span starts at
				// desc.length() and covers the four characters of the appended marker, e.g. desc
				// "hi" gives span 2..6.
				SpannableString sp = new SpannableString(String.valueOf(desc) + "[删除]");
				sp.setSpan(new DeleteSpan(this, photo), desc.length(),
						desc.length() + 4,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				edtDescription.setText(sp);
				// LinkMovementMethod is what lets the ClickableSpan receive taps; without it the
				// marker is drawn but does not respond.
				edtDescription.setMovementMethod(LinkMovementMethod
						.getInstance());
			} else {
				edtDescription.setText(desc);
			}
		} else {
			edtDescription.setText(desc);
		}
	}

	/**
	 * Picks follow or unfollow from the locally stored follow state, not from the server. The
	 * callbacks change that local state only when the result code is zero.
	 */
	void toggleFollow(final String userId) {
		if (!CollectUtils.isCollected(context, userId)) {
			if (null == followService) {
				followService = new UserInfoService();
			}
			followService.addCollect(0, userId, new FollowCallback(this, userId));
		} else {
			if (null == followService) {
				followService = new UserInfoService();
			}
			followService.delCollect(0, userId, new UnfollowCallback(this, userId));
		}

	}
	
	/**
	 * Inflates a comment row and caches its child views in a new CommentHolder set as the view's
	 * tag. It leaves that holder in commentHolder for the bind step in getView.
	 */
	private View inflateCommentView() {
		LayoutInflater inflater = LayoutInflater.from(context);

		commentHolder = new CommentHolder(this);
		View v = inflater.inflate(
				R.layout.item_live_novel_details_comment_list, null);

		commentHolder.avatar = (CircleImageView) v.findViewById(R.id.photo_item_head_icon);
		commentHolder.nickname = (TextView) v.findViewById(R.id.live_txt_name);

		commentHolder.content = (EmojiconTextView) v.findViewById(R.id.live_novel_detail_comment_list_content);
		commentHolder.time = (TextView) v.findViewById(R.id.tv_live_novel_detail_comment_list_time);

		v.setTag(commentHolder);

		return v;
	}

	/**
	 * Uses the same pattern for a photo row. It also caches the follow icon, heart panel and like
	 * button, which click listeners later reach through photoHolder.
	 */
	private View inflatePhotoView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		photoHolder = new PhotoDetailHolder(this);
		View v = inflater.inflate(R.layout.item_photo_detail, null);

		photoHolder.avatar = (CircleImageView) v
				.findViewById(R.id.photo_item_head_icon);
		photoHolder.nickname = (TextView) v
				.findViewById(R.id.live_txt_name);
		photoHolder.time = (TextView) v
				.findViewById(R.id.photo_item_time);

		photoHolder.photos = (AlbumView) v
				.findViewById(R.id.photo_item_image);
		photoHolder.text = (EmojiconTextView) v
				.findViewById(R.id.photo_item_text);
		photoHolder.commentCount = (TextView) v
				.findViewById(R.id.photo_item_comment_icon_text);
		photoHolder.zanCount = (TextView) v
				.findViewById(R.id.photo_item_hurray_icon_text);
		photoHolder.followIcon = (ImageView) v.findViewById(R.id.follow_icon);
		photoHolder.heartPanel = (HeartPanle)v.findViewById(R.id.heart_panel);
		photoHolder.likeButton = (ImageView)v.findViewById(R.id.photo_item_hurray);

		
		
		v.setTag(photoHolder);

		return v;
	}

	public int getZanCount() {
		return zanCount;
	}

	public void setDeleteListener(OnCommentDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public void setItems(List<Object> items) {
		this.items = items;
	}

	public List<Object> getItems() {
		return items;
	}

	/**
	 * Appends in place, so the caller's earlier list changes too; with no list yet, the given list
	 * is adopted as is. The caller must still notify the adapter.
	 */
	public void addItems(List<Object> items) {
		if (this.items != null) {
			this.items.addAll(items);
		} else {
			this.items = items;
		}
	}

	/**
	 * context must be an Activity because it is cast here. The dialog is not shown if that
	 * Activity is finishing.
	 */
	protected void showLoginDialog() {
		AlertCommonDialog dialog = new AlertCommonDialog(context);
		dialog.setTitleText("您还没登录,登录后才能操作");
		dialog.setMakeSureBtnText("确定");
		dialog.setMakeSureListener(new LoginPromptClickListener(this,dialog));
		if (!((Activity) context).isFinishing()) {
			dialog.show();
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
		// Photos map to type 0 and comments to type 1. Any other object also gets type 0 and is
		// then bound as a photo, which casts it to PhotoList.
		Object item = getItem(position);
		if (item instanceof PhotoList) {
			return 0;
		} else if (item instanceof CommentModel) {
			return 1;
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoList photo;

		int viewType = getItemViewType(position);
		View v = convertView;

		// A null convertView means a new row is needed. Otherwise the framework passes a row of
		// the same view type, so its tag holds the matching holder.
		if (v == null) {
			switch (viewType) {
			case 0:
				v = inflatePhotoView();
				break;
			case 1:
				v = inflateCommentView();
				break;

			default:
				break;
			}

		} else {
			switch (viewType) {
			case 0:
				photoHolder = (PhotoDetailHolder) v.getTag();
				break;
			case 1:
				commentHolder = (CommentHolder) v.getTag();
				break;

			default:
				break;
			}
		}

		switch (viewType) {
		case 0:
			// Picasso's fit() waits for the target's measured size. RGB_565 uses half the memory
			// per pixel of ARGB_8888.
			photo = (PhotoList) getItem(position);
			Picasso.with(context).load(photo.getImg())
					.fit().centerCrop().config(Bitmap.Config.RGB_565).into(photoHolder.photos);

			// A new ZanClickListener is set on every bind and replaced right away when
			// extraClickListener is set, so only one of them is active.
			photoHolder.likeButton.setOnClickListener(new ZanClickListener(this));
			if (null != extraClickListener) {
				photoHolder.likeButton.setOnClickListener(extraClickListener);
			}
			// The icon follows the locally stored follow state for the photo's owner.
			if (CollectUtils.isCollected(context, photo.getUser_id())) {
				photoHolder.followIcon.setBackgroundResource(R.drawable.unfollow_icon);
			} else {
				photoHolder.followIcon.setBackgroundResource(R.drawable.follow_icon);
			}
			// The user's own photos hide the follow icon; INVISIBLE keeps its layout space.
			// getUser_id() must not be null here.
			if (photo.getUser_id().equals(currentUserId)) {
				photoHolder.followIcon.setVisibility(View.INVISIBLE);
			} else {
				photoHolder.followIcon.setVisibility(View.VISIBLE);
			}
			
			photoHolder.followIcon.setOnClickListener(new FollowClickListener(this,photo));
			Picasso.with(context).load(photo.getHead())
					.fit().centerCrop().into(photoHolder.avatar);
			photoHolder.avatar.setOnClickListener(new ProfileClickListener(this,photo));
			// Null text is passed as an empty string so that bindTextWithDelete can take its
			// length.
			bindTextWithDelete(photo, photoHolder.text, photo.getText() != null ? photo.getText() : "");
			photoHolder.commentCount.setText(photo.getCmt_num() != null ? photo.getCmt_num() : ""); 

			photoHolder.nickname.setText(photo.getNickname() != null ? photo.getNickname() : "");
			photoHolder.nickname.setOnClickListener(new NameClickListener(this,photo));
			photoHolder.time.setText(photo.getCtime() != null ? photo.getCtime() : "");
			photoHolder.zanCount.setText(photo.getPhoto_zan() != null ? photo.getPhoto_zan() : "");

			break;
		case 1:
			CommentModel comment = (CommentModel) getItem(position);
			Picasso.with(context).load(comment.getHead())
					.fit().centerCrop().into(commentHolder.avatar);
			
			commentHolder.nickname.setText(comment.getNickname() != null ? comment.getNickname() : "");
			//如果回复的是某个人
			if (null != comment.getTo_nickname()&&!comment.getTo_nickname().equals("")) {
				SpannableString ss = new SpannableString("回复 @"+comment.getTo_nickname() + " :"+ comment.getContent());
				ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_theme_color_two)), 3,
						3 + comment.getTo_nickname().length() + 1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				commentHolder.content.setText(ss);
			} else {
				commentHolder.content.setText(comment.getContent() != null ? comment.getContent() : "");
			}
			
			
			
			// The commenter's id is stored on the avatar's tag for AvatarClickListener, so one
			// listener class serves every row.
			commentHolder.avatar.setTag(comment.getUser_id());
			commentHolder.avatar.setOnClickListener(new AvatarClickListener(this));
			commentHolder.time.setText(comment.getCtime() != null ? comment.getCtime() : "");
			break;

		default:
			break;
		}

		return v;
	}

	@Override
	public int getViewTypeCount() {
		// Must be larger than every type getItemViewType returns (0 and 1).
		return 3;
	}

}
