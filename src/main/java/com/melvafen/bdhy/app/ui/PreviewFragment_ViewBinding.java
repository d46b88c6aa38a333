/*
 * Connects PreviewFragment to its layout. The constructor finds each required view in source,
 * assigns it to the fragment's fields, and gives the six clickable views a
 * DebouncingOnClickListener that forwards to onclick. The clickable views are also kept in this
 * object so unbind can detach their listeners, null the fragment's fields and clear target. A
 * second unbind throws.
 */
package com.melvafen.bdhy.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshListView;

public class PreviewFragment_ViewBinding<T extends PreviewFragment> implements Unbinder {
    protected T target;

    /**
     * These hold the six clicked views only so that unbind can remove their listeners.
     */
    private View view2131624102;
    private View view2131624228;
    private View view2131624229;
    private View view2131624361;
    private View view2131624365;
    private View view2131624369;

    @UiThread
    public PreviewFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // A view that is missing, or of the wrong type, fails here with the quoted field
        // description in the error.
        target.pullList = Utils.findRequiredViewAsType(source, R.id.pull_list, "field 'pullList'", PullToRefreshListView.class);
        target.item1Txt = Utils.findRequiredViewAsType(source, R.id.preview_item1_txt, "field 'item1Txt'", TextView.class);
        target.item1Icon = Utils.findRequiredViewAsType(source, R.id.preview_item1_icon, "field 'item1Icon'", ImageView.class);
        target.item1Line = Utils.findRequiredView(source, R.id.preview_item1_line, "field 'item1Line'");
        target.item2Txt = Utils.findRequiredViewAsType(source, R.id.preview_item2_txt, "field 'item2Txt'", TextView.class);
        target.item2Icon = Utils.findRequiredViewAsType(source, R.id.preview_item2_icon, "field 'item2Icon'", ImageView.class);
        target.item2Line = Utils.findRequiredView(source, R.id.preview_item2_line, "field 'item2Line'");
        target.item3Txt = Utils.findRequiredViewAsType(source, R.id.preview_item3_txt, "field 'item3Txt'", TextView.class);
        target.item3Icon = Utils.findRequiredViewAsType(source, R.id.preview_item3_icon, "field 'item3Icon'", ImageView.class);
        target.item3Line = Utils.findRequiredView(source, R.id.preview_item3_line, "field 'item3Line'");
        View view;
        // home_top_btn is both a field and a click target, so it is looked up once and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.home_top_btn, "field 'topBtn' and method 'onclick'");
        target.topBtn = Utils.castView(view, R.id.home_top_btn, "field 'topBtn'", ImageButton.class);
        view2131624102 = view;
        // All six listeners call the same onclick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_menu_btn, "method 'onclick'");
        view2131624228 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_find_btn, "method 'onclick'");
        view2131624229 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.preview_item1, "method 'onclick'");
        view2131624361 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.preview_item2, "method 'onclick'");
        view2131624365 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.preview_item3, "method 'onclick'");
        view2131624369 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run; calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After these fields are nulled, the null checks on pullList in the fragment's handlers
        // skip their UI work.
        target.pullList = null;
        target.item1Txt = null;
        target.item1Icon = null;
        target.item1Line = null;
        target.item2Txt = null;
        target.item2Icon = null;
        target.item2Line = null;
        target.item3Txt = null;
        target.item3Icon = null;
        target.item3Line = null;
        target.topBtn = null;
        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the fragment.
        view2131624102.setOnClickListener(null);
        view2131624102 = null;
        view2131624228.setOnClickListener(null);
        view2131624228 = null;
        view2131624229.setOnClickListener(null);
        view2131624229 = null;
        view2131624361.setOnClickListener(null);
        view2131624361 = null;
        view2131624365.setOnClickListener(null);
        view2131624365 = null;
        view2131624369.setOnClickListener(null);
        view2131624369 = null;
        // Clearing target last marks the bindings as released for the check above.
        this.target = null;
    }
}
