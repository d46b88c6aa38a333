/*
 * Sends form POSTs, multipart file POSTs and a bare GET through one shared OkHttp client, and
 * delivers each outcome to an HttpResponseHandler on the main thread. The form POSTs first append
 * login signature fields and device fields to the caller's parameters. post then reads the JSON
 * ResultCode and drives the re-login and forced-update prompts, while postNoVali passes any parsed
 * JSON object or array straight to onSuccess. Each tagged call is recorded in calls so that
 * cancelRequests can cancel it, and a cancelled call still reports failure but shows no dialog.
 */
package com.melvafen.bdhy.app.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.melvafen.bdhy.app.app.BaseApp;
import com.melvafen.bdhy.app.down.ApkDownService;
import com.melvafen.bdhy.app.ui.base.HttpResponseHandler;
import com.melvafen.bdhy.app.ui.login.LoginActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpUtil {

    /**
     * Volatile so that the double-checked locking in getHttpUtil hands other threads a fully built
     * instance, never a half-constructed one.
     */
    private static volatile HttpUtil httpUtil;//单例
    /**
     * One client serves every request, so all calls share its connection pool and the timeouts set
     * in the constructor.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Bound to the main looper. OkHttp runs Callback methods on its own worker threads, and every
     * handler call and dialog below is posted through this so it runs on the UI thread instead.
     */
    private Handler mDelivery;
    /**
     * Content type given to the uploaded part in postFile, whatever bytes the file actually holds.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * Maps each callTag to the last Call enqueued with it. A second request under the same tag
     * replaces the entry, so cancelRequests then reaches only the newer call. Entries are written
     * from the caller's thread inside each request method.
     */
    private Map<String, Call> calls = new HashMap<>();

    /**
     * Private so that instances come only from getHttpUtil. The timeouts allow 10 seconds to
     * connect and 30 seconds for each write and each read.
     */
    private HttpUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);//写超时
        builder.readTimeout(30, TimeUnit.SECONDS);//读超时
        mOkHttpClient = builder.build();
        mDelivery = new Handler(Looper.getMainLooper());
    }


    /**
     * 单例模式
     */
    public static HttpUtil getHttpUtil() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building a client.
        if (httpUtil == null) {
            synchronized (HttpUtil.class) {
                if (httpUtil == null) {
                    httpUtil = new HttpUtil();
                }
            }
        }
        return httpUtil;
    }

    /**
     * post请求，校验返回码
     *
     * @param context 运行内容
     * @param url     请求地址
     * @param params  请求参数
     * @param handler 回调接口
     * @param isPage  页面请求
     */
    public void post(@NonNull final Context context, final String callTag, final String url, HttpParamModel params,
                     final HttpResponseHandler handler, final boolean isPage) {
        // Always shows failure feedback (isShowFailure true) and passes tagType -1, so the handler
        // receives -1 in every callback from these calls.
        post(context, callTag, url, params, handler, true, -1, isPage);
    }

    /**
     * post请求，校验返回码
     *
     * @param context 运行内容
     * @param url     请求地址
     * @param params  请求参数
     * @param handler 回调接口
     */
    public void post(@NonNull final Context context,final String callTag, final String url, HttpParamModel params,
                     final HttpResponseHandler handler) {
        // Like the overload above, but isPage is false, so failures show a dialog instead of
        // calling onError.
        post(context, callTag, url, params, handler, true, -1, false);
    }

    /**
     * 校验返回码的post请求
     *
     * @param context       运行内容
     * @param url           请求地址
     * @param params        请求参数
     * @param handler       回调接口
     * @param isShowFailure 提示网络异常模式
     * @param tagType       请求标识
     */
    public void post(@NonNull final Context context, final String callTag, final String url, HttpParamModel params,
                     final HttpResponseHandler handler, final boolean isShowFailure, final int tagType, final boolean isPage) {
        // A null params still receives the login and device fields below, so the request is never
        // sent without them.
        if (params == null) {
            params = new HttpParamModel();
        }
        // Logged-in requests carry MemberId plus the three values TokenUtils.getToken derives from
        // the stored Token. The fields are appended to the caller's model, so reusing one
        // HttpParamModel for a second request sends each appended name twice in the form body,
        // while its logged map shows the name only once.
        if (SPUtils.getIsLogin(context)) {
            params.add("MemberId", ModelUtil.getStringValue(SPUtils.getUserInfo(context), "MemberId"));
            Map<String, String> token = TokenUtils.getToken(ModelUtil.getStringValue(SPUtils.getUserInfo(context), "Token"));
            // A key missing from the token map gives null, which HttpParamModel.add sends as an
            // empty value.
            params.add("Signature", token.get("signature"));
            params.add("NonceStr", token.get("noncestr"));
            params.add("Timestamp", token.get("timestamp"));
        }
        // Channel and device fields go on every request, logged in or not. PhoneType is always the
        // string 0.
        params.add("Channel", SPUtils.getChannelid(context));
        params.add("MEI", ImeiUtil.getImei(context));
        params.add("Version", ImeiUtil.getVersionName(context));
        params.add("Market", ImeiUtil.getMetaValue(context, "BaiduMobAd_CHANNEL"));
        params.add("PhoneType", "0");
        LogUtil.i("params", "url=" + url);
        LogUtil.i("params", "data=" + params.toString());
        // callTag is both the OkHttp request tag and the key in calls that cancelRequests looks up.
        final Request request = new Request.Builder().url(url).post(params.form.build()).tag(callTag).build();
        final Call call = mOkHttpClient.newCall(request);
        // Stored before enqueue, so the call can already be cancelled by the time this method
        // returns.
        calls.put(callTag, call);
        // enqueue returns at once. Later exactly one of the two callbacks below runs on an OkHttp
        // thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on an OkHttp thread, and also fires for calls cancelled through
                // cancelRequests. A cancelled call shows no dialog or error state.
                e.printStackTrace();
                // With a null handler nothing is posted, so no dialog appears either.
                if (handler != null) {
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            // Every failure path calls startSuccess before onFailure, so the
                            // handler can end its loading state first. onFailure gets null because
                            // there is no response JSON.
                            handler.startSuccess(tagType);
                            handler.onFailure(null, tagType);
                            if (isShowFailure && !call.isCanceled()) {
                                // isPage picks where the error goes: onError lets a page show its
                                // own error view, otherwise a modal dialog opens on context.
                                if (isPage) {
                                    handler.onError();
                                } else {
                                    AlertDialogUtil.showDialog(context, "网络异常,请稍后再试");
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A null handler skips all processing, but the response is still closed at the
                // end.
                if (handler != null) {
                    try {
                        // A non-2xx status takes the failure path with a server-error message.
                        // Unlike onFailure, there is no cancel check here.
                        if (!response.isSuccessful()) {
                            mDelivery.post(new Runnable() {
                                @Override
                                public void run() {
                                    handler.startSuccess(tagType);
                                    handler.onFailure(null, tagType);
                                    if (isShowFailure) {
                                        if (isPage) {
                                            handler.onError();
                                        } else {
                                            AlertDialogUtil.showDialog(context, "服务器异常,请稍后再试");
                                        }
                                    }
                                }
                            });
                        } else {
                            // The body is read here on the OkHttp thread, and only the resulting
                            // string crosses to the main thread.
                            final String responseString = response.body().string();
                            mDelivery.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        LogUtil.i("result", "result=" + responseString);
                                        handler.startSuccess(tagType);
                                        // A body that ModelUtil.getModel cannot turn into an
                                        // object gives null and drops into the else branch below.
                                        JSONObject obj = ModelUtil.getModel(responseString);
                                        if (obj != null) {
                                            // ResultCode decides the outcome. For example, 1 goes
                                            // to onSuccess, -100 to the login prompt, -101 to the
                                            // update prompt, and 0 or any other non-positive value
                                            // to onFailure with the parsed JSON.
                                            if (ModelUtil.getIntValue(obj, "ResultCode") > 0) {
                                                handler.onSuccess(obj, tagType);
                                            } else if (ModelUtil.getIntValue(obj, "ResultCode") == -100) {
                                                // Session expired: only the dialog appears and
                                                // onFailure is not called. Its button finishes every
                                                // activity, marks the user logged out and starts
                                                // LoginActivity from context.
                                                AlertDialogUtil.showDialog(context, ModelUtil.getStringValue(obj, "ResultMessage"), "立即登录", new AlertDialogUtil.AlertDialogCallBack() {
                                                    @Override
                                                    public void onClick() {
                                                        ((BaseApp) context.getApplicationContext()).finishAllActivity();
                                                        SPUtils.setIsLogin(context, false);
                                                        Intent intent = new Intent();
                                                        intent.setClass(context, LoginActivity.class);
                                                        context.startActivity(intent);
                                                    }
                                                });
                                            } else if (ModelUtil.getIntValue(obj, "ResultCode") == -101) {
                                                // Forced update: the Url field goes to
                                                // ApkDownService, and then every activity is
                                                // finished, so the service carries the download on
                                                // its own.
                                                final String url = ModelUtil.getStringValue(obj, "Url");
                                                AlertDialogUtil.showDialog(context, ModelUtil.getStringValue(obj, "Summary"), "立即更新", new AlertDialogUtil.AlertDialogCallBack() {
                                                    @Override
                                                    public void onClick() {
                                                        Intent intent = new Intent(context.getApplicationContext(), ApkDownService.class);
                                                        intent.putExtra("url", url);
                                                        context.startService(intent);
                                                        ((BaseApp) context.getApplicationContext()).finishAllActivity();
                                                    }
                                                });
                                            } else {
                                                // Passes the parsed JSON so the caller can read
                                                // ResultMessage or other fields itself.
                                                handler.onFailure(obj, tagType);
                                                if (isShowFailure) {
                                                    AlertDialogUtil.showDialog(context, ModelUtil.getStringValue(obj, "ResultMessage"));
                                                }
                                            }
                                        } else {
                                            // An unparseable body always shows a dialog here, even
                                            // when isShowFailure is false.
                                            handler.onFailure(null, tagType);
                                            AlertDialogUtil.showDialog(context, "服务器异常,请稍后再试");
                                        }
                                    } catch (Exception e) {
                                        // Catches exceptions thrown by the handler's own callbacks
                                        // as well as by parsing, and reports both as a data error.
                                        handler.startSuccess(tagType);
                                        handler.onFailure(null, tagType);
                                        e.printStackTrace();
                                        if (isShowFailure) {
                                            AlertDialogUtil.showDialog(context, "数据异常");
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Reached when reading the body throws, for example if the connection
                        // drops partway through.
                        e.printStackTrace();
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.startSuccess(tagType);
                                handler.onFailure(null, tagType);
                                if (isShowFailure) {
                                    if (isPage) {
                                        handler.onError();
                                    } else {
                                        AlertDialogUtil.showDialog(context, "数据异常");
                                    }
                                }
                            }
                        });
                    }
                }
                // Runs on every path, including a null handler. The body string has already been
                // read, so closing only releases the response.
                response.close();
            }
        });
    }

    /**
     * post请求，不校验返回码
     *
     * @param context 运行内容
     * @param url     请求地址
     * @param params  请求参数
     * @param handler 回调接口
     * @param isPage  页面请求
     */
    public void postNoVali(@NonNull final Context context, final String callTag, final String url, HttpParamModel params,
                           final HttpResponseHandler handler, final boolean isPage) {
        // isShowFailure is false, so failures reach the handler with no dialog and no onError
        // call, whatever isPage says.
        postNoVali(context, callTag, url, params, handler, false, -1, isPage);
    }

    /**
     * post请求，不校验返回码
     *
     * @param context 运行内容
     * @param url     请求地址
     * @param params  请求参数
     * @param handler 回调接口
     */
    public void postNoVali(@NonNull final Context context, final String callTag, final String url, HttpParamModel params,
                           final HttpResponseHandler handler) {
        // Same silent failure mode as above, with tagType -1.
        postNoVali(context, callTag, url, params, handler, false, -1, false);
    }

    /**
     * 不校验返回码的post
     *
     * @param context       运行内容
     * @param url           请求连接
     * @param params        请求参数
     * @param handler       回调接口
     * @param isShowFailure 提示网络异常模式
     * @param tagType       请求标识
     */
    public void postNoVali(@NonNull final Context context, final String callTag, final String url, HttpParamModel params,
                           final HttpResponseHandler handler, final boolean isShowFailure, final int tagType, final boolean isPage) {
        // The parameters are built exactly as in post; only the handling of the response differs.
        if (params == null) {
            params = new HttpParamModel();
        }
        if (SPUtils.getIsLogin(context)) {
            params.add("MemberId", ModelUtil.getStringValue(SPUtils.getUserInfo(context), "MemberId"));
            Map<String, String> token = TokenUtils.getToken(ModelUtil.getStringValue(SPUtils.getUserInfo(context), "Token"));
            params.add("Signature", token.get("signature"));
            params.add("NonceStr", token.get("noncestr"));
            params.add("Timestamp", token.get("timestamp"));
        }
        params.add("Channel", SPUtils.getChannelid(context));
        params.add("MEI", ImeiUtil.getImei(context));
        params.add("Version", ImeiUtil.getVersionName(context));
        params.add("Market", ImeiUtil.getMetaValue(context, "BaiduMobAd_CHANNEL"));
        params.add("PhoneType", "0");
        LogUtil.i("params", "url=" + url);
        LogUtil.i("params", "data=" + params.toString());
        final Request request = new Request.Builder().url(url).post(params.form.build()).tag(callTag).build();
        final Call call = mOkHttpClient.newCall(request);
        calls.put(callTag, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // Feedback is shown before startSuccess and onFailure run, which is the
                        // reverse of post's order.
                        if (isShowFailure && !call.isCanceled()) {
                            if (isPage) {
                                handler.onError();
                            } else {
                                AlertDialogUtil.showDialog(context, "网络异常,请稍后再试");
                            }
                        }
                        if (handler != null) {
                            handler.startSuccess(tagType);
                            handler.onFailure(null, tagType);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status shows the network-error message here, not the server-error
                    // message post uses.
                    if (!response.isSuccessful()) {
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isShowFailure) {
                                    if (isPage) {
                                        handler.onError();
                                    } else {
                                        AlertDialogUtil.showDialog(context, "网络异常,请稍后再试");
                                    }
                                }
                                if (handler != null) {
                                    handler.startSuccess(tagType);
                                    handler.onFailure(null, tagType);
                                }
                            }
                        });
                    } else {
                        // Read on the OkHttp thread, as in post.
                        final String responseString = response.body().string();
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (handler != null) {
                                        LogUtil.i("result", "result=" + responseString);
                                        handler.startSuccess(tagType);
                                        Object object = null;
                                        // Picks the parser by the trimmed body's first and last
                                        // characters. For example "[{...}]" goes to
                                        // ModelUtil.getArray and "{...}" goes to getModel, so
                                        // onSuccess may receive either kind and callers must check
                                        // its type.
                                        if (responseString.trim().startsWith("[") && responseString.trim().endsWith("]")) {
                                            object = ModelUtil.getArray(responseString);
                                        } else {
                                            object = ModelUtil.getModel(responseString);
                                        }
                                        // ResultCode is never inspected. Any parsed body counts as
                                        // success, even one with a negative code, so -100 and -101
                                        // never open the login or update prompts here.
                                        if (object != null) {
                                            handler.onSuccess(object, tagType);
                                        } else {
                                            // Unlike post, an unparseable body shows a dialog only
                                            // when isShowFailure is set.
                                            if (isShowFailure) {
                                                AlertDialogUtil.showDialog(context, "网络异常,请稍后再试");
                                            }
                                            handler.onFailure(null, tagType);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Covers exceptions from parsing and from the handler's own
                                    // onSuccess.
                                    if (isShowFailure) {
                                        AlertDialogUtil.showDialog(context, "数据异常");
                                    }
                                    if (handler != null) {
                                        handler.startSuccess(tagType);
                                        handler.onFailure(null, tagType);
                                    }
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isShowFailure) {
                                if (isPage) {
                                    handler.onError();
                                } else {
                                    AlertDialogUtil.showDialog(context, "数据异常");
                                }
                            }
                            if (handler != null) {
                                handler.startSuccess(tagType);
                                handler.onFailure(null, tagType);
                            }
                        }
                    });
                }
                // Closed on every path once the callbacks are posted.
                response.close();
            }
        });
    }



    /**
     * @param file    提交文件
     * @param handler 回调
     */
    public void postFile(@NonNull final Context context, final String callTag, final String url,
                         File file, final HttpResponseHandler handler) {
        // Shows failures by default and passes tagType -1.
        postFile(context, callTag, url, file, handler, true, -1);
    }

    /**
     * @param file          提交文件
     * @param handler       回调
     * @param tagType       标识
     */
    public void postFile(@NonNull final Context context, final String callTag, final String url,
                         File file, final HttpResponseHandler handler, final boolean isShowFailure, final int tagType) {
        // None of the login or device fields that post and postNoVali append are sent; the request
        // carries only the file.
        LogUtil.i("params", "url=" + url);
        // A single multipart form part named PhotoFile with the file name PhotoFile.jpg, its bytes
        // read from file and typed as MEDIA_TYPE_PNG.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("PhotoFile", "PhotoFile.jpg", RequestBody.create(MEDIA_TYPE_PNG, file))
                .build();
        final Request request = new Request.Builder().url(url).post(requestBody).tag(callTag).build();
        final Call call = mOkHttpClient.newCall(request);
        // Registered under callTag, so cancelRequests can stop an upload in progress.
        calls.put(callTag, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (handler != null) {
                            handler.startSuccess(tagType);
                            handler.onFailure(null, tagType);
                            // A cancelled upload still calls startSuccess and onFailure but shows
                            // no dialog.
                            if (isShowFailure && !call.isCanceled()) {
                                AlertDialogUtil.showDialog(context, "网络异常,请稍后再试");
                            }
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status reports a server error.
                    if (!response.isSuccessful()) {
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                if (handler != null) {
                                    handler.startSuccess(tagType);
                                    handler.onFailure(null, tagType);
                                    if (isShowFailure) {
                                        AlertDialogUtil.showDialog(context, "服务器异常,请稍后再试");
                                    }
                                }
                            }
                        });
                    } else {
                        final String responseString = response.body().string();
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (handler != null) {
                                        LogUtil.i("result", "result=" + responseString);
                                        handler.startSuccess(tagType);
                                        JSONObject obj = ModelUtil.getModel(responseString);
                                        // Any parsed JSON object counts as success. As in
                                        // postNoVali, no ResultCode is checked.
                                        if (obj != null) {
                                            handler.onSuccess(obj, tagType);
                                        } else {
                                            handler.onFailure(null, tagType);
                                            if (isShowFailure) {
                                                AlertDialogUtil.showDialog(context, "服务器异常,请稍后再试");
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // Catches exceptions from parsing and from the handler's
                                    // callbacks alike.
                                    handler.startSuccess(tagType);
                                    handler.onFailure(null, tagType);
                                    e.printStackTrace();
                                    if (isShowFailure) {
                                        AlertDialogUtil.showDialog(context, "数据异常");
                                    }
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            if (handler != null) {
                                handler.startSuccess(tagType);
                                handler.onFailure(null, tagType);
                                if (isShowFailure) {
                                    AlertDialogUtil.showDialog(context, "数据异常");
                                }
                            }
                        }
                    });
                }
                // Runs after the callbacks are posted, on every path.
                response.close();
            }
        });
    }

    /**
     * get请求
     *
     * @param context 运行环境
     * @param url     请求地址
     * @param handler 回调接口
     */
    public void get(final Context context, String url, final HttpResponseHandler handler) {
        // The call has no tag and is not stored in calls, so cancelRequests cannot reach it.
        // Success only signals startSuccess(-1), and the body is never read or passed on, only closed.
        Request request = new Request.Builder().url(url).get().build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // context is only checked for null here and never used. If it or handler is null,
                // every callback is skipped.
                if (handler != null && context != null) {
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            // Failure calls only onError, never startSuccess or onFailure.
                            handler.onError();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (handler != null && context != null) {
                    try {
                        // Only the status code matters: a 2xx response signals startSuccess(-1),
                        // and anything else calls onError.
                        if (response.isSuccessful()) {
                            mDelivery.post(new Runnable() {
                                @Override
                                public void run() {
                                    handler.startSuccess(-1);
                                }
                            });
                        } else {
                            mDelivery.post(new Runnable() {
                                @Override
                                public void run() {
                                    handler.onError();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mDelivery.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onError();
                            }
                        });
                    }
                }
                // Closed whether or not any callback was posted.
                response.close();
            }
        });
    }

    /**
     * 请求取消
     *
     * @param callTag 请求标识
     */
    public void cancelRequests(String callTag) {
        // An unknown tag does nothing. A cancelled call still reaches its failure callback, which
        // runs startSuccess and onFailure but skips the dialog because call.isCanceled() is true.
        if (calls.containsKey(callTag)) {
            Call call = calls.get(callTag);
            if (call != null) {
                // The isCanceled check skips cancelling a call that was already cancelled.
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
        }
    }

}
