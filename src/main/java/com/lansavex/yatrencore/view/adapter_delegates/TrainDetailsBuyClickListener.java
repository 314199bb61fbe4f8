package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;

import com.lansavex.yatrencore.model.Journey;
import com.lansavex.yatrencore.model.SearchResult;

/**
 * The train is captured but not passed on, because onBuyClicked takes only the search result.
 */
final class TrainDetailsBuyClickListener implements View.OnClickListener {
  private final TrainDetailsAD owner;

  private final SearchResult searchResult;

  private final Journey train;

  TrainDetailsBuyClickListener(TrainDetailsAD owner, SearchResult searchResult, Journey train) {
    this.owner = owner;
    this.searchResult = searchResult;
    this.train = train;
  }

  /**
   * Created only when TrainDetailsAD has a listener, so owner.listener is set here.
   */
  @Override public final void onClick(View view) {
    owner.listener.onBuyClicked(searchResult);
  }
}
