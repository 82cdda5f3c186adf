/*
 * List adapter whose items are groups of articles; each row lists one text line per article title
 * and reuses recycled rows through a ButterKnife-bound holder stored as the view's tag.
 */
package com.galvovex.anshanyun.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.anshanyun.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HomePoliticalAdapter extends ArrayAdapter<ArrayList<HashMap<String, String>>> {

    public HomePoliticalAdapter(Context context, ArrayList<ArrayList<HashMap<String, String>>> groups) {
        // Resource id 0 is never inflated, because getView is overridden and does not call super.
        super(context, 0, groups);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomePoliticalAdapter$ViewHolderItem holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_political, parent, false);
            holder = new HomePoliticalAdapter$ViewHolderItem();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomePoliticalAdapter$ViewHolderItem) convertView.getTag();
        }
        // Clears titles left by a recycled row: reusing a two-title row for a one-article group
        // leaves exactly one child.
        holder.listPoliticalArticlesContainer.removeAllViews();
        for (HashMap<String, String> article : getItem(position)) {
            TextView title = new TextView(getContext());
            title.setText(article.get("title"));
            holder.listPoliticalArticlesContainer.addView(title);
        }
        return convertView;
    }
}
