package com.tencent.android.tpush;

import java.io.Serializable;

/**
 * Stand-in for the XG push SDK's notification click result (the SDK is not served here).
 * Carried in a FEEDBACK broadcast, and in the extra "tag.tpush.NOTIFIC" of the screen a tapped
 * notification opens.
 */
public class XGPushClickedResult implements Serializable {

    /** 通知被点击 */
    public static final int NOTIFACTION_CLICKED_TYPE = 0;
    /** 通知被清除 */
    public static final int NOTIFACTION_DELETED_TYPE = 2;

    private long actionType;
    private String customContent;

    public XGPushClickedResult(long actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    /**
     * NOTIFACTION_CLICKED_TYPE or NOTIFACTION_DELETED_TYPE.
     */
    public long getActionType() {
        return actionType;
    }

    /**
     * The custom content (JSON text) the notification was sent with.
     */
    public String getCustomContent() {
        return customContent;
    }
}
