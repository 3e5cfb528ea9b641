/*
 * Base screen for push-message lists. Subclasses set an adapter on the shared list view and call
 * requestData, which runs a PushMessageLoadTask on TaskExecutor for one message type and passes it
 * the given Handler.
 */
package com.alnelin.nineteen.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alnelin.nineteen.R;
import com.alnelin.nineteen.task.TaskExecutor;

public class PushBaseListActivity extends BaseActivity{

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_base_list);
        initViews();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listview_comment);
        setBackListener(new PushBaseListCloseListener(this));
    }

    protected void setListAdapter(BaseAdapter adapter) {
        // The list is null until onCreate has bound it, so an adapter set earlier is dropped
        // without an error.
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    protected void requestData(String type, Handler handler){
        TaskExecutor.execute(new PushMessageLoadTask(this, type, handler));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
