/*
 * Base activity that shows a game page fullscreen in a WebView and bridges messages both ways. The
 * page calls JSBridge.postMessage, which parses the type name and JSON and hands them to the
 * subclass's jsToApp on the UI thread. The app answers through appToJs, which evaluates a call to
 * the page's global appToJs function. Subclasses must set url in initData, which onCreate runs
 * after building the WebView and before loading the page.
 */
package com.zj.jiuyou.tools.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zj.jiuyou.tools.Game.LogUtils;

import org.json.JSONObject;

/**
 * desc : 全屏显示游戏页面，并通过JS桥与页面互通
 */
public abstract class WebViewActivity extends Activity {

    /**
     * app调用页面的类型
     */
    public enum CALLTYPE {
        /**
         * Sent to the page by name(), so renaming a constant changes what the page receives.
         */
        INIT, LOGIN, CREATEROLE, ROLEUPGRADE, PAY, EXIT
    }

    /**
     * 页面调用app的类型
     */
    public enum RECEIVETYPE {
        /**
         * The page must send these exact names, since valueOf matches case-sensitively.
         */
        INIT, LOGIN, LOGOUT, ENTERGAME, CREATEROLE, ROLEUPGRADE, PAY, EXIT, INDULGE
    }

    protected String url;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this precedes the view
        // setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page sees this object as window.JSBridge, and only its @JavascriptInterface methods
        // are callable from script.
        webView.addJavascriptInterface(new JsBridge(), "JSBridge");
        setContentView(webView);
        // Runs after the WebView exists but before loadUrl, so url must be set here.
        initData();
        webView.loadUrl(url);
    }

    /**
     * 设置url等数据
     */
    protected abstract void initData();

    /**
     * 页面调用app
     */
    protected abstract void jsToApp(RECEIVETYPE type, JSONObject data);

    /**
     * app调用页面的 appToJs(type, isSuccess, data)
     */
    protected void appToJs(CALLTYPE type, boolean isSuccess, String data) {
        // Both strings go through JSONObject.quote so quotes and backslashes cannot break the
        // script; LOGIN with data {"token":"t"} evaluates appToJs("LOGIN", true,
        // "{\"token\":\"t\"}"), and null data is quoted as "".
        webView.evaluateJavascript("appToJs(" + JSONObject.quote(type.name()) + ", " + isSuccess
                + ", " + JSONObject.quote(data) + ")", null);
    }

    /**
     * 页面调用的JS对象 JSBridge
     */
    public class JsBridge {

        @JavascriptInterface
        public void postMessage(String type, String json) {
            try {
                // valueOf throws for a name outside RECEIVETYPE, and the JSONObject constructor
                // throws for malformed JSON; either way the catch logs the message and drops it.
                final RECEIVETYPE receiveType = RECEIVETYPE.valueOf(type);
                final JSONObject data = new JSONObject(json);
                // Interface calls arrive on a WebView background thread, so jsToApp is posted to
                // the UI thread, where views may be touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        jsToApp(receiveType, data);
                    }
                });
            } catch (Exception e) {
                LogUtils.e("postMessage 丢弃: " + type + " " + json + " " + e);
            }
        }
    }
}
