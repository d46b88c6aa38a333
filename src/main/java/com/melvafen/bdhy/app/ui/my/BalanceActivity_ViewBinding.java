/*
 * Copies five views from a source view into BalanceActivity's fields and attaches three click
 * listeners, keeping each clicked view in its own private field; unbind nulls the fields, detaches
 * those three listeners and drops the target. The recharge and take-cash buttons are bound for
 * clicks only, so the activity has no field for them and sees them only as the argument to
 * onclick.
 */
package com.melvafen.bdhy.app.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;
import com.melvafen.bdhy.app.view.pageindicator.TabPageIndicator;

/**
 * Binds the five BalanceActivity fields. The return, recharge and take-cash buttons all forward to
 * onclick through the debouncing wrapper.
 */
public class BalanceActivity_ViewBinding<T extends BalanceActivity> implements Unbinder {
  protected T target;

  private View view2131624240;

  /**
   * The recharge button, held only here; unbind needs it because the activity keeps no reference
   * of its own.
   */
  private View view2131624168;

  private View view2131624169;

  /**
   * A missing id or a wrong view type throws while binding, and the fields after the failing one
   * stay null.
   */
  @UiThread
  public BalanceActivity_ViewBinding(final T target, View source) {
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
    target.amountTxt = Utils.findRequiredViewAsType(source, R.id.balance_amount_txt, "field 'amountTxt'", TextView.class);
    // The indicator and pager are only stored; no adapter or page listener is set on them here.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.titlePage, "field 'indicator'", TabPageIndicator.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.balance_recharge_btn, "method 'onclick'");
    view2131624168 = view;
    // All three listeners share one debounce flag in the library, so a tap on take-cash right
    // after a tap on recharge, before the re-enable post runs, is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.balance_take_cash_btn, "method 'onclick'");
    view2131624169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Use only once, since a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end, so this check is what turns a repeated unbind into an
    // IllegalStateException instead of a NullPointerException on the view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnBtn = null;
    target.titleTxt = null;
    target.amountTxt = null;
    target.indicator = null;
    target.pager = null;

    view2131624240.setOnClickListener(null);
    view2131624240 = null;
    view2131624168.setOnClickListener(null);
    view2131624168 = null;
    view2131624169.setOnClickListener(null);
    view2131624169 = null;

    this.target = null;
  }
}
