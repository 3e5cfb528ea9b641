/*
 * Shows a guide as pages in a ViewFlipper. The three next buttons each advance the flipper by one
 * page. The finish button hides the whole guide view in place; it does not leave the screen.
 */
package com.alnelin.nineteen.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.alnelin.nineteen.R;

public class GuideFragment extends BaseFragment implements View.OnClickListener {
	private View rootView;

	private ViewFlipper flipper;
	private Button nextButton1;
	private Button nextButton2;
	private Button nextButton3;
	private Button finishButton;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// rootView must already be set by onCreateView. All four buttons share this fragment as
		// their listener, and onClick tells them apart by id.
		flipper = (ViewFlipper) rootView.findViewById(R.id.flip_guide);
		nextButton1 = (Button) rootView.findViewById(R.id.guide_next_1);
		nextButton2 = (Button) rootView.findViewById(R.id.guide_next_2);
		nextButton3 = (Button) rootView.findViewById(R.id.guide_next_3);
		finishButton = (Button) rootView.findViewById(R.id.guide_finish);

		nextButton1.setOnClickListener(this);
		nextButton2.setOnClickListener(this);
		nextButton3.setOnClickListener(this);
		finishButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_next_1:
		case R.id.guide_next_2:
		case R.id.guide_next_3:
			flipper.showNext();
			break;
		case R.id.guide_finish:
			// Only the view is hidden; the fragment stays attached and keeps its state.
			rootView.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and reused when the fragment's view is created again, so the
		// flipper keeps its current page. It is inflated without a parent, so the container sets
		// its layout.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_guide, null);
		}
		return rootView;
	}

}
