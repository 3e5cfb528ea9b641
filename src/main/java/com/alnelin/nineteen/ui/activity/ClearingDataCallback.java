/*
 * Receives a paged money list for MyClearingActivity. onHandleJSON turns the response into a
 * MoneyListModel with Gson, and onPostExecute gets that object back through Result and fills or
 * extends the activity's list adapter. The callback shares the activity's adapter, listView and
 * pageIndex fields, and uses each page's size to decide whether more pages remain.
 */
package com.alnelin.nineteen.ui.activity;

import com.google.gson.Gson;
import com.alnelin.nineteen.adapter.IncomeAdapter;
import com.alnelin.nineteen.entity.MoneyListModel;
import com.alnelin.nineteen.entity.Result;
import com.alnelin.nineteen.task.ResultCallback;

class ClearingDataCallback implements ResultCallback {
    final MyClearingActivity owner;

    ClearingDataCallback(MyClearingActivity myClearingActivity) {
        owner = myClearingActivity;
    }

    @Override
    public Object onHandleJSON(int tag, String dataStr) {
        Gson gson = new Gson();
        MoneyListModel data = gson.fromJson(dataStr, MoneyListModel.class);
        return data;
    }

    @Override
    public void onPostExecute(int tag, Result result) {
        if (result.getCode() == 0) {
            if (result.getData() != null) {
                MoneyListModel data = (MoneyListModel) result.getData();
                if (owner.adapter == null) {
                    owner.adapter = new IncomeAdapter(owner,
                            data.getMoneyList());
                    owner.listView.setAdapter(owner.adapter);
                } else {
                    owner.adapter.addIncomes(data.getMoneyList());
                    owner.adapter.notifyDataSetChanged();
                }
                // A page of fewer than 30 entries, or a null list, is taken as the last one. For
                // example, 30 entries keep loading open and advance pageIndex by one, while 29
                // entries mark loading finished and leave pageIndex alone.
                if (data.getMoneyList() == null
                        || data.getMoneyList().size() < 30) {
                    owner.listView.setIfLoadFinish(true);
                } else {
                    owner.listView.setIfLoadFinish(false);
                    owner.pageIndex++;
                }
            }
        }
    }

    @Override
    public void onError(int tag, Exception e) {

    }
}
