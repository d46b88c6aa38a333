package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Qiniu SDK's upload manager (the real upload servers cannot be reached here).
 * A file is sent in one multipart/form-data POST to the zone's host at /qiniu/upload, with the
 * parts "token", "key" (only when not null) and "file". The server answers {"key", "hash"} with
 * 2xx when it stored the file, or a non-2xx status with {"error"}.
 */
public class UploadManager {

    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private Configuration config;
    private OkHttpClient client;
    private Handler mDelivery;

    public UploadManager(Configuration config) {
        this.config = config;
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Uploads on OkHttp's worker thread; the handler gets the key, the status and the JSON answer
     * on the main thread. Non-2xx or a network error gives a ResponseInfo that is not OK.
     */
    public void put(File file, final String key, String token, final UpCompletionHandler completionHandler,
                    UploadOptions options) {
        MultipartBody.Builder body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token);
        if (key != null) {
            body.addFormDataPart("key", key);
        }
        body.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_STREAM, file));
        Request request = new Request.Builder()
                .url(config.zone.upHost + "/qiniu/upload")
                .post(body.build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(completionHandler, key, new ResponseInfo(-1, String.valueOf(e.getMessage())), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                JSONObject answer = null;
                try {
                    answer = new JSONObject(text);
                } catch (JSONException e) {
                    // not JSON: no answer to report
                }
                String error = null;
                if (!response.isSuccessful()) {
                    error = answer == null ? response.message() : answer.optString("error", response.message());
                }
                deliver(completionHandler, key, new ResponseInfo(response.code(), error), answer);
            }
        });
    }

    private void deliver(final UpCompletionHandler completionHandler, final String key, final ResponseInfo info,
                         final JSONObject answer) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                completionHandler.complete(key, info, answer);
            }
        });
    }
}
