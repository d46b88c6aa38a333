/*
 * Downloads a file over HTTP on a background thread to the APK path from FileUtil, then opens the
 * package installer on it through a FileProvider URI. The thread runs download before install,
 * logs any exception from either step, and stops the service either way.
 */
package com.melvafen.bdhy.app.down;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.melvafen.bdhy.app.utils.FileUtil;
import com.melvafen.bdhy.app.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update APK given as extra "url" and opens the installer. It runs on its own
 * because the callers finish every screen right after starting it.
 */
public class ApkDownService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null url; new URL then throws inside the thread, and the thread
        // only logs it.
        final String url = intent == null ? null : intent.getStringExtra("url");
        // onStartCommand is called on the main thread, where network I/O may not run.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The file name is fixed, so each download overwrites the last one.
                    File file = new File(FileUtil.getApkExternalFile("update.apk"));
                    download(url, file);
                    install(file);
                } catch (Exception e) {
                    LogUtil.i("ApkDownService", String.valueOf(e.getMessage()));
                }
                stopSelf();
            }
        }).start();
        // If the process is killed, the download is not restarted.
        return START_NOT_STICKY;
    }

    private void download(String url, File file) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = conn.getInputStream();
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // The stream is closed before install, so the whole file is written when the installer
        // reads it.
        out.close();
        in.close();
        conn.disconnect();
    }

    /**
     * 拉起安装界面
     */
    private void install(File file) {
        Uri uri = FileProvider.getUriForFile(this, "com.melvafen.bdhy.app.file", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and a Service context needs
        // NEW_TASK to start an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
