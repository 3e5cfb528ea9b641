/*
 * Click handler shared by feed item views in FollowFeedFragment. Each view carries its PhotoList
 * in its tag, and the view id picks the action. The avatar opens the poster's MineActivity, and
 * the picture and btn_share open NewDetailActivity. btn_about builds a share link and a message
 * from formats stored in preferences, then opens a ShareDialog.
 */
package com.alnelin.nineteen.ui.home;

import android.util.Log;
import android.view.View;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.PhotoList;
import com.alnelin.nineteen.ui.activity.MineActivity;
import com.alnelin.nineteen.ui.activity.NewDetailActivity;
import com.alnelin.nineteen.ui.view.ShareDialog;
import com.alnelin.nineteen.util.PrefsUtils;

class PhotoClickListener implements View.OnClickListener
{
	final FollowFeedFragment fragment;

	PhotoClickListener(FollowFeedFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.iv_avatar)
		{
			// go mine
			MineActivity.launch(((PhotoList) view.getTag()).getUser_id(),
					this.fragment.getActivity());
		} else if (view.getId() == R.id.iv_picture)
		{
			// go detail

			this.fragment.photoList = (PhotoList) view.getTag();

			// The picture's item is also kept in the fragment's photoList field before the detail
			// screen opens.
			NewDetailActivity.start(this.fragment.getActivity(),
					String.valueOf(this.fragment.photoList.getId()),
					this.fragment.photoList.getUser_id());
		} else if (view.getId() == R.id.btn_share)
		{
			// go detail
			PhotoList list = (PhotoList) view.getTag();
			NewDetailActivity.start(this.fragment.getActivity(),
					String.valueOf(list.getId()), list.getUser_id());
		} else if (view.getId() == R.id.btn_about)
		{
			PhotoList list = (PhotoList) view.getTag();

			// The URL pattern comes from preferences and is filled with the room id and the photo
			// id as text.
			String url = String.format(PrefsUtils.getString(
					this.fragment.getActivity(), "config.sharephoto"),
					list.getRoom_id(), String.valueOf(list.getId()));
			Log.d("hen", "call back " + url);
			String shareTitle = PrefsUtils.getString(
					this.fragment.getActivity(), "SHARE_NEW_TITLE",
					"");

			String txt = "";

			// Text of 10 or more characters is cut to its first 10. Shorter text makes substring
			// throw and is then used whole, so "Hello" becomes "Hello...".
			try
			{
				txt = list.getText().substring(0, 10);
			} catch (Exception e)
			{
				txt = list.getText();
			}

			txt += "...";

			String mes = String.format(PrefsUtils.getString(
					this.fragment.getActivity(), "SHARE_NEW_CONST"),
					txt, list.getRoom_id() + "");

			// The share result goes to a FollowFeedShareResultCallback built on this listener.
			new ShareDialog(this.fragment.getActivity(), list.getImg(), url,
					shareTitle, mes, new FollowFeedShareResultCallback(this)).show();
		}
	}
}
