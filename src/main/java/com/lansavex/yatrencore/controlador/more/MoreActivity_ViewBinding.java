/*
 * Wires MoreActivity to its layout. Two views are assigned into the activity's fields, and the
 * licenses and rate views get click listeners that forward to the activity's handler methods.
 * Those two views are kept so unbind can detach their listeners and drop every reference back to
 * the activity.
 */
package com.lansavex.yatrencore.controlador.more;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavex.yatren.R;

public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  /**
   * Held only so unbind can remove its click listener; the anonymous listener captures target, so
   * while attached it keeps the activity reachable from the view.
   */
  private View licensesButton;

  private View rateButton;

  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.versionTxt = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionTxt'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.view_licenses, "method 'onViewLicensesClicked'");
    licensesButton = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap starts LicensesActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewLicensesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate, "method 'onRateClicked'");
    rateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onRateClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.versionTxt = null;

    // Listeners are cleared before the view references are dropped; after this, no callback can
    // reach the cleared activity.
    licensesButton.setOnClickListener(null);
    licensesButton = null;
    rateButton.setOnClickListener(null);
    rateButton = null;
  }
}
