/*
 * Wires ReserveActivity's fields and click handling to an inflated view tree. The constructor
 * looks up each required view under source by id, casts it into the matching field of target, and
 * gives five of them a DebouncingOnClickListener that forwards to target.onclick. Those five
 * clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners later. unbind is meant to run once after construction: it nulls the target's view
 * fields, removes the listeners and drops target, so a second call throws IllegalStateException.
 */
package com.melvafen.bdhy.app.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvafen.bdhy.app.R;

public class ReserveActivity_ViewBinding<T extends ReserveActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these five View fields holds one clickable view found in the constructor; unbind
   * removes listeners through them because the target's fields are already null by then, and
   * submit_btn has no field on the target at all.
   */
  private View view2131624240;

  private View view2131624398;

  private View view2131624400;

  private View view2131624401;

  private View view2131624067;

  @UiThread
  public ReserveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is first fetched as a plain View because it both fills a typed field and receives a
    // listener; the description string is used in Butterknife's error when the id is missing or
    // the type does not match.
    view = Utils.findRequiredView(source, R.id.title_return_btn, "field 'returnBtn' and method 'onclick'");
    target.returnBtn = Utils.castView(view, R.id.title_return_btn, "field 'returnBtn'", ImageButton.class);
    view2131624240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // Views with no click handler are looked up and cast in a single call, and nothing else keeps
    // a reference to them.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.reserveTxt = Utils.findRequiredViewAsType(source, R.id.reserve_title_txt, "field 'reserveTxt'", TextView.class);
    target.amountEdit = Utils.findRequiredViewAsType(source, R.id.reserve_amount_edit, "field 'amountEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reserve_amount_edit_clear, "field 'amountClearBtn' and method 'onclick'");
    target.amountClearBtn = Utils.castView(view, R.id.reserve_amount_edit_clear, "field 'amountClearBtn'", ImageButton.class);
    view2131624398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.reserve_code_edit, "field 'codeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reserve_code_edit_clear, "field 'codeClearBtn' and method 'onclick'");
    target.codeClearBtn = Utils.castView(view, R.id.reserve_code_edit_clear, "field 'codeClearBtn'", ImageButton.class);
    view2131624400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reserve_send_btn, "field 'sendBtn' and method 'onclick'");
    target.sendBtn = Utils.castView(view, R.id.reserve_send_btn, "field 'sendBtn'", Button.class);
    view2131624401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // submit_btn is only a click source, so view2131624067 is the only reference to it and
    // target.onclick must identify it by view id.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onclick'");
    view2131624067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails here before it can touch the
    // nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnBtn = null;
    target.titleTxt = null;
    target.reserveTxt = null;
    target.amountEdit = null;
    target.amountClearBtn = null;
    target.codeEdit = null;
    target.codeClearBtn = null;
    target.sendBtn = null;

    // Clearing each listener stops the view from calling back into the activity after unbinding.
    view2131624240.setOnClickListener(null);
    view2131624240 = null;
    view2131624398.setOnClickListener(null);
    view2131624398 = null;
    view2131624400.setOnClickListener(null);
    view2131624400 = null;
    view2131624401.setOnClickListener(null);
    view2131624401 = null;
    view2131624067.setOnClickListener(null);
    view2131624067 = null;

    // Dropping target last arms the guard at the top of unbind for any later call.
    this.target = null;
  }
}
