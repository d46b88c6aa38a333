/*
 * Binds the seven views of a CelebrityAdapter row to its holder's fields by id and clears them
 * again on unbind. The constructor must run before the adapter touches any holder field. unbind
 * may be called only once, since a second call finds target null and throws.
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

public class CelebrityAdapter$ViewHoder_ViewBinding<T extends CelebrityAdapter.ViewHoder> implements Unbinder {
  protected T target;

  @UiThread
  public CelebrityAdapter$ViewHoder_ViewBinding(T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.item_number, "field 'number'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.item_birthday, "field 'birthday'", TextView.class);
    target.occupation = Utils.findRequiredViewAsType(source, R.id.item_occupation, "field 'occupation'", TextView.class);
    target.good = Utils.findRequiredViewAsType(source, R.id.item_good, "field 'good'", TextView.class);
    // bottomLine is fetched without a type check, matching the holder's plain View field. The
    // other six are cast to ImageView or TextView and fail with an IllegalStateException if the
    // type differs.
    target.bottomLine = Utils.findRequiredView(source, R.id.item_bottom_line, "field 'bottomLine'");
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.name = null;
    target.number = null;
    target.birthday = null;
    target.occupation = null;
    target.good = null;
    target.bottomLine = null;

    this.target = null;
  }
}
