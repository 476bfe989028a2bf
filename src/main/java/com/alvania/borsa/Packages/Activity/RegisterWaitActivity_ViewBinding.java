/*
 * Connects RegisterWaitActivity's eight @BindView fields to views in its layout and clears them
 * again. The one-argument constructor passes the window's decor view as the search root; the
 * two-argument one does the lookups, each of which expects a TextView with the given id. unbind
 * works once: a second call throws because target is already null.
 */
package com.alvania.borsa.Packages.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvania.borsa.R;

public class RegisterWaitActivity_ViewBinding implements Unbinder {
  private RegisterWaitActivity target;

  @UiThread
  public RegisterWaitActivity_ViewBinding(RegisterWaitActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout lies under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterWaitActivity_ViewBinding(RegisterWaitActivity target, View source) {
    this.target = target;

    target.successTV = Utils.findRequiredViewAsType(source, R.id.TV_1, "field 'successTV'", TextView.class);
    target.connectTV = Utils.findRequiredViewAsType(source, R.id.TV_2, "field 'connectTV'", TextView.class);
    target.numberTV = Utils.findRequiredViewAsType(source, R.id.TV_3, "field 'numberTV'", TextView.class);
    target.soonTV = Utils.findRequiredViewAsType(source, R.id.TV_5, "field 'soonTV'", TextView.class);
    target.errorPhoneTV = Utils.findRequiredViewAsType(source, R.id.TV_6, "field 'errorPhoneTV'", TextView.class);
    target.editsTV = Utils.findRequiredViewAsType(source, R.id.TV_7, "field 'editsTV'", TextView.class);
    target.hereTV = Utils.findRequiredViewAsType(source, R.id.TV_edit, "field 'hereTV'", TextView.class);
    target.aboutTV = Utils.findRequiredViewAsType(source, R.id.TV_about, "field 'aboutTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterWaitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any repeat call fail the check above.
    this.target = null;

    target.successTV = null;
    target.connectTV = null;
    target.numberTV = null;
    target.soonTV = null;
    target.errorPhoneTV = null;
    target.editsTV = null;
    target.hereTV = null;
    target.aboutTV = null;
  }
}
