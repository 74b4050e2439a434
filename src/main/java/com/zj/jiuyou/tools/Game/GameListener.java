/*
 * Callback contract for SDK results: one method per operation, each given a success flag and a
 * JSON payload describing the outcome.
 */
package com.zj.jiuyou.tools.Game;

import org.json.JSONObject;

/**
 * desc : SDK结果回调
 */
public interface GameListener {

    void onReceiveLogin(boolean isSuccess, JSONObject object);

    void onReceiveExit(boolean isSuccess, JSONObject object);

    void onReceivePay(boolean isSuccess, JSONObject object);

    void onReceiveRoleCreate(boolean isSuccess, JSONObject object);

    void onReceiveRoleUpdate(boolean isSuccess, JSONObject object);

    void onReceiveInit(boolean isSuccess, JSONObject object);
}
