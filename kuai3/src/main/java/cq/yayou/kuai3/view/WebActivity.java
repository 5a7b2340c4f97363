/*
 * Loads one page from a fixed set into a ProgressWebView, chosen by the "type" intent extra that
 * HomeFragment sends. onCreate must call setUrl before setJs, because setUrl stores type and setJs
 * reads it. InitView then sets up the web view, hides a labelled view through a decor-view layout
 * listener, hands the script to NoDivWeb and loads the url. The script is a chain of javascript:
 * snippets that hide page header and footer elements by class or id.
 */
package cq.yayou.kuai3.view;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import cq.yayou.kuai3.R;
import cq.yayou.kuai3.webutil.MyWebSettings;
import cq.yayou.kuai3.webutil.NoDivWeb;
import cq.yayou.kuai3.webutil.ProgressWebView;

import java.util.ArrayList;

public class WebActivity extends AppCompatActivity {

    private ProgressWebView webView;
    private WebSettings settings;
    /**
     * Filled by setUrl from the intent; both the url switch and setJs depend on it.
     */
    private String type = "";
    /**
     * Keeps its initial value when type matches none of the cases in setUrl.
     */
    private String url = "";
    private String js = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Order matters: setJs reads type, which only setUrl assigns, and InitView needs both url
        // and js.
        setUrl();
        setJs();
        InitView();
    }

    /*
    * 根据type判断Url
     */
    private void setUrl() {
        type = getIntent().getStringExtra("type");
        // A String switch compares with equals; for example, "ssq" from HomeFragment selects the
        // detail page with Kind=SSQ.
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
            // "zjcx" is not among the ten codes HomeFragment sends, and it is the only case here
            // that also has its own script branch in setJs.
            case "zjcx":
                url = "https://m.500.com/info/index.php?c=zhongjiang&a=dlt&from=dxt_app";
                break;
        }
    }


    /*
   * JavaScript去头部
   */
    private void setJs() {
        // "kjsp" hides classes a1 to a3, "zjcx" hides ui-head-l and ui-head-r, and every other
        // type hides the TopBack, TopMenu and BottomRow ids. Each snippet first checks that the
        // element exists, so a page without it is left alone, and ends with void(0).
        if (type.equals("kjsp")) {
            js += "javascript:if (document.getElementsByClassName('a1')[0]){document.getElementsByClassName('a1')[0].style.display ='none';}void(0);";
            js += "javascript:if (document.getElementsByClassName('a2')[0]){document.getElementsByClassName('a2')[0].style.display ='none';}void(0);";
            js += "javascript:if (document.getElementsByClassName('a3')[0]){document.getElementsByClassName('a3')[0].style.display ='none';}void(0);";
        } else if (type.equals("zjcx")) {
            js += "javascript:if (document.getElementsByClassName('ui-head-l')[0]){document.getElementsByClassName('ui-head-l')[0].style.display ='none';}void(0);";
            js += "javascript:if (document.getElementsByClassName('ui-head-r')[0]){document.getElementsByClassName('ui-head-r')[0].style.display ='none';}void(0);";
        } else {
            js += "javascript:if (document.getElementById('TopBack')){document.getElementById('TopBack').style.display ='none';}void(0);";
            js += "javascript:if (document.getElementById('TopMenu')){document.getElementById('TopMenu').style.display ='none';}void(0);";
            js += "javascript:if (document.getElementById('BottomRow')){document.getElementById('BottomRow').style.display ='none';}void(0);";
        }
    }

    /*
     *加载浏览器
      */
    private void InitView() {
        webView = findViewById(R.id.webView1);
        webView.setDrawingCacheEnabled(true);//开启视图绘制缓存
        webView.setWebChromeClient(new WebChromeClient());
        webView.requestFocus();
        webView.setFocusable(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Lets page scripts open new windows without a user gesture; only this activity sets it.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setDrawingCacheEnabled(true);
        MyWebSettings.GetSetting(webView);

        //隐藏界面上显示“QQ浏览器”字样的视图
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> outView = new ArrayList<View>();
                getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if (outView.size() > 0) {
                    outView.get(0).setVisibility(View.GONE);
                }
            }
        });
        // The script from setJs goes to NoDivWeb together with the web view, and the client is set
        // before loadUrl so it handles the first page.
        webView.setWebViewClient(new NoDivWeb(this, webView, js));
        webView.loadUrl(url);
    }
}
