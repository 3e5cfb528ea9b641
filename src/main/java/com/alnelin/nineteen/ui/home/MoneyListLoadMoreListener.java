/*
 * Connects the list's load-more action to MoneyListFragment.loadData; tapping the error footer has
 * no effect.
 */
package com.alnelin.nineteen.ui.home;

import com.alnelin.nineteen.callback.ErrorActionListener;

/**
 * Load-more hook; errorClick does nothing.
 */
class MoneyListLoadMoreListener implements ErrorActionListener
{
	final MoneyListFragment fragment;

	MoneyListLoadMoreListener(MoneyListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void doMore()
	{
	    // Fetches fragment.page, already advanced by the previous full page.
	    this.fragment.loadData();
	}

	@Override
	public void errorClick()
	{
	}
}
