/*
 * Callback base that routes an HTTP result by its runtime type. A JSONObject or JSONArray goes to
 * the tagged onSuccess overload and then the untagged one; anything else goes to onFailure.
 */
package com.melvafen.bdhy.app.ui.base;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class HttpResponseHandler {

    public void onSuccess(Object result,int tagType) {
        if (result instanceof JSONObject) {
            onSuccess((JSONObject)result,tagType);
        } else if (result instanceof JSONArray) {
            onSuccess((JSONArray)result,tagType);
        } else {
            // Null fails both instanceof checks and ends up here.
            onFailure(result,tagType);
        }
    }

    public void onSuccess(JSONObject result,int tagType) {
        onSuccess(result);
    }

    public void onSuccess(JSONObject result) {

    }
    public void onSuccess(JSONArray result,int tagType) {
        onSuccess(result);
    }
    public void onSuccess(JSONArray result) {

    }

    public void onFailure(Object result,int tagType) { }
    public void onError() { }

    public abstract void startSuccess(int tagType);

}
