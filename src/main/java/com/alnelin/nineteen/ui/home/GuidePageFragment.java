/*
 * One page of the image guide. newInstance stores an index in the arguments, and onActivityCreated
 * reads it back to choose the background from GUIDE_IMAGES. Only the last page shows the finish
 * button, whose EnterMainClickListener moves on to MainActivity.
 */
package com.alnelin.nineteen.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.alnelin.nineteen.R;

public class GuidePageFragment extends BaseFragment {
	public static final int[] GUIDE_IMAGES = new int[] {
			R.drawable.guide_image1, R.drawable.guide_image2,
			R.drawable.guide_image3, R.drawable.guide_image4 };

	public static GuidePageFragment newInstance(int index) {
		Bundle args = new Bundle();
		args.putInt("index", index);
		GuidePageFragment fragment = new GuidePageFragment();
		fragment.setArguments(args);

		return fragment;
	}

	private ImageView imageView;
	private View rootView;

	private Button button;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The index must lie in 0..3, the range of GUIDE_IMAGES. With four images, index 3 is the
		// last page and the only one whose button is visible.
		int position = getArguments().getInt("index");

		imageView = (ImageView) rootView.findViewById(R.id.image);

		imageView.setBackgroundResource(GUIDE_IMAGES[position]);

		button = (Button) rootView.findViewById(R.id.guide_finish);
		button.setVisibility(position == GUIDE_IMAGES.length - 1 ? View.VISIBLE
				: View.GONE);
		
		// Each page gets the listener, but a GONE button receives no clicks.
		button.setOnClickListener(new EnterMainClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_guide_page, null);
		return rootView;
	}

}
