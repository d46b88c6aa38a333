package cn.sharesdk.wechat.favorite;

/**
 * Stand-in for ShareSDK's WeChat favourites platform (the sharing SDK is not served here).
 * Only its name is used, to hide it from the share panel.
 */
public class WechatFavorite {

    public static final String NAME = "WechatFavorite";
}
