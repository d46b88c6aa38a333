package com.tencent.android.tpush;

import java.io.Serializable;

/**
 * Stand-in for the XG push SDK's registration result (the SDK is not served here).
 * Carried in a FEEDBACK broadcast to the app's receiver.
 */
public class XGPushRegisterResult implements Serializable {

    private String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    /**
     * The device token the push service knows this device by.
     */
    public String getToken() {
        return token;
    }
}
