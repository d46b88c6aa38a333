/*
 * Attaches the seven views of one checkup row to a MyCheckupAdapter.ViewHoder and detaches them on
 * unbind. ButterKnife.bind in the holder's constructor locates this class by the holder's binary
 * name plus "_ViewBinding".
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

public class MyCheckupAdapter$ViewHoder_ViewBinding<T extends MyCheckupAdapter.ViewHoder> implements Unbinder {
  protected T target;

  /**
   * Every id must exist in the row layout. The typed lookups also cast the view, while bottomLine
   * is fetched as a plain View to match how the holder declares it.
   */
  @UiThread
  public MyCheckupAdapter$ViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'time'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.item_state, "field 'state'", TextView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.item_submit_btn, "field 'submitBtn'", Button.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.item_bottom_line, "field 'bottomLine'");
  }

  /**
   * Overrides must call super. A second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemLayout = null;
    target.img = null;
    target.name = null;
    target.time = null;
    target.state = null;
    target.submitBtn = null;
    target.bottomLine = null;

    this.target = null;
  }
}
