package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/**
 * Stand-in for the Qiniu SDK's upload result callback (the real upload servers cannot be reached
 * here). Called on the main thread.
 */
public interface UpCompletionHandler {

    /**
     * @param key      the key given to put (may be null)
     * @param info     status of the upload; info.isOK() when the file was stored
     * @param response the server's JSON answer ({"key", "hash"} when stored), null when there is none
     */
    void complete(String key, ResponseInfo info, JSONObject response);
}
