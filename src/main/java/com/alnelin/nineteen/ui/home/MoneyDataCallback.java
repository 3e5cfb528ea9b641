/*
 * Handles one page of money history for MoneyListFragment. Gson reads the JSON into a
 * MoneyListModel. The first page creates the fragment's IncomeAdapter, and later pages are
 * appended to it.
 */
package com.alnelin.nineteen.ui.home;

import com.google.gson.Gson;
import com.alnelin.nineteen.adapter.IncomeAdapter;
import com.alnelin.nineteen.entity.MoneyListModel;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;

class MoneyDataCallback implements ResultCallback
{
	final MoneyListFragment fragment;

	MoneyDataCallback(MoneyListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onError(int requestCode, Exception e)
	{

	}

	@Override
	public Object onHandleJSON(int requestCode, String json)
	{

		Gson gson = new Gson();
		return gson.fromJson(json, MoneyListModel.class);
	}

	@Override
	public void onPostExecute(int requestCode, Result result)
	{
		// Errors, non-zero codes and empty data change nothing, so page stays the same and the
		// list is left as it was.
		if ((result.getCode() == 0) && (result.getData() != null))
		{
			MoneyListModel model = (MoneyListModel) result.getData();
			if (this.fragment.adapter == null)
			{
				this.fragment.adapter = new IncomeAdapter(
						this.fragment.getActivity(), model.getMoneyList());
				this.fragment.listView.setAdapter(this.fragment.adapter);
			} else
			{
				this.fragment.adapter.addIncomes(model.getMoneyList());
				this.fragment.adapter.notifyDataSetChanged();
			}
			// A page with fewer than 30 entries, or none, is treated as the last one. For example,
			// 30 entries on page 1 move page to 2 and keep load-more on, while 12 entries end
			// loading.
			if ((model.getMoneyList() == null)
					|| (model.getMoneyList().size() < 30))
			{
				this.fragment.listView.setIfLoadFinish(true);
			} else
			{
				this.fragment.listView.setIfLoadFinish(false);
				this.fragment.page += 1;
			}
		}
	}
}
