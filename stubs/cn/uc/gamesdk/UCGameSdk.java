package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 游戏平台SDK的替身（stand-in），非真实SDK：登录放行任何人，支付一律未付款，
 * 结果以 @Subscribe(event = N) 事件稍后在主线程回调给已注册的接收者
 */
public class UCGameSdk {

    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk INSTANCE = new UCGameSdk();

    private final Set<SDKEventReceiver> receivers = new CopyOnWriteArraySet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public static UCGameSdk defaultSdk() {
        return INSTANCE;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        ParamInfo info = (ParamInfo) params.get("gameParams");
        Log.i(TAG, "initSdk gameId=" + info.getGameId() + " orientation=" + info.getOrientation());
        ready = true;
        post(1, null);
    }

    public void login(Activity activity, SDKParams params)
            throws AliLackActivityException, AliNotInitException {
        check(activity, params);
        // Posts a freshly generated random UUID with no user sign-in at all, unlike the real UC
        // SDK, whose login has the user authenticate before any result comes back.
        post(4, UUID.randomUUID().toString());
    }

    public void logout(Activity activity, SDKParams params)
            throws AliLackActivityException, AliNotInitException {
        check(activity, params);
        post(13, null);
    }

    public void exit(Activity activity, SDKParams params)
            throws AliLackActivityException, AliNotInitException {
        check(activity, params);
        post(15, "exit");
    }

    public void submitRoleData(Activity activity, SDKParams params)
            throws AliLackActivityException, AliNotInitException {
        check(activity, params, "roleId", "roleName", "roleLevel", "roleCTime", "zoneId", "zoneName");
        Log.i(TAG, "submitRoleData " + params);
    }

    /**
     * 计费替身：只记录订单，回答未付款，不发成功事件
     */
    public void pay(Activity activity, SDKParams params)
            throws AliLackActivityException, AliNotInitException {
        // Only checks the fields and logs the order; unlike the real SDK, no payment screen opens
        // and no payment result event is ever posted.
        check(activity, params, "amount", "cpOrderId", "accountId", "signType", "sign");
        Log.i(TAG, "pay unpaid " + params);
    }

    private void check(Activity activity, SDKParams params, String... needed)
            throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!ready) {
            throw new AliNotInitException();
        }
        for (String key : needed) {
            if (TextUtils.isEmpty((CharSequence) params.get(key))) {
                throw new IllegalArgumentException(key + " is empty");
            }
        }
    }

    private void post(final int event, final Object arg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : receivers) {
                    for (Method method : receiver.getClass().getDeclaredMethods()) {
                        Subscribe subscribe = method.getAnnotation(Subscribe.class);
                        if (subscribe != null && subscribe.event() == event) {
                            try {
                                method.setAccessible(true);
                                if (method.getParameterCount() == 0) {
                                    method.invoke(receiver);
                                } else {
                                    method.invoke(receiver, arg);
                                }
                            } catch (ReflectiveOperationException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
        });
    }
}
