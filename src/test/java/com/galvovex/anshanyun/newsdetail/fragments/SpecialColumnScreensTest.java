/*
 * Robolectric tests that drive SpecialColumnActivity against NewsServer on port 8089. They cover
 * the article list fragment's paging, refresh, events and video; the topic page's tabs, grid and
 * errors; and the adapters' row reuse and ButterKnife bindings. Network callbacks are posted to
 * the main looper, so tests poll with await, which idles the looper between sleeps. The server is
 * shared by the whole class, and tests that stop it start a new one on the same port.
 */
package com.galvovex.anshanyun.newsdetail.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.*;
import android.widget.*;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aliplayer.model.widget.AliyunScreenMode;
import com.galvovex.anshanyun.R;
import com.galvovex.anshanyun.ReaderApplication;
import com.galvovex.anshanyun.bean.Column;
import com.galvovex.anshanyun.common.EventMessages;
import com.galvovex.anshanyun.home.ui.adapter.HomePoliticalAdapter;
import com.galvovex.anshanyun.home.ui.download.ArticleDownloader;
import com.galvovex.anshanyun.newsdetail.SpecialColumnActivity;
import com.galvovex.anshanyun.util.ACache;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpecialColumnScreensTest {

    /**
     * Replaced whenever a test restarts the server; stop(0) closes it without waiting.
     */
    static HttpServer server;
    /**
     * Positions received from ColumnScrollEvent while this instance is registered on EventBus.
     */
    final List<Integer> scrolled = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = NewsServer.start(8089);
    }

    @Subscribe
    public void onColumnScroll(EventMessages.ColumnScrollEvent event) {
        scrolled.add(event.position);
    }

    static void await(BooleanSupplier done) throws Exception {
        // Up to 1000 rounds of 10 ms, about 10 seconds; the final assert fails the test on
        // timeout.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    static ActivityController<SpecialColumnActivity> open(String type) {
        // A columnType extra makes the activity build SpecialColumnFragment, here with keyword 202
        // and one given article.
        Intent intent = new Intent().putExtra("columnType", type).putExtra("keyword", "202")
                .putExtra("articles", new ArrayList<>(List.of(new HashMap<>(Map.of("title", "给定")))));
        return Robolectric.buildActivity(SpecialColumnActivity.class, intent).setup();
    }

    static <T> T fragment(ActivityController<SpecialColumnActivity> controller) {
        // Unchecked cast to whichever fragment type the caller expects.
        return (T) controller.get().getFragmentManager().findFragmentById(android.R.id.content);
    }

    static SpecialColumnFragment loaded(ActivityController<SpecialColumnActivity> controller) throws Exception {
        SpecialColumnFragment f = fragment(controller);
        // Loaded means six articles and a laid-out row at adapter position 2.
        await(() -> f.articles.size() == 6 && f.layoutManager.findViewByPosition(2) != null);
        return f;
    }

    static NewsOneSpecialColumnFragment topic(Intent intent) throws Exception {
        NewsOneSpecialColumnFragment f = fragment(Robolectric.buildActivity(SpecialColumnActivity.class, intent).setup());
        // The progress bar is hidden both on success and on failure, so this also returns when
        // loading failed.
        await(() -> f.contentInitProgressbar.getVisibility() == View.GONE);
        return f;
    }

    static CharSequence text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText();
    }

    static void joinDownloads() throws Exception {
        // Joins every live ArticleDownloader so that files and cache markers exist before the
        // asserts.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof ArticleDownloader) {
                thread.join();
            }
        }
    }

    @Test
    public void typeZeroShowsTheGivenArticlesWithoutPaging() {
        SpecialColumnFragment f = fragment(open("0"));
        // Type 0 shows the intent's own article; the count expects it plus three other rows.
        assertEquals("给定", text(f.layoutManager.findViewByPosition(2), R.id.news_title));
        assertEquals(1 + 3, f.recyclerView.getAdapter().getItemCount());
        // Recreating a fresh activity must complete without throwing.
        open("0").recreate();
    }

    @Test
    public void pagesLoadsMoreRefreshesAndPrefetchesOncePerVersion() throws Exception {
        SpecialColumnFragment f = loaded(open("2"));
        joinDownloads();
        // getDir mode 0 is MODE_PRIVATE; the path follows ArticleDownloader's
        // columnId/article_fileID.js layout.
        File file = new File(ReaderApplication.getInstace().getDir("files", 0), "101/article_2021.js");
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("热点一"));
        // Marker for column 101, file 2021, version 3.
        assertEquals("true", ACache.get(f.getActivity()).getAsString("news_detail_101_2021_3"));
        // Overwritten so that a later re-download would show up.
        Files.write(file.toPath(), "kept".getBytes());

        // With the server down, scrolling to the end makes the first load-more fail.
        server.stop(0);
        f.recyclerView.scrollBy(0, 5000);
        Thread.sleep(200);
        server = NewsServer.start(8089);
        await(() -> {
            // Nudging the list fires scroll handling again until the retried load brings the
            // seventh row.
            if (f.lastRowNumber < 7) {
                f.recyclerView.scrollBy(0, -1);
                f.recyclerView.scrollBy(0, 1);
            }
            return f.articles.size() == 7 && f.lastRowNumber == 7;
        });
        f.recyclerView.scrollBy(0, -5000);
        // A downward drag from y 10 to y 400 within 9 ms, after which the list is expected back at
        // six rows.
        f.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        f.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 10, 400, 0));
        await(() -> f.articles.size() == 6 && f.lastRowNumber == 6);
        joinDownloads();
        // Still 'kept': a refresh with the same version must not download the file again.
        assertEquals("kept", new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void scrollingPostsPositionsAndAPositionEventScrollsThere() throws Exception {
        SpecialColumnFragment f = loaded(open("2"));
        EventBus.getDefault().register(this);
        // Event position 1 is expected to bring adapter position 3 to the top and to post a
        // ColumnScrollEvent for 3.
        EventBus.getDefault().post(new EventMessages.ScrollToPositionEvent(1));
        idle();
        assertEquals(0, f.layoutManager.findViewByPosition(3).getTop());
        assertTrue(scrolled.contains(3));

        f = loaded(open("1"));
        scrolled.clear();
        // For type 1, scrolling is expected to post no positions.
        f.recyclerView.scrollBy(0, 100);
        EventBus.getDefault().unregister(this);
        assertEquals(List.of(), scrolled);
    }

    @Test
    public void videoStopsOnEventAndPauseAndGoesFullScreenOnRotation() throws Exception {
        ActivityController<SpecialColumnActivity> controller = open("2");
        SpecialColumnFragment f = loaded(controller);
        // Tapping the row at adapter position 3 starts its video.
        f.layoutManager.findViewByPosition(3).performClick();
        assertTrue(f.adapter.isVideoPlaying());
        Configuration config = new Configuration();
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Landscape is expected to move the player into the window's content frame, in full-screen
        // mode.
        controller.configurationChange(config);
        assertEquals(android.R.id.content, ((View) f.adapter.getPlayerView().getParent()).getId());
        assertEquals(AliyunScreenMode.Full, f.adapter.getPlayerView().getmCurrentScreenMode());
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        // Portrait returns it to the row's news_video frame, where resetPlayerView restores it.
        controller.configurationChange(config);
        assertEquals(R.id.news_video, ((View) f.adapter.getPlayerView().getParent()).getId());

        // A replay event with shouldPause true must leave no video playing, and so must pausing
        // the activity after a new tap.
        EventBus.getDefault().post(new EventMessages.VideoRePlayEvent(true));
        assertFalse(f.adapter.isVideoPlaying());
        f.layoutManager.findViewByPosition(3).performClick();
        controller.pause();
        assertFalse(f.adapter.isVideoPlaying());
    }

    @Test
    public void versionSwitchRebuildsTheAdapterOverTheSameRows() throws Exception {
        SpecialColumnFragment f = loaded(open("2"));
        Object before = f.adapter;
        EventBus.getDefault().post(new EventMessages.VersionSwitchEvent());
        // A new adapter instance over the same six articles, counted with three extra rows.
        assertNotSame(before, f.adapter);
        assertEquals(6 + 3, f.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void topicPageGroupsRowsUnderTabsAndShowsErrors() throws Exception {
        // An empty intent opens the topic page for the default column from resources.
        NewsOneSpecialColumnFragment f = topic(new Intent());
        assertEquals(6, f.videoAdapter.getCount());
        // Six rows in three groups yield three tabs and three grid cells.
        assertEquals(3, f.headerTabLayout.getTabCount());
        assertEquals(3, f.subColumnAdapter.getCount());
        f.imgSpecialShare.performClick();
        // The share text is the column name, here the default name from resources.
        assertEquals("专题", shadowOf(f.getActivity()).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        f.imgSpecialBack.performClick();
        assertTrue(f.getActivity().isFinishing());

        server.stop(0);
        try {
            // With the server stopped, the error text comes from the failure's toString and is
            // expected to name the port.
            assertTrue(text(topic(new Intent()).layoutError, R.id.view_error_tv).toString().contains("8089"));
        } finally {
            server = NewsServer.start(8089);
        }
    }

    @Test
    public void tabsFollowAUserScrollAndTheTopBarPinsPastTheHeader() throws Exception {
        NewsOneSpecialColumnFragment f = topic(new Intent());
        // At list position 3 the first tab is expected to be selected and the top tab bar visible.
        f.lvSpecial.setSelection(3);
        idle();
        assertEquals(0, f.headerTabLayout.getSelectedTabPosition());
        assertEquals(View.VISIBLE, f.top_tabLayoutParent.getVisibility());

        // Tapping the first visible row plays its video; a user scroll is then expected to stop it
        // and select the second tab in both bars.
        f.lvSpecial.getChildAt(0).performClick();
        assertTrue(f.videoAdapter.hasPlayingVideo());
        // Scrolls 200 px over 100 ms; idleFor lets that animation run on the paused looper.
        f.lvSpecial.smoothScrollBy(200, 100);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, f.headerTabLayout.getSelectedTabPosition());
        assertEquals(1, f.topTabLayout.getSelectedTabPosition());
        assertFalse(f.videoAdapter.hasPlayingVideo());

        f.lvSpecial.setSelection(0);
        idle();
        // Back at the top, the pinned bar hides again.
        assertEquals(View.GONE, f.top_tabLayoutParent.getVisibility());

        Column single = new Column();
        single.columnId = 202;
        // Column 202 keeps the top bar hidden even at position 3.
        f = topic(new Intent().putExtra("column", single));
        f.lvSpecial.setSelection(3);
        idle();
        assertEquals(View.GONE, f.top_tabLayoutParent.getVisibility());
    }

    @Test
    public void gridCellsAndTabsScrollToTheirGroup() throws Exception {
        NewsOneSpecialColumnFragment f = topic(new Intent());
        // The header's tab bar and grid share a parent, with the grid as its first child.
        GridView grid = (GridView) ((ViewGroup) f.headerTabLayout.getParent()).getChildAt(0);
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("视频", text(cell, R.id.sp_sub_column_gv_item));
        grid.performItemClick(cell, 1, 1);
        idle();
        // Grid cell 1 jumps to its group's stored position 3, and tab 0 jumps to position 1, just
        // after the header.
        assertEquals(3, f.lvSpecial.getFirstVisiblePosition());
        f.topTabLayout.getTabAt(0).performClick();
        idle();
        assertEquals(1, f.lvSpecial.getFirstVisiblePosition());
    }

    @Test
    public void politicalRowsListTheirOwnArticles() {
        // Two groups: the first with two articles, the second with one.
        HashMap<String, String> a = new HashMap<>(Map.of("title", "乙")), b = new HashMap<>(Map.of("title", "丙"));
        HomePoliticalAdapter adapter = new HomePoliticalAdapter(ReaderApplication.getInstace(),
                new ArrayList<>(List.of(new ArrayList<>(List.of(a, a)), new ArrayList<>(List.of(b)))));
        ViewGroup row = adapter.getView(0, null, null).findViewById(R.id.list_political_articles_container);
        assertEquals("乙", ((TextView) row.getChildAt(1)).getText());
        // Passing that view back as convertView for group 1 must leave one title, not three.
        row = adapter.getView(1, row, null).findViewById(R.id.list_political_articles_container);
        assertEquals(1, row.getChildCount());
        assertEquals("丙", ((TextView) row.getChildAt(0)).getText());
    }

    @Test
    public void everyBindingThrowsOnASecondUnbind() {
        View political = new HomePoliticalAdapter(ReaderApplication.getInstace(), new ArrayList<>(List.of(new ArrayList<>()))).getView(0, null, null);
        // Pairs of a binding target and either a layout id to inflate or an existing view.
        Object[] targetsAndLayouts = {new SpecialColumnFragment(), R.layout.fragment_special_column,
                new NewsOneSpecialColumnFragment(), R.layout.fragment_news_one_special_column,
                new NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder(), R.layout.item_special_sub_column,
                political.getTag(), political};
        for (int i = 0; i < targetsAndLayouts.length; i += 2) {
            Object view = targetsAndLayouts[i + 1];
            Unbinder unbinder = ButterKnife.bind(targetsAndLayouts[i], view instanceof View ? (View) view
                    : View.inflate(ReaderApplication.getInstace(), (Integer) view, null));
            unbinder.unbind();
            // ButterKnife unbinders throw IllegalStateException when unbind is called again.
            assertThrows(IllegalStateException.class, unbinder::unbind);
        }
    }
}
