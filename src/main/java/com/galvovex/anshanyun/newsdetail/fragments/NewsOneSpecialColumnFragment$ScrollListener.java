/*
 * Watches the special-column list as it scrolls and does three jobs on each onScroll call. It
 * stops a playing video once the previous or next video item leaves the screen. It moves the
 * header and pinned tab selection to the section that the first visible item falls in. It then
 * posts a ScrollTabUpdater to the UI thread to toggle the pinned tab bar. Tab syncing runs only
 * after onScrollStateChanged has seen a touch or fling and set the fragment's isUserScrolled flag.
 */
package com.galvovex.anshanyun.newsdetail.fragments;

import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

import com.galvovex.common.util.LogUtils;

import java.util.ArrayList;

/**
 * 列表滑动监听器
 */
class NewsOneSpecialColumnFragment$ScrollListener implements AbsListView.OnScrollListener {

    final NewsOneSpecialColumnFragment fragment;
    /**
     * Set by ScrollTabUpdater to the first visible item it was created for.
     */
    int pendingPosition;
    private SparseArray positionHeights;
    private int lastFirstItem;

    NewsOneSpecialColumnFragment$ScrollListener(NewsOneSpecialColumnFragment fragment) {
        this.fragment = fragment;
        positionHeights = new SparseArray(0);
        pendingPosition = 0;
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // 有视频列表计算距离停止视频播放
        if (fragment.videoAdapter != null && fragment.videoAdapter.hasPlayingVideo()) {
            //  向上滑动 上一个是否可见
            View previousView = fragment.videoAdapter.getPreviousPlayingView();
            if (previousView != null) {
                int location[] = new int[2];
                previousView.getLocationInWindow(location);
                // location[1] is the view's y in the window. Outside the open range (0,
                // screenHeight) the previous item counts as gone, so the video is stopped and the
                // movement is recorded as upward.
                if (!(0 < location[1] && location[1] < fragment.screenHeight)) {
                    fragment.videoAdapter.stopPlayingVideo();
                    fragment.isScrollUp = true;
                    LogUtils.debug("newsColumnListFragment adapter onScroll", "向上滑动 不可见了，将其正在播放的视频关闭掉");
                }
            }
            //  向下滑动 下一个是否可见
            View nextView = fragment.videoAdapter.getNextPlayingView();
            if (nextView != null) {
                int location[] = new int[2];
                nextView.getLocationInWindow(location);
                // Only the lower edge matters here: the next item counts as gone once its y
                // reaches screenHeight.
                if (!(location[1] < fragment.screenHeight)) {
                    fragment.videoAdapter.stopPlayingVideo();
                    fragment.isScrollUp = false;
                    LogUtils.debug("newsColumnListFragment adapter onScroll", "向下滑动 不可见了，将其正在播放的视频关闭掉");
                }
            }
        }

        // 根据第一个可见项同步选中的标签
        lastFirstItem = firstVisibleItem + 1;
        // Collects each tab's "pos" start row in tab order. Each tab map must hold an Integer
        // under "pos" for the cast to succeed.
        ArrayList<Integer> poss = new ArrayList<>();
        for (int index = 0; index < fragment.columnTabList.size(); index++) {
            int pos = (Integer) fragment.columnTabList.get(index).get("pos");
            poss.add(pos);
        }
        if (fragment.isUserScrolled) {
            // The first visible item is made one-based and must lie strictly between two adjacent
            // starts. With poss [0, 5, 12] and firstVisibleItem 6, lastFirstItem is 7, so tab 1 is
            // selected. The last tab matches anything above its start, and a single tab always
            // selects tab 0.
            for (int i = 0; i < poss.size(); i++) {
                if (i + 1 <= poss.size() - 1) {
                    Integer min = poss.get(i);
                    Integer max = poss.get(i + 1);
                    if (lastFirstItem > min && lastFirstItem < max) {
                        fragment.headerTabLayout.setScrollPosition(i, 0, true);
                        fragment.topTabLayout.setScrollPosition(i, 0, true);
                    }
                } else {
                    if (!(i == 0) && i == poss.size() - 1) {
                        Integer min = poss.get(i);
                        if (lastFirstItem > min) {
                            fragment.headerTabLayout.setScrollPosition(i, 0, true);
                            fragment.topTabLayout.setScrollPosition(i, 0, true);
                        }
                    } else {
                        fragment.headerTabLayout.setScrollPosition(0, 0, true);
                        fragment.topTabLayout.setScrollPosition(0, 0, true);
                    }
                }
            }
        }


        // The updater is posted only when the list has a first child to measure.
        if (view.getChildAt(0) != null) {
            fragment.getActivity().runOnUiThread(
                    new NewsOneSpecialColumnFragment$ScrollListener$ScrollTabUpdater(this, firstVisibleItem));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 用户触摸滑动或惯性滑动时标记
        if (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            // This class sets the flag on touch or fling and never clears it, so tab syncing stays
            // on after the first user scroll.
            fragment.isUserScrolled = true;
        }
    }
}
