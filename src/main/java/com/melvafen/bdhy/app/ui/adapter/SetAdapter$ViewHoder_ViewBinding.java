package com.melvafen.bdhy.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

/**
 * ButterKnife binding for the settings row holder. Each view is looked up by id once, when the
 * holder is built, and then reused for recycled rows.
 */
public class SetAdapter$ViewHoder_ViewBinding<T extends SetAdapter.ViewHoder> implements Unbinder {
  protected T target;

  @UiThread
  public SetAdapter$ViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'titleTxt'", TextView.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'contentTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTxt = null;
    target.contentTxt = null;

    this.target = null;
  }
}
