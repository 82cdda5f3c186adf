/*
 * Topic page fragment that loads a column's articles once and shows them in groups.
 * initViewsAndEvents builds a header with a group grid and a tab bar, wires both tab bars and the
 * grid to one jump method, then requests the articles with the column id as topicType. On success
 * the JSON 'list' goes through ArticleParser. showArticles then groups rows by 'columnName',
 * stores each group's start position in columnTabList, adds a tab per group to both bars and sets
 * the flat list on the video adapter.
 */
package com.galvovex.anshanyun.newsdetail.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.galvovex.anshanyun.R;
import com.galvovex.anshanyun.bean.Column;
import com.galvovex.anshanyun.column.model.service.ColumnRequestManager;
import com.galvovex.anshanyun.common.ArticleParser;
import com.galvovex.anshanyun.digital.callback.ResponseCallback;
import com.galvovex.anshanyun.base.BaseFragment;
import com.galvovex.anshanyun.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A topic page: its articles grouped by sub-column under tabs, with a grid of the groups.
 */
public class NewsOneSpecialColumnFragment extends BaseFragment {

    /**
     * Package-private so ButterKnife can bind these fields and tests can read them; they are bound
     * before initViewsAndEvents runs.
     */
    ListViewOfNews lvSpecial;
    AVLoadingIndicatorView contentInitProgressbar;
    ImageView imgSpecialBack;
    ImageView imgSpecialShare;
    LinearLayout layoutError;
    TextView viewErrorTv;
    LinearLayout top_tabLayoutParent;
    XTabLayout topTabLayout;
    XTabLayout headerTabLayout;
    NewsOneSpecialColumnFragment$SpecialSubColumnAdapter subColumnAdapter;
    NewsOneSpecialColumnFragment$VideoAdapter videoAdapter;
    /** One map per group: its 'name' and 'pos', the list position of its first row. */
    ArrayList<HashMap<String, Object>> columnTabList = new ArrayList<>();
    Column column;
    int screenHeight;
    boolean isScrollUp;
    boolean isUserScrolled;
    int topTabScrollY;
    int lastChildTop;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_news_one_special_column;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Reads the column that SpecialColumnActivity put under 'column'.
        column = (Column) extras.getSerializable("column");
    }

    @Override
    protected void initViewsAndEvents() {
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Inflated against the list to get its layout params, but not attached; it is added as a
        // header further down.
        View header = LayoutInflater.from(context).inflate(R.layout.special_column_tab_header, lvSpecial, false);
        headerTabLayout = header.findViewById(R.id.header_tabLayout);
        GridView subColumns = header.findViewById(R.id.gv_sub_column);
        subColumnAdapter = new NewsOneSpecialColumnFragment$SpecialSubColumnAdapter(this);
        subColumns.setAdapter(subColumnAdapter);
        subColumns.setOnItemClickListener((parent, view, position, id) -> scrollToTab(position));
        headerTabLayout.setOnTabSelectedListener(this::scrollToTab);
        topTabLayout.setOnTabSelectedListener(this::scrollToTab);
        // Added before any rows arrive, so getHeaderViewsCount already counts it when showArticles
        // computes positions.
        lvSpecial.addHeaderView(header);
        lvSpecial.setOnScrollListener(new NewsOneSpecialColumnFragment$ScrollListener(this));
        imgSpecialBack.setOnClickListener(v -> activity.finish());
        imgSpecialShare.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, column.columnName)));

        // Shown here because onStart below does nothing; both result callbacks hide it again.
        showLoading();
        // recId, lastFileId and rowNumber are 0; callbacks run on the main thread, so views can be
        // updated directly.
        ColumnRequestManager.getInstance().getSpecialColumnArticles(activity, 0, String.valueOf(column.columnId), 0, 0, new ResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String str) {
                hideLoading();
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    // The 'list' array is passed on as text because parseArticles parses it again;
                    // no 'version' is set, so only article fields can supply one.
                    map.put("articles", new JSONObject(str).getString("list"));
                    showArticles(ArticleParser.parseArticles(map, 0));
                } catch (JSONException e) {
                    showError(e.getMessage());
                }
            }

            @Override
            public void onFail(String ex) {
                hideLoading();
                showError(ex);
            }
        });
    }

    private void showArticles(ArrayList<HashMap<String, String>> rows) {
        // An empty list shows the no-content message instead of an empty page.
        if (rows.isEmpty()) {
            showNetError();
            return;
        }
        // LinkedHashMap keeps groups in order of first appearance, so the rows of a group end up
        // contiguous.
        LinkedHashMap<String, ArrayList<HashMap<String, String>>> groups = new LinkedHashMap<>();
        for (HashMap<String, String> row : rows) {
            groups.computeIfAbsent(row.get("columnName"), name -> new ArrayList<>()).add(row);
        }
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, ArrayList<HashMap<String, String>>> group : groups.entrySet()) {
            HashMap<String, Object> tab = new HashMap<>();
            tab.put("name", group.getKey());
            // Example with one header: two rows of A then two of B give A position 1 and B
            // position 3, which setSelection later jumps to.
            tab.put("pos", list.size() + lvSpecial.getHeaderViewsCount());
            columnTabList.add(tab);
            // Tabs, grid cells and columnTabList are filled in the same order, so one index means
            // the same group in all of them.
            headerTabLayout.addTab(group.getKey());
            topTabLayout.addTab(group.getKey());
            list.addAll(group.getValue());
        }
        subColumnAdapter.notifyDataSetChanged();
        videoAdapter = new NewsOneSpecialColumnFragment$VideoAdapter(context, list);
        lvSpecial.setAdapter(videoAdapter);
    }

    private void scrollToTab(int index) {
        // The index comes from a grid cell or a tab; setSelection brings that list position, the
        // group's first row, to the top.
        lvSpecial.setSelection((Integer) columnTabList.get(index).get("pos"));
    }

    @Override
    public void showLoading() {
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetError() {
        showError(getString(R.string.no_content));
    }

    @Override
    public void showError(String rs) {
        viewErrorTv.setText(rs);
        layoutError.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }
}
