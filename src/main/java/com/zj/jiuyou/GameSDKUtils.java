/*
 * Bridges the game's calls to the UC game SDK singleton and reports SDK results back through the
 * shared static mContext and mGameListener fields. init must run first: it stores the context and
 * listener, registers eventReceiver, and builds the SDKParams that login later reuses. Login,
 * logout, exit, role and payment calls go out to the SDK. Their outcomes come back later through
 * the annotated handlers on eventReceiver, which call the listener or, for logout and exit, start
 * login again or end the process. onDestroy unregisters the receiver, and the other lifecycle
 * hooks have no body.
 */
package com.zj.jiuyou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.zj.jiuyou.tools.Game.GameListener;
import com.zj.jiuyou.tools.Game.GameParams;
import com.zj.jiuyou.tools.Game.GameSDKBase;
import com.zj.jiuyou.tools.Game.GameUtils;
import com.zj.jiuyou.tools.Game.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc : 九游SDK的相关调用
 */
public class GameSDKUtils extends GameSDKBase {

    protected static String TAG = "GameSDKUtils";
    /**
     * Built once by init and reused by login; it stays null until init has run.
     */
    private static SDKParams mSdkParams;

    /**
     * 初始化
     *
     * @param context      上下文对象
     * @param gameListener 回调监听
     */
    public static void init(Context context, GameListener gameListener) {
        // Every SDK call in this class casts this context to Activity, so init must receive an
        // Activity or those casts throw ClassCastException.
        mContext = context;
        mGameListener = gameListener;
        // Registered before initSdk is called, so the receiver is already in place for any event
        // the SDK sends during initialisation; onDestroy removes it again.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver); //注册广播

        // Single quotes are stripped from the game id meta-data before parsing, e.g. '12345'
        // becomes 12345; a non-numeric value makes Integer.parseInt throw NumberFormatException,
        // and init stops before the SDK is started.
        ParamInfo initInfo = new ParamInfo();
        //设置游戏ID与屏幕方向
        initInfo.setGameId(Integer.parseInt(
                GameUtils.getMetaDataFromApp(mContext, "jiuyou_game_id").replaceAll("'", "")));
        // Only the exact string LANDSCAPE selects landscape; any other value, lowercase included,
        // falls back to portrait.
        initInfo.setOrientation(
                GameUtils.getMetaDataFromApp(mContext, "jiuyou_orinentation").equals("LANDSCAPE")
                        ? UCOrientation.LANDSCAPE : UCOrientation.PORTRAIT);

        mSdkParams = new SDKParams();
        mSdkParams.put("gameParams", initInfo);
        try {
            UCGameSdk.defaultSdk().initSdk((Activity) mContext, mSdkParams);

        } catch (AliLackActivityException e) {
            // A missing-activity failure is only printed and no listener method is called, so
            // success is signalled solely through onInitSucc.
            e.printStackTrace();
        }
    }

