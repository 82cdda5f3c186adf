package com.galvovex.anshanyun.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.anshanyun.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row per group of political articles, listing the titles of its articles.
 */
public class HomePoliticalAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<ArrayList<HashMap<String, String>>> groups;

    public HomePoliticalAdapter(Context context, ArrayList<ArrayList<HashMap<String, String>>> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomePoliticalAdapter$ViewHolderItem holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_political, parent, false);
            holder = new HomePoliticalAdapter$ViewHolderItem();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomePoliticalAdapter$ViewHolderItem) convertView.getTag();
        }
        holder.listPoliticalArticlesContainer.removeAllViews();
        for (HashMap<String, String> article : groups.get(position)) {
            TextView title = new TextView(context);
            title.setText(article.get("title"));
            holder.listPoliticalArticlesContainer.addView(title);
        }
        return convertView;
    }
}
