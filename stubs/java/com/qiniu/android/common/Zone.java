package com.qiniu.android.common;

/**
 * Stand-in for the Qiniu SDK's upload zone (the real upload servers cannot be reached here).
 * A zone names the host uploads are sent to.
 */
public class Zone {

    /**
     * The one zone: the upload host served by the backend replacement.
     */
    public static final Zone httpAutoZone = new Zone("http://upload.qiniu.example");

    /** 上传域名 */
    public final String upHost;

    public Zone(String upHost) {
        this.upHost = upHost;
    }
}
