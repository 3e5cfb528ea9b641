/*
 * Home screen with tabs: a ViewPager fed by TabPagerAdapter is linked to a PagerSlidingTabStrip,
 * and TabPageChangeListener refreshes whichever tab gets selected. The rank and search icons open
 * their own screens through listeners that hold this fragment. showLoginDialog is the prompt the
 * tab listener uses when a tab needs a logged-in user.
 */
package com.alnelin.nineteen.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.adapter.TabPagerAdapter;
import com.alnelin.nineteen.ui.view.AlertCommonDialog;
import com.astuetz.PagerSlidingTabStrip;

public class HomeTabFragment extends Fragment {

	View rootView;
	ViewPager viewPager;

	private PagerSlidingTabStrip tabStrip;

	TabPagerAdapter pagerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	final void showLoginDialog() {
		AlertCommonDialog alertDialog = new AlertCommonDialog(getActivity());
		alertDialog.setTitleText("您还没登录,登录后才能操作");
		alertDialog.setMakeSureBtnText("登录");
		alertDialog.setMakeSureListener(new LoginClickListener(this,
				alertDialog));
		// The dialog is shown only while the activity is not finishing, because showing a dialog
		// on a finishing activity can fail.
		if (!getActivity().isFinishing()) {
			alertDialog.show();
		}
	}

	private void initViews(View rootView) {
		tabStrip = (PagerSlidingTabStrip) rootView
				.findViewById(R.id.tabs2);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager2);

		tabStrip.setOnPageChangeListener(new TabPageChangeListener(this));

		pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Up to three pages on each side of the current one stay alive, so switching tabs keeps
		// their fragments.
		viewPager.setOffscreenPageLimit(3);
		tabStrip.setViewPager(viewPager);

		rootView.findViewById(R.id.list_rank_img).setOnClickListener(
				new RankClickListener(this));

		rootView.findViewById(R.id.list_searcg_img).setOnClickListener(
				new HomeTabSearchClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is inflated once and then reused, but initViews runs on every call, so
		// each view creation builds a new adapter and new listeners.
		if (this.rootView == null) {
			rootView = inflater.inflate(R.layout.fragment__home_tab, container,
					false);
		}

		initViews(rootView);

		return rootView;
	}
}
