/*
 * Static helpers that read the app's identity from the package manager and from the package name.
 */
package com.zj.jiuyou.tools.Game;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * desc : 应用信息工具
 */
public class GameUtils {

    /**
     * 读取manifest中application的meta-data
     */
    public static String getMetaDataFromApp(Context context, String name) {
        // A package that cannot be found is logged and gives null; a key absent from the meta-data
        // also gives null through getString.
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("getMetaDataFromApp: " + e);
            return null;
        }
    }

    /**
     * 应用简称：包名的第三段
     */
    public static String getAppAbbName(Context context) {
        // Takes the third dot-separated segment, so a.b.c.d gives c; a name with fewer than three
        // segments throws ArrayIndexOutOfBoundsException.
        return context.getPackageName().split("\\.")[2];
    }
}
