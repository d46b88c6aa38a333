/*
 * Connects RealAuthActivity's annotated fields and its click handler to the views under a given
 * root view, and disconnects them again. The constructor looks each view up by id, casts it to the
 * field's type and stores it in the target. Six views also get a debouncing click listener that
 * forwards to target.onclick, and those views are kept in fields so that unbind can remove the
 * listeners. unbind clears every field, every listener and the target reference, and can run only
 * once.
 */
package com.melvafen.bdhy.app.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

public class RealAuthActivity_ViewBinding<T extends RealAuthActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, which marks the binding as
     * cleared.
     */
    protected T target;

    /**
     * Views that carry click listeners, kept only so that unbind can detach them.
     */
    private View titleReturnBtnView;
    private View realNameClearBtnView;
    private View realCodeClearBtnView;
    private View itemImg1View;
    private View itemImg2View;
    private View submitBtnView;

    @UiThread
    public RealAuthActivity_ViewBinding(final T target, final View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description when the id is missing from source;
        // the same view then serves as both the field and the click source.
        view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
        target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
        titleReturnBtnView = view;
        // Each bound button's click arrives through doClick and reaches the same onclick switch in
        // the activity, which tells the buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onclick(p0);
            }
        });
        // Views without a click handler are looked up and cast in one call and are not kept
        // separately.
        target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
        target.nameTxt = Utils.findRequiredViewAsType(source, R.id.real_name_txt, "field 'nameTxt'", TextView.class);
        target.nameEdit = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'nameEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.real_name_clear_btn, "field 'nameClearBtn' and method 'onclick'");
        target.nameClearBtn = Utils.castView(view, R.id.real_name_clear_btn, "field 'nameClearBtn'", ImageButton.class);
        realNameClearBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onclick(p0);
            }
        });
        target.codeEdit = Utils.findRequiredViewAsType(source, R.id.real_code, "field 'codeEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.real_code_clear_btn, "field 'codeClearBtn' and method 'onclick'");
        target.codeClearBtn = Utils.castView(view, R.id.real_code_clear_btn, "field 'codeClearBtn'", ImageButton.class);
        realCodeClearBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onclick(p0);
            }
        });
        target.imgTxt = Utils.findRequiredViewAsType(source, R.id.real_img_txt, "field 'imgTxt'", TextView.class);
        target.imgLayout1 = Utils.findRequiredViewAsType(source, R.id.upload_img_layout1, "field 'imgLayout1'", LinearLayout.class);
        target.imgLayout2 = Utils.findRequiredViewAsType(source, R.id.upload_img_layout2, "field 'imgLayout2'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.item_img1, "field 'img1' and method 'onclick'");
        target.img1 = Utils.castView(view, R.id.item_img1, "field 'img1'", ImageView.class);
        itemImg1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_img2, "field 'img2' and method 'onclick'");
        target.img2 = Utils.castView(view, R.id.item_img2, "field 'img2'", ImageView.class);
        itemImg2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onclick'");
        target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
        submitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onclick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        final T target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.returnBtn = null;
        target.titleTxt = null;
        target.nameTxt = null;
        target.nameEdit = null;
        target.nameClearBtn = null;
        target.codeEdit = null;
        target.codeClearBtn = null;
        target.imgTxt = null;
        target.imgLayout1 = null;
        target.imgLayout2 = null;
        target.img1 = null;
        target.img2 = null;
        target.submitBtn = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // hold listeners that point back at the activity.
        titleReturnBtnView.setOnClickListener(null);
        titleReturnBtnView = null;
        realNameClearBtnView.setOnClickListener(null);
        realNameClearBtnView = null;
        realCodeClearBtnView.setOnClickListener(null);
        realCodeClearBtnView = null;
        itemImg1View.setOnClickListener(null);
        itemImg1View = null;
        itemImg2View.setOnClickListener(null);
        itemImg2View = null;
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;

        this.target = null;
    }
}
