/*
 * Offers a delete prompt on a long press. It does so only when the viewer owns the profile, live
 * mode is on, and the row maps to a MinePlayBackModel in mixedList.
 */
package com.alnelin.nineteen.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.alnelin.nineteen.entity.MinePlayBackModel;
import com.alnelin.nineteen.util.PrefsUtils;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MineFragment fragment;

    ItemLongClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        String loginId = PrefsUtils.getString(this.fragment.getActivity(), PrefsUtils.KEY_USER_ID);
        // The list position is two ahead of the data index
        int index = position - 2;
        // Example: position 5 gives index 3, which needs mixedList to hold at least four items.
        // Positions 0 and 1 fail the index test.
        if (this.fragment.userId != null && this.fragment.userId.equals(loginId) && this.fragment.isLiveMode
                && index >= 0 && index < this.fragment.mixedList.size()
                && (this.fragment.mixedList.get(index) instanceof MinePlayBackModel)) {
            this.fragment.showConfirmDialog("是否删除这条记录", position, null);
        }
        // Returning true consumes every long press, even when no dialog opens.
        return true;
    }
}
