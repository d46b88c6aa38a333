package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the XG push SDK's base receiver (the SDK is not served here).
 * Hands each push broadcast it receives to the matching on...Result / onTextMessage method:
 * ACTION_PUSH_MESSAGE carries an XGPushTextMessage in EXTRA_MESSAGE; ACTION_FEEDBACK carries in
 * EXTRA_TYPE which result it is (TYPE_*), the error code in EXTRA_ERROR_CODE, the result object in
 * EXTRA_RESULT and, for tags, the tag name in EXTRA_TAG_NAME.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final int SUCCESS = 0;

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    public static final String EXTRA_MESSAGE = "tpush.message";
    public static final String EXTRA_TYPE = "tpush.type";
    public static final String EXTRA_ERROR_CODE = "tpush.errorCode";
    public static final String EXTRA_RESULT = "tpush.result";
    public static final String EXTRA_TAG_NAME = "tpush.tagName";

    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_UNREGISTER = 2;
    public static final int TYPE_SET_TAG = 3;
    public static final int TYPE_DELETE_TAG = 4;
    public static final int TYPE_NOTIFACTION_SHOWED = 5;
    public static final int TYPE_NOTIFACTION_CLICKED = 6;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_PUSH_MESSAGE.equals(action)) {
            onTextMessage(context, (XGPushTextMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
        } else if (ACTION_FEEDBACK.equals(action)) {
            int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, SUCCESS);
            switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
                case TYPE_REGISTER:
                    onRegisterResult(context, errorCode, (XGPushRegisterResult) intent.getSerializableExtra(EXTRA_RESULT));
                    break;
                case TYPE_UNREGISTER:
                    onUnregisterResult(context, errorCode);
                    break;
                case TYPE_SET_TAG:
                    onSetTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
                    break;
                case TYPE_DELETE_TAG:
                    onDeleteTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
                    break;
                case TYPE_NOTIFACTION_SHOWED:
                    onNotifactionShowedResult(context, (XGPushShowedResult) intent.getSerializableExtra(EXTRA_RESULT));
                    break;
                case TYPE_NOTIFACTION_CLICKED:
                    onNotifactionClickedResult(context, (XGPushClickedResult) intent.getSerializableExtra(EXTRA_RESULT));
                    break;
                default:
                    break;
            }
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
