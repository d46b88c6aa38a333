/*
 * Wires FindActivity's search screen: seven views go into activity fields, and every listener set
 * here calls the same onclick with the clicked view as its argument, so one method serves all the
 * buttons. Views bound for clicks only, such as the menu entries, are held solely in this
 * binding's private fields so that unbind can detach their listeners. Construction fills fields in
 * source order and throws on the first missing or mistyped view; unbind clears fields, then
 * listeners, then target, so a repeated call is caught by the null check.
 */
package com.melvafen.bdhy.app.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshListView;
import com.melvafen.bdhy.app.view.taggroup.TagGroup;

/**
 * Binds FindActivity's search bar, type menu, hot tags and result list. The nine clickable views
 * (return, type, search, the menu backdrop and its five entries) all forward to onclick.
 */
public class FindActivity_ViewBinding<T extends FindActivity> implements Unbinder {
  protected T target;

  private View view2131624240;

  private View view2131624151;

  private View view2131624154;

  private View view2131624155;

  private View view2131624156;

  private View view2131624157;

  private View view2131624158;

  private View view2131624159;

  private View view2131624160;

  /**
   * Must run on the main thread because it reads and changes views. Fields are assigned one by
   * one, so an exception part way leaves earlier fields set and earlier listeners attached, with
   * no binding returned that could undo them.
   */
  @UiThread
  public FindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    view2131624240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // findTypeLayout is both a field and a click target, so the same view goes into the activity
    // and into view2131624155, the copy unbind uses to detach the listener.
    view = Utils.findRequiredView(source, R.id.find_type_layout, "field 'findTypeLayout' and method 'onclick'");
    target.findTypeLayout = Utils.castView(view, R.id.find_type_layout, "field 'findTypeLayout'", RelativeLayout.class);
    view2131624155 = view;
    // Each DebouncingOnClickListener ignores a click that arrives while the library's shared
    // re-enable step from an earlier click is still pending, so two fast taps, even on different
    // buttons here, reach onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.findEdit = Utils.findRequiredViewAsType(source, R.id.find_edit, "field 'findEdit'", EditText.class);
    target.hotTag = Utils.findRequiredViewAsType(source, R.id.find_hot_tag, "field 'hotTag'", TagGroup.class);
    target.pullListView = Utils.findRequiredViewAsType(source, R.id.pull_list, "field 'pullListView'", PullToRefreshListView.class);
    target.typeTxt = Utils.findRequiredViewAsType(source, R.id.find_type_txt, "field 'typeTxt'", TextView.class);
    target.hotLayout = Utils.findRequiredViewAsType(source, R.id.find_hot_layout, "field 'hotLayout'", LinearLayout.class);
    // find_type_btn and the entries below are bound for clicks only: findRequiredView still throws
    // if one is missing, but no activity field receives it, so the activity reaches these views
    // only through the view passed to onclick.
    view = Utils.findRequiredView(source, R.id.find_type_btn, "method 'onclick'");
    view2131624151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_find_btn, "method 'onclick'");
    view2131624154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_sale_btn, "method 'onclick'");
    view2131624156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_preview_btn, "method 'onclick'");
    view2131624157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_deal_btn, "method 'onclick'");
    view2131624158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_business_btn, "method 'onclick'");
    view2131624159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_calebrity_btn, "method 'onclick'");
    view2131624160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * A second call throws. The delayed ticker checks pullListView for null, so it stops touching
   * the list once this has run.
   */
  @Override
  @CallSuper
  public void unbind() {
    // this.target is read once; if it is null, unbind has already run, and the throw keeps a
    // second pass from calling setOnClickListener on view fields that are already null.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnBtn = null;
    target.findTypeLayout = null;
    target.findEdit = null;
    target.hotTag = null;
    target.pullListView = null;
    target.typeTxt = null;
    target.hotLayout = null;

    // Detaching matters because each listener captured the constructor's final target; left
    // attached, they would keep the activity reachable from its views after the fields are gone.
    view2131624240.setOnClickListener(null);
    view2131624240 = null;
    view2131624155.setOnClickListener(null);
    view2131624155 = null;
    view2131624151.setOnClickListener(null);
    view2131624151 = null;
    view2131624154.setOnClickListener(null);
    view2131624154 = null;
    view2131624156.setOnClickListener(null);
    view2131624156 = null;
    view2131624157.setOnClickListener(null);
    view2131624157 = null;
    view2131624158.setOnClickListener(null);
    view2131624158 = null;
    view2131624159.setOnClickListener(null);
    view2131624159 = null;
    view2131624160.setOnClickListener(null);
    view2131624160 = null;

    this.target = null;
  }
}
