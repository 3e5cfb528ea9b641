/*
 * Forwards the adapter's long-press event to MineFragment.showConfirmDialog with the prompt, the
 * row position and the photo; nothing is deleted until the dialog acts.
 */
package com.alnelin.nineteen.ui.home;

import com.alnelin.nineteen.adapter.OnPhotoLongClickListener;
import com.alnelin.nineteen.entity.PhotoList;

/**
 * A long press on a photo asks to confirm deletion and passes the photo and its position along.
 */
class PhotoLongClickListener implements OnPhotoLongClickListener {
    final MineFragment fragment;

    PhotoLongClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotoLongClick(PhotoList photoList, int position) {
        this.fragment.showConfirmDialog("是否删除照片", position, photoList);
    }
}
