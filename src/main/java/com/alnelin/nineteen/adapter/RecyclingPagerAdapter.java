package com.alnelin.nineteen.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * PagerAdapter whose pages are plain Views from getView. Views of removed pages are kept in a
 * ViewRecycler for reuse.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final ViewRecycler recycleBin;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    RecyclingPagerAdapter(ViewRecycler viewRecycler) {
        recycleBin = viewRecycler;
        // Called from the constructor before subclass fields are set, so an override must return a
        // value that does not depend on them.
        viewRecycler.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);

        // Hand the removed view to the recycler unless its type is ignored
        int viewType = getItemViewType(position);
        if (viewType != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
            recycleBin.addScrapView(view, position, viewType);
        }
    }

    /**
     * Ignored types always get a null convertView, so getView has to build the view itself.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View view = null;
        if (viewType != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
            view = recycleBin.getScrapView(position, viewType);
        }
        // getView must not return null. The returned view is both added to the container and used
        // as the page object.
        view = getView(position, view, container);
        container.addView(view);

        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the view itself as the page object.
        return view == object;
    }

    /**
     * Return the number of types of Views that will be returned by this adapter.
     * Each type gets its own pile of recycled views.
     *
     * @see #getItemViewType(int)
     * @see ViewRecycler#addScrapView(View, int, int)
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Return an integer in the range of 0 to getViewTypeCount() - 1 representing the type of view
     * this item should be recycled as. Returning AdapterView.ITEM_VIEW_TYPE_IGNORE keeps
     * the view of this position out of recycling.
     *
     * @param position Index of an item in the dataset
     * @return An integer representing the type of view this item's view should be recycled into.
     * @see #getViewTypeCount()
     */
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Get a View that displays the data at the specified position in the data set.
     *
     * @param position     The position of the item within the adapter's data set.
     * @param convertView  A recycled view to reuse, or null if none is available.
     * @param parent       The parent that this view will be attached to.
     * @return A View corresponding to the data at the specified position.
     */
    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * Moves the active views to the recycler before notifying observers of the change.
     * If you override this method, you must call super.notifyDataSetChanged().
     */
    @Override
    public void notifyDataSetChanged() {
        recycleBin.moveActiveViewsToScrap();
        super.notifyDataSetChanged();
    }
}
