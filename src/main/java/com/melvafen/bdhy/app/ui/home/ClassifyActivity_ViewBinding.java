/*
 * Connects a ClassifyActivity to its layout's views and removes those connections on unbind. The
 * constructor looks up and casts the title bar, the list and the tab container. The return button
 * and the three tab views are also stored privately, each with a debouncing listener that forwards
 * to target.onclick. unbind nulls the target fields, detaches the four listeners, and clears
 * target, so a later second call throws.
 */
package com.melvafen.bdhy.app.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

/**
 * Typed on T so a subclass of ClassifyActivity can reuse the binding.
 */
public class ClassifyActivity_ViewBinding<T extends ClassifyActivity> implements Unbinder {
  protected T target;

  private View view2131624240;

  private View view2131624134;

  private View view2131624135;

  private View view2131624136;

  @UiThread
  public ClassifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method for the error message if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    view2131624240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.classify_list, "field 'listView'", ListView.class);
    // Each tab is both a field and a click source, so it is found once, cast, stored, and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.classify_sale_tap, "field 'saleTap' and method 'onclick'");
    target.saleTap = Utils.castView(view, R.id.classify_sale_tap, "field 'saleTap'", TextView.class);
    view2131624134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.classify_preview_tap, "field 'previewTap' and method 'onclick'");
    target.previewTap = Utils.castView(view, R.id.classify_preview_tap, "field 'previewTap'", TextView.class);
    view2131624135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.classify_deal_tap, "field 'dealTap' and method 'onclick'");
    target.dealTap = Utils.castView(view, R.id.classify_deal_tap, "field 'dealTap'", TextView.class);
    view2131624136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The tab container gets no listener, so no private field is kept for it.
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.classify_type_layout, "field 'typeLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, and the call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnBtn = null;
    target.titleTxt = null;
    target.listView = null;
    target.saleTap = null;
    target.previewTap = null;
    target.dealTap = null;
    target.typeLayout = null;

    // Detaching the listeners drops their captured reference to target, so the views no longer
    // keep the activity reachable.
    view2131624240.setOnClickListener(null);
    view2131624240 = null;
    view2131624134.setOnClickListener(null);
    view2131624134 = null;
    view2131624135.setOnClickListener(null);
    view2131624135 = null;
    view2131624136.setOnClickListener(null);
    view2131624136 = null;

    // Cleared last so the guard above can detect any later call.
    this.target = null;
  }
}
