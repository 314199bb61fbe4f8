package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;

import com.lansavex.yatrencore.model.Journey;
import com.lansavex.yatrencore.model.SearchResult;

/**
 * The train is captured but not passed on, because onBuyClicked takes only the route.
 */
final class TrainDetailsBuyClickListener implements View.OnClickListener {
  private final TrainDetailsAD owner;

  private final SearchResult route;

  private final Journey train;

  TrainDetailsBuyClickListener(TrainDetailsAD owner, SearchResult route, Journey train) {
    this.owner = owner;
    this.route = route;
    this.train = train;
  }

  /**
   * Created only when TrainDetailsAD has a listener, so owner.listener is set here.
   */
  @Override public final void onClick(View _view) {
    owner.listener.onBuyClicked(route);
  }
}
