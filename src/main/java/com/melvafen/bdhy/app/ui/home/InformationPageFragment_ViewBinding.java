/*
 * Fills one list page's fields from the fragment's inflated view and sends back-to-top clicks to
 * onclick, then undoes both in unbind. The list and progress bar are bound before the button, so a
 * missing button id leaves those two already set when the constructor throws.
 */
package com.melvafen.bdhy.app.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.view.pulltorefresh.PullToRefreshExpandableListView;

/**
 * Binds one 资讯 tab's grouped list, progress bar and back-to-top button. Only the back-to-top
 * button gets a listener.
 */
public class InformationPageFragment_ViewBinding<T extends InformationPageFragment> implements Unbinder {
  protected T target;

  /**
   * The back-to-top view, stored again here so unbind can remove its debounced listener even after
   * topBtn is nulled on the fragment.
   */
  private View view2131624330;

  @UiThread
  public InformationPageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.pullListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'pullListview'", PullToRefreshExpandableListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.home_top_btn, "field 'topBtn' and method 'onclick'");
    target.topBtn = Utils.castView(view, R.id.home_top_btn, "field 'topBtn'", ImageButton.class);
    view2131624330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Runs when the fragment's view is destroyed. Responses arriving later see a null pullListview
   * and are dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing topBtn first does not lose the button: view2131624330 still references it for the
    // listener removal below.
    target.pullListview = null;
    target.progressBar = null;
    target.topBtn = null;

    view2131624330.setOnClickListener(null);
    view2131624330 = null;

    this.target = null;
  }
}
