package cn.gundam.sdk.shell.open;

/**
 * 游戏平台SDK的替身（stand-in），非真实SDK： 屏幕方向
 */
public enum UCOrientation {
    LANDSCAPE, PORTRAIT
}
