/*
 * Binds the six views of a preview row to the fields of a MyPreviewAdapter.ViewHoder, and clears
 * them again. The constructor looks up each id in the row view and stores the result on the
 * holder. unbind sets those fields to null and drops the target, so it can run only once.
 */
package com.melvafen.bdhy.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

public class MyPreviewAdapter$ViewHoder_ViewBinding<T extends MyPreviewAdapter.ViewHoder> implements Unbinder {
  protected T target;

  @UiThread
  public MyPreviewAdapter$ViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another class, and the
    // error message names the quoted field.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'time'", TextView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.item_submit_btn, "field 'submitBtn'", Button.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.item_bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemLayout = null;
    target.img = null;
    target.name = null;
    target.time = null;
    target.submitBtn = null;
    target.bottomLine = null;

    this.target = null;
  }
}
