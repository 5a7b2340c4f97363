/*
 * Shows the page whose address arrives in the intent's "url" extra. onCreate stores the extra and
 * then calls InitView, which sets up the ProgressWebView and adds a window layout listener that
 * hides the first view whose text contains "QQ浏览器". It then installs NoDivWeb, so followed links
 * stay in this view, and loads the url last.
 */
package cq.yayou.kuai3.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import cq.yayou.kuai3.R;
import cq.yayou.kuai3.webutil.MyWebSettings;
import cq.yayou.kuai3.webutil.NoDivWeb;
import cq.yayou.kuai3.webutil.ProgressWebView;

import java.util.ArrayList;

/**
 * Plain browser screen for the "url" extra. It has no bottom bar and builds no page script.
 */
public class UrlWebActivity extends AppCompatActivity {
    private ProgressWebView webView;
    private WebSettings settings;
    private String url = "";
    private String js = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url_web);
        // The extra must be read before InitView, because InitView loads whatever url holds at
        // that point.
        url = getIntent().getStringExtra("url");
        InitView();
    }

    private void InitView() {
        webView = findViewById(R.id.webView1);
        webView.setDrawingCacheEnabled(true);//开启视图绘制缓存
        webView.setWebChromeClient(new WebChromeClient());
        webView.requestFocus();
        webView.setFocusable(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setDrawingCacheEnabled(true);
        // MyWebSettings turns JavaScript on for every page shown here.
        MyWebSettings.GetSetting(webView);

        //隐藏界面上显示“QQ浏览器”字样的视图
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> outView = new ArrayList<View>();
                // This runs on every layout pass of the whole window, so the view is hidden again
                // whenever layout happens; only the first match is hidden.
                getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if (outView.size() > 0) {
                    outView.get(0).setVisibility(View.GONE);
                }
            }
        });
        // No script is built in this class, so NoDivWeb gets js with nothing appended.
        webView.setWebViewClient(new NoDivWeb(this, webView, js));
        // Loading comes after the client is set, so the first page already goes through NoDivWeb.
        webView.loadUrl(url);
    }
}
