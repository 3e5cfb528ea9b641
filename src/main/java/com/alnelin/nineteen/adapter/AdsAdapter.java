/*
 * Pages a list of ad models through RecyclingPagerAdapter, one image per page. getView reuses a
 * recycled view by reading its AdsViewHolder from the view tag; without one, it inflates item_ads
 * and stores a new holder in the tag. In both cases Picasso then loads the ad's image into the
 * holder's ImageView.
 */
package com.alnelin.nineteen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.entity.AdsModel;

import java.util.ArrayList;
import java.util.List;

public class AdsAdapter extends RecyclingPagerAdapter {

	private Context context;
	private boolean circular;
	private List<AdsModel> ads;
	private LayoutInflater inflater;
	private int count;

	/**
	 * The list is held as given, not copied, so later changes to the caller's list change what the
	 * pager shows.
	 */
	public AdsAdapter(Context context, ArrayList<AdsModel> ads) {
		this.context = context;
		this.ads = ads;
		count = ads.size();
		circular = false;
	}

	@Override
	public int getCount() {
         return ads.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		AdsViewHolder holder = null;
		if(convertView == null){
			holder = new AdsViewHolder();
			// The inflater is fetched from the context once, on the first inflation, and reused
			// for later pages.
			if(inflater == null){
				inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			convertView = inflater.inflate(R.layout.item_ads, null);
			holder.image = (ImageView) convertView.findViewById(R.id.icon);
			
			convertView.setTag(holder);
		}else{
			holder = (AdsViewHolder)convertView.getTag();
		}
		
		AdsModel ad = ads.get(position);
		
		// fit() waits until the ImageView is measured and sizes the request to it, and centerCrop
		// fills the view without distortion.
		com.squareup.picasso.Picasso.with(context).load(ad.getImg()).fit().centerCrop().into(holder.image);
		
		return convertView;
	}

	/**
	 * Returns this so the call can be chained onto construction.
	 */
	public AdsAdapter setCircular(boolean isCircular) {
		this.circular = isCircular;

		return this;
	}

	public void clearAds() {
		if (this.ads != null) {
			this.ads = null;
		}
	}

}
