/*
 * Answers IGetImageBounds queries by forwarding them to the crop activity's overlay view,
 * returning whatever rectangle that view reports at call time; nothing is cached here.
 */
package com.alnelin.nineteen.ui.activity;

import android.graphics.Rect;

import com.alnelin.nineteen.ui.view.crop.IGetImageBounds;

/**
 * 提供裁剪图片边界
 *
 */
class CropImageBoundsProvider implements IGetImageBounds {
	final CropActivity activity;
	CropImageBoundsProvider(CropActivity activity) {
		this.activity = activity;
	}

	@Override
	public Rect getImageBounds() {
		// 返回图片边界
		return activity.overlayView.getImageBounds();
	}
}
