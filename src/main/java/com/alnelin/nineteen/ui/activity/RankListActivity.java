/*
 * Shows day, week and month rankings as three PeriodFragment pages in a ViewPager with a tab
 * strip. Pages load on demand: each selection calls loadData on the fragment at that index, and
 * the first page is loaded by a task posted from onCreate. The order of the fragments list fixes
 * the index of each page: 0 is day, 1 is week, 2 is month.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.adapter.PeriodPagerAdapter;
import com.alnelin.nineteen.ui.home.PeriodFragment;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

public class RankListActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
    private PeriodPagerAdapter pagerAdapter;
    private PeriodFragment dayFragment;
    private PeriodFragment weekFragment;
    private PeriodFragment monthFragment;
    private ArrayList<PeriodFragment> fragments = new ArrayList<PeriodFragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_list);
        initViews();
        // The day page is loaded directly because ViewPager does not call onPageSelected for the
        // initial page 0. It is posted, so that it runs once the pager has added its pages.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                loadDayPage();
            }
        });
    }

    private void initViews() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.sliding_tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPagerRank);

        dayFragment = PeriodFragment.newInstance("day");
        weekFragment = PeriodFragment.newInstance("week");
        monthFragment = PeriodFragment.newInstance("month");

        fragments.add(dayFragment);
        fragments.add(weekFragment);
        fragments.add(monthFragment);

        pagerAdapter = new PeriodPagerAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 covers all three pages, so no fragment's view is destroyed when another tab
        // is shown.
        viewPager.setOffscreenPageLimit(3);
        // The listener goes to the tab strip, not the pager. setViewPager installs the strip's own
        // pager listener, which forwards page events to this one; a listener set on the pager
        // directly would be replaced.
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setViewPager(viewPager);

       setTitleText("排行榜");
       setBackListener(new RankListCloseListener(this));
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
        // Every selection asks that page to load; a page already showing data keeps it.
        fragments.get(i).loadData();
    }

    /**
     * 加载第一页（日榜）的数据
     */
	private void loadDayPage() {
        dayFragment.loadData();
	}
    @Override
	public void finish() {
		super.finish();
		// Called after super.finish, so this transition replaces the default closing animation.
		overridePendingTransition(R.anim.out_to_left, R.anim.alpha_out);
	}

}
