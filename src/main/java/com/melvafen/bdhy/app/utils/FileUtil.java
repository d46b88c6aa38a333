package com.melvafen.bdhy.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Builds paths under "<storage root>/melvafen/<folder>/". The folders are created on demand, and the
 * result is null only if no root can be found.
 */
public class FileUtil {

    public static File getCacheExternalFile() {
        return new File(getExternalFile(null, "cache"));
    }

    /**
     * 获取临时文件路径
     */
    public static String getTempExternalFile(String filename) {
        return getExternalFile(filename, "temp");
    }

    /**
     * 获取图片文件路径
     */
    public static String getImageExternalFile(String filename) {
        return getExternalFile(filename, "image");
    }

    /**
     * 获取语音文件路径
     */
    public static String getAudioExternalFile(String filename) {
        return getExternalFile(filename, "audio");
    }

    /**
     * 获取安装包文件路径
     */
    public static String getApkExternalFile(String filename) {
        return getExternalFile(filename, "apk");
    }

    /**
     * 读取SD卡中文件
     *
     * @param filename 存放文件路径
     * @param path     文件夹名字
     * @return 文件路径
     */
    private static String getExternalFile(String filename, String path) {
        String s = null;
        String extSDcard = getExtSDCard();
        // The mount scan can yield null, an empty or a concatenated string. Any path that does not
        // exist falls back to the primary external storage root.
        File tempF = new File(extSDcard == null ? "" : extSDcard);
        if (!tempF.exists()) {
            extSDcard = getSDPath();
        }
        if (extSDcard != null) {
            File file = new File(extSDcard + "/melvafen/");
            if (!file.exists()) {
                file.mkdir();
            }
            // If mkdir failed under the first root, for example because it cannot be written,
            // retry under the primary external storage root.
            if (!file.exists()) {// 扩展存储无写入权限
                extSDcard = getSDPath();
                file = new File(extSDcard + "/melvafen/");
                if (!file.exists()) {
                    file.mkdir();
                }
            }
            // mkdir creates one level only, so "melvafen" must already exist before the subfolder is
            // created here.
            file = new File(extSDcard + "/melvafen/" + path + "/");
            if (!file.exists()) {
                file.mkdir();
            }
            // An empty or null filename returns the folder path with a trailing slash, e.g.
            // "<root>/melvafen/cache/".
            if (TextUtils.isEmpty(filename)) {
                s = extSDcard + "/melvafen/" + path + "/";
            } else {
                s = extSDcard + "/melvafen/" + path + "/" + filename;
            }
        }
        return s;
    }

    /**
     * 获取扩展存储卡路径
     */
    private static String getExtSDCard() {
        try {
            Process process = Runtime.getRuntime().exec("mount");
            InputStream is = process.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            String s = "";
            String temp;
            BufferedReader br = new BufferedReader(isr);
            while ((temp = br.readLine()) != null) {
                // Keeps mount lines containing "fat" and skips those containing "secure" or
                // "asec". The second space-separated field of each kept line is appended with no
                // separator, so several matches run together.
                if (!temp.contains("secure") && !temp.contains("asec") && temp.contains("fat")) {
                    String columns[] = temp.split(" ");
                    if (columns != null && columns.length > 1) {
                        s += columns[1];
                    }
                }
            }
            process.destroy();
            // Returns an empty string when no line matches, and null only on an IO error.
            return s;
        } catch (FileNotFoundException e) {
            LogUtil.i("FileNotFoundException", e.getMessage());
        } catch (IOException e) {
            LogUtil.i("IOException", e.getMessage());
        }
        return null;
    }


    /**
     * 获取sd卡路径
     */
    private static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取根目录
            return sdDir.toString();
        }
        // Returns "" rather than null when storage is not mounted. The null check in
        // getExternalFile then passes, and paths begin with "/melvafen/".
        return "";
    }

    public static Intent getCameraFile(Context ct,String url) {
        Intent intent_xiangji = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(url);
            Uri imageUri = FileProvider.getUriForFile(ct,"com.melvafen.bdhy.app.file",file);
            intent_xiangji.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent_xiangji.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
        }
        else{
            intent_xiangji.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(url)));
        }
        return intent_xiangji;
    }
}
