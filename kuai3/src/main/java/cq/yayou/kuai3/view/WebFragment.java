/*
 * Fragment form of the web screen, set up from a "type" argument. onCreateView reads the type,
 * picks the url and script, inflates the layout and sets up the web view, then adds a key listener
 * for back navigation. A layout listener on the host window's decor view hides a labelled view; it
 * is kept together with the window so onDestroyView can remove it from that same decor view. In
 * this class only the "zstb" type has a url and a script.
 */
package cq.yayou.kuai3.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import cq.yayou.kuai3.R;
import cq.yayou.kuai3.webutil.MyWebSettings;
import cq.yayou.kuai3.webutil.NoDivWeb;
import cq.yayou.kuai3.webutil.ProgressWebView;

import java.util.ArrayList;

public class WebFragment extends Fragment {
    private ProgressWebView webView;
    private WebSettings settings;
    private String url = "";
    private String js = "";
    /**
     * Only "zstb" matches in setUrl and setjs; any other value leaves url and js at their initial
     * values.
     */
    String type = "";
    private Context context;
    /**
     * The host window is cached so the layout listener and onDestroyView reach it without calling
     * getActivity again.
     */
    private Window window;
    private View.OnLayoutChangeListener onLayoutChangeListener;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be given arguments with a "type" entry before it is shown, since
        // getArguments() is used directly here.
        type=this.getArguments().getString("type");
        // These run before InitView because InitView loads url and passes js to NoDivWeb.
        setUrl();
        setjs();

        View v=inflater.inflate(R.layout.fragment_web, container, false);
        // Assigned before InitView because the layout listener created there reads window.
        window=getActivity().getWindow();
        InitView(v);

        // Back moves through the page history once per press, on key-down, when there is one.
        // Other keys, and Back on the first page, go on to the web view and the activity.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //表示按返回键 时的操作
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //监听到返回按钮点击事件
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {//按下
                        if (webView != null && webView.canGoBack()) {//当webview不是处于第一页面时，返回上一个页面
                            webView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        return v;
    }

    /*
* 根据type判断Url
*/
    private void setUrl() {
        // For "zstb" the url becomes the charts page; no other type sets one.
        switch (type) {
            case "zstb":
                url = "http://m.78500.cn/zs/";
                break;
        }
    }

    /*
     * JavaScript去头部
     */
    private void setjs() {
        switch (type) {
            case "zstb":
                // The three snippets hide the first element with class reback, remap and footer,
                // each only if it exists.
                js += "javascript:if (document.getElementsByClassName('reback')[0]){document.getElementsByClassName('reback')[0].style.display ='none';}void(0);";
                js += "javascript:if (document.getElementsByClassName('remap')[0]){document.getElementsByClassName('remap')[0].style.display ='none';}void(0);";
                js += "javascript:if (document.getElementsByClassName('footer')[0]){document.getElementsByClassName('footer')[0].style.display ='none';}void(0);";
                break;
        }
    }
    /*
    *加载浏览器
     */
    private void InitView(View v) {
        webView = v.findViewById(R.id.webView1);
        webView.setDrawingCacheEnabled(true);//开启视图绘制缓存
        webView.setWebChromeClient(new WebChromeClient());
        webView.requestFocus();
        webView.setFocusable(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setDrawingCacheEnabled(true);
        MyWebSettings.GetSetting(webView);
        //隐藏界面上显示“QQ浏览器”字样的视图
        onLayoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> outView = new ArrayList<View>();
                window.getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if (outView.size() > 0) {
                    outView.get(0).setVisibility(View.GONE);
                }
            }
        };
        // Registered on the host activity's decor view, which lives longer than this fragment's
        // view; onDestroyView removes it again.
        getActivity().getWindow().getDecorView().addOnLayoutChangeListener(onLayoutChangeListener);
        //设置不用系统浏览器打开,直接显示在当前Webview
        webView.setWebViewClient(new NoDivWeb(getActivity(), webView, js));
        webView.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the cached window, so the listener is removed from the same decor view it was added
        // to, and a recreated view starts with a single listener.
        window.getDecorView().removeOnLayoutChangeListener(onLayoutChangeListener);
    }
}
