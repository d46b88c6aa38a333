package com.qiniu.android.storage;

import com.qiniu.android.common.Zone;

/**
 * Stand-in for the Qiniu SDK's upload configuration (the real upload servers cannot be reached
 * here). The stand-in always sends a file in one request, so chunkSize and putThreshold are kept
 * but not used.
 */
public class Configuration {

    /** 分片大小（字节） */
    public final int chunkSize;
    /** 分片上传阀值（字节） */
    public final int putThreshold;
    /** 链接超时（秒） */
    public final int connectTimeout;
    /** 服务器响应超时（秒） */
    public final int responseTimeout;
    public final Zone zone;

    private Configuration(Builder builder) {
        chunkSize = builder.chunkSize;
        putThreshold = builder.putThreshold;
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
        zone = builder.zone;
    }

    public static class Builder {
        private int chunkSize = 256 * 1024;
        private int putThreshold = 512 * 1024;
        private int connectTimeout = 10;
        private int responseTimeout = 60;
        private Zone zone = Zone.httpAutoZone;

        public Builder chunkSize(int size) {
            chunkSize = size;
            return this;
        }

        public Builder putThreshhold(int size) {
            putThreshold = size;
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
