/*
 * Binds the content text, time text and read marker of a notice row to a NewsAdapter.ViewHoder.
 * unbind clears those three fields and the target, and throws if they were already cleared.
 */
package com.melvafen.bdhy.app.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

public class NewsAdapter$ViewHoder_ViewBinding<T extends NewsAdapter.ViewHoder> implements Unbinder {
  protected T target;

  @UiThread
  public NewsAdapter$ViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'contentTxt'", TextView.class);
    target.timeTxt = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'timeTxt'", TextView.class);
    // The adapter only ever sets a background on the read marker, so it is looked up as a plain
    // View without a class check.
    target.readV = Utils.findRequiredView(source, R.id.item_read, "field 'readV'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentTxt = null;
    target.timeTxt = null;
    target.readV = null;

    this.target = null;
  }
}
