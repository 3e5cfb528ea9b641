/*
 * Lists money history for one category, page by page. onCreateView builds the list and requests
 * the current page through UserInfoService. MoneyDataCallback then fills the shared adapter and
 * advances page. The list's load-more listener also receives this fragment. The fields are
 * package-visible so these helpers can read and change them.
 */
package com.alnelin.nineteen.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.adapter.IncomeAdapter;
import com.alnelin.nineteen.service.UserInfoService;
import com.alnelin.nineteen.ui.view.DetailLoadBottom;
import com.alnelin.nineteen.ui.view.LoadMoreListView;

public class MoneyListFragment extends BaseFragment
{
	View rootView;

	LoadMoreListView listView;

	DetailLoadBottom footer;

	UserInfoService service;

	IncomeAdapter adapter;

	/**
	 * Stays 1 when no category argument is given.
	 */
	int category = 1;

	/**
	 * Page of the next request, starting at 1; MoneyDataCallback raises it after each full page.
	 */
	int page = 1;

	/**
	 * The system recreates fragments through this constructor; onCreate takes the category back
	 * from the arguments.
	 */
	public MoneyListFragment()
	{

	}

	/**
	 * The category also goes into the arguments, so onCreate restores it when the system recreates
	 * the fragment through the empty constructor.
	 */
	public MoneyListFragment(int category)
	{
		this.category = category;
		Bundle args = new Bundle();
		args.putInt("category", category);
		setArguments(args);
	}

	private void initListView(View rootView)
	{
		listView = (LoadMoreListView) rootView.findViewById(R.id.list_view);
		listView.setLoadMoreListener(new MoneyListLoadMoreListener(this));
		if (footer == null)
		{
			footer = new DetailLoadBottom(getActivity());
			listView.addFooterView(footer);
		}
		// A recreated view shows the adapter the earlier pages went into.
		if (adapter != null)
		{
			listView.setAdapter(adapter);
		}
	}

	final void loadData()
	{
		// The service is created on first use and reused for every later request.
		if (this.service == null)
		{
			this.service = new UserInfoService();
		}
		this.service.getMoneyHistory(category, page, new MoneyDataCallback(
				this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
		{
			category = getArguments().getInt("category", category);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_money_list, container,
				false);
		initListView(rootView);

		// Each view creation requests the current page; when an adapter already exists, its
		// entries are appended to that adapter.
		loadData();

		return rootView;
	}
}
