/*
 * Feeds a ViewPager three fixed pages, titled by day, week and month labels, from a
 * caller-supplied list of PeriodFragment. The page count comes from the titles array, not from the
 * list.
 */
package com.alnelin.nineteen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.alnelin.nineteen.ui.home.PeriodFragment;

import java.util.ArrayList;

public class PeriodPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<PeriodFragment> fragments;
    private final String[] titles = { "日", "周",  "月"};

    public PeriodPagerAdapter(ArrayList<PeriodFragment> fs,
                              FragmentManager fm) {
        super(fm);
        // The list is kept by reference and must hold at least three fragments in title order.
        fragments = fs;
    }

    @Override
    public int getCount() {
        // Fixed at three no matter how many fragments were passed; extra fragments are never
        // shown.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Throws IndexOutOfBoundsException if the list holds fewer than position + 1 fragments.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
