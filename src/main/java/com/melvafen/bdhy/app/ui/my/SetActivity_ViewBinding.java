package com.melvafen.bdhy.app.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

/**
 * Binds the three SetActivity fields. Only returnBtn gets a listener, which forwards to onclick
 * through the debouncing wrapper; the logout button in the list footer is wired by the activity.
 */
public class SetActivity_ViewBinding<T extends SetActivity> implements Unbinder {
  protected T target;

  private View view2131624240;

  /**
   * A missing id or a wrong view type throws while binding, and the fields after the failing one
   * stay null.
   */
  @UiThread
  public SetActivity_ViewBinding(final T target, View source) {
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
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  /**
   * Use only once, since a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnBtn = null;
    target.titleTxt = null;
    target.listView = null;

    view2131624240.setOnClickListener(null);
    view2131624240 = null;

    this.target = null;
  }
}
