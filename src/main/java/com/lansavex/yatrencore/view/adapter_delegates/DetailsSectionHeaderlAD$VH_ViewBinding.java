/*
 * ButterKnife binding for the section header holder: on creation it assigns the name TextView from
 * the row, checking that it exists and is a TextView, and on unbind it nulls it, throwing if
 * unbind is called a second time.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavex.yatren.R;

public class DetailsSectionHeaderlAD$VH_ViewBinding implements Unbinder {
  private DetailsSectionHeaderlAD.VH target;

  public DetailsSectionHeaderlAD$VH_ViewBinding(DetailsSectionHeaderlAD.VH target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailsSectionHeaderlAD.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
