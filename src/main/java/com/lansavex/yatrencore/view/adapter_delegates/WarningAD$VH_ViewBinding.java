/*
 * ButterKnife binding that puts the text TextView of WarningAD's row into WarningAD.VH and clears
 * it on unbind; a missing view, or one that is not a TextView, throws IllegalStateException.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavex.yatren.R;

public class WarningAD$VH_ViewBinding implements Unbinder {
  private WarningAD.VH target;

  public WarningAD$VH_ViewBinding(WarningAD.VH target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    WarningAD.VH target = this.target;
    // A second unbind throws, as the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
