/*
 * Shows the first-run guide as a swipeable set of pages, one GuidePageFragment for each entry in
 * GuidePageFragment.GUIDE_IMAGES. It also records in preferences that the guide has been shown.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.adapter.MainPagerAdapter;
import com.alnelin.nineteen.ui.home.BaseFragment;
import com.alnelin.nineteen.ui.home.GuidePageFragment;
import com.alnelin.nineteen.util.PrefsUtils;

import java.util.ArrayList;

public class GuideActivity extends BaseFragmentActivity {

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_page_layout);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        ArrayList<BaseFragment> pageList = new ArrayList<BaseFragment>();
        int imageSize = GuidePageFragment.GUIDE_IMAGES.length;
        for (int i = 0; i < GuidePageFragment.GUIDE_IMAGES.length; i++) {
            pageList.add(GuidePageFragment.newInstance(i));
        }
        MainPagerAdapter adapter = new MainPagerAdapter(
                getSupportFragmentManager(), pageList);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so every guide page stays created while the user
        // swipes.
        viewPager.setOffscreenPageLimit(imageSize);
        // The flag is written as soon as the guide opens, not when the user reaches the last page.
        PrefsUtils.putBoolean(this, "guide.status", true);
    }
}
