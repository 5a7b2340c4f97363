/*
 * Opens one of a fixed set of web pages chosen by the "type" extra from HomeFragment, but only
 * when a network is active. Online, it hides the offline image, hides the cover image after four
 * seconds, maps type to url in setUrl, builds a script in setJs that hides up to three iframes,
 * and loads the page through InitView. Offline, only the offline image is shown and no web setup
 * runs. Back steps through web history, and with none left a second back press within two seconds
 * ends the process.
 */
package cq.yayou.wzjh.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import cq.yayou.wzjh.R;
import cq.yayou.wzjh.webutil.MyWebSettings;
import cq.yayou.wzjh.webutil.NoDivWeb;
import cq.yayou.wzjh.webutil.ProgressWebView;

import java.util.ArrayList;

public class WebActivity extends AppCompatActivity {
    private ProgressWebView webView;
    private WebSettings settings;
    private ImageView image1;
    private ImageView img_duanwang;
    private String type = "";
    private String url = "";
    private String js = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        image1 = findViewById(R.id.image1);
        img_duanwang = findViewById(R.id.duanwang);
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so the null test must come
        // before isAvailable.
        if(info!=null && info.isAvailable()) {
            img_duanwang.setVisibility(View.GONE);
            // A Handler made here uses the main thread's looper, so the cover image is hidden on
            // the UI thread about 4000 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    image1.setVisibility(View.GONE);
                }
            }, 4000); // Time in milliseconds
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // setUrl and setJs must run before InitView, which hands js to NoDivWeb and loads url.
            setUrl();
            setJs();
            //加载浏览
            InitView();

        }
        else{
            // On this path webView stays null, which is why onKeyDown tests it before use.
            img_duanwang.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载地址
     */
    private void setUrl(){
        // HomeFragment sends ten of these keys; a key with no case leaves url at its empty
        // default.
        type = getIntent().getStringExtra("type");
        switch (type){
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
            case "index":
                url = "https://m.mycaigou.com/index";
                break;
        }
    }

    /**
     * 加载JS效果
     */
    private void setJs(){
        // Each statement hides the iframe at that index only if it exists; js starts empty and
        // setJs runs once per onCreate, so the three parts are appended once.
        js += "javascript:if (document.getElementsByTagName('iframe')[0]){document.getElementsByTagName('iframe')[0].style.display ='none';}void(0);";
        js += "javascript:if (document.getElementsByTagName('iframe')[1]){document.getElementsByTagName('iframe')[1].style.display ='none';}void(0);";
        js += "javascript:if (document.getElementsByTagName('iframe')[2]){document.getElementsByTagName('iframe')[2].style.display ='none';}void(0);";
    }

    private void InitView() {
        webView = findViewById(R.id.webView1);
        webView.setDrawingCacheEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.requestFocus();
        webView.setFocusable(true);
        //H5页面元素空间调用 start
        webView.getSettings().setDomStorageEnabled(true);//*-*:假如你要打开的网页应用本地存储对象，
        // Lets page scripts open windows on their own; the other web screens here do not set this.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        //H5页面元素空间调用 end
        webView.setDrawingCacheEnabled(true);
        MyWebSettings.GetSetting(webView);
        //使用getWindow().getDecorView().addOnLayoutChangeListener();解决弹出tbs浏览器
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> outView = new ArrayList<>();
                getWindow().getDecorView().findViewsWithText(outView,"QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if(outView.size()>0){
                    outView.get(0).setVisibility(View.GONE);
                }
            }
        });

        //解决选项遮盖问题开始
        webView.setWebViewClient(new NoDivWeb(this,webView, js));
        //解决选项遮盖问题结束

        //加载网页
        webView.loadUrl(url);
    }

    //实现webview返回

    //退出应用
    private long firstTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, back goes one page back and the method then returns false
        // instead of calling super.
        if(webView != null && webView.canGoBack()){
            if (keyCode == KeyEvent.KEYCODE_BACK) {//捕捉返回键
                webView.goBack();
            }
        }
        else{
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                long secondTime = System.currentTimeMillis();
                // firstTime starts at 0, so the first press always shows the toast. Example: a
                // press at 10000 ms stores 10000; a press at 11500 (gap 1500) exits, while one at
                // 12500 (gap 2500) shows the toast again and restarts the window.
                if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;//更新firstTime
                    return true;
                } else {                                                    //两次按键小于2秒时，退出应用
                    System.exit(0);
                }
            }
            // Keys other than a back down event get the default handling.
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
}
