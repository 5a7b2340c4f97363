/*
 * Drives the app's screens under Robolectric and checks the URLs they load, their script runs,
 * Back handling, the progress bar and the news lists. One HttpServer is started from
 * stubs/news.jsonl for the whole class. Before each test its port is written to the http.proxyPort
 * property. The helpers below settle the main looper, wait for news lists to fill and read the
 * last URL a web view loaded. They also simulate a finished page and send Back as a down/up pair.
 */
package cq.yayou.kuai3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.smtt.sdk.QbSdk;

import cq.yayou.kuai3.view.HomeFragment;
import cq.yayou.kuai3.view.MainActivity;
import cq.yayou.kuai3.view.NewsFragment;
import cq.yayou.kuai3.view.NewsListActivity;
import cq.yayou.kuai3.view.TargetActivity;
import cq.yayou.kuai3.view.UrlWebActivity;
import cq.yayou.kuai3.view.WebActivity;
import cq.yayou.kuai3.view.WebFragment;
import cq.yayou.kuai3.webutil.ProgressWebView;

import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;

import newsfeed.NewsFeedServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** What the app does, run from its screens against the news feed stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static HttpServer feed;

    @BeforeClass
    public static void startFeed() throws Exception {
        // Port 0 lets the system pick a free port; useFeed reads the real one back through
        // getAddress.
        feed = NewsFeedServer.start(0, Paths.get("../stubs/news.jsonl"));
    }

    @AfterClass
    public static void stopFeed() {
        // A delay of 0 stops the server without waiting for open exchanges.
        feed.stop(0);
    }

    @Before
    public void useFeed() throws Exception {
        System.setProperty("http.proxyPort", String.valueOf(feed.getAddress().getPort()));
        // Sets the TBS SDK's SET_SENDREQUEST_AND_UPLOAD option to "false" before each test.
        QbSdk.initTbsSettings(new HashMap<String, Object>(Collections.singletonMap("SET_SENDREQUEST_AND_UPLOAD", "false")));
    }

    @Test
    public void launcherShowsHomeAndItsBarSwitchesToChartAndNews() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = shown(main, HomeFragment.class).getView();
        ViewGroup tiles = (ViewGroup) home.findViewById(R.id.grid_kjgg).getParent();
        // Ten tiles share a parent with the kjgg tile, and the first child of the ssq tile holds
        // its label.
        assertEquals(10, tiles.getChildCount());
        assertEquals("双色球", ((TextView) ((ViewGroup) home.findViewById(R.id.grid_ssq)).getChildAt(0)).getText());
        assertEquals(3, rows(home).getAdapter().getItemCount());

        BottomNavigationView bar = main.findViewById(R.id.navigation_main);
        bar.setSelectedItemId(R.id.navigation_chart);
        // The chart tab's fragment has the web view itself as its root view, loaded with the
        // "zstb" page.
        ProgressWebView chart = (ProgressWebView) shown(main, WebFragment.class).getView();
        assertEquals("http://m.78500.cn/zs/", loaded(chart));
        finishPage(chart);
        // Finishing the page makes NoDivWeb load the zstb script, so the last URL becomes the
        // javascript: string that hides 'footer'.
        assertTrue(loaded(chart).startsWith("javascript:") && loaded(chart).contains("'footer'"));
        // One Back press steps back one page; with no page left, Back leaves the app.
        chart.requestFocus();
        // getView gives the platform WebView underneath, whose shadow records history and the
        // navigation calls.
        ShadowWebView page = shadowOf((android.webkit.WebView) chart.getView());
        page.pushEntryToHistory("http://m.78500.cn/zs/");
        page.pushEntryToHistory("http://m.78500.cn/zs/ssq/");
        page.pushEntryToHistory("http://m.78500.cn/zs/dlt/");
        // With three history entries, the first press steps back once; the fragment's listener
        // acts only on the down event, so the up event adds no second step.
        pressBack(main);
        assertEquals(1, page.getGoBackInvocations());
        // The second press finds history again and steps back. The third finds none, falls through
        // to the activity and finishes it, so the count stays at 2.
        pressBack(main);
        pressBack(main);
        assertEquals(2, page.getGoBackInvocations());
        assertTrue(main.isFinishing());

        bar.setSelectedItemId(R.id.navigation_news);
        // The news tab fills its list from the feed with 30 rows.
        assertEquals(30, rows(shown(main, NewsFragment.class).getView()).getAdapter().getItemCount());
    }

    @Test
    public void tileOpensWebActivityWhichRunsItsScriptOnceThePageFinishes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shown(main, HomeFragment.class).getView().findViewById(R.id.grid_ssq).performClick();
        // getNextStartedActivity hands over the intent the tile click started, with its "type"
        // extra.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ssq", started.getStringExtra("type"));

        // Building WebActivity from that same intent gives it type "ssq", so setUrl picks the SSQ
        // detail page.
        ProgressWebView web = Robolectric.buildActivity(WebActivity.class, started).setup().get().findViewById(R.id.webView1);
        assertEquals("https://3g.scw98.com/kj/detail.php?Kind=SSQ", loaded(web));
        finishPage(web);
        assertTrue(loaded(web).startsWith("javascript:") && loaded(web).contains("'TopBack'"));

        android.webkit.WebView inner = (android.webkit.WebView) web.getView();
        // NoDivWeb returns true and loads the link in the same view, so the link becomes the last
        // loaded URL.
        assertTrue(shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner, "https://3g.scw98.com/kj/index.php"));
        assertEquals("https://3g.scw98.com/kj/index.php", loaded(web));
    }

    @Test
    public void progressBarFollowsTheProgressAndHidesWhenDone() throws Exception {
        ProgressWebView web = Robolectric.buildActivity(UrlWebActivity.class, new Intent().putExtra("url", "http://m.zhcw.com/news/1.html"))
                .setup().get().findViewById(R.id.webView1);
        assertEquals("http://m.zhcw.com/news/1.html", loaded(web));
        android.webkit.WebView inner = (android.webkit.WebView) web.getView();
        // The test takes the progress bar to be the inner view's last child.
        ProgressBar progress = (ProgressBar) inner.getChildAt(inner.getChildCount() - 1);
        // The installed chrome client is the ProgressWebView wrapper. At 40 it shows the bar at
        // 40; at 100 it hides it.
        shadowOf(inner).getWebChromeClient().onProgressChanged(inner, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        shadowOf(inner).getWebChromeClient().onProgressChanged(inner, 100);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void newsRowsOpenTheirUrlFromHomeAndFromTheFullList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 1 must open news/2.html, because the expected url is position + 1.
        assertOpensRow(main, rows(shown(main, HomeFragment.class).getView()), 1);

        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        RecyclerView rv = rows(list.getWindow().getDecorView());
        assertEquals(30, rv.getAdapter().getItemCount());
        // The full list's row 2 must open news/3.html.
        assertOpensRow(list, rv, 2);
    }

    @Test
    public void feedThatDoesNotAnswerLeavesTheListEmpty() throws Exception {
        HttpServer silent = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // This server accepts each request and closes it without an answer, so the list must stay
        // at 0 rows.
        silent.createContext("/", HttpExchange::close);
        silent.start();
        // The property is not restored here; useFeed sets it again before the next test.
        System.setProperty("http.proxyPort", String.valueOf(silent.getAddress().getPort()));
        try {
            NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
            assertEquals(0, rows(list.getWindow().getDecorView()).getAdapter().getItemCount());
        } finally {
            silent.stop(0);
        }
    }

    @Test
    public void targetBarAndBackKeyActOnThePage() throws Exception {
        TargetActivity target = Robolectric.buildActivity(TargetActivity.class, new Intent().putExtra("url", "https://3g.scw98.com/kj/index.php"))
                .setup().get();
        ProgressWebView web = target.findViewById(R.id.webView_target);
        ShadowWebView page = shadowOf((android.webkit.WebView) web.getView());
        assertEquals("https://3g.scw98.com/kj/index.php", page.getLastLoadedUrl());
        page.pushEntryToHistory("https://3g.scw98.com/kj/index.php");
        page.pushEntryToHistory("https://3g.scw98.com/kj/detail.php?Kind=SSQ");

        BottomNavigationView bar = target.findViewById(R.id.navigation_view);
        // The bar is expected in labeled mode.
        assertEquals(LabelVisibilityMode.LABEL_VISIBILITY_LABELED, bar.getLabelVisibilityMode());
        // Each bar item maps to one web view call, so each counter reaches 1.
        bar.setSelectedItemId(R.id.navigation_shuaxin);
        assertEquals(1, page.getReloadInvocations());
        bar.setSelectedItemId(R.id.navigation_back);
        assertEquals(1, page.getGoBackInvocations());
        bar.setSelectedItemId(R.id.navigation_next);
        assertEquals(1, page.getGoForwardInvocations());
        // With history left, Back steps the page back and the activity stays open.
        pressBack(target);
        assertEquals(2, page.getGoBackInvocations());
        assertFalse(target.isFinishing());

        web.loadUrl("https://3g.scw98.com/kj/detail.php?Kind=DLT");
        // Home re-runs InitView, which loads the intent's url again instead of the DLT page loaded
        // just before.
        bar.setSelectedItemId(R.id.navigation_home);
        assertEquals("https://3g.scw98.com/kj/index.php", page.getLastLoadedUrl());
        // The test expects no back history here, so Back falls through to the activity and
        // finishes it.
        pressBack(target);
        assertTrue(target.isFinishing());
    }

    private static void pressBack(Activity activity) {
        // A down then an up event, like a real press. TargetActivity acts in onKeyDown; the
        // fragment's key listener acts only on the down event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static void assertOpensRow(Activity activity, RecyclerView rv, int position) {
        // The view holder exists only after rows has laid the list out.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UrlWebActivity.class.getName(), started.getComponent().getClassName());
        String url = "http://m.zhcw.com/news/" + (position + 1) + ".html";
        assertEquals(url, started.getStringExtra("url"));
        assertEquals(url, loaded(Robolectric.buildActivity(UrlWebActivity.class, started).setup().get().findViewById(R.id.webView1)));
    }

    private static <T extends Fragment> T shown(AppCompatActivity activity, Class<T> type) {
        // Idling the main looper runs pending fragment transactions before the fragment is looked
        // up in layout_main.
        shadowOf(Looper.getMainLooper()).idle();
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.layout_main));
    }

    /** Waits for the news list under root to get its adapter, then lays it out. */
    private static RecyclerView rows(View root) throws InterruptedException {
        RecyclerView rv = root.findViewById(R.id.rv_HomeNews);
        // The loop tries up to 200 times, 50 ms apart (about 10 s), while the adapter is still
        // null.
        for (int i = 0; i < 200 && rv.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A further 100 ms of idling lets the list lay out its rows, so their view holders exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv;
    }

    private static String loaded(ProgressWebView web) {
        // This includes javascript: URLs, which is how the tests see injected scripts.
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    private static void finishPage(ProgressWebView web) {
        android.webkit.WebView inner = (android.webkit.WebView) web.getView();
        // The client is called directly, in place of a real page load, with the page's own URL.
        shadowOf(inner).getWebViewClient().onPageFinished(inner, loaded(web));
    }
}
