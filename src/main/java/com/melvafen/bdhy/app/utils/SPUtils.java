/*
 * Keeps small app settings in four private SharedPreferences files: one-time permission flags, the
 * signed-in user's details and login flag, the guide version, and push settings. Each setter opens
 * its file, writes through an editor and calls apply. apply updates the in-memory values at once
 * and writes to disk in the background, so a getter called right after sees the new value. Each
 * getter supplies a default, so an entry that was never written reads as that default rather than
 * failing. getUserInfo bundles the four user strings into one JSONObject.
 */
package com.melvafen.bdhy.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SPUtils {

    /**
     * SHARE_PERMISSION, SHARE_USERINFO, SHARE_YINDAO and SHARE_TUISONG name preference files; the
     * other constants are keys inside those files. The user fields and the login flag share one
     * file.
     */
    private static final String SHARE_PERMISSION = "SHARE_PERMISSION";
    private static final String SHARE_USERINFO = "SHARE_USERINFO";
    private static final String SHARE_USER_MOBILE = "SHARE_USER_MOBILE";
    private static final String SHARE_USER_MEMBERID = "SHARE_USER_MEMBERID";
    private static final String SHARE_USER_TOKEN = "SHARE_USER_TOKEN";
    private static final String SHARE_USER_NAME = "SHARE_USER_NAME";
    private static final String SHARE_USER_ISLOGIN = "SHARE_USER_ISLOGIN";
    private static final String SHARE_YINDAO = "SHARE_YINDAO";
    private static final String SHARE_YINDAO_VERSION = "SHARE_YINDAO_VERSION";
    private static final String SHARE_TUISONG = "SHARE_TUISONG";
    private static final String SHARE_TUISONG_CHANNELID = "SHARE_TUISONG_CHANNELID";
    private static final String SHARE_TUISONG_ISPUSH = "SHARE_TUISONG_ISPUSH";

    /**
     * 获取一次性权限请求的权限
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean getOneRequestPermission(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(SHARE_PERMISSION, Context.MODE_PRIVATE);
        // Defaults to true, so a permission never recorded is treated as still to be requested;
        // storing false marks it as done. key is the caller's own string, so each distinct key
        // gets its own flag.
        return settings.getBoolean(key, true);
    }

    /**
     * 设置一次性权限请求的权限
     *
     * @param key   权限
     * @param value 是否需要请求
     */
    public static void setOneRequestPermission(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(SHARE_PERMISSION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 设置用户信息
     *
     * @param context
     * @param mobile
     * @param memberid
     * @param token
     * @param name
     */
    public static void setUserInfo(Context context, String mobile, String memberid, String token, String name) {
        // All four fields go into one edit and one apply, so they are written together. A null
        // argument removes that entry, and it then reads back as "".
        SharedPreferences settings = context.getSharedPreferences(SHARE_USERINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(SHARE_USER_MOBILE, mobile);
        editor.putString(SHARE_USER_MEMBERID, memberid);
        editor.putString(SHARE_USER_TOKEN, token);
        editor.putString(SHARE_USER_NAME, name);
        editor.apply();
    }

    /**
     * 设置用户是否登录
     *
     * @param context
     * @param value
     */
    public static void setIsLogin(Context context, boolean value) {
        // The login flag lives in the same file as the user fields but is written separately;
        // setUserInfo never changes it.
        SharedPreferences settings = context.getSharedPreferences(SHARE_USERINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHARE_USER_ISLOGIN, value);
        editor.apply();
    }

    /**
     * 获取用户是否登录
     *
     * @return
     */
    public static boolean getIsLogin(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SHARE_USERINFO, Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install reads as logged out.
        return settings.getBoolean(SHARE_USER_ISLOGIN, false);
    }

    /**
     * 获取用户信息
     *
     * @param context
     * @return
     */
    public static JSONObject getUserInfo(Context context) {
        // Builds a new JSONObject on each call with keys Mobile, Name, MemberId and Token, each ""
        // when not stored. Later changes to this object do not touch the stored values.
        JSONObject userinfo = new JSONObject();
        SharedPreferences settings = context.getSharedPreferences(SHARE_USERINFO, Context.MODE_PRIVATE);
        try {
            userinfo.put("Mobile", settings.getString(SHARE_USER_MOBILE, ""));
            userinfo.put("Name", settings.getString(SHARE_USER_NAME, ""));
            userinfo.put("MemberId", settings.getString(SHARE_USER_MEMBERID, ""));
            userinfo.put("Token", settings.getString(SHARE_USER_TOKEN, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userinfo;
    }

    /**
     * 获取用户手机号
     *
     * @param context
     * @return
     */
    public static String getUserMobile(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SHARE_USERINFO, Context.MODE_PRIVATE);
        return settings.getString(SHARE_USER_MOBILE, "");
    }

    /**
     * 保存用户手机号
     *
     * @param context
     * @param mobile
     */
    public static void setUserMobile(Context context, String mobile) {
        SharedPreferences settings = context.getSharedPreferences(SHARE_USERINFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Overwrites only the mobile entry; the other user fields stay as stored.
        editor.putString(SHARE_USER_MOBILE, mobile);
        editor.apply();
    }

    /**
     * 获取引导版本
     *
     * @param context
     * @return
     */
    public static String getYindaoVersion(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SHARE_YINDAO, Context.MODE_PRIVATE);
        // Returns the empty string when no guide version has been saved.
        return settings.getString(SHARE_YINDAO_VERSION, "");
    }

    /**
     * 保存引导版本
     *
     * @param context
     * @param version
     */
    public static void setYindaoVersion(Context context, String version) {
        SharedPreferences settings = context.getSharedPreferences(SHARE_YINDAO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(SHARE_YINDAO_VERSION, version);
        editor.apply();
    }

    /**
     * 获取推送渠道ID
     *
     * @param context
     * @return
     */
    public static String getChannelid(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SHARE_TUISONG, Context.MODE_PRIVATE);
        // Returns the empty string until a channel id has been stored.
        return settings.getString(SHARE_TUISONG_CHANNELID, "");
    }

    /**
     * 保存推送渠道ID
     *
     * @param context
     * @param value
     */
    public static void setChannelid(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences(SHARE_TUISONG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(SHARE_TUISONG_CHANNELID, value);
        editor.apply();
    }

    /**
     * 设置是否需要推送
     *
     * @param context
     * @param value
     */
    public static void setIsPush(Context context, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(SHARE_TUISONG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SHARE_TUISONG_ISPUSH, value);
        editor.apply();
    }

    /**
     * 获取是否需要推送
     *
     * @return
     */
    public static boolean getIsPush(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SHARE_TUISONG, Context.MODE_PRIVATE);
        // Defaults to true, so push counts as on until setIsPush stores false.
        return settings.getBoolean(SHARE_TUISONG_ISPUSH, true);
    }
}
