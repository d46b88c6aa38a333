package com.melvafen.bdhy.app.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片缩放
 * <p>
 * Makes an ImageView zoomable: the picture is fitted into the view, pinching zooms it (1x to
 * 3x), a double tap toggles between 1x and 2x and a zoomed picture can be dragged. A single tap
 * goes to the OnPhotoTapListener.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    private static final float MAX_SCALE = 3f;

    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ImageView imageView;

    private final Matrix baseMatrix = new Matrix(); // 图片适应控件

    private final Matrix suppMatrix = new Matrix(); // 用户的缩放和拖动
    private final float[] matrixValues = new float[9];

    private final Matrix drawMatrix = new Matrix();

    private final GestureDetector gestureDetector;

    private final ScaleGestureDetector scaleDetector;

    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView view) {
        imageView = view;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);

        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });

        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1f && !scaleDetector.isInProgress()) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() > 1f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null) {
                    // Position within the shown picture, 0-1 on each axis (within the view when
                    // there is no picture yet).
                    RectF rect = getDisplayRect();
                    if (rect == null) {
                        rect = new RectF(0, 0, imageView.getWidth(), imageView.getHeight());
                    }
                    photoTapListener.onPhotoTap(imageView, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    /**
     * Fits a new picture or a new view size, at 1x. Called by PhotoView.
     */
    public void update() {
        Drawable d = imageView.getDrawable();
        suppMatrix.reset();
        baseMatrix.reset();
        if (d != null && imageView.getWidth() > 0 && imageView.getHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, imageView.getWidth(), imageView.getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While zoomed or pinching, the pager must not take the gesture for paging.
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Where the picture is drawn in the view, null without a picture.
     */
    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * Keeps the picture centred where it is smaller than the view and its edges at the view's
     * edges where it is larger, then draws it.
     */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int width = imageView.getWidth();
            int height = imageView.getHeight();
            float dx;
            float dy;
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2 - rect.left;
            } else {
                dx = rect.left > 0 ? -rect.left : (rect.right < width ? width - rect.right : 0);
            }
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2 - rect.top;
            } else {
                dy = rect.top > 0 ? -rect.top : (rect.bottom < height ? height - rect.bottom : 0);
            }
            suppMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    /**
     * 图片点击回调
     */
    public interface OnPhotoTapListener {

        /**
         * @param view the tapped view
         * @param x    where on the picture, from 0 (left) to 1 (right)
         * @param y    where on the picture, from 0 (top) to 1 (bottom)
         */
        void onPhotoTap(View view, float x, float y);
    }
}
