// Stand-in for the HListView widget library: only the members this app calls.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

/** A horizontally scrolling row of the adapter's views; a tap on one is an item click. */
public class HListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}

		@Override
		public void onInvalidated() {
			populate();
		}
	};
	private final int touchSlop;
	private int contentWidth;
	private float downX, lastX;
	private boolean dragging;

	public HListView(Context context) {
		this(context, null);
	}

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		scrollTo(0, 0);
		populate();
	}

	/**
	 * Rebuilds a child for every item on each data change, so all items stay attached; the
	 * library's HListView, like ListView, only makes and recycles the visible children.
	 */
	private void populate() {
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = getChildAt(i);
		}
		removeAllViews();
		int count = adapter == null ? 0 : adapter.getCount();
		boolean reuse = adapter != null && adapter.getViewTypeCount() == 1;
		for (int i = 0; i < count; i++) {
			View child = adapter.getView(i, reuse && i < old.length ? old[i] : null, this);
			LayoutParams lp = child.getLayoutParams();
			addView(child, lp != null ? lp : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		scrollBy(0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getPaddingLeft() + getPaddingRight();
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			child.measure(MeasureSpec.makeMeasureSpec(Math.max(lp.width, 0),
					lp.width >= 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
					getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
			width += child.getMeasuredWidth();
			height = Math.max(height, child.getMeasuredHeight());
		}
		contentWidth = width;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		scrollBy(0, 0);
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(Math.max(0, Math.min(x, contentWidth - getWidth())), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		handleDrag(event);
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		handleDrag(event);
		if (event.getAction() == MotionEvent.ACTION_UP && !dragging) {
			int x = (int) event.getX() + getScrollX();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (x >= child.getLeft() && x < child.getRight()) {
					performItemClick(child, i, adapter.getItemId(i));
					break;
				}
			}
		}
		return true;
	}

	private void handleDrag(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = event.getX();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
					dragging = true;
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				if (dragging) {
					// Scrolls only by the finger's movement, with no fling after release, unlike
					// the library's HListView.
					scrollBy((int) (lastX - event.getX()), 0);
				}
				lastX = event.getX();
				break;
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
		}
	}
}
