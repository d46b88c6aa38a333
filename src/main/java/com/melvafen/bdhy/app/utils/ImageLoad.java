/*
 * Loads a remote image into an ImageView through the shared ImageLoader, first appending the
 * view's measured size to the URL as an imageView2 query. The work waits for a pre-draw callback,
 * because before layout the view has no measured size.
 */
package com.melvafen.bdhy.app.utils;

import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melvafen.bdhy.app.R;

public class ImageLoad {

    public static void loadImg(final String url, final int imgDefault, final int imgLoadingError, final ImageView view) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener is removed first, so the load runs once rather than on every later
                // draw.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                String temp = url;
                // Empty URLs and URLs that already have a query are left unchanged. For example, a
                // 200x100 CENTER_CROP view turns a.jpg into
                // a.jpg?imageView2/1/w/200/h/100/interlace/1; other scale types use 0 in place of
                // 1.
                if (!TextUtils.isEmpty(url) && !url.contains("?")) {
                    if (view.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                        temp += String.format("?imageView2/1/w/%s/h/%s/interlace/1", width, height);
                    } else {
                        temp += String.format("?imageView2/0/w/%s/h/%s/interlace/1", width, height);
                    }
                }
                ImageLoader.getInstance().displayImage(temp, view,
                        new DisplayImageOptions.Builder()
                                .showImageOnLoading(imgDefault)
                                .showImageOnFail(imgLoadingError)
                                .showImageForEmptyUri(imgLoadingError)
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .build());
                return true;
            }
        });
    }

    public static void loadImg(String url, ImageView view) {
        // Uses default_bj both while loading and on failure.
        loadImg(url, R.drawable.default_bj, R.drawable.default_bj, view);
    }

}
