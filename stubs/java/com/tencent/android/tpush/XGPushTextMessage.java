package com.tencent.android.tpush;

/**
 * Stand-in for the XG push SDK's pass-through text message (the SDK is not served here).
 * The app reads nothing from it.
 */
public class XGPushTextMessage {
}
