/*
 * Runs on the UI thread after each list scroll and decides whether the pinned top tab bar is
 * shown, by comparing the first visible child's top with the header tab bar's bottom less a fixed
 * 40dp. It reads its views and state from the fragment through the owning scroll listener. It
 * writes back lastChildTop and the listener's pendingPosition so that later scroll handling sees
 * the latest values.
 */
package com.galvovex.anshanyun.newsdetail.fragments;

import android.util.DisplayMetrics;
import android.view.View;

import com.galvovex.anshanyun.R;

/**
 * 根据列表滚动位置显示或隐藏顶部标签栏
 */
class NewsOneSpecialColumnFragment$ScrollListener$ScrollTabUpdater implements Runnable {

    final NewsOneSpecialColumnFragment$ScrollListener listener;
    final int position;

    NewsOneSpecialColumnFragment$ScrollListener$ScrollTabUpdater(NewsOneSpecialColumnFragment$ScrollListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        // With no child laid out there is nothing to measure, so the run ends before any
        // visibility or shared state changes.
        View c = listener.fragment.lvSpecial.getChildAt(0);
        if (c == null) {
            return;
        }
        int tabBottom = listener.fragment.headerTabLayout.getBottom();
        int firstVisiblePosition = listener.fragment.lvSpecial.getFirstVisiblePosition();
        int top = c.getTop();
        DisplayMetrics dm = listener.fragment.getActivity().getApplication().getResources().getDisplayMetrics();
        // Converts 40dp to pixels, rounding by adding 0.5 before truncation: at density 3.0 this
        // is 120 px, so with header tabs ending at 400 px the threshold max is 280 px.
        int fixedHeight = (int) (40 * dm.density + 0.5F);
        int max = tabBottom - fixedHeight;
        // If the tab list is null or holds exactly one tab, both branches are skipped and the bar
        // keeps its current visibility.
        if (listener.fragment.columnTabList != null && listener.fragment.columnTabList.size() != 1) {
            // The bar is hidden while the first or second item leads and the first child has moved
            // less than max; at firstVisiblePosition 1 with a small offset this branch wins over
            // the next one.
            if (Math.abs(top) < max && firstVisiblePosition <= 1) {
                listener.fragment.topTabLayout.setVisibility(View.GONE);
                listener.fragment.top_tabLayoutParent.setVisibility(View.GONE);
                listener.fragment.lvSpecial.scrollBy(0, 0);
                listener.fragment.topTabScrollY = 0;
                listener.fragment.topTabLayout.setBackgroundColor(listener.fragment.getResources().getColor(!listener.fragment.appTheme.isDarkMode ? R.color.transparent : R.color.item_bg_color_dark));
            } else if (firstVisiblePosition >= 1) {
                listener.fragment.topTabLayout.setBackgroundColor(listener.fragment.getResources().getColor(!listener.fragment.appTheme.isDarkMode ? R.color.white : R.color.item_bg_color_dark));
                listener.fragment.topTabLayout.setVisibility(View.VISIBLE);
                listener.fragment.top_tabLayoutParent.setVisibility(View.VISIBLE);
            }

        }
        listener.fragment.topTabLayout.postInvalidate();
        listener.fragment.lvSpecial.postInvalidate();
        listener.fragment.lastChildTop = top;
        listener.pendingPosition = this.position;
    }
}
