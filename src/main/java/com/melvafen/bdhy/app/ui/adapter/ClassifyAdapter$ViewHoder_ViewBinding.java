/*
 * Resolves the four views of a ClassifyAdapter row by id onto its holder and nulls them on unbind.
 * Each required lookup throws an IllegalStateException naming the field when the id is missing or
 * the view is not the expected type.
 */
package com.melvafen.bdhy.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

public class ClassifyAdapter$ViewHoder_ViewBinding<T extends ClassifyAdapter.ViewHoder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassifyAdapter$ViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'icon'", ImageView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'titleTxt'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'layout'", LinearLayout.class);
    target.groupLayout = Utils.findRequiredViewAsType(source, R.id.item_group_layout, "field 'groupLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.titleTxt = null;
    target.layout = null;
    target.groupLayout = null;

    // Clearing target makes a second unbind call fail at the null check above instead of passing
    // silently over already cleared fields.
    this.target = null;
  }
}
