/*
 * Binds the icon, title and content views of a MyAdapter row holder when the holder is built.
 * unbind nulls all three, and throws if called twice.
 */
package com.melvafen.bdhy.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

/**
 * ButterKnife binding for the My tab row holder; the ids are those of activity_my_item.
 */
public class MyAdapter$ViewHoder_ViewBinding<T extends MyAdapter.ViewHoder> implements Unbinder {
  protected T target;

  @UiThread
  public MyAdapter$ViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or has another view type, so a
    // built holder never holds a null view.
    target.icon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'icon'", ImageView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'titleTxt'", TextView.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'contentTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.titleTxt = null;
    target.contentTxt = null;

    this.target = null;
  }
}
