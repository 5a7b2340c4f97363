/*
 * Shows the page named by the "url" intent extra in a ProgressWebView with a bottom navigation
 * bar. onCreate reads the url, sets the window format and keyboard mode, then calls InitView.
 * InitView sets up the web view, registers a decor-view layout listener that hides the first view
 * with a certain label, installs NoDivWeb and loads the url. LoadNavigation maps the bar items to
 * reloading the start page, refreshing, going back and going forward, and the back key also walks
 * the page history before it leaves.
 */
package cq.yayou.kuai3.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import cq.yayou.kuai3.OhterUtil;
import cq.yayou.kuai3.R;
import cq.yayou.kuai3.webutil.MyWebSettings;
import cq.yayou.kuai3.webutil.NoDivWeb;
import cq.yayou.kuai3.webutil.ProgressWebView;

import java.util.ArrayList;

public class TargetActivity extends AppCompatActivity {

    private ProgressWebView webView;
    private WebSettings settings;
    private BottomNavigationView navigation;
    /**
     * Null if the launching intent has no "url" extra, since getStringExtra returns null for a
     * missing key.
     */
    private String url = "";
    private String js = "";
    private Context context;
    /**
     * Kept in a field so InitView can unregister the listener it added last time before it adds a
     * new one; without this, each Home tap would leave one more listener on the decor view.
     */
    private View.OnLayoutChangeListener onLayoutChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target);
        context = this;
        url = getIntent().getStringExtra("url");
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // STATE_HIDDEN keeps the keyboard closed at start; ADJUST_RESIZE shrinks the window when
        // the keyboard opens, so page input fields stay visible.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        InitView();
        LoadNavigation();
    }

    /*
    * 初始化Navigation布局
     */
    private void LoadNavigation() {
        navigation = findViewById(R.id.navigation_view);
        // Passing null removes the tint, so the menu icons show in their own colours.
        navigation.setItemIconTintList(null);
        OhterUtil.disableShiftMode(navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Bundle arg = new Bundle();

                // Home re-runs InitView. This loads the intent's url again and replaces the
                // layout listener on the decor view.
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        InitView();
                        break;
                    case R.id.navigation_shuaxin:
                        webView.reload();
                        break;
                    case R.id.navigation_back:
                        webView.goBack();
                        break;
                    case R.id.navigation_next:
                        webView.goForward();
                        break;
                }
                // Returning true marks the tapped item as selected in the bar, for the refresh,
                // back and forward items as well.
                return true;
            }
        });
    }

    private void InitView() {
        // findViewById returns the same web view on every call, so a Home re-run sets up that view
        // again and reloads the url; it does not create a new one.
        webView = findViewById(R.id.webView_target);
        webView.setDrawingCacheEnabled(true);//开启视图绘制缓存
        webView.setWebChromeClient(new WebChromeClient());
        webView.requestFocus();
        webView.setFocusable(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setDrawingCacheEnabled(true);
        MyWebSettings.GetSetting(webView);

        final View decorView = getWindow().getDecorView();
        // Unregisters the listener from an earlier InitView call so that only one stays on the
        // decor view.
        decorView.removeOnLayoutChangeListener(onLayoutChangeListener);
        //隐藏界面上显示“QQ浏览器”字样的视图
        onLayoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Runs on every layout pass of the window, searches all view text under the decor
                // view and hides only the first match.
                ArrayList<View> outView = new ArrayList<View>();
                getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if (outView.size() > 0) {
                    outView.get(0).setVisibility(View.GONE);
                }
            }
        };
        decorView.addOnLayoutChangeListener(onLayoutChangeListener);
        // The client is installed before loadUrl so that the first page load already goes through
        // NoDivWeb.
        webView.setWebViewClient(new NoDivWeb(this, webView, js));
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps the web view back while it has history; otherwise it leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
