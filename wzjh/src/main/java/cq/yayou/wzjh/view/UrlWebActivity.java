/*
 * Opens the page given by the "url" intent extra in a ProgressWebView; the news lists start it for
 * a tapped item. InitView applies the web settings, hides a view by its label text after each
 * window layout, attaches NoDivWeb with an empty script and loads the page. Back uses the
 * activity's default handling.
 */
package cq.yayou.wzjh.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import cq.yayou.wzjh.R;
import cq.yayou.wzjh.webutil.MyWebSettings;
import cq.yayou.wzjh.webutil.NoDivWeb;
import cq.yayou.wzjh.webutil.ProgressWebView;

import java.util.ArrayList;

public class UrlWebActivity extends AppCompatActivity {
    private ProgressWebView webView;
    private WebSettings settings;

    private String url = "";
    /**
     * Never filled in, so NoDivWeb always gets an empty script from this screen.
     */
    private String js = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url_web);
        // Read before InitView, which loads it as its last step.
        url = getIntent().getStringExtra("url");
        InitView();
    }

    private void InitView() {
        webView = findViewById(R.id.webView1);
        webView.setDrawingCacheEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.requestFocus();
        webView.setFocusable(true);
        //H5页面元素空间调用 start
        webView.getSettings().setDomStorageEnabled(true);//*-*:假如你要打开的网页应用本地存储对象，

        webView.getSettings().setUseWideViewPort(true);
        //H5页面元素空间调用 end
        webView.setDrawingCacheEnabled(true);
        // Runs after the single settings above, so any option it sets again takes its value.
        MyWebSettings.GetSetting(webView);
        //使用getWindow().getDecorView().addOnLayoutChangeListener();解决弹出tbs浏览器
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> outView = new ArrayList<>();
                // Hides only the first view whose text contains this label, checked again after
                // every layout pass.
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
}
