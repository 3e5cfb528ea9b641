/*
 * Handles taps inside photo list rows. Each tapped view carries its PhotoList item as its tag, and
 * the view id picks the action: open the detail screen, share, or open the poster's profile.
 */
package com.alnelin.nineteen.ui.home;

import android.view.View;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.ui.activity.MineActivity;
import com.alnelin.nineteen.ui.activity.NewDetailActivity;
import com.alnelin.nineteen.ui.view.ShareDialog;
import com.alnelin.nineteen.util.PrefsUtils;

class PhotoItemClickListener implements View.OnClickListener {

	final HomeFragment fragment;

	PhotoItemClickListener(HomeFragment homeFragment) {
		fragment = homeFragment;
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.iv_picture) {
			// Only the picture sets selectedPhoto, which later LIKE_COUNT and DELETE_NEWS events
			// modify.
			fragment.selectedPhoto = (PhotoList) view.getTag();
			NewDetailActivity.start(fragment.getActivity(), String.valueOf(fragment.selectedPhoto.getId()), fragment.selectedPhoto.getUser_id());
			
		}else if(view.getId() == R.id.btn_share){
			PhotoList photoList = (PhotoList) view.getTag();
			// Opens the same detail screen as the picture but leaves selectedPhoto unchanged.
			NewDetailActivity.start(fragment.getActivity(), String.valueOf(photoList.getId()), photoList.getUser_id());
			
		}else if(view.getId() == R.id.btn_about) {
			
			PhotoList photoList = (PhotoList) view.getTag();
			
			String picUrl = photoList.getImg();
			// The share link and message come from stored format strings. The link is filled with
			// the room id and photo id, and the message with the excerpt and room id.
			String url = String.format(PrefsUtils.getString(fragment.getActivity(), "config.sharephoto"), photoList.getRoom_id(), String.valueOf(photoList.getId()));
			String title = PrefsUtils.getString(fragment.getActivity(), "SHARE_NEW_TITLE", "");
			String excerpt;
			// The excerpt is the first ten characters. substring throws for shorter text, so the
			// catch falls back to the whole text; for example, "hello" becomes "hello...".
			try{
				excerpt = photoList.getText().substring(0, 10);
			}catch(Exception e){
				excerpt = photoList.getText();
			}
			
			excerpt = excerpt + "...";
			String content = String.format(PrefsUtils.getString(fragment.getActivity(), "SHARE_NEW_CONST"), excerpt, photoList.getRoom_id()+"");
			

			new ShareDialog(fragment.getActivity(), picUrl, url, title, content, new HomeShareResultCallback(this)).show();

		}else if(view.getId() == R.id.iv_avatar) {
			PhotoList photo = (PhotoList) view.getTag();
			String userid = photo.getUser_id();
			MineActivity.launch(userid, fragment.getActivity());
			
		}
		
	}
	
	

}
