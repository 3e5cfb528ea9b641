/*
 * Refreshes the home tab that becomes selected: the page at positions 0, 1 or 2 is fetched from
 * the pager adapter and told to refreshIfStale. Position 2 refreshes only for a user with a stored
 * id; otherwise the home fragment shows its login prompt.
 */
package com.alnelin.nineteen.ui.home;

import android.support.v4.view.ViewPager;

import com.alnelin.nineteen.util.PrefsUtils;

class TabPageChangeListener implements ViewPager.OnPageChangeListener
{
	final HomeTabFragment fragment;

	TabPageChangeListener(HomeTabFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		String userId = PrefsUtils.getString(this.fragment.getActivity(),
				PrefsUtils.KEY_USER_ID);
		if (position == 2)
		{
			// A non-null id that is not blank counts as logged in; an empty or spaces-only id
			// leads to the login dialog.
			if (userId != null
					&& (userId == null || !userId.trim().equals("")))
			{
				// These casts rely on the adapter's order: 0 HomeFragment, 1 LiveListFragment, 2
				// FollowFeedFragment.
				FollowFeedFragment followFeed = (FollowFeedFragment) this.fragment.pagerAdapter
						.instantiateItem(this.fragment.viewPager, position);
				followFeed.refreshIfStale();
			} else
			{
				this.fragment.showLoginDialog();
			}
		} else if (position == 0)
		{
			HomeFragment liveFragment = (HomeFragment) this.fragment.pagerAdapter
					.instantiateItem(this.fragment.viewPager, position);
			liveFragment.refreshIfStale();
		} else if (position == 1)
		{
			LiveListFragment liveFragment = (LiveListFragment) this.fragment.pagerAdapter
					.instantiateItem(this.fragment.viewPager, position);
			liveFragment.refreshIfStale();
		}
	}
}
