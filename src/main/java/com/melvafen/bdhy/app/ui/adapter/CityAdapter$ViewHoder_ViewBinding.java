/*
 * Binds the one TextView of a CityAdapter row holder when the holder is built, and clears it on
 * unbind, which throws if called a second time.
 */
package com.melvafen.bdhy.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

/**
 * ButterKnife binding for the area row holder; the id is that of activity_city_item.
 */
public class CityAdapter$ViewHoder_ViewBinding<T extends CityAdapter.ViewHoder> implements Unbinder {
  protected T target;

  @UiThread
  public CityAdapter$ViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if item_name is missing from the row layout or is not a
    // TextView, so a layout mistake fails at binding time, not as a null field later.
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'nameTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTxt = null;

    this.target = null;
  }
}