    /**
     * 登录
     */
    public static void login(JSONObject jsonObject) {
        // The jsonObject argument is ignored, which lets onLogoutSucc pass null. A successful
        // login is reported later through onLoginSucc; only the not-initialised case is reported
        // here, as a failed login with an empty JSON object.
        LogUtils.e("game login: begin");
        try {
            //登陆接口
            UCGameSdk.defaultSdk().login((Activity) mContext, mSdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
            mGameListener.onReceiveLogin(false, new JSONObject());
        }
    }

    /**
     * 注销用户
     */
    public static void logout(JSONObject jsonObject) {
        // When the SDK reports that logout has finished, onLogoutSucc calls login again; both SDK
        // exceptions here are only printed.
        try {
            UCGameSdk.defaultSdk().logout((Activity) mContext, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入游戏
     *
     * @param jsonObject json对象
     */
    public static void enterGame(JSONObject jsonObject) {
        // Entering the game, creating a role and updating a role all send the same role report
        // through sendRole, and none of them calls the listener.
        GameParams gameParams = new GameParams(jsonObject);
        sendRole(gameParams);
    }

    public static void exitGame() {
        // Ends the process directly, without the SDK exit flow that exit and onKeyDown start.
        android.os.Process.killProcess(android.os.Process.myPid());//退出游戏
    }

    /**
     * 创建角色
     *
     * @param jsonObject json对象
     */
    public static void roleCreate(JSONObject jsonObject) {
        GameParams gameParams = new GameParams(jsonObject);
        sendRole(gameParams);
    }

    /**
     * 更新角色
     *
     * @param jsonObject json对象
     */
    public static void roleUpdate(JSONObject jsonObject) {
        GameParams gameParams = new GameParams(jsonObject);
        sendRole(gameParams);
    }

    /**
     * 上传用户角色数据
     */
    private static void sendRole(GameParams gameParams) {
        // Any exception, including one thrown while GameParams fields are read, is shown in a
        // short toast and printed; no callback or retry follows.
        LogUtils.e("game savePlayerInfo: begin");
        try {
            SDKParams sdkParams = new SDKParams();
            sdkParams.put("roleId", gameParams.getRoleId()); // 角色Id
            sdkParams.put("roleName", gameParams.getRoleName()); // 角色名称
            sdkParams.put("roleLevel", gameParams.getRole_level()); // 角色等级
            sdkParams.put("roleCTime", gameParams.getRole_create_time()); // 角色创建时间
            sdkParams.put("zoneId", gameParams.getServer_id()); // 游戏区服Id
            sdkParams.put("zoneName", gameParams.getServer_name()); // 游戏区服名称
            //上报游戏角色信息
            UCGameSdk.defaultSdk().submitRoleData((Activity) mContext, sdkParams);
        } catch (Exception e) {
            Toast.makeText(mContext, "报错了：" + e.toString(), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }

    /**
     * 支付
     *
     * @param jsonObject json对象
     */
    public static void toPay(JSONObject jsonObject) {
        // Every payment field is read from the page's JSON through GameParams and passed to the
        // SDK as is; on any exception a toast is shown and the listener is not told.
        try {
            GameParams gameParams = new GameParams(jsonObject);
            SDKParams sdkParams = new SDKParams();
            //回调扩展信息
            sdkParams.put("callbackInfo", gameParams.getExt1());
            //接收回调通知信息的notifyurl地址
            sdkParams.put("notifyUrl", gameParams.getNotify_url());
            //支付金额
            sdkParams.put("amount", gameParams.getMoney());
            // 游戏方的订单号码
            sdkParams.put("cpOrderId", gameParams.getOrder());
            //游戏方玩家帐号
            sdkParams.put("accountId", gameParams.getAccount_id());
            //支付签名方式
            sdkParams.put("signType", gameParams.getSign_type());
            //支付签名串
            sdkParams.put("sign", gameParams.getSign());
            //调用支付接口发起支付
            UCGameSdk.defaultSdk().pay((Activity) mContext, sdkParams);
        } catch (Exception e) {
            Toast.makeText(mContext, "报错了：" + e.toString(), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }

    /**
     * 退出
     *
     * @param jsonObject json对象
     */
    public static void exit(JSONObject jsonObject) {
        // This only starts the SDK exit flow; the activity is finished and the process killed
        // later in onExit, when that event arrives.
        try {
            UCGameSdk.defaultSdk().exit((Activity) mContext, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes the registration made in init, so SDK events no longer reach eventReceiver after
     * this.
     */
    public static void onDestroy() {
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
    }

    /**
     * Back starts the SDK exit flow and other keys return early; in both cases the caller's
     * handled value is returned unchanged, so this method never consumes a key on its own.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event, boolean handled) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return handled;
        }
        try {
            UCGameSdk.defaultSdk().exit((Activity) mContext, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
        return handled;
    }

    /**
     * This and the hooks after it have no body; MainActivity forwards its matching lifecycle calls
     * here.
     */
    public static void attachBaseContext(Context newBase) {

    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    public static void onConfigurationChanged(Configuration newConfig) {
    }

    public static void onBackPressed() {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onPause() {
    }

    public static void onRestart() {
    }

    public static void onResume() {
    }

    public static void onStart() {
    }

    public static void onStop() {
    }

    /**
     * Static field initialisers run when the class is initialised, before any static method body
     * executes, so init can register this receiver even though it is declared last. The handlers
     * are marked with Subscribe annotations and are not called from this class; each runs when the
     * SDK raises its matching event.
     */
    private static SDKEventReceiver eventReceiver = new SDKEventReceiver() {
        /**
         * 初始化成功
         */
        @Subscribe(event = 1)
        private void onInitSucc() {
            LogUtils.e("初始化成功");
            // Success is reported with an empty JSON object.
            mGameListener.onReceiveInit(true, new JSONObject());
        }

        /**
         * 登录成功，返回 sid
         */
        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            // The SDK's session id is passed to the listener under the key token, e.g.
            // {"token":"abc"}.
            JSONObject data = new JSONObject();
            try {
                data.put("token", sid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mGameListener.onReceiveLogin(true, data);
        }

        /**
         * 注销成功，重新登录
         */
        @Subscribe(event = 13)
        private void onLogoutSucc() {
            // login ignores its argument, so the null passed here has no effect.
            login(null);
        }

        /**
         * 退出游戏
         */
        @Subscribe(event = 15)
        private void onExit(String msg) {
            ((Activity) mContext).finish();
            //将程序切到后台
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // The activity is finished and the home screen started before killProcess, which ends
            // this process and does not return.
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());//杀掉主进程
        }

        /**
         * 订单创建成功
         */
        @Subscribe(event = 7)
        private void onCreateOrderSucc() {
        }
    };
}
