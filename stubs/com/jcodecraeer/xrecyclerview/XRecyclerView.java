/* Stand-in for com.jcodecraeer's XRecyclerView (not served as a jar): a RecyclerView that shows
   its adapter's rows as [refresh header, header views, rows, load-more footer] and calls its
   LoadingListener on a pull down at the top and on reaching the last row. */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    private final View footer;
    private final ArrayList<View> headerViews = new ArrayList<>();
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean loading;
    private LoadingListener listener;
    private float downY;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Thin bars, so that the layout reaches them at either end.
        headerViews.add(new View(context));
        headerViews.get(0).setMinimumHeight(4);
        footer = new View(context);
        footer.setMinimumHeight(4);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    /** Colours the refresh header and the load-more footer. */
    public void y(int color, boolean dark) {
        headerViews.get(0).setBackgroundColor(color);
        footer.setBackgroundColor(dark ? Color.DKGRAY : Color.LTGRAY);
    }

    /** Ends a refresh or a load-more. */
    public void w() {
        loading = false;
    }

    /** Starts a refresh when pull refresh is on. */
    public void v() {
        if (pullRefreshEnabled && listener != null && !loading) {
            loading = true;
            listener.onRefresh();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && e.getY() - downY > getHeight() / 4f && !canScrollVertically(-1)) {
            v();
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // The last row (or the footer after it) is laid out.
        if (dy > 0 && loadingMoreEnabled && listener != null && !loading
                && getChildAdapterPosition(getChildAt(getChildCount() - 1)) >= getAdapter().getItemCount() - 2) {
            loading = true;
            listener.onLoadMore();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(new WrapAdapter(adapter));
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> rows;

        WrapAdapter(Adapter<ViewHolder> rows) {
            this.rows = rows;
            rows.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + rows.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int row = position - headerViews.size();
            return row < 0 ? -1 - position : row < rows.getItemCount() ? rows.getItemViewType(row) : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= 0) {
                return rows.onCreateViewHolder(parent, viewType);
            }
            return new ViewHolder(viewType == TYPE_FOOTER ? footer : headerViews.get(-1 - viewType)) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int row = position - headerViews.size();
            if (row >= 0 && row < rows.getItemCount()) {
                rows.onBindViewHolder(holder, row);
            }
        }
    }
}
