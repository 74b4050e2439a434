package cn.gundam.sdk.shell.even;

/**
 * 游戏平台SDK的替身（stand-in），非真实SDK： SDK事件接收者的基类
 */
public class SDKEventReceiver {
}
