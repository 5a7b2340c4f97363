/*
 * Shows the page named by the "url" extra in a ProgressWebView, and is the screen that news rows
 * open. InitView applies the shared web settings and adds a decor-view layout listener that hides
 * the first view carrying the label text. It then installs NoDivWeb with an empty script and loads
 * the url.
 */
package cq.yayou.jituan.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import cq.yayou.jituan.R;
import cq.yayou.jituan.webutil.MyWebSettings;
import cq.yayou.jituan.webutil.NoDivWeb;
import cq.yayou.jituan.webutil.ProgressWebView;

import java.util.ArrayList;

public class UrlWebActivity extends AppCompatActivity {

    private ProgressWebView webView;
    private WebSettings settings;

    private String url = "";
    private String js = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url_web);

        // Null when the extra is absent; InitView loads whatever value is here.
        url = getIntent().getStringExtra("url");
        InitView();
    }

    private void InitView() {
        webView = findViewById(R.id.webView1);

        webView.setDrawingCacheEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.requestFocus();
        webView.setFocusable(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setDrawingCacheEnabled(true);
        MyWebSettings.GetSetting(webView);
        // Hides the first view showing the QQ browser label
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Runs on every layout pass. This anonymous listener is never removed in this
                // class, so it stays on the window for the activity's whole life.
                ArrayList<View> outView = new ArrayList<View>();
                UrlWebActivity.this.getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if (outView.size() > 0) {
                    // Only the first matching view is hidden; any further matches stay visible.
                    outView.get(0).setVisibility(View.GONE);
                }
            }
        });
        // js is never filled here, so the client always gets an empty script.
        webView.setWebViewClient(new NoDivWeb(UrlWebActivity.this, webView, js));
        webView.loadUrl(url);
    }

}
