/*
 * Shows a special column's articles in a vertical XRecyclerView with one inflated header view. For
 * type "0" the list passed to the constructor is shown as it is, with refresh and paging turned
 * off. For any other type the list starts empty and loadArticles fills it page by page, using the
 * cursor the previous response left in lastRecId, lastFileId and lastRowNumber. It also starts
 * background downloads for type "0" articles whose cached version is missing. EventBus messages
 * trigger jumping to a position, pausing video and rebuilding the adapter, and rotation moves the
 * adapter's player view into and out of full screen.
 */
package com.galvovex.anshanyun.newsdetail.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.anshanyun.R;
import com.galvovex.anshanyun.ReaderApplication;
import com.galvovex.anshanyun.ThemeData;
import com.galvovex.anshanyun.base.BaseActivity;
import com.galvovex.anshanyun.base.BaseFragment;
import com.galvovex.anshanyun.bean.Column;
import com.galvovex.anshanyun.column.model.service.ColumnRequestManager;
import com.galvovex.anshanyun.common.ArticleParser;
import com.galvovex.anshanyun.common.EventMessages;
import com.galvovex.anshanyun.common.MapUtils;
import com.galvovex.anshanyun.digital.callback.ResponseCallback;
import com.galvovex.anshanyun.home.ui.adapter.RvNewsAdapter;
import com.galvovex.anshanyun.home.ui.download.ArticleDownloader;
import com.galvovex.anshanyun.util.StringUtils;
import com.galvovex.anshanyun.widget.FullScreenVideoHelper;
import com.galvovex.common.util.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

public class SpecialColumnFragment extends BaseFragment {

    @BindView(R.id.xrv_new)
    XRecyclerView recyclerView;
    /**
     * Set by onScrollToPosition so that the next onScrolled call lines up the target row's top
     * with the list's top.
     */
    boolean needsScrollRestore = false;
    int scrollTargetPosition = 0;
    RvNewsAdapter adapter;

    /**
     * The adapter is built on this same list object, and loadArticles clears it and appends to it
     * in place, so notifyDataSetChanged is enough to show new rows.
     */
    ArrayList<HashMap<String, String>> articles;
    Column column;
    String columnType;
    String keyword;

    LinearLayoutManager layoutManager;

    boolean isRefreshing = false;

    /**
     * Paging cursor taken from the last response's recLastID, or 0 when that value is absent or
     * null. Only load more sends it.
     */
    int lastRecId = 0;
    int layoutStyle;
    /**
     * Set, together with lastRowNumber, from the last article of the latest non-empty page. Pull
     * refresh resets both to 0.
     */
    public int lastFileId = 0;
    public int lastRowNumber = 0;

    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    public SpecialColumnFragment() {

    }

