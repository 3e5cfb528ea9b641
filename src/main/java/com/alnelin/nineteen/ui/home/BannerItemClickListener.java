/*
 * Sends a tap on a home banner slide to a screen chosen by the ad's type. The ad is read from the
 * fragment's adList at the tapped position, through the owning HomeDataCallback. HomeDataCallback
 * gives the banner that same list, so positions line up. Any type not matched here does nothing.
 */
package com.alnelin.nineteen.ui.home;

import android.content.Intent;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.AdsModel;
import com.alnelin.nineteen.ui.activity.IncomeActivity;
import com.alnelin.nineteen.ui.activity.MediaPlayActivity;
import com.alnelin.nineteen.ui.activity.NewDetailActivity;
import com.alnelin.nineteen.ui.activity.WebViewActivity;
import com.alnelin.nineteen.ui.view.banner.ImageCycleView;

class BannerItemClickListener implements ImageCycleView.CycleViewItemClickListener {
	
	final HomeDataCallback homeCallback;
	
	BannerItemClickListener(HomeDataCallback callback) {
		homeCallback = callback;
	}

	@Override
	public void onItemClick(int position) {
		AdsModel model = homeCallback.fragment.adList.get(position);
		String type = model.getAd_type();
		if("mymoney".equals(type)){
			Intent incomeIntent = new Intent(homeCallback.fragment.getActivity(), IncomeActivity.class);
			homeCallback.fragment.startActivity(incomeIntent);
			
		}else if("photodetail".equals(type)){
			String param = model.getRedirect_param();
			// The redirect parameter holds two comma-separated values, passed as the two detail
			// arguments. For example, "12,34" opens the detail screen with 12 and 34, while "12"
			// splits into one element and opens nothing.
			String[] params = param.split(",");
			if(params!=null && params.length > 1)
			NewDetailActivity.start(homeCallback.fragment.getActivity(), params[0], params[1]);
		}else if("webview".equals(type)) {
			// The title is empty and the redirect parameter goes to the web view unchanged.
			WebViewActivity.startWebViewActivity(homeCallback.fragment.getActivity(), "", model.getRedirect_param());
		}else if ("room".equals(type)){
			Intent intent = new Intent(homeCallback.fragment.getActivity(), MediaPlayActivity.class);
			// For a room ad, the redirect parameter is the room id and is sent under the
			// "live.roomid" extra.
			intent.putExtra("live.roomid", model.getRedirect_param());
			homeCallback.fragment.getActivity().startActivity(intent);
			// overridePendingTransition must come right after startActivity to replace the default
			// animation for that launch.
			homeCallback.fragment.getActivity().overridePendingTransition(R.anim.scale_rotate_anim, R.anim.scale_rotate_exit_anim);
			
		}
	}

}
