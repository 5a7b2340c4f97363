/*
 * Maps a short type key from the "type" extra to a fixed page address and a script string, then
 * shows that page in a ProgressWebView. onCreate calls setUrl before setJs because setJs reads the
 * type field that setUrl stores. InitView comes last because it passes url and js to NoDivWeb and
 * loads url. HomeFragment opens this screen with one of its ten keys.
 */
package cq.yayou.jituan.view;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import cq.yayou.jituan.R;
import cq.yayou.jituan.webutil.MyWebSettings;
import cq.yayou.jituan.webutil.NoDivWeb;
import cq.yayou.jituan.webutil.ProgressWebView;

import java.util.ArrayList;

public class WebActivity extends AppCompatActivity {

    private ProgressWebView webView;
    private WebSettings settings;

    /**
     * Set by setUrl from the intent and read by setJs.
     */
    private String type = "";
    private String url = "";
    /**
     * Built up by setJs and given to NoDivWeb in InitView.
     */
    private String js = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setUrl();
        setJs();

        InitView();
    }

    /**
     * The "type" extra is required, because a switch on a null String throws NullPointerException.
     * A key with no case leaves url at its initial value. Example: "dlt" selects the detail page
     * whose Kind parameter is DLT.
     */
    private void setUrl() {
        type = getIntent().getStringExtra("type");
        switch (type) {
            case "kjgg":
                url = "https://3g.scw98.com/kj/index.php";
                break;
            case "sztb":
                url = "http://data.zhcw.com/h5/chart/index.html";
                break;
            case "mnyh":
                url = "https://app.m.cjcp.com.cn/yaojiang/html/shake.html";
                break;
            case "btjs":
                url = "https://app.m.cjcp.com.cn/index.php?m=calculator&a=calculator";
                break;
            case "ssq":
                url = "https://3g.scw98.com/kj/detail.php?Kind=SSQ";
                break;
            case "dlt":
                url = "https://3g.scw98.com/kj/detail.php?Kind=DLT";
                break;
            case "fc3d":
                url = "https://3g.scw98.com/kj/detail.php?Kind=3D";
                break;
            case "pls":
                url = "https://3g.scw98.com/kj/detail.php?Kind=P3";
                break;
            case "plw":
                url = "https://3g.scw98.com/kj/detail.php?Kind=P5";
                break;
            case "qxc":
                url = "https://3g.scw98.com/kj/detail.php?Kind=QXC";
                break;
            case "zjcx":
                url = "https://m.500.com/info/index.php?c=zhongjiang&a=dlt&from=dxt_app";
                break;

        }
    }

    /**
     * Appends javascript: snippets to js, and each snippet hides one element only if the page has
     * it. "kjsp" hides the first elements of classes a1, a2 and a3. "zjcx" hides the first
     * ui-head-l and ui-head-r elements. Any other type hides the elements with ids TopBack,
     * TopMenu and BottomRow. Because the method appends, calling it twice would repeat the
     * snippets.
     */
    private void setJs() {
        if (type.equals("kjsp")) {
            // The if guard keeps a missing element from raising a script error. The trailing
            // void(0) makes the javascript: expression yield undefined, so evaluating it does not
            // replace the page with its result.
            js += ("javascript:if (document.getElementsByClassName('a1')[0]){document.getElementsByClassName('a1')[0].style.display ='none';}void(0);");
            js += ("javascript:if (document.getElementsByClassName('a2')[0]){document.getElementsByClassName('a2')[0].style.display ='none';}void(0);");
            js += ("javascript:if (document.getElementsByClassName('a3')[0]){document.getElementsByClassName('a3')[0].style.display ='none';}void(0);");
        } else if (type.equals("zjcx")) {
            js += ("javascript:if (document.getElementsByClassName('ui-head-l')[0]){document.getElementsByClassName('ui-head-l')[0].style.display ='none';}void(0);");
            js += ("javascript:if (document.getElementsByClassName('ui-head-r')[0]){document.getElementsByClassName('ui-head-r')[0].style.display ='none';}void(0);");
        } else {
            js = js + ("javascript:if (document.getElementById('TopBack')){document.getElementById('TopBack').style.display ='none';}void(0);");
            js = js + ("javascript:if (document.getElementById('TopMenu')){document.getElementById('TopMenu').style.display ='none';}void(0);");
            js = js + ("javascript:if (document.getElementById('BottomRow')){document.getElementById('BottomRow').style.display ='none';}void(0);");
        }
    }

    private void InitView() {
        webView = findViewById(R.id.webView1);

        webView.setDrawingCacheEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.requestFocus();
        webView.setFocusable(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Only this screen lets page scripts open new windows on their own; the other web screens
        // leave that setting as MyWebSettings.GetSetting sets it.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setDrawingCacheEnabled(true);
        MyWebSettings.GetSetting(webView);
        // Hides the first view showing the QQ browser label
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> outView = new ArrayList<View>();
                // Runs on every layout pass, and only the first view found with the label text is
                // hidden.
                WebActivity.this.getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if (outView.size() > 0) {
                    outView.get(0).setVisibility(View.GONE);
                }
            }
        });
        // The client gets the script built by setJs, which is why setJs must run before InitView.
        webView.setWebViewClient(new NoDivWeb(WebActivity.this, webView, js));
        webView.loadUrl(url);
    }

}