    /** articles is used only for type '0' and is replaced otherwise. */
    public SpecialColumnFragment(ArrayList<HashMap<String, String>> articles, Column column, String type, String key, int style) {
        this.articles = articles;
        this.column = column;
        columnType = type;
        keyword = key;
        layoutStyle = style;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_special_column;
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void initViewsAndEvents() {
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 创建一个LinearLayoutManager
        layoutManager = new LinearLayoutManager(context);
        // 设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        View view = LayoutInflater.from(context).inflate(R.layout.special_column_header_view, null);
        recyclerView.addHeaderView(view);

        recyclerView.y(themeColor, appTheme.isDarkMode);

        // 添加滚动监听设置scrolltop 偏移
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (needsScrollRestore) {
                    needsScrollRestore = false;
                    // Converts the adapter position to a child index. With target 5 and first
                    // visible 3, child 2 is used. If the target row is not laid out, no correction
                    // is made.
                    int index = scrollTargetPosition - layoutManager.findFirstVisibleItemPosition();
                    if (index >= 0 && index < recyclerView.getChildCount()) {
                        int top = recyclerView.getChildAt(index).getTop();
                        // Scrolls by the child's top so that its top edge meets the list's top.
                        // The flag was cleared first, so the onScrolled call caused by this scroll
                        // does not correct a second time.
                        recyclerView.scrollBy(0, top);
                    }
                }
            }
        });

        // Type "0" shows only the articles passed in, so both pull refresh and load more are
        // disabled.
        if ("0".equals(columnType)) {
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setPullRefreshEnabled(false);
            adapter = new RvNewsAdapter(getActivity(), articles, 0, column, "", false, recyclerView, null, "专栏");
            recyclerView.setAdapter(adapter);
        } else {
            // 音频
            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.setPullRefreshEnabled(true);

            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    LogUtils.debug("audio", "audio list onRefresh");
                    isRefreshing = true;
                    lastFileId = 0;
                    lastRowNumber = 0;
                    // A refresh asks for the first page: the cursor fields go to 0, and
                    // isRefreshing makes onSuccess clear the list before adding the new rows.
                    loadArticles(0, keyword, 0, 0);
                }

                @Override
                public void onLoadMore() {
                    isRefreshing = false;
                    // Load more sends the cursor stored by the previous successful response.
                    loadArticles(lastRecId, keyword, lastFileId, lastRowNumber);
                    LogUtils.debug("audio", "audio list onLoadMore");
                }
            });
            // Replaces any list passed to the constructor. The adapter created just below wraps
            // this same new list.
            articles = new ArrayList<>();
            loadArticles(0, keyword, lastFileId, lastRowNumber);
            adapter = new RvNewsAdapter(getActivity(), articles, 0, column, "", false, recyclerView, null, "专栏");
            recyclerView.setAdapter(adapter);
        }

        // Runs after both branches, so whichever adapter was built gets the style given to the
        // constructor.
        adapter.layoutStyle = layoutStyle;

        // For any type other than "1", each scroll change posts the first visible position as a
        // ColumnScrollEvent.
        if (!"1".equals(columnType)) {
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    int position = layoutManager.findFirstVisibleItemPosition();
                    EventBus.getDefault().post(new EventMessages.ColumnScrollEvent(position));
                }
            });
        }
    }

    private Call[] requests;

    private void loadArticles(int recId, final String topicType, int lastFileId, int lastRowNumber) {
        ColumnRequestManager.getInstance().requestType = 0;
        requests = ColumnRequestManager.getInstance().getSpecialColumnArticles(this.activity, recId, topicType, lastFileId, lastRowNumber, new ResponseCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String str) {
                try {
                    ArrayList<HashMap<String, String>> arrayList = null;
                    HashMap<String, Object> map = new HashMap<>();
                    if (!StringUtils.isEmpty(str)) {
                        // A body without the text "list" leaves map empty, so no articles are
                        // parsed. When the text is present, both "list" and "rowNumber" must
                        // exist, otherwise a JSONException skips the rest of parsing; the adapter
                        // is still notified afterwards.
                        if (str.contains("list")) {
                            JSONObject json = new JSONObject(str);
                            String articles = json.getString("list");

                            Integer rowNumber = json.getInt("rowNumber");

                            if (!StringUtils.isEmpty(articles)) {
                                map.put("version", "0");
                                map.put("hasMore", true);
                                map.put("articles", articles);
                            }
                            map.put("rowNumber", rowNumber);
                        }
                    }
                    // On refresh the old rows are dropped only once a response arrives, and before
                    // the new page is parsed. An empty or unparsable page therefore leaves the
                    // list empty, while a failed request leaves it unchanged.
                    if (isRefreshing) {
                        SpecialColumnFragment.this.articles.clear();
                    }
                    arrayList = ArticleParser.parseArticles(map, 0);

                    // isNull is true both for a missing key and for JSON null, so both cases reset
                    // lastRecId to 0.
                    JSONObject json = new JSONObject(str);
                    if (!json.isNull("recLastID")) {
                        lastRecId = json.optInt("recLastID", 0);
                    } else {
                        lastRecId = 0;
                    }

                    if (arrayList != null && arrayList.size() > 0) {
                        SpecialColumnFragment.this.articles.addAll(arrayList);

                        // Downloads are best effort. An exception stops the remaining downloads
                        // for this page, but the page's articles have already been added.
                        try {
                            for (int i = 0; i < arrayList.size(); i++) {
                                HashMap<String, String> map0 = arrayList.get(i);
                                int fileID = MapUtils.getInt(map0, "fileID");
                                int columnId = 0;
                                if (column != null) {
                                    columnId = column.columnId;
                                }
                                String version = MapUtils.getString(map0, "version");
                                String contentUrl = MapUtils.getString(map0, "contentUrl");
                                String articleType = MapUtils.getString(map0, "articleType");

                                // Only entries whose articleType is "0" are prefetched.
                                if (articleType.equalsIgnoreCase("0")) {
                                    String activityTime = MapUtils.getString(map0, "活动开始时间");
                                    boolean isActivityNews = false;
                                    // Any non-empty value other than the text "null" marks an
                                    // activity article, which is passed to the downloader as 1.
                                    if ((activityTime != null) && !"null".equalsIgnoreCase(activityTime) && (activityTime.length() > 0)) {
                                        isActivityNews = true;
                                    }
                                    int newsType = MapUtils.getInt(map0, "articleType");

                                    // The key combines column, file and version. For example,
                                    // column 7, file 1234 and version 2 give news_detail_7_1234_2.
                                    // A download starts unless that key is cached as "true" and
                                    // article_1234.js exists under files/7. A null column uses id
                                    // 0.
                                    String newsKey = "news_detail_" + columnId + "_" + fileID + "_" +
                                            version;
                                    String hasDownThisVersion = cache.getAsString(newsKey);
                                    LogUtils.debug("=======getNewsJsonFromServer=hasDownThisVersion=", hasDownThisVersion + "");
                                    String fileName = "article_" + fileID + ".js";
                                    File dir = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE);
                                    String fileDir = dir.getPath() + "/" + columnId + "/" + fileName;
                                    LogUtils.debug("=======getNewsJsonFromServer=fileDir=", fileDir);

                                    File file = new File(fileDir);
                                    boolean existFile = file.exists();
                                    if (!"true".equalsIgnoreCase(hasDownThisVersion) || !existFile) {
                                        ArticleDownloader downloader = new ArticleDownloader(columnId, fileID, contentUrl, version, isActivityNews ? 1 : 0, newsType);
                                        downloader.start();
                                    }


                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The next cursor comes from the page's last article and the response's
                        // rowNumber. If that article has no fileID, the previous cursor is kept.
                        HashMap<String, String> rowMap = arrayList.get(arrayList.size() - 1);
                        if (rowMap != null && rowMap.containsKey("fileID")) {
                            SpecialColumnFragment.this.lastFileId = Integer.parseInt(rowMap.get("fileID"));
                            SpecialColumnFragment.this.lastRowNumber = (int) map.get("rowNumber");
                        }
                        LogUtils.info(TAG, TAG + arrayList.size() + " , theLastFileID:" + SpecialColumnFragment.this.lastFileId +
                                ",theRowNumber:" + SpecialColumnFragment.this.lastRowNumber);

                    }
                } catch (Exception ignored) {

                }
                // Sits outside the try block, so the list redraws after every response, even one
                // that failed to parse.
                adapter.notifyDataSetChanged();
                recyclerView.w();
            }

            @Override
            public void onFail(String ex) {
                recyclerView.w();
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String rs) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait selects the small player, and any other orientation selects full screen.
        setFullScreen(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }


    /**
     * 设置屏幕方向
     */
    private void setFullScreen(boolean isPortrait) {

        if (adapter != null && adapter.getPlayerView() != null) {
            if (!isPortrait) {
                // Leaving portrait first empties the player's current parent, since a View that
                // still has a parent cannot be added to another ViewGroup.
                ViewGroup parent = (ViewGroup) adapter.getPlayerView().getParent();
                parent.removeAllViews();
            }

            // Only a BaseActivity can host the full-screen player. Its callback hands the player
            // view back, and a non-null view is given to the adapter again.
            if (activity instanceof BaseActivity)
                ((BaseActivity) activity).showFullScreenVideo(isPortrait, adapter.getPlayerView(), new FullScreenVideoHelper.FullScreenCallback() {
                    @Override
                    public void onPlayerViewBack(AliyunVodPlayerView video) {
                        if (video != null)
                            adapter.resetPlayerView(video);
                    }
                });

            // The adapter flag, the screen mode of the player and of its controls, and gestures
            // all follow the orientation. Gestures are on only in full screen.
            adapter.setFullScreen(!isPortrait);
            adapter.getPlayerView().setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            adapter.getPlayerView().getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            adapter.getPlayerView().e1();
            adapter.getPlayerView().setOpenGesture(!isPortrait);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToPosition(EventMessages.ScrollToPositionEvent msg) {
        // Shifts the message position by 2 before scrolling, so position 3 scrolls to row 5.
        // needsScrollRestore then makes the next onScrolled call pull row 5's top to the top edge.
        scrollTargetPosition = msg.position + 2;
        needsScrollRestore = true;
        recyclerView.scrollToPosition(scrollTargetPosition);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollTargetPosition, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoRePlay(EventMessages.VideoRePlayEvent event) {
        // Only events that ask for a pause have any effect here.
        if (event != null && adapter != null && event.shouldPause) {
            pauseVideo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(EventMessages.VersionSwitchEvent event) {
        // Builds a new adapter over the current article list and style and attaches it in place of
        // the old one.
        adapter = new RvNewsAdapter(getActivity(), articles, 0, column, "", false, recyclerView, null, "专栏");
        adapter.layoutStyle = layoutStyle;
        recyclerView.setAdapter(adapter);
        recyclerView.v();
    }


    private void pauseVideo() {
        if (adapter != null) {
            // A playing video is paused only while it is not in full screen. stopVideo runs in
            // every case after that.
            if (adapter.isVideoPlaying() && adapter.getPlayerView().getmCurrentScreenMode() != AliyunScreenMode.Full) {
                adapter.pauseVideo();
            }
            // 这里停止视频
            adapter.stopVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses and stops any video through pauseVideo.
        pauseVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViewsAndEvents, so events stop reaching this fragment
        // once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }
}
