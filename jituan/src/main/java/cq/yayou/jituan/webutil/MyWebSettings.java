package cq.yayou.jituan.webutil;

import com.tencent.smtt.sdk.WebSettings;

public class MyWebSettings {

    /**
     * The settings every web screen shares. JavaScript is on, since the screens inject their
     * javascript: scripts once a page has finished.
     */
    public static void GetSetting(ProgressWebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
    }
}
