/*
 * Shows one ranking list inside a loading frame. newInstance stores the rank type under
 * "rank.type", and onActivityCreated copies it to rankType. loadData then asks RankApi for the
 * ranking, with replies going to a RankCallback built with this fragment.
 */
package com.alnelin.nineteen.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.adapter.RankAdapter;
import com.alnelin.nineteen.service.RankApi;
import com.alnelin.nineteen.task.ResultCallback;

public class PeriodFragment extends LoadingBaseFragment {
    RankAdapter adapter;
    ListView listView;
    private RankApi rankApi;
    private String rankType;
    private ResultCallback resultCallback = new RankCallback(this);

    public static PeriodFragment newInstance(String rankType) {
        PeriodFragment periodFragment = new PeriodFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rank.type", rankType);
        periodFragment.setArguments(bundle);
        return periodFragment;
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.listview_layout, null);
        this.listView = (ListView) view.findViewById(R.id.listview);
        return view;
    }

    public void loadData() {
        // The arguments are read here too when rankType is still empty, so loadData works even if
        // it runs before onActivityCreated.
        if (TextUtils.isEmpty(this.rankType)) {
            this.rankType = getArguments().getString("rank.type");
        }
        // The request goes out only while there is no adapter or it holds no rows. Calling again
        // after the list fills does nothing; otherwise the empty view gives way to the loading
        // view first.
        if (this.adapter == null || this.adapter.isEmpty()) {
            hideEmpty();
            showLoading();
            // RankApi is created on first need and kept for later loads.
            if (this.rankApi == null) {
                this.rankApi = new RankApi();
            }
            this.rankApi.getVideoZanRank(0, this.rankType, this.resultCallback);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.rankType = getArguments().getString("rank.type");
    }
}
