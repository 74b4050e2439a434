/*
 * Static context and listener shared by all subclasses; the latest assignment wins.
 */
package com.zj.jiuyou.tools.Game;

import android.content.Context;

/**
 * desc : SDK调用的基类，保存上下文与回调
 */
public class GameSDKBase {

    protected static Context mContext;
    protected static GameListener mGameListener;
}
