/*
 * Grid adapter for the topic page's group cells that shows each group's 'name'. It wraps the
 * fragment's columnTabList itself, so groups added there appear after notifyDataSetChanged.
 */
package com.galvovex.anshanyun.newsdetail.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.ButterKnife;

import com.galvovex.anshanyun.R;

import java.util.HashMap;

class NewsOneSpecialColumnFragment$SpecialSubColumnAdapter extends ArrayAdapter<HashMap<String, Object>> {

    NewsOneSpecialColumnFragment$SpecialSubColumnAdapter(NewsOneSpecialColumnFragment fragment) {
        // Needs an attached fragment, because getActivity is null before attach;
        // initViewsAndEvents runs after onAttach.
        super(fragment.getActivity(), 0, fragment.columnTabList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_special_sub_column, parent, false);
            holder = new NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder) convertView.getTag();
        }
        // The map holds Objects, so 'name' must be a String or the cast throws.
        holder.spSubColumnGvItem.setText((String) getItem(position).get("name"));
        return convertView;
    }
}
