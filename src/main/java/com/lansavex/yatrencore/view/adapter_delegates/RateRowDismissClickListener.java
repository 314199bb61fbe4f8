/*
 * Turns a click into a call of the owning RateRowAD's onDismissClick, read at click time; the
 * clicked view is ignored.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;

final class RateRowDismissClickListener implements View.OnClickListener {
  private final RateRowAD owner;

  RateRowDismissClickListener(RateRowAD owner) {
    this.owner = owner;
  }

  @Override public final void onClick(View view) {
    owner.onDismissClick.call();
  }
}
