package com.galvovex.anshanyun.newsdetail.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.galvovex.anshanyun.R;

/**
 * The sub-column grid: one cell per group of the fragment's tab list.
 */
class NewsOneSpecialColumnFragment$SpecialSubColumnAdapter extends BaseAdapter {

    final NewsOneSpecialColumnFragment fragment;

    NewsOneSpecialColumnFragment$SpecialSubColumnAdapter(NewsOneSpecialColumnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.columnTabList.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.columnTabList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_sub_column, parent, false);
            holder = new NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder) convertView.getTag();
        }
        holder.spSubColumnGvItem.setText((String) fragment.columnTabList.get(position).get("name"));
        return convertView;
    }
}
