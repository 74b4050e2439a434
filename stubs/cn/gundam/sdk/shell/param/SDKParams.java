package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/**
 * 游戏平台SDK的替身（stand-in），非真实SDK： 调用参数
 */
public class SDKParams extends HashMap<String, Object> {
}
