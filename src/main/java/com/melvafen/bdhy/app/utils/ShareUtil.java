/*
 * Fetches share content from the server and opens the ShareSDK one-key share sheet with it,
 * reporting the result through ShareResultInterface. showShare shows a loading dialog the user
 * cannot cancel and posts an empty HttpParamModel to Config.URL.POST_SHARE through HttpUtil. The
 * dialog is hidden in the handler's startSuccess. In onSuccess an OnekeyShare is filled from the
 * response fields ShareTitle, ShareLink, ShareDescription and ShareImg, with ShareLink feeding the
 * title link, the share url and the site url.
 */
package com.melvafen.bdhy.app.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;

import com.melvafen.bdhy.app.app.Config;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;

import java.util.HashMap;

import org.json.JSONObject;

public class ShareUtil {

    private Context context;
    private ProgressUtil progressUtil;
    private HttpUtil httpUtil;
    private ShareResultInterface listener;

    public ShareUtil(Context context, ProgressUtil progressUtil, HttpUtil httpUtil, ShareResultInterface listener) {
        // ShareSDK is initialised in the constructor, before any share sheet can be built.
        ShareSDK.initSDK(context);
        this.listener = listener;
        this.context = context;
        this.progressUtil = progressUtil;
        this.httpUtil = httpUtil;
    }

    public void showShare() {
        progressUtil.showProgress(null, "加载中...", false);
        final HttpParamModel param = new HttpParamModel();
        httpUtil.post(context, this.getClass().getName(), Config.URL.POST_SHARE, param, new HttpResponseHandler() {
            @Override
            public void startSuccess(int tagType) {
                progressUtil.hideProgress();
            }

            @Override
            public void onSuccess(JSONObject model) {
                // 工具类
                OnekeyShare oks = new OnekeyShare();
                oks.disableSSOWhenAuthorize();
                // Missing response fields read as "" through ModelUtil.getStringValue, so the
                // sheet still opens, with blank values.
                oks.setTitle(ModelUtil.getStringValue(model, "ShareTitle"));//分享链接标题
                oks.setTitleUrl(ModelUtil.getStringValue(model, "ShareLink"));//标题跳转链接
                oks.setText(ModelUtil.getStringValue(model, "ShareDescription"));
                oks.setImageUrl(getPicUrl(ModelUtil.getStringValue(model, "ShareImg")));
                oks.setUrl(ModelUtil.getStringValue(model, "ShareLink"));//分享title跳转链接
                oks.setComment("");// 我对这条分享的评论
                oks.setSite("示例平台");// 分享此内容的网站名称
                // 隐藏不需要的分享
                oks.addHiddenPlatform(WechatFavorite.NAME);
                oks.addHiddenPlatform(SinaWeibo.NAME);
                oks.setSiteUrl(ModelUtil.getStringValue(model, "ShareLink"));//分享链接urL
                // 添加分享监听
                oks.setCallback(new PlatformActionListener() {

                    @Override
                    public void onError(Platform platform, int action, Throwable throwable) {
                        // Both an error and a user cancel map to onFailure, so the listener only
                        // ever sees success or failure.
                        listener.onFailure();
                    }

                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                        listener.onSuccess();
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                        listener.onFailure();
                    }

                });

                oks.show(context);

            }
        });

    }

    private String getPicUrl(String imgUrl) {
        // A null or empty URL comes back unchanged, and so does a URL that already has a query
        // string. Otherwise the fixed suffix is appended, so "a.jpg" becomes
        // "a.jpg?imageView2/0/w/100/h/100/interlace/1".
        if (TextUtils.isEmpty(imgUrl)) {
            return imgUrl;
        }
        if (imgUrl.contains("?")) {
            return imgUrl;
        }
        return imgUrl + "?imageView2/0/w/100/h/100/interlace/1";

    }

    public interface ShareResultInterface {
        void onSuccess();

        void onFailure();
    }

}
