/*
 * Writes error messages to logcat under one fixed tag.
 */
package com.zj.jiuyou.tools.Game;

import android.util.Log;

/**
 * desc : 日志工具
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
