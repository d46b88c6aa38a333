/*
 * Adds a top bar with an exit button and a single-line title over the JCVideoPlayer frame.
 * startFullscreen builds this class through its (Context) constructor and only then calls setUp.
 * So the title and the button's visibility are fixed for each launch, and changing
 * isShowfullscreenButton later leaves an open player as it is.
 */
package com.melvafen.bdhy.app.view.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标准视频播放器
 * <p>
 * The player with a top bar: a 退出 button that closes the full-screen player (shown only when
 * isShowfullscreenButton is set) and the title given to startFullscreen as its first extra
 * argument.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    private TextView titleTxt;

    private TextView backBtn;

    public JCVideoPlayerStandard(Context context) {
        super(context);
        // 12dp in pixels, used for the bar's padding and for the gap to the right of the button.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setPadding(padding, padding, padding, padding);

        backBtn = new TextView(context);
        backBtn.setText("退出");
        backBtn.setTextColor(Color.WHITE);
        backBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        backBtn.setPadding(0, 0, padding, 0);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // backPress releases the MediaPlayer and removes this view from the window.
                backPress();
            }
        });
        topBar.addView(backBtn);

        titleTxt = new TextView(context);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTxt.setSingleLine(true);
        topBar.addView(titleTxt);

        // The bar is added after the TextureView from the superclass constructor, so it is drawn
        // over the video.
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /**
     * @param objects objects[0]: 标题
     */
    @Override
    public void setUp(String url, Object... objects) {
        super.setUp(url, objects);
        // With no extra arguments the title is cleared. Otherwise String.valueOf shows any object,
        // and a null shows as "null".
        titleTxt.setText(objects.length > 0 ? String.valueOf(objects[0]) : "");
        backBtn.setVisibility(isShowfullscreenButton ? View.VISIBLE : View.GONE);
    }
}
