/*
 * Array adapter that leaves creating and filling rows to its BaseListActivity. New rows come from
 * createHeaderView, and each row, new or recycled, is filled by onViewReady, which also gets the
 * list and the position.
 */
package com.mivevik.videodownloader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

class ItemViewAdapter<T> extends ArrayAdapter<T> {
    private ListView listView;
    final BaseListActivity activity;

    public ItemViewAdapter(BaseListActivity activity, Context context, int textViewResourceId, List<T> objects) {
        super(context, textViewResourceId, objects);
        this.activity = activity;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent is kept as the ListView on first use, so onViewReady receives the list
        // itself.
        if (this.listView == null) {
            this.listView = (ListView) parent;
        }
        if (convertView == null) {
            convertView = this.activity.createHeaderView();
        }
        this.activity.onViewReady(convertView, this.listView, position);
        return convertView;
    }
}
