/*
 * Cycles through notice objects in one single-line TextView, showing each one's Title field. A
 * Handler reposts the next Runnable every INTERVAL while there is more than one notice. setData,
 * attach and detach each remove pending posts first, so at most one cycle runs. index is shared by
 * the cycle and the click listener, which reports the notice on screen.
 */
package com.melvafen.bdhy.app.view.scrolltop;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvafen.bdhy.app.utils.ModelUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页消息通知滚动条
 * <p>
 * Shows the notices' Title one at a time; every few seconds the next one slides in from below.
 * A tap reports the notice shown.
 */
public class ScrollTopView extends LinearLayout {

    private static final long INTERVAL = 3000; // 每条显示时间

    private TextView textView;

    private List<JSONObject> datas = new ArrayList<JSONObject>();

    private int index = 0; // 当前显示的条目

    private OnAdapterClickListener listener;

    private Handler handler = new Handler();

    private Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps after the last notice: with 3 notices, index 2 goes to 0.
            showItem((index + 1) % datas.size(), true);
            // Reposting itself keeps the cycle going until removeCallbacks stops it.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public ScrollTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !datas.isEmpty()) {
                    // The TextView is passed as v, not this layout.
                    listener.onAdapterClick(textView, datas.get(index));
                }
            }
        });
    }

    /**
     * 设置通知，从第一条开始显示
     */
    public void setData(List<JSONObject> datas) {
        // The list is held by reference, so it must not be null and later changes by the caller
        // show up in the cycle.
        this.datas = datas;
        // Stops the old cycle so the first new notice gets a full INTERVAL and two cycles never
        // run together.
        handler.removeCallbacks(next);
        if (datas.isEmpty()) {
            index = 0;
            textView.setText("");
            return;
        }
        showItem(0, false);
        // A single notice stays put with no animation.
        if (datas.size() > 1) {
            handler.postDelayed(next, INTERVAL);
        }
    }

    public void setClickListener(OnAdapterClickListener listener) {
        this.listener = listener;
    }

    private void showItem(int position, boolean animate) {
        index = position;
        textView.setText(ModelUtil.getStringValue(datas.get(position), "Title"));
        if (animate) {
            // Slides in from one own height below (y 1) to its place (y 0) over 300 ms; x stays 0.
            Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            in.setDuration(300);
            textView.startAnimation(in);
        }
    }

    /**
     * Cycling stops while the view is off screen and goes on when it comes back.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removes any post still pending so reattaching never starts a second cycle.
        handler.removeCallbacks(next);
        if (datas.size() > 1) {
            handler.postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
