/*
 * Holds reusable page views for RecyclingPagerAdapter, one SparseArray pile per view type. Each
 * pile is keyed by the position where the view last sat. setViewTypeCount must run first because
 * it builds the piles; RecyclingPagerAdapter calls it in its constructor. getScrapView prefers a
 * view from the same position and otherwise takes the one with the highest position.
 * moveActiveViewsToScrap files the tracked active views into their piles, then trims each pile to
 * the number of active slots.
 */
package com.alnelin.nineteen.adapter;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class ViewRecycler {
    private View[] activeViews = new View[0];
    private int[] activeViewTypes = new int[0];
    private SparseArray<View>[] scrapViews;
    /**
     * Shortcut to pile 0, used whenever there is only one view type.
     */
    private SparseArray<View> currentScrapViews;
    private int viewTypeCount;

    /**
     * Scans the pile for an exact position match and removes and returns it. Otherwise it removes
     * the entry at the last index, which is the highest position because SparseArray keeps keys
     * sorted. For example, with pile {2: A, 5: B}, asking for 5 gives B and asking for 3 also
     * gives B. An empty pile gives null, so the adapter builds a new view.
     */
    static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
        int size = scrapViews.size();
        if (size > 0) {
            // See if we still have a view for this position.
            for (int i = 0; i < size; i++) {
                int fromPosition = scrapViews.keyAt(i);
                View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }

            // Otherwise, just return the last scrap view.
            int lastViewAt = size - 1;
            View view = scrapViews.valueAt(lastViewAt);
            scrapViews.remove(scrapViews.keyAt(lastViewAt));
            return view;
        }

        return null;
    }

    /**
     * Each pile keeps at most as many views as there are active slots. The extras are removed from
     * the highest key down. For example, with 5 scrapped and 3 active, the two highest positions
     * are dropped. When size is not above the active count, extras is zero or negative and nothing
     * is removed.
     */
    private void trimScrapViews() {
        final int activeViewCount = activeViews.length;
        final int typeCount = viewTypeCount;
        final SparseArray<View>[] scrap = scrapViews;

        for (int i = 0; i < typeCount; ++i) {
            final SparseArray<View> scrapPile = scrap[i];
            final int size = scrapPile.size();
            final int extras = size - activeViewCount;
            int j = size - 1;
            for (int k = 0; k < extras; ++k) {
                // Removing from the end keeps the lower indices stable while j walks down.
                scrapPile.remove(scrapPile.keyAt(j--));
            }
        }
    }

    /**
     * With one type, viewType is ignored. With several, an out-of-range type returns null instead
     * of throwing.
     */
    View getScrapView(int position, int viewType) {
        if (viewTypeCount == 1) {
            return retrieveFromScrap(currentScrapViews, position);
        } else if (viewType >= 0 && viewType < scrapViews.length) {
            return retrieveFromScrap(scrapViews[viewType], position);
        }
        return null;
    }

    /**
     * Walks the active slots from the end. Each non-null view is cleared from both arrays before
     * filing, so a view with an invalid type is dropped rather than left active. Scrap is keyed by
     * slot index.
     */
    void moveActiveViewsToScrap() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;
        final boolean multipleTypes = viewTypeCount > 1;
        SparseArray<View> scrapViews = currentScrapViews;

        for (int i = activeViews.length - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                final int whichScrap = activeViewTypes[i];

                activeViews[i] = null;
                activeViewTypes[i] = -1;

                if (!isValidViewType(whichScrap)) {
                    // Do not move views that should be ignored
                    continue;
                }

                // With one type every view goes into currentScrapViews; with several, each goes to
                // the pile of its own type.
                if (multipleTypes) {
                    scrapViews = this.scrapViews[whichScrap];
                }
                scrapViews.put(i, victim);
                // setAccessibilityDelegate exists only from API 14. Clearing it means a scrapped
                // view carries no delegate into its next use.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    victim.setAccessibilityDelegate(null);
                }
            }
        }

        trimScrapViews();
    }

    /**
     * Counts below 1 throw. Calling again builds empty piles and drops all scrap collected so far.
     */
    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        @SuppressWarnings("unchecked")
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        currentScrapViews = scrapViews[0];
        this.scrapViews = scrapViews;
    }

    /**
     * With several types, viewType must lie in 0 to count - 1, because it indexes the pile array
     * unchecked. Putting at a position that is already filled replaces the earlier view.
     */
    void addScrapView(View scrap, int position, int viewType) {
        if (viewTypeCount == 1) {
            currentScrapViews.put(position, scrap);
        } else {
            scrapViews[viewType].put(position, scrap);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scrap.setAccessibilityDelegate(null);
        }
    }

    /**
     * Only negative types, such as the -1 written into cleared active slots, are rejected;
     * subclasses may narrow this.
     */
    protected boolean isValidViewType(int viewType) {
        return viewType >= 0;
    }
}
