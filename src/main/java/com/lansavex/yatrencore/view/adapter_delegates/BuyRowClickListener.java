/*
 * Turns a click into a call of the owning BuyRowAD's listener, read at click time; the clicked
 * view is ignored.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;

/**
 * Forwards a click to owner.listener.call().
 */
final class BuyRowClickListener implements View.OnClickListener {
  private final BuyRowAD owner;

  BuyRowClickListener(BuyRowAD owner) {
    this.owner = owner;
  }

  @Override public final void onClick(View view) {
    owner.listener.call();
  }
}
