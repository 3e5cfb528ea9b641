/*
 * Shows income history as tabbed pages: IncomePagerAdapter supplies the fragments, the ViewPager
 * pages through them, and the tab strip follows the pager.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.adapter.IncomePagerAdapter;
import com.astuetz.PagerSlidingTabStrip;

public class HistoryActivity extends BaseFragmentActivity {

	private ImageView backView;

	private PagerSlidingTabStrip tabStrip;

	private ViewPager pager;

	private IncomePagerAdapter pagerAdapter;

	private void initViews() {
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		backView = (ImageView) findViewById(R.id.b_back);
		backView
				.setOnClickListener(new HistoryBackClickListener(
						this));
		pagerAdapter = new IncomePagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		// Keeps up to two pages on each side of the current one alive.
		pager.setOffscreenPageLimit(2);
		// The strip builds its tabs from the pager's adapter, so it can only be attached after
		// setAdapter.
		tabStrip.setViewPager(pager);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_layout);
		initViews();
	}


}
