package com.qiniu.android.http;

/**
 * Stand-in for the Qiniu SDK's upload status (the real upload servers cannot be reached here).
 */
public class ResponseInfo {

    /** HTTP 状态码，网络错误时为 -1 */
    public final int statusCode;
    /** 错误信息，成功时为 null */
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    /**
     * The server answered 2xx: the file is stored.
     */
    public boolean isOK() {
        return statusCode >= 200 && statusCode < 300 && error == null;
    }
}
