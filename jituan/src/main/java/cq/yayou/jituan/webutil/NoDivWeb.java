package cq.yayou.jituan.webutil;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Keeps followed links in the same web view, and runs the screen's script in each page once it
 * has finished loading (the script hides parts of the page).
 */
public class NoDivWeb extends WebViewClient {

    private WebView webView;
    private String js;

    public NoDivWeb(Context context, WebView webView, String js) {
        this.webView = webView;
        this.js = js;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (js != null && !js.isEmpty()) {
            webView.loadUrl(js);
        }
    }
}
