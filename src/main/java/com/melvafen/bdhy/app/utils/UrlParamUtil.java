/*
 * Parses the query string of a URL into a JSONObject, storing each name=value pair through
 * ModelUtil.setModelValue. For example, "a.html?x=1&y=2" yields x "1" and y "2".
 */
package com.melvafen.bdhy.app.utils;

import android.text.TextUtils;

import org.json.JSONObject;

public class UrlParamUtil {

    public static JSONObject getUrlParams(String url) {
        return getUrlParams(url, new JSONObject());
    }

    /**
     * The second overload adds into the given object and returns it, so existing fields stay
     * unless a key overwrites them.
     */
    public static JSONObject getUrlParams(String url, JSONObject data) {
        if (!TextUtils.isEmpty(url)) {
            String[] urlParts = url.split("\\?");
            if (urlParts.length > 1) {
                // Only the text between the first and second "?" is read.
                String param = urlParts[1];
                if (!TextUtils.isEmpty(param)) {
                    urlParts = param.split("&");
                    for (int i = 0; i < urlParts.length; i++) {
                        String params = urlParts[i];
                        if (!TextUtils.isEmpty(params)) {
                            String[] value = params.split("=");
                            // A part such as "k=" or "k" has no value and is skipped. For "k=a=b"
                            // only "a" is kept, because text after the second "=" is dropped.
                            if (value.length > 1) {
                                ModelUtil.setModelValue(data, value[0], value[1]);
                            }
                        }
                    }
                }
            }
        }
        return data;
    }
}
