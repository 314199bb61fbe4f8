/*
 * Declares a header row whose only setting is the menu_header layout id, passed to LayoutDelegate,
 * with no binding code of its own.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import com.lansavex.yatren.R;
import com.lansavex.yatrencore.view.adapter.LayoutDelegate;

public final class MenuHeaderDelegate extends LayoutDelegate {
  public static final Integer layoutId = R.layout.menu_header;

  public MenuHeaderDelegate() {
    super(MenuHeaderDelegate.layoutId);
  }
}
