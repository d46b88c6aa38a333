package cn.sharesdk.sina.weibo;

/**
 * Stand-in for ShareSDK's Sina Weibo platform (the sharing SDK is not served here).
 * Only its name is used, to hide it from the share panel.
 */
public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
