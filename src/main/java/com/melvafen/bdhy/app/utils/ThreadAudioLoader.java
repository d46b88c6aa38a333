/*
 * Each instance holds one URL and its own OkHttp client, built with a 10-second connect timeout
 * and 30-second read and write timeouts, plus a Handler bound to the main looper. downLoad
 * enqueues a single asynchronous GET. OkHttp runs the callback on its own worker thread, and the
 * handler moves the completion back to the main thread.
 */
package com.melvafen.bdhy.app.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one URL, saves the body through AudioUtil, then notifies complete on the main thread.
 * A failed download or an error status saves nothing, so getFileAudio gives null for the URL.
 */
public class ThreadAudioLoader {

    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;
    private String url;
    private AudioComplete complete;
    private AudioUtil audioUtil;

    public ThreadAudioLoader(String url, AudioComplete complete) {
        this.url = url;
        this.complete = complete;
        audioUtil = new AudioUtil();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        mOkHttpClient = builder.build();
        //handler实例化
        mDelivery = new Handler(Looper.getMainLooper());
    }

    //异步get请求
    public void downLoad() {
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = mOkHttpClient.newCall(request);
        // The failure path and the response path share this one runnable, so onAudioComplete
        // carries no outcome; callers learn the result from what AudioUtil saved.
        final Runnable completed = new Runnable() {
            @Override
            public void run() {
                complete.onAudioComplete();
            }
        };
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mDelivery.post(completed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    InputStream inputStream = response.body().byteStream();
                    audioUtil.saveFile(url, inputStream);
                }
                // close runs after saveFile returns and releases the response body. A non-success
                // response is closed without anything being saved.
                response.close();
                mDelivery.post(completed);
            }
        });
    }

    public interface AudioComplete {
        void onAudioComplete();
    }

}
