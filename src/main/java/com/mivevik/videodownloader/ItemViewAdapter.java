package com.mivevik.videodownloader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

class ItemViewAdapter<T> extends ArrayAdapter<T> {
    private ListView listView;
    final BaseListActivity fragment;

    public ItemViewAdapter(BaseListActivity fragment, Context context, int textViewResourceId, List<T> objects) {
        super(context, textViewResourceId, objects);
        this.fragment = fragment;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (this.listView == null) {
            this.listView = (ListView) parent;
        }
        if (convertView == null) {
            convertView = this.fragment.createHeaderView();
        }
        this.fragment.onViewReady(convertView, this.listView, position);
        return convertView;
    }
}
