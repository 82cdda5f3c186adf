/*
 * Launcher activity that picks a column fragment from the Intent and adds it to the content frame.
 * Without a 'columnType' extra it shows the topic page for the given or default column. With one,
 * it passes the intent's articles, type, keyword and layoutStyle to SpecialColumnFragment.
 */
package com.galvovex.anshanyun.newsdetail;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.galvovex.anshanyun.R;
import com.galvovex.anshanyun.base.BaseActivity;
import com.galvovex.anshanyun.bean.Column;
import com.galvovex.anshanyun.newsdetail.fragments.NewsOneSpecialColumnFragment;
import com.galvovex.anshanyun.newsdetail.fragments.SpecialColumnFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class SpecialColumnActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Column column = (Column) intent.getSerializableExtra("column");
        // A missing column extra falls back to the id and name stored in resources.
        if (column == null) {
            column = new Column();
            column.columnId = getResources().getInteger(R.integer.special_column_id);
            column.columnName = getString(R.string.special_column_name);
        }
        String columnType = intent.getStringExtra("columnType");
        Fragment fragment;
        // A null type selects the topic page; getStringExtra also returns null when the extra was
        // put explicitly as null.
        if (columnType == null) {
            fragment = new NewsOneSpecialColumnFragment();
            Bundle args = new Bundle();
            args.putSerializable("column", column);
            fragment.setArguments(args);
        } else {
            fragment = new SpecialColumnFragment((ArrayList<HashMap<String, String>>) intent.getSerializableExtra("articles"), column,
                    columnType, intent.getStringExtra("keyword"), intent.getIntExtra("layoutStyle", 0));
        }
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
