package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;

import com.lansavex.yatrencore.model.Journey;
import com.lansavex.yatrencore.model.SearchResult;

/**
 * Reports the search result and journey captured at bind time to the share callback.
 */
final class TrainDetailsShareClickListener implements View.OnClickListener {
  private final TrainDetailsAD owner;

  private final SearchResult searchResult;

  private final Journey train;

  TrainDetailsShareClickListener(TrainDetailsAD owner, SearchResult searchResult, Journey train) {
    this.owner = owner;
    this.searchResult = searchResult;
    this.train = train;
  }

  /**
   * Created only when TrainDetailsAD has a listener, so owner.listener is set here.
   */
  @Override public final void onClick(View view) {
    owner.listener.onShareClicked(searchResult, train);
  }
}
