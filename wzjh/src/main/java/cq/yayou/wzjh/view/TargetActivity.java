/*
 * Hosts a web page whose address comes from the "url" intent extra, with a bottom navigation bar
 * acting as browser controls: home runs InitView again and the others refresh, go back or go
 * forward. InitView configures the ProgressWebView, installs a window layout listener that hides a
 * view by its label text, attaches NoDivWeb with the js string and loads url. The back key steps
 * through web history before falling back to the default behaviour.
 */
package cq.yayou.wzjh.view;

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

import cq.yayou.wzjh.OhterUtil;
import cq.yayou.wzjh.R;
import cq.yayou.wzjh.webutil.MyWebSettings;
import cq.yayou.wzjh.webutil.NoDivWeb;
import cq.yayou.wzjh.webutil.ProgressWebView;

import java.util.ArrayList;

public class TargetActivity extends AppCompatActivity {
    private BottomNavigationView navigation;
    private ProgressWebView webView;
    private WebSettings settings;

    private Context context;
    private String url = "";
    /**
     * Never assigned in this class, so NoDivWeb always receives an empty string from here.
     */
    private String js = "";
    /**
     * Kept so InitView can remove the listener it added on its last run before adding a new one,
     * leaving only one registered after repeated home presses.
     */
    private View.OnLayoutChangeListener hideLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target);
        context = this;
        // Read once; every later InitView call from the home item loads this same address again.
        url = getIntent().getStringExtra("url");

        // The keyboard starts hidden and, when shown, resizes the window so page inputs stay above
        // it.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //加载浏览
        InitView();
        //加载底部导航
        LoadNavigation();
    }

    /**
     * 加载底部导航
     */
    private void LoadNavigation(){
        navigation = findViewById(R.id.navigation_view);
        // A null tint list keeps the menu icons in their own colours.
        navigation.setItemIconTintList(null);
        OhterUtil.disableShiftMode(navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                Bundle bundle = new Bundle();
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        // Re-runs the full setup, which ends by loading the starting url again.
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
                // Returning true marks the tapped item as selected, for every item including ids
                // with no case.
                return true;
            }
        });

    }

    private void InitView() {
        // Finds the same WebView on every call, so settings are applied again to one view, not to
        // a new one.
        webView = findViewById(R.id.webView_target);
        webView.setDrawingCacheEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.requestFocus();
        webView.setFocusable(true);
        //H5页面元素空间调用 start
        webView.getSettings().setDomStorageEnabled(true);//*-*:假如你要打开的网页应用本地存储对象，
        webView.getSettings().setUseWideViewPort(true);
        //H5页面元素空间调用 end
        webView.setDrawingCacheEnabled(true);
        MyWebSettings.GetSetting(webView);
        //使用getWindow().getDecorView().addOnLayoutChangeListener();解决弹出tbs浏览器
        getWindow().getDecorView().removeOnLayoutChangeListener(hideLabel);
        getWindow().getDecorView().addOnLayoutChangeListener(hideLabel = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> outView = new ArrayList<>();
                // After each layout pass of the window, the first view whose text contains this
                // label is hidden; any later matches are left visible.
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
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //捕捉返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())
        {
            // Back steps through web history while there is one; otherwise it leaves the screen.
            webView.goBack();
            return true;
        }
        // Any other key, or back with no web history left, gets the activity's default handling.
        return super.onKeyDown(keyCode, event);
    }
}
