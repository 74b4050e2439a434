/*
 * Read-only view over a JSON object sent by the page, exposing role, server and order fields as
 * strings. Every getter uses optString, so a missing key reads as an empty string, never null, and
 * a number such as 3 reads as "3". Callers must therefore test for empty rather than null.
 */
package com.zj.jiuyou.tools.Game;

import org.json.JSONObject;

/**
 * desc : 页面传来的角色与订单参数，缺少的键为空串
 */
public class GameParams {

    /**
     * Kept by reference, not copied, so later changes to the passed object show through the
     * getters; a null object makes every getter throw NullPointerException.
     */
    private final JSONObject json;

    public GameParams(JSONObject json) {
        this.json = json;
    }

    public String getRoleId() {
        return json.optString("role_id");
    }

    public String getRoleName() {
        return json.optString("role_name");
    }

    public String getRole_level() {
        return json.optString("role_level");
    }

    public String getRole_create_time() {
        return json.optString("role_create_time");
    }

    public String getServer_id() {
        return json.optString("server_id");
    }

    public String getServer_name() {
        return json.optString("server_name");
    }

    public String getExt1() {
        return json.optString("ext1");
    }

    public String getNotify_url() {
        return json.optString("notify_url");
    }

    public String getMoney() {
        return json.optString("money");
    }

    public String getOrder() {
        return json.optString("order");
    }

    public String getAccount_id() {
        return json.optString("account_id");
    }

    public String getSign_type() {
        return json.optString("sign_type");
    }

    public String getSign() {
        return json.optString("sign");
    }
}
