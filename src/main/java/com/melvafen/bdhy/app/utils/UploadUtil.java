/*
 * Wraps a Qiniu UploadManager behind a lazily created single instance, so the upload configuration
 * is built once and reused for every upload. The constructor builds the manager; put forwards a
 * file, key, token and completion handler to it.
 */
package com.melvafen.bdhy.app.utils;

import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

/**
 * 七牛上传的单例封装
 */
public class UploadUtil {

    private static UploadUtil instance;

    public static UploadUtil getInstance() {
        if (null == instance) {
            instance = new UploadUtil();
        }
        return instance;
    }

    private UploadUtil(){
        // Files above 512 KB are uploaded in 256 KB chunks.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)        //分片上传时，每片的大小 256K
                .putThreshhold(512 * 1024)    // 启用分片上传阀值 512K
                .connectTimeout(10)           // 链接超时 10秒
                .responseTimeout(60)          // 服务器响应超时 60秒
                .zone(Zone.httpAutoZone)        // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .build();
// 重用uploadManager。一般地，只需要创建一个uploadManager对象
        manager = new UploadManager(config);
    }

    private static UploadManager manager ;

    public void put(File data, String key, String token, UpCompletionHandler completionHandler){
        // The last argument passes no extra upload options; the outcome is reported only through
        // completionHandler.
        manager.put(data, key, token, completionHandler, null);
    }
}
