/*
 * Fragment form of the web page screen. It reads "type" from its arguments, maps it to an address
 * and a script in setUrl and setjs, inflates fragment_web, and sets up and loads the
 * ProgressWebView in InitView. A key listener on the web view lets Back walk through page history.
 * The listener that hides the label is attached to the host activity's decor view, which outlives
 * this fragment's view. It is therefore kept in hideLabel and removed in onDestroyView, using the
 * window captured in onCreateView.
 */
package cq.yayou.jituan.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import cq.yayou.jituan.R;
import cq.yayou.jituan.webutil.MyWebSettings;
import cq.yayou.jituan.webutil.NoDivWeb;
import cq.yayou.jituan.webutil.ProgressWebView;

import java.util.ArrayList;

public class WebFragment extends Fragment {

    private ProgressWebView webView;
    private WebSettings settings;

    private Context context;
    private Window window;
    private View.OnLayoutChangeListener hideLabel;

    private String url = "";
    private String js = "";

    String type = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments and their "type" string are required: a null bundle, or a switch on a null
        // type, throws.
        type = getArguments().getString("type");

        // Must run before InitView, which reads url and js.
        setUrl();
        setjs();

        View v = inflater.inflate(R.layout.fragment_web, container, false);
        // Captured before InitView, because the layout listener and onDestroyView both use this
        // window instead of calling getActivity() each time.
        window = getActivity().getWindow();
        InitView(v);

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back goes to the previous page once per press, on key-down, while history remains.
                // Other keys, and Back on the first page, go on to the web view and the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0 && webView != null && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });

        return v;
    }

    /**
     * Only "zstb" has an address. Any other type leaves url at its initial value.
     */
    private void setUrl() {
        switch (type) {
            case "zstb":
                url = "http://m.78500.cn/zs/";
                break;
        }
    }

    /**
     * For "zstb", appends three snippets that hide the first elements of classes reback, remap and
     * footer. Each snippet is guarded by an if, and each ends with void(0) so that evaluating it
     * does not replace the page.
     */
    private void setjs() {
        switch (type) {
            case "zstb":
                js += ("javascript:if (document.getElementsByClassName('reback')[0]){document.getElementsByClassName('reback')[0].style.display ='none';}void(0);");
                js += ("javascript:if (document.getElementsByClassName('remap')[0]){document.getElementsByClassName('remap')[0].style.display ='none';}void(0);");
                js += ("javascript:if (document.getElementsByClassName('footer')[0]){document.getElementsByClassName('footer')[0].style.display ='none';}void(0);");
                break;
        }
    }

    private void InitView(View v) {
        webView = v.findViewById(R.id.webView1);

        webView.setDrawingCacheEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.requestFocus();
        webView.setFocusable(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setDrawingCacheEnabled(true);
        MyWebSettings.GetSetting(webView);
        // Hides the first view showing the QQ browser label
        getActivity().getWindow().getDecorView().addOnLayoutChangeListener(hideLabel = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> outView = new ArrayList<View>();
                // Scans the captured window on every layout pass and hides only the first view
                // found with the label text.
                window.getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                if (outView.size() > 0) {
                    outView.get(0).setVisibility(View.GONE);
                }
            }
        });
        // The host activity is the client's context, and js already holds the snippets from setjs.
        webView.setWebViewClient(new NoDivWeb(getActivity(), webView, js));
        webView.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the same listener instance InitView added. Because onCreateView can run again
        // for a new view, doing this keeps at most one label listener on the activity's window.
        window.getDecorView().removeOnLayoutChangeListener(hideLabel);
    }
}
