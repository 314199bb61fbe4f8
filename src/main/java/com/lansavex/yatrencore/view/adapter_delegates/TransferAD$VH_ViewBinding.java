/*
 * ButterKnife binding that puts the transferName TextView into TransferAD.VH and clears it on
 * unbind; a missing view, or one that is not a TextView, throws IllegalStateException.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavex.yatren.R;

public class TransferAD$VH_ViewBinding implements Unbinder {
  private TransferAD.VH target;

  public TransferAD$VH_ViewBinding(TransferAD.VH target, View source) {
    this.target = target;

    target.transferName = Utils.findRequiredViewAsType(source, R.id.transferName, "field 'transferName'", TextView.class);
  }

  @Override
  public void unbind() {
    TransferAD.VH target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transferName = null;
  }
}
