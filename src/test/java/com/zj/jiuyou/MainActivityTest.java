/*
 * Robolectric tests that start MainActivity and drive it the way the page would. Messages go in
 * through the JSBridge object registered on the WebView's shadow. Answers are read back from the
 * last script the WebView evaluated, and SDK effects from logcat entries under the UCGameSdk tag.
 * Steps that post work are followed by idling the main looper, because the activity hops to the UI
 * thread and SDK events are delivered by posts to that looper.
 */
package com.zj.jiuyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.zj.jiuyou.tools.web.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * desc : 从MainActivity启动，逐个验证 ../shared/JOBS.md 中的功能
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Role template where %1$s fills role_id and the name suffix and %2$s the level; org.json
     * accepts the single quotes. format(ROLE, "100", 1) gives role_id 100, role_name 角色100 and
     * role_level 1.
     */
    private static final String ROLE = "{'role_id':'%1$s','role_name':'角色%1$s','role_level':'%2$s',"
            + "'role_create_time':'1700000000','server_id':'7','server_name':'七区'}";
    /**
     * Order template where %1$s marks ext1, order and sign and %2$s is money; format(ORDER, 2, 12)
     * gives ext1 x2, order o2, sign s2 and money 12.
     */
    private static final String ORDER = "{'ext1':'x%1$s','notify_url':'http://cp.example/n','money':'%2$s',"
            + "'order':'o%1$s','account_id':'a1','sign_type':'MD5','sign':'s%1$s'}";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView webView;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so onCreate has already
        // loaded the page and started SDK init.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The WebView is the content frame's only child because WebViewActivity passes it straight
        // to setContentView.
        webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Delivers the queued init event, so each test starts with INIT as the page's last call,
        // as startLoadsGameAndInitsSdk checks.
        idle();
    }

    @After
    public void tearDown() {
        // Skips destroy for tests that already destroyed the activity themselves.
        if (!activity.isDestroyed()) {
            controller.destroy();
        }
    }

    private static void idle() {
        // Runs every task queued on the main looper, including runOnUiThread posts and SDK events.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 页面调用app */
    private void page(String type, String json) {
        ((WebViewActivity.JsBridge) shadowOf(webView).getJavascriptInterface("JSBridge"))
                .postMessage(type, json);
        // Runs the UI-thread post from postMessage and any SDK events it triggers before the test
        // inspects results.
        idle();
    }

    /** 页面最后收到的 appToJs 参数 */
    private JSONArray lastCall() throws Exception {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("appToJs(") && js.endsWith(")"));
        // substring(8, length - 1) strips the eight characters of "appToJs(" and the closing
        // parenthesis, and the brackets turn the argument list into a JSON array; appToJs("INIT",
        // true, "") becomes ["INIT",true,""].
        return new JSONArray("[" + js.substring(8, js.length() - 1) + "]");
    }

    /** SDK替身最后记下的内容 */
    private static String sdkLog() {
        String msg = "";
        // Keeps only the last message under the tag, or the empty string if nothing was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSdk")) {
            msg = item.msg;
        }
        return msg;
    }

    private String login() throws Exception {
        page("LOGIN", "{}");
        JSONArray call = lastCall();
        assertEquals("LOGIN", call.getString(0));
        assertTrue(call.getBoolean(1));
        // The third argument is itself a JSON string whose token field carries the login token.
        return new JSONObject(call.getString(2)).getString("token");
    }

    private void assertExited() {
        idle();
        assertTrue(activity.isFinishing());
        // Exit is expected to finish the activity, start the home screen and kill the process.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void startLoadsGameAndInitsSdk() throws Exception {
        assertEquals("https://sdk.gamehost.example/jiuyouwd/init/game/djqy",
                shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The first SDK log line proves init ran with the game id and landscape orientation.
        assertEquals("initSdk gameId=123456 orientation=LANDSCAPE",
                ShadowLog.getLogsForTag("UCGameSdk").get(0).msg);
        JSONArray call = lastCall();
        assertEquals("INIT", call.getString(0));
        assertTrue(call.getBoolean(1));
    }

    @Test
    public void pageInitAnswersInit() throws Exception {
        page("INIT", "{}");
        assertEquals("[\"INIT\",true,\"\"]", lastCall().toString());
    }

    @Test
    public void loginGivesNewTokenEachTime() throws Exception {
        String first = login();
        String second = login();
        assertFalse(first.isEmpty());
        assertNotEquals(first, second);
    }

    @Test
    public void roleReportsReachSdk() {
        String[] types = {"ENTERGAME", "CREATEROLE", "ROLEUPGRADE"};
        for (int i = 0; i < types.length; i++) {
            // Index i picks the report type, role id 10i and level i+1; i=2 sends ROLEUPGRADE for
            // role 102 at level 3.
            page(types[i], String.format(ROLE, "10" + i, i + 1));
            String log = sdkLog();
            assertTrue(log, log.startsWith("submitRoleData "));
            for (String kv : new String[] {"roleId=10" + i, "roleName=角色10" + i, "roleLevel=" + (i + 1),
                    "roleCTime=1700000000", "zoneId=7", "zoneName=七区"}) {
                assertTrue(log, log.contains(kv));
            }
        }
    }

    @Test
    public void payReachesSdkUnpaid() throws Exception {
        for (int i = 1; i <= 2; i++) {
            // Money is i*6, so 6 then 12, and each order's fields must appear in the SDK's pay
            // log.
            page("PAY", String.format(ORDER, i, i * 6));
            String log = sdkLog();
            assertTrue(log, log.startsWith("pay unpaid "));
            for (String kv : new String[] {"callbackInfo=x" + i, "notifyUrl=http://cp.example/n",
                    "amount=" + i * 6, "cpOrderId=o" + i, "accountId=a1", "signType=MD5", "sign=s" + i}) {
                assertTrue(log, log.contains(kv));
            }
        }
        // Paying sends nothing back to the page, so the last call stays the startup INIT and the
        // game keeps running.
        assertEquals("INIT", lastCall().getString(0));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyNeededValueShowsToast() {
        // An empty role id and then an empty money must each raise a toast naming the SDK field
        // that was empty.
        page("ENTERGAME", String.format(ROLE, "", 3));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("报错了："));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("roleId"));
        page("PAY", String.format(ORDER, 1, ""));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("报错了："));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("amount"));
    }

    @Test
    public void pageExitQuitsGame() {
        page("EXIT", "{}");
        assertExited();
    }

    @Test
    public void keyPressExitsGame() {
        // A volume key must not exit; only back, checked next, does.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        idle();
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertExited();
    }

    @Test
    public void sdkLogoutLogsInAgain() throws Exception {
        // Calls the app's logout handler directly; the page must then receive a LOGIN call.
        GameSDKUtils.logout(null);
        idle();
        assertEquals("LOGIN", lastCall().getString(0));
    }

    @Test
    public void badPageMessagesAreDropped() throws Exception {
        page("LOGIN", "not json");
        page("NOPE", "{}");
        // Neither bad message reaches the page, and each is logged once by postMessage.
        assertEquals("INIT", lastCall().getString(0));
        assertEquals(2, ShadowLog.getLogsForTag("LogUtils").stream()
                .filter(item -> item.msg.startsWith("postMessage")).count());
    }

    @Test
    public void lifecycleKeepsGameUntilDestroy() throws Exception {
        // Back through onBackPressed must not finish the game.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        controller.pause().stop().restart().start().resume()
                .configurationChange(new Configuration()).newIntent(new Intent());
        // The same WebView instance must survive restart, a configuration change and a new intent.
        assertEquals(webView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        controller.pause().stop().destroy();
        GameSDKUtils.logout(null);
        idle();
        // After destroy, a logout event must no longer reach the page, so the last call stays
        // INIT.
        assertEquals("INIT", lastCall().getString(0));
    }
}
