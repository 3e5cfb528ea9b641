/*
 * Leaves two hooks to subclasses. getItemView builds each row. onLastItemShown runs just before
 * the final row is built.
 */
package com.alnelin.nineteen.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * List adapter backed by a LinkedList. Each mutator here asks attached views to refresh.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final LinkedList<T> items = new LinkedList<T>();

    /**
     * Returns the live list, so changes made through it send no refresh until notifyDataSetChanged
     * is called.
     */
    public LinkedList<T> getItems() {
        return items;
    }

    public void addItem(T item) {
        items.addLast(item);
        notifyDataSetChanged();
    }

    /**
     * A null or empty list returns early, with no refresh sent.
     */
    public void addItems(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void resetItems(List<T> list) {
        items.clear();
        addItems(list);
        // addItems sends no refresh for a null or empty list, so an emptied list sends its own.
        if (items.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        // A position past the end gives null instead of throwing, so with 3 items getItem(3) is
        // null, while a negative position still throws from LinkedList.get.
        return position > items.size() - 1 ? null : items.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position, so it changes for a row when items are inserted before it.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // With 5 items only position 4 triggers the hook, and it gets convertView, which is null
        // when no view is being recycled.
        if (position == getCount() - 1) {
            onLastItemShown(convertView);
        }

        return getItemView(position, convertView, parent);
    }

    protected abstract void onLastItemShown(View convertView);

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);
}
