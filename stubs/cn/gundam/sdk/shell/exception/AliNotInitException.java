package cn.gundam.sdk.shell.exception;

/**
 * 游戏平台SDK的替身（stand-in），非真实SDK： SDK未初始化
 */
public class AliNotInitException extends Exception {
}
