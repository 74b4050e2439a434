package cn.gundam.sdk.shell.exception;

/**
 * 游戏平台SDK的替身（stand-in），非真实SDK： 缺少Activity
 */
public class AliLackActivityException extends Exception {
}
