package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Stand-in for the XG push SDK's entry point (the SDK is not served here).
 * No push server is reachable: registration happens locally only.
 */
public class XGPushManager {

    /**
     * Registers nothing remote. The token is made from the account, so one device keeps one
     * token; it goes to callback.onSuccess and, as a register result, to the app's push receiver
     * (a FEEDBACK broadcast limited to this package).
     */
    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        String token = UUID.nameUUIDFromBytes(("tpush:" + account).getBytes()).toString().replace("-", "");
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
        intent.setPackage(context.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_REGISTER);
        intent.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, XGPushBaseReceiver.SUCCESS);
        intent.putExtra(XGPushBaseReceiver.EXTRA_RESULT, new XGPushRegisterResult(token));
        context.sendBroadcast(intent);
        callback.onSuccess(token, 0);
    }
}
