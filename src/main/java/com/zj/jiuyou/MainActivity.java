/*
 * Hosts the game page in the WebViewActivity base and connects it to GameSDKUtils in both
 * directions. Requests from the page arrive in jsToApp and are dispatched to the matching
 * GameSDKUtils call. SDK results come back through the GameListener set up in initData and are
 * passed to the page by appToJsFun on the UI thread. Most activity lifecycle callbacks run the
 * base class first and then forward to the GameSDKUtils hook of the same name.
 */
package com.zj.jiuyou;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.zj.jiuyou.tools.Game.GameListener;
import com.zj.jiuyou.tools.Game.GameUtils;
import com.zj.jiuyou.tools.Game.LogUtils;
import com.zj.jiuyou.tools.web.WebViewActivity;

import org.json.JSONObject;

public class MainActivity extends WebViewActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Passes this activity rather than newBase; the GameSDKUtils method has no body.
        GameSDKUtils.attachBaseContext(this);
    }

    @Override
    protected void initData() {
        // The page address ends with the value of GameUtils.getAppAbbName. This activity is then
        // handed to GameSDKUtils.init, whose Activity casts depend on it.
        url = "https://sdk.gamehost.example/jiuyouwd/init/game/" + GameUtils.getAppAbbName(this);
        // Each listener method turns its JSONObject into a string and sends it to the page with
        // the matching CALLTYPE; a failure reported with an empty object, such as a login before
        // init, reaches the page as {}.
        GameSDKUtils.init(this, new GameListener() {
                    @Override
                    public void onReceiveLogin(boolean isSuccess, JSONObject object) {
                        LogUtils.e("来到了这里" + object.toString());
                        appToJsFun(CALLTYPE.LOGIN, isSuccess, object.toString());
                    }

                    @Override
                    public void onReceiveExit(boolean isSuccess, JSONObject object) {
                        appToJsFun(CALLTYPE.EXIT, isSuccess, object.toString());
                    }

                    @Override
                    public void onReceivePay(boolean isSuccess, JSONObject object) {
                        appToJsFun(CALLTYPE.PAY, isSuccess, object.toString());
                    }

                    @Override
                    public void onReceiveRoleCreate(boolean isSuccess, JSONObject object) {
                        appToJsFun(CALLTYPE.CREATEROLE, isSuccess, object.toString());
                    }

                    @Override
                    public void onReceiveRoleUpdate(boolean isSuccess, JSONObject object) {
                        appToJsFun(CALLTYPE.ROLEUPGRADE, isSuccess, object.toString());
                    }

                    @Override
                    public void onReceiveInit(boolean isSuccess, JSONObject object) {
                        appToJsFun(CALLTYPE.INIT, isSuccess, object.toString());
                    }
                }

        );

    }

    private void appToJsFun(final CALLTYPE calltype, final boolean isSuccess, final String data) {
        // runOnUiThread runs appToJs on the UI thread, or at once if already on it, so SDK
        // callbacks from any thread can reach the page.
        runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              appToJs(calltype, isSuccess, data);
                          }
                      }

        );

    }


    @Override
    protected void jsToApp(RECEIVETYPE type, JSONObject data) {
        LogUtils.e("jsToApp:" + data.toString() + "\n type: " + type);
        // INIT is answered at once with success and an empty string, without waiting for the SDK;
        // the SDK's own init result reaches the page separately through onReceiveInit. LOGOUT and
        // INDULGE do nothing.
        switch (type) {
            case INIT:
                appToJsFun(CALLTYPE.INIT, true, "");
                break;
            case LOGOUT:
                break;
            case ENTERGAME:
                GameSDKUtils.enterGame(data);
                break;
            case CREATEROLE:
                GameSDKUtils.roleCreate(data);
                break;
            case ROLEUPGRADE:
                GameSDKUtils.roleUpdate(data);
                break;
            case LOGIN:
                GameSDKUtils.login(data);
                break;
            case PAY:
                GameSDKUtils.toPay(data);
                break;
            case EXIT:
                GameSDKUtils.exit(data);
                break;
            case INDULGE:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameSDKUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the base class's back handling does not run here; the back key's
        // exit flow is started in GameSDKUtils.onKeyDown.
        GameSDKUtils.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameSDKUtils.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK receiver is unregistered after the base class has finished its own teardown.
        GameSDKUtils.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown runs first for every key, and its result is returned unchanged; for
        // back, GameSDKUtils also starts the SDK exit flow.
        return GameSDKUtils.onKeyDown(keyCode, event, super.onKeyDown(keyCode, event));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameSDKUtils.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameSDKUtils.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {

        // super is not called, so the results go only to GameSDKUtils.
        GameSDKUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GameSDKUtils.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameSDKUtils.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameSDKUtils.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameSDKUtils.onStop();
    }
}
