/*
 * Zoomable ImageView that leaves all touch handling to a PhotoViewAttacher created in the
 * constructor, which switches this view to matrix scaling. Each new picture or size change asks
 * the attacher to fit the picture again.
 */
package com.melvafen.bdhy.app.view.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 可缩放的图片控件（缩放见 PhotoViewAttacher）
 */
public class PhotoView extends ImageView {

    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        super(context);
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    /**
     * Also reached through setImageBitmap. A new picture is fitted in at 1x.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        attacher.update();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before the first layout the size is zero and update leaves the picture unfitted, so this
        // call fits it once the real size is known.
        attacher.update();
    }
}
