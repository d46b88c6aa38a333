package com.tencent.android.tpush;

import java.io.Serializable;

/**
 * Stand-in for the XG push SDK's "notification shown" result (the SDK is not served here).
 * Carried in a FEEDBACK broadcast.
 */
public class XGPushShowedResult implements Serializable {

    private String title;
    private String content;
    private String customContent;

    public XGPushShowedResult(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }
}
