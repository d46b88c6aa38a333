/*
 * Connects a NoticeDetailActivity to its layout: each bound field is looked up by id in source and
 * cast to its declared type, and the return and share buttons get click listeners that call
 * target.onclick. The two clickable views are kept in fields so that unbind can detach their
 * listeners. unbind nulls every bound field on the target and then the target itself, so it can
 * run only once.
 */
package com.melvafen.bdhy.app.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

public class NoticeDetailActivity_ViewBinding<T extends NoticeDetailActivity> implements Unbinder
{
    /**
     * Set to null by unbind; a null value means the bindings have already been cleared.
     */
    protected T target;

    /**
     * Kept only so that unbind can remove this view's click listener.
     */
    private View view2131624240;

    private View view2131624438;

    @UiThread
    public NoticeDetailActivity_ViewBinding(final T target, View source)
    {
        this.target = target;

        View view;
        // The description string is used in the error raised when the id is not found or the view
        // has the wrong type.
        view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
        target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
        view2131624240 = view;
        // Rapid repeat clicks are collapsed into one before reaching target.onclick.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onclick(p0);
            }
        });
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_right_img_btn, "field 'shareBtn' and method 'onclick'");
        target.shareBtn = Utils.castView(view, R.id.title_right_img_btn, "field 'shareBtn'", ImageButton.class);
        view2131624438 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onclick(p0);
            }
        });
        target.noticeTitleTxt = Utils.findRequiredViewAsType(source, R.id.notice_title_txt, "field 'noticeTitleTxt'", TextView.class);
        target.timeTxt = Utils.findRequiredViewAsType(source, R.id.notice_time_txt, "field 'timeTxt'", TextView.class);
        target.mainScroll = Utils.findRequiredViewAsType(source, R.id.main_scroll, "field 'mainScroll'", ScrollView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        // A second unbind finds target null and throws.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.returnBtn = null;
        target.titleTxt = null;
        target.shareBtn = null;
        target.noticeTitleTxt = null;
        target.timeTxt = null;
        target.mainScroll = null;
        target.webview = null;

        // Removing the listeners stops the views from still referring to the activity through the
        // anonymous classes.
        view2131624240.setOnClickListener(null);
        view2131624240 = null;
        view2131624438.setOnClickListener(null);
        view2131624438 = null;

        this.target = null;
    }
}
