package com.melvafen.bdhy.app.view.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.utils.LogUtil;
import com.melvafen.bdhy.app.utils.UIHelper;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 视频播放器
 * <p>
 * Plays one video over the whole screen: startFullscreen lays a new player over the activity's
 * window, backPress and releaseAllVideos take it away again. A tap pauses or resumes; after the
 * end a tap plays the video again.
 */
public class JCVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    /**
     * 是否显示退出全屏按钮（见 JCVideoPlayerStandard）
     */
    public static boolean isShowfullscreenButton = true;

    /**
     * Status bar tint of the page under the player (the page makes it transparent before opening
     * the player); it gets the app's tint colour back when the player closes.
     */
    public static SystemBarTintManager tintManager;

    private static JCVideoPlayer fullscreenPlayer; // 正在全屏播放的播放器

    protected String url;

    private TextureView textureView;

    private MediaPlayer mediaPlayer;

    private boolean prepared = false;

    public JCVideoPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!prepared) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                }
            }
        });
    }

    /**
     * 设置播放地址
     *
     * @param objects further arguments of startFullscreen, see the subclasses
     */
    public void setUp(String url, Object... objects) {
        this.url = url;
    }

    /**
     * 全屏播放，关闭已有的播放器
     *
     * @param context the activity to play over
     * @param _class  JCVideoPlayer or a subclass, made with its (Context) constructor
     * @param url     视频地址
     * @param objects handed to setUp, e.g. the title of JCVideoPlayerStandard
     */
    public static void startFullscreen(Context context, Class _class, String url, Object... objects) {
        releaseAllVideos();
        try {
            Activity activity = (Activity) context;
            JCVideoPlayer player = (JCVideoPlayer) _class.getConstructor(Context.class).newInstance(context);
            player.setUp(url, objects);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(player,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            fullscreenPlayer = player;
        } catch (Exception e) {
            LogUtil.i("JCVideoPlayer startFullscreen()", e.getMessage());
        }
    }

    /**
     * 返回键：关闭全屏播放器
     *
     * @return true when a player was showing and has been closed
     */
    public static boolean backPress() {
        if (fullscreenPlayer == null) {
            return false;
        }
        releaseAllVideos();
        return true;
    }

    /**
     * 停止播放并关闭全屏播放器
     */
    public static void releaseAllVideos() {
        if (fullscreenPlayer == null) {
            return;
        }
        JCVideoPlayer player = fullscreenPlayer;
        fullscreenPlayer = null;
        player.release();
        Activity activity = (Activity) player.getContext();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((ViewGroup) player.getParent()).removeView(player);
        if (tintManager != null) {
            tintManager.setTintColor(UIHelper.getColor(activity, R.color.tint_color));
        }
    }

    private void release() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Playing starts once the view has a surface to draw on.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setSurface(new Surface(surface));
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    fitVideo(mp.getVideoWidth(), mp.getVideoHeight());
                    mp.start();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.i("JCVideoPlayer play()", e.getMessage());
        }
    }

    /**
     * Sizes the picture to fill the player without stretching it.
     */
    private void fitVideo(int videoWidth, int videoHeight) {
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / videoWidth, (float) getHeight() / videoHeight);
        ViewGroup.LayoutParams params = textureView.getLayoutParams();
        params.width = (int) (videoWidth * scale);
        params.height = (int) (videoHeight * scale);
        textureView.setLayoutParams(params);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
