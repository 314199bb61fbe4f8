/*
 * Declares a row whose only setting is the route_loading layout id, passed to LayoutDelegate, with
 * no binding code of its own.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import com.lansavex.yatren.R;
import com.lansavex.yatrencore.view.adapter.LayoutDelegate;

public final class RouteLoadingDelegate extends LayoutDelegate {
  public static final Integer layoutId = R.layout.route_loading;

  public RouteLoadingDelegate() {
    super(RouteLoadingDelegate.layoutId);
  }
}
