/*
 * Connects LicensesActivity's toolbar and text fields to the inflated layout, looking up each view
 * by id and expected type. unbind clears those fields again and detaches itself from the activity.
 */
package com.lansavex.yatrencore.controlador.more;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavex.yatren.R;

public class LicensesActivity_ViewBinding implements Unbinder {
  private LicensesActivity target;

  public LicensesActivity_ViewBinding(LicensesActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.licenses_text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    LicensesActivity target = this.target;
    // Since target is nulled on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.textView = null;
  }
}
