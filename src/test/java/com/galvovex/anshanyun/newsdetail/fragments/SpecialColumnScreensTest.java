package com.galvovex.anshanyun.newsdetail.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aliplayer.model.widget.AliyunScreenMode;
import com.galvovex.anshanyun.R;
import com.galvovex.anshanyun.ReaderApplication;
import com.galvovex.anshanyun.common.EventMessages;
import com.galvovex.anshanyun.home.ui.adapter.HomePoliticalAdapter;
import com.galvovex.anshanyun.home.ui.download.ArticleDownloader;
import com.galvovex.anshanyun.newsdetail.SpecialColumnActivity;
import com.galvovex.anshanyun.util.ACache;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpecialColumnScreensTest {

    static HttpServer server;
    final List<Integer> scrolled = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = NewsServer.start(8089);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Subscribe
    public void onColumnScroll(EventMessages.ColumnScrollEvent event) {
        scrolled.add(event.position);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static ActivityController<SpecialColumnActivity> open(Intent intent) {
        return Robolectric.buildActivity(SpecialColumnActivity.class, intent).setup();
    }

    static <T> T fragment(ActivityController<SpecialColumnActivity> controller) {
        return (T) controller.get().getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** A column list of type 2 over topic 202, with its first page loaded. */
    static SpecialColumnFragment columnList(ActivityController<SpecialColumnActivity> controller) throws Exception {
        SpecialColumnFragment f = fragment(controller);
        await(() -> f.articles.size() == 6);
        return f;
    }

    static ActivityController<SpecialColumnActivity> openColumn(String type) {
        return open(new Intent().putExtra("columnType", type).putExtra("keyword", "202"));
    }

    static TextView title(SpecialColumnFragment f, int position) {
        return f.layoutManager.findViewByPosition(position).findViewById(R.id.news_title);
    }

    static void joinDownloads() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof ArticleDownloader) {
                thread.join();
            }
        }
    }

    @Test
    public void typeZeroShowsTheGivenArticlesWithoutPaging() {
        ArrayList<HashMap<String, String>> articles = new ArrayList<>();
        articles.add(new HashMap<>());
        articles.get(0).put("title", "给定");
        SpecialColumnFragment f = fragment(open(new Intent().putExtra("columnType", "0").putExtra("articles", articles)));
        assertEquals(1 + 3, f.recyclerView.getAdapter().getItemCount());
        assertEquals("给定", title(f, 2).getText().toString());
        f.recyclerView.v();
        assertEquals(1, f.articles.size());
    }

    @Test
    public void pagesLoadsMoreRefreshesAndPrefetchesOncePerVersion() throws Exception {
        SpecialColumnFragment f = columnList(openColumn("2"));
        assertEquals("热点一", title(f, 2).getText().toString());
        assertEquals(2026, f.lastFileId);
        assertEquals(6, f.lastRowNumber);
        joinDownloads();
        File file = new File(ReaderApplication.getInstace().getDir("files", 0), "101/article_2021.js");
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("热点一"));
        assertEquals("true", ACache.get(f.getActivity()).getAsString("news_detail_101_2021_3"));
        Files.write(file.toPath(), "kept".getBytes());

        f.recyclerView.scrollBy(0, 5000);
        await(() -> f.articles.size() == 7);
        assertEquals(7, f.lastRowNumber);

        f.recyclerView.scrollBy(0, -5000);
        f.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        f.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 10, 400, 0));
        await(() -> f.articles.size() == 6);
        assertEquals(6, f.lastRowNumber);
        joinDownloads();
        assertEquals("kept", new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void scrollPositionEventsGoBothWays() throws Exception {
        SpecialColumnFragment f = columnList(openColumn("2"));
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new EventMessages.ScrollToPositionEvent(1));
        shadowOf(getMainLooper()).idle();
        assertEquals(3, f.layoutManager.findFirstVisibleItemPosition());
        assertEquals(0, f.layoutManager.findViewByPosition(3).getTop());
        assertTrue(scrolled.contains(3));

        SpecialColumnFragment typeOne = columnList(openColumn("1"));
        scrolled.clear();
        typeOne.recyclerView.scrollBy(0, 100);
        assertEquals(List.of(), scrolled);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void videoStopsOnEventAndPauseAndGoesFullScreenOnRotation() throws Exception {
        ActivityController<SpecialColumnActivity> controller = openColumn("2");
        SpecialColumnFragment f = columnList(controller);
        f.layoutManager.findViewByPosition(3).performClick();
        assertTrue(f.adapter.isVideoPlaying());

        Configuration config = new Configuration(controller.get().getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        assertEquals(android.R.id.content, ((View) f.adapter.getPlayerView().getParent()).getId());
        assertEquals(AliyunScreenMode.Full, f.adapter.getPlayerView().getmCurrentScreenMode());
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(config);
        assertEquals(R.id.news_video, ((View) f.adapter.getPlayerView().getParent()).getId());
        assertEquals(AliyunScreenMode.Small, f.adapter.getPlayerView().getmCurrentScreenMode());

        EventBus.getDefault().post(new EventMessages.VideoRePlayEvent(true));
        assertFalse(f.adapter.isVideoPlaying());
        f.layoutManager.findViewByPosition(3).performClick();
        controller.pause();
        assertFalse(f.adapter.isVideoPlaying());
    }

    @Test
    public void versionSwitchRebuildsTheAdapterOverTheSameRows() throws Exception {
        SpecialColumnFragment f = columnList(openColumn("2"));
        Object before = f.adapter;
        EventBus.getDefault().post(new EventMessages.VersionSwitchEvent());
        assertNotSame(before, f.adapter);
        await(() -> f.recyclerView.getAdapter().getItemCount() == 6 + 3 && f.layoutManager.findViewByPosition(2) != null);
        assertEquals("热点一", title(f, 2).getText().toString());
    }

    /** The topic page of the default column, loaded. */
    static NewsOneSpecialColumnFragment topic(Intent intent) throws Exception {
        NewsOneSpecialColumnFragment f = fragment(open(intent));
        await(() -> f.contentInitProgressbar.getVisibility() == View.GONE);
        return f;
    }

    @Test
    public void topicPageGroupsRowsAndShowsErrors() throws Exception {
        NewsOneSpecialColumnFragment f = topic(new Intent());
        assertEquals(6, f.videoAdapter.getCount());
        assertEquals(3, f.headerTabLayout.getTabCount());
        assertEquals(3, f.topTabLayout.getTabCount());
        assertEquals(3, f.subColumnAdapter.getCount());
        assertEquals(View.GONE, f.layoutError.getVisibility());
        f.imgSpecialShare.performClick();
        assertEquals("专题", shadowOf(f.getActivity()).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        f.imgSpecialBack.performClick();
        assertTrue(f.getActivity().isFinishing());

        server.stop(0);
        try {
            f = topic(new Intent());
            assertEquals(View.VISIBLE, f.layoutError.getVisibility());
            assertTrue(f.viewErrorTv.getText().toString().contains("8089"));
        } finally {
            server = NewsServer.start(8089);
        }
    }

    @Test
    public void tabsFollowAUserScrollAndTheTopBarPinsPastTheHeader() throws Exception {
        NewsOneSpecialColumnFragment f = topic(new Intent());
        f.lvSpecial.setSelection(3);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, f.headerTabLayout.getSelectedTabPosition());
        assertEquals(View.VISIBLE, f.top_tabLayoutParent.getVisibility());

        f.lvSpecial.getChildAt(0).performClick();
        assertTrue(f.videoAdapter.hasPlayingVideo());
        f.lvSpecial.smoothScrollBy(200, 100);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, f.headerTabLayout.getSelectedTabPosition());
        assertEquals(1, f.topTabLayout.getSelectedTabPosition());
        assertFalse(f.videoAdapter.hasPlayingVideo());

        f.lvSpecial.setSelection(0);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, f.top_tabLayoutParent.getVisibility());
    }

    @Test
    public void gridCellsAndTabsScrollToTheirGroup() throws Exception {
        NewsOneSpecialColumnFragment f = topic(new Intent());
        GridView grid = (GridView) ((LinearLayout) f.headerTabLayout.getParent()).getChildAt(0);
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("视频", ((TextView) cell.findViewById(R.id.sp_sub_column_gv_item)).getText().toString());
        grid.performItemClick(cell, 1, 1);
        shadowOf(getMainLooper()).idle();
        assertEquals(3, f.lvSpecial.getFirstVisiblePosition());
        f.topTabLayout.getTabAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, f.lvSpecial.getFirstVisiblePosition());
    }

    @Test
    public void politicalRowsListTheirOwnArticles() {
        ArrayList<ArrayList<HashMap<String, String>>> groups = new ArrayList<>();
        for (String titles : new String[]{"甲,乙", "丙"}) {
            ArrayList<HashMap<String, String>> group = new ArrayList<>();
            for (String title : titles.split(",")) {
                group.add(new HashMap<>());
                group.get(group.size() - 1).put("title", title);
            }
            groups.add(group);
        }
        HomePoliticalAdapter adapter = new HomePoliticalAdapter(ReaderApplication.getInstace(), groups);
        LinearLayout row = adapter.getView(0, null, null).findViewById(R.id.list_political_articles_container);
        assertEquals("乙", ((TextView) row.getChildAt(1)).getText().toString());
        row = adapter.getView(1, row, null).findViewById(R.id.list_political_articles_container);
        assertEquals(1, row.getChildCount());
        assertEquals("丙", ((TextView) row.getChildAt(0)).getText().toString());
    }

    @Test
    public void everyBindingThrowsOnASecondUnbind() throws Exception {
        View political = new HomePoliticalAdapter(ReaderApplication.getInstace(), new ArrayList<>(List.of(new ArrayList<>()))).getView(0, null, null);
        View cell = View.inflate(ReaderApplication.getInstace(), R.layout.item_special_sub_column, null);
        Object[][] bindings = {
                {new SpecialColumnFragment(), View.inflate(ReaderApplication.getInstace(), R.layout.fragment_special_column, null)},
                {new NewsOneSpecialColumnFragment(), View.inflate(ReaderApplication.getInstace(), R.layout.fragment_news_one_special_column, null)},
                {new NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder(), cell},
                {political.getTag(), political}};
        for (Object[] binding : bindings) {
            Unbinder unbinder = ButterKnife.bind(binding[0], (View) binding[1]);
            unbinder.unbind();
            assertThrows(IllegalStateException.class, unbinder::unbind);
        }
    }
}
