/*
 * Shows a paged list of account-transfer records. onCreate binds the list, attaches a load-more
 * callback and a footer view, then requests the page held in pageIndex from UserInfoService. The
 * data and load-more callbacks receive this activity, and loadData is package-visible so they can
 * call it again. pageIndex starts at 1, and loadData only reads it.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.adapter.IncomeAdapter;
import com.alnelin.nineteen.service.UserInfoService;
import com.alnelin.nineteen.ui.view.DetailLoadBottom;
import com.alnelin.nineteen.ui.view.LoadMoreListView;

public class MyClearingActivity extends BaseActivity {

    ImageView backButton;
    LoadMoreListView listView;
    IncomeAdapter adapter;
    DetailLoadBottom footerView;
    UserInfoService clearingService;
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_clearing);
        initViews();
        loadData();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new CloseMyClearingListener(this));
        listView = (LoadMoreListView) findViewById(R.id.list_view);
        listView.setLoadMoreListener(new MyClearingLoadMoreCallback(this));
        // The null check keeps a single footer even if initViews runs again on the same instance.
        if (footerView == null) {
            footerView = new DetailLoadBottom(this);
            listView.addFooterView(footerView);
        }
    }

    final void loadData() {
        // The service is created on the first request and reused for every later page.
        if (clearingService == null) {
            clearingService = new UserInfoService();
        }
        clearingService.getMoneyToAccountList(pageIndex, new ClearingDataCallback(this));
    }
}
