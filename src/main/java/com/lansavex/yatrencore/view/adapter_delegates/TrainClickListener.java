package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;

import com.lansavex.yatrencore.model.Journey;
import com.lansavex.yatrencore.model.SearchResult;

/**
 * Holds the search result and journey captured at bind time, so a click reports the item that
 * was bound.
 */
final class TrainClickListener implements View.OnClickListener {
  private final TrainAD owner;

  private final SearchResult searchResult;

  private final Journey train;

  TrainClickListener(TrainAD owner, SearchResult searchResult, Journey train) {
    this.owner = owner;
    this.searchResult = searchResult;
    this.train = train;
  }

  /**
   * Relies on owner.listener being non-null, which TrainAD checks before creating this listener.
   */
  @Override public final void onClick(View view) {
    owner.listener.onTrainSelected(searchResult ,train);
  }
}
