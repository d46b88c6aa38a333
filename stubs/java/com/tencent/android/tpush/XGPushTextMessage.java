package com.tencent.android.tpush;

import java.io.Serializable;

/**
 * Stand-in for the XG push SDK's pass-through text message (the SDK is not served here).
 * Carried in a PUSH_MESSAGE broadcast.
 */
public class XGPushTextMessage implements Serializable {

    private String title;
    private String content;
    private String customContent;

    public XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }
}
