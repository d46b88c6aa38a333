package com.tencent.android.tpush;

/**
 * Stand-in for the XG push SDK's operation callback (the SDK is not served here).
 * Answers one push operation such as registerPush.
 */
public interface XGIOperateCallback {

    /**
     * The operation succeeded; for registerPush data is the device token.
     */
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
