package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the XG push SDK's base receiver (the SDK is not served here).
 * Hands the push broadcasts that are sent (ACTION_FEEDBACK) to the matching on...Result method:
 * EXTRA_TYPE tells which result it is (TYPE_*), EXTRA_ERROR_CODE carries the error code and
 * EXTRA_RESULT the result object.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final int SUCCESS = 0;

    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    public static final String EXTRA_TYPE = "tpush.type";
    public static final String EXTRA_ERROR_CODE = "tpush.errorCode";
    public static final String EXTRA_RESULT = "tpush.result";

    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_NOTIFACTION_CLICKED = 6;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_FEEDBACK.equals(intent.getAction())) {
            return;
        }
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        if (type == TYPE_REGISTER) {
            onRegisterResult(context, intent.getIntExtra(EXTRA_ERROR_CODE, SUCCESS),
                    (XGPushRegisterResult) intent.getSerializableExtra(EXTRA_RESULT));
        } else if (type == TYPE_NOTIFACTION_CLICKED) {
            onNotifactionClickedResult(context, (XGPushClickedResult) intent.getSerializableExtra(EXTRA_RESULT));
        }
    }

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);
}
