package com.qiniu.android.storage;

import com.qiniu.android.common.Zone;

/**
 * Stand-in for the Qiniu SDK's upload configuration (the real upload servers cannot be reached
 * here). The stand-in always sends a file in one request, so the chunk size and the threshold
 * for chunked uploads are not kept.
 */
public class Configuration {

    /** 链接超时（秒） */
    public final int connectTimeout;
    /** 服务器响应超时（秒） */
    public final int responseTimeout;
    public final Zone zone;

    private Configuration(Builder builder) {
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
        zone = builder.zone;
    }

    public static class Builder {
        private int connectTimeout = 10;
        private int responseTimeout = 60;
        private Zone zone = Zone.httpAutoZone;

        public Builder chunkSize(int size) {
            return this;
        }

        public Builder putThreshhold(int size) {
            return this;
        }

        public Builder connectTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Builder responseTimeout(int timeout) {
            responseTimeout = timeout;
            return this;
        }

        public Builder zone(Zone zone) {
            this.zone = zone;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
