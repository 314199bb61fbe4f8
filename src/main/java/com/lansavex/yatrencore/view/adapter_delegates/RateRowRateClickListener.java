/*
 * Turns a click into a call of the owning RateRowAD's onRateClick, read at click time; the clicked
 * view is ignored.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;

final class RateRowRateClickListener implements View.OnClickListener {
  private final RateRowAD owner;

  RateRowRateClickListener(RateRowAD owner) {
    this.owner = owner;
  }

  @Override public final void onClick(View view) {
    owner.onRateClick.call();
  }
}
