/*
 * Shows the page named by the "url" extra in a ProgressWebView, with a bottom navigation bar
 * acting as browser controls. Home reruns InitView to load the start page again, refresh reloads,
 * and back and forward step through history. InitView configures the web view, keeps one layout
 * listener on the window's decor view that hides the first view with the label text, installs a
 * NoDivWeb client with the script string, and loads the url. The hardware Back key also steps
 * through history before it leaves the screen.
 */
package cq.yayou.jituan.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import cq.yayou.jituan.OhterUtil;
import cq.yayou.jituan.R;
import cq.yayou.jituan.webutil.MyWebSettings;
import cq.yayou.jituan.webutil.NoDivWeb;
import cq.yayou.jituan.webutil.ProgressWebView;

import java.util.ArrayList;

public class TargetActivity extends AppCompatActivity {

    private BottomNavigationView navigation;
    private ProgressWebView webView;
    private WebSettings settings;

    private Context context;

    /**
     * Set from the "url" extra in onCreate, so it is null if the extra is missing.
     */
    private String url = "";
    /**
     * Never filled in this class, so NoDivWeb always gets an empty script here.
     */
    private String js = "";
    /**
     * Kept so that InitView, which Home runs again, can remove the listener it added last time
     * before adding a new one.
     */
    private View.OnLayoutChangeListener hideLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target);
        context = this;
        url = getIntent().getStringExtra("url");
        // Soft input starts hidden, and the window resizes when the keyboard appears so inputs in
        // the page stay above it.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InitView();
        LoadNavigation();
    }

    private void LoadNavigation() {
        navigation = findViewById(R.id.navigation_view);
        // A null tint list shows the menu icons in their own colors instead of a uniform tint.
        navigation.setItemIconTintList(null);

        OhterUtil.disableShiftMode(navigation);

        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                Bundle bundle = new Bundle();

                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        // Home repeats the whole setup on the same web view: settings are applied
                        // again and the start url is loaded afresh.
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
                // Returning true marks the tapped item as selected for every case.
                return true;
            }
        });
    }

    private void InitView() {
        webView = findViewById(R.id.webView_target);

        webView.setDrawingCacheEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.requestFocus();
        webView.setFocusable(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setDrawingCacheEnabled(true);
        MyWebSettings.GetSetting(webView);
        // Hides the first view showing the QQ browser label
        getWindow().getDecorView().removeOnLayoutChangeListener(hideLabel);
        getWindow().getDecorView().addOnLayoutChangeListener(hideLabel = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Runs on every layout pass and searches the whole decor view tree for views whose
                // text matches the label. Only the first match is hidden.
                ArrayList<View> outView = new ArrayList<View>();
                TargetActivity.this.getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if (outView.size() > 0) {
                    outView.get(0).setVisibility(View.GONE);
                }
            }
        });
        // The client receives this activity, the web view and the script string, before loadUrl
        // starts the page.
        webView.setWebViewClient(new NoDivWeb(TargetActivity.this, webView, js));
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history while there is one; otherwise it leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
