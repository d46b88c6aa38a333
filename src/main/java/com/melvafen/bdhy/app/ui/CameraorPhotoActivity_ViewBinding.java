package com.melvafen.bdhy.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

/**
 * Gives the backdrop, the close button and the two source buttons of CameraorPhotoActivity their
 * click listeners, which all forward to onclick.
 */
public class CameraorPhotoActivity_ViewBinding<T extends CameraorPhotoActivity> implements Unbinder {
  protected T target;

  private View view2131624307;

  private View view2131624310;

  private View view2131624313;

  private View view2131624316;

  /**
   * Every id must be in the inflated layout with the declared type, or binding throws.
   */
  @UiThread
  public CameraorPhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.clear_layout, "method 'onclick'");
    view2131624307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_layout_btn, "method 'onclick'");
    view2131624310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cameraor_xiangji_btn, "method 'onclick'");
    view2131624313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_xiangce_btn, "method 'onclick'");
    view2131624316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Clears the fields and removes the click listeners. A second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131624307.setOnClickListener(null);
    view2131624307 = null;
    view2131624310.setOnClickListener(null);
    view2131624310 = null;
    view2131624313.setOnClickListener(null);
    view2131624313 = null;
    view2131624316.setOnClickListener(null);
    view2131624316 = null;

    this.target = null;
  }
}
