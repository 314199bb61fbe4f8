/*
 * Created by TrainDetailsAD.bindViewHolder for the action_calendar view, one per bind.
 */
package com.lansavex.yatrencore.view.adapter_delegates;

import android.view.View;

import com.lansavex.yatrencore.model.Journey;
import com.lansavex.yatrencore.model.SearchResult;

/**
 * Reports the search result and journey captured at bind time to the calendar callback.
 */
final class TrainDetailsCalendarClickListener implements View.OnClickListener {
  private final TrainDetailsAD owner;

  private final SearchResult searchResult;

  private final Journey train;

  TrainDetailsCalendarClickListener(TrainDetailsAD owner, SearchResult searchResult, Journey train) {
    this.owner = owner;
    this.searchResult = searchResult;
    this.train = train;
  }

  /**
   * TrainDetailsAD builds this listener inside its non-null listener check, and that field is
   * final, so the call made there cannot hit a null listener.
   */
  @Override public final void onClick(View view) {
    owner.listener.onCalendarClicked(searchResult, train);
  }
}
