/*
 * Caches a list item's child views by id in a SparseArray stored as its tag, so each id is looked
 * up once.
 */
package com.alnelin.nineteen.util;

import android.util.SparseArray;
import android.view.View;

public class ViewUtils {
	/**
	 * 列表项的 ViewHolder: 子 View 缓存在 convertView 的 tag 里
	 */
	@SuppressWarnings("unchecked")
	public static View findViewCached(View convertView, int id) {
		// A tag set elsewhere fails this cast.
		SparseArray<View> views = (SparseArray<View>) convertView.getTag();
		if (views == null) {
			views = new SparseArray<View>();
			convertView.setTag(views);
		}
		View view = views.get(id);
		if (view == null) {
			view = convertView.findViewById(id);
			views.put(id, view);
		}
		return view;
	}
}
