/*
 * Stores and loads images in a file cache keyed by the MD5 of the image URL. The image directory
 * from FileUtil backs save, load and remove. The two user-image lookups use the temp directory,
 * one adding a .jpg suffix and one not. It also turns a file or content Uri into a filesystem
 * path. Failures are mostly swallowed, so lookups return null instead of throwing.
 */
package com.melvafen.bdhy.app.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
  public void saveBitmapToFile(Bitmap value, String imageUrl) {
    String strFile = "";
    String filename = MD5Transfer.MD5(imageUrl);
    if (filename != null) {
      // With no usable cache path nothing is written and no error is reported.
      if (FileUtil.getImageExternalFile(filename) != null) {
        strFile = FileUtil.getImageExternalFile(filename);
        File file = new File(strFile);
        bitmapToFile(value, file);
      }
    }
  }

  public Bitmap getFileImage(String imageUrl) {
    String filename = MD5Transfer.MD5(imageUrl);
    Bitmap mBitmap = null;
    try {
      // decodeFile returns null for a missing or undecodable file, and an OutOfMemoryError on a
      // large image also ends in null.
      mBitmap = BitmapFactory.decodeFile(FileUtil.getImageExternalFile(filename));
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
    }
    return mBitmap;
  }

  public void removeFileImage(String imageUrl) {
    String strFile;
    String filename = MD5Transfer.MD5(imageUrl);
    try {
      strFile = FileUtil.getImageExternalFile(filename);
      if (!TextUtils.isEmpty(strFile)) {
        deleteTempFile(strFile);
      }
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
    }
  }

  private void bitmapToFile(Bitmap value, File file) {
    FileOutputStream iStream = null;
    try {
      if (file != null) {
        // An existing file is deleted before rewriting; parent directories are created only when
        // the file did not exist.
        if (file.exists()) {
          file.delete();
        } else if (!file.getParentFile().exists()) {
          file.getParentFile().mkdirs();
        }
        iStream = new FileOutputStream(file);
        // PNG is lossless, so the quality value 100 has no effect on the output.
        value.compress(Bitmap.CompressFormat.PNG, 100, iStream);
        if (value.isRecycled()) {
          value.recycle();
          System.gc();
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (iStream != null) {
        try {
          iStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  public Bitmap getUserFileImage(String imageUrl) {
    String filename = MD5Transfer.MD5(imageUrl) + ".jpg";
    Bitmap mBitmap = null;
    try {
      mBitmap = BitmapFactory.decodeFile(FileUtil.getTempExternalFile(filename));
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
    }
    return mBitmap;
  }

  public String getUserFileUrl(String imageUrl) {
    String filename = MD5Transfer.MD5(imageUrl);
    String strFile = null;
    try {
      strFile = FileUtil.getTempExternalFile(filename);
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
    }
    return strFile;
  }

  public String getRealFilePath(final Context context, final Uri uri) {
    if (null == uri) return null;
    final String scheme = uri.getScheme();
    String data = null;
    // A Uri with no scheme or with the file scheme is read as a plain path; any scheme other than
    // these and content gives null.
    if (scheme == null)
      data = uri.getPath();
    else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
      data = uri.getPath();
    } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
      // For content Uris the first row's DATA column is read. No row or no such column leaves
      // null, and the cursor is closed either way.
      Cursor cursor =
          context.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null,
              null);
      if (null != cursor) {
        if (cursor.moveToFirst()) {
          int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
          if (index > -1) {
            data = cursor.getString(index);
          }
        }
        cursor.close();
      }
    }
    return data;
  }

  public void deleteTempFile(String url) {
    File file = new File(url);
    file.delete();
  }
}
