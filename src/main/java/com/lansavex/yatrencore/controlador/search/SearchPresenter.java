/*
 * Holds the search screen's parameters and turns changes to them into results for an attached
 * view. On a fresh start it rebuilds origin, destination and date from preferences; otherwise it
 * relies on the field restored from saved state. Each change goes through applyParams, which
 * persists the params, records recent stations and pushes them into a behavior subject. On create,
 * two streams read that subject: one shows the params, the other runs searches through
 * SearchRequestFunction and shows each distinct view state.
 */
package com.lansavex.yatrencore.controlador.search;

import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.lansavex.yatrencore.controlador.base.AttachAwareFragment;
import com.lansavex.yatrencore.model.SearchParams;
import com.lansavex.yatrencore.model.SimpleDate;
import com.lansavex.yatrencore.model.Station;
import com.lansavex.yatrencore.util.MarketLauncher;
import com.lansavex.yatrencore.util.Prefs;
import com.lansavex.yatrencore.util.StationRepository;
import com.lansavex.yatrencore.util.rate.RatePrompt;

import icepick.State;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPresenter extends AttachAwareFragment<SearchPresenter.SearchView> {

    /**
     * When savedInstanceState is not null, onCreate expects this to be set already, because the
     * date check dereferences it.
     */
    @State
    SearchParams searchParams;

    /**
     * Keeps the latest params, so getSearchParams and the streams subscribed in onCreate see the
     * current value.
     */
    private final BehaviorSubject<SearchParams> paramsSubject = BehaviorSubject.create();

    /**
     * Passed with the params stream to MarketLauncher.newConcatOperator in onCreate.
     */
    final PublishSubject<Void> searchTrigger = PublishSubject.create();

    /**
     * Emitted by the rate and dismiss-rate actions and composed into each search by
     * SearchRequestFunction.
     */
    final PublishSubject<Void> rateSubject = PublishSubject.create();

    /**
     * Must be set before onCreate, which uses it to look up the saved stations.
     */
    public StationRepository stationRepository;

    public RatePrompt ratingManager;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            // applyParams saves stations by display name, and they are looked up by that name
            // here.
            final Station origin = stationRepository.findStation(Prefs.getString("last_origin", ""));
            final Station destination = stationRepository.findStation(Prefs.getString("last_destination", ""));
            SimpleDate date = SimpleDate.today();

            // -1 means no date was saved; otherwise the saved day is used unless it is before
            // today, e.g. a date saved last week starts as today.
            final long timestamp = Prefs.getLong("last_timestamp", -1L);
            if (timestamp != -1L) {
                final Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timestamp);
                final SimpleDate savedDate = new SimpleDate(calendar);
                date = savedDate.isBefore(SimpleDate.today()) ?
                        SimpleDate.today() :
                        savedDate;
            }
            searchParams = new SearchParams(origin, destination, date);
        }

        // Runs for restored params too: a date before yesterday becomes today, while yesterday
        // itself is kept.
        if (searchParams.date.isBefore(SimpleDate.yesterday())) {
            searchParams = searchParams.withDate(SimpleDate.today());
        }

        // Pushed before subscribing; the behavior subject replays it to both streams below.
        paramsSubject.onNext(searchParams);

        // distinctUntilChanged skips params equal to the last ones, so applying the same params
        // again does not redraw them.
        paramsSubject.distinctUntilChanged()
                .compose(attachedTransformer())
                .compose(deliverLatestCache())
                .subscribe(split(SearchView::showSearchParams));

        // switchMap drops a search still running when newer input arrives, so only the latest
        // search reaches the view; the later distinctUntilChanged skips a view state equal to the
        // previous one.
        paramsSubject.distinctUntilChanged()
                .compose(MarketLauncher.newConcatOperator(searchTrigger))
                .switchMap(new SearchRequestFunction(this))
                .distinctUntilChanged()
                .compose(attachedTransformer())
                .compose(deliverLatestCache())
                .subscribe(split(SearchView::showResult));
    }

    public final SearchParams getSearchParams() {
        // Reads the subject's stored value directly. It returns null when nothing has been stored.
        return paramsSubject.getValue();
    }

    /**
     * Keeps origin and destination and changes only the date, through the same path as any other
     * change.
     */
    public final void updateDate(SimpleDate date) {
        applyParams(searchParams.withDate(date));
    }

    /**
     * Repeats onCreate's date rule, so every applied params has a date no earlier than yesterday,
     * whichever action sent it.
     */
    final void applyParams(SearchParams params) {
        if (params.date.isBefore(SimpleDate.yesterday())) {
            params = params.withDate(SimpleDate.today());
        }

        // onCreate reads these keys back on a fresh start; a null station is stored as null.
        Prefs.putLong("last_timestamp", params.date.millis);
        Prefs.putString("last_origin", params.origin == null ? null : params.origin.displayName);
        Prefs.putString("last_destination", params.destination == null ? null : params.destination.displayName);

        // Destination is saved first and origin second, and each insert goes to index 0, so the
        // origin ends at the front of the recent list.
        saveRecentStation(params.destination);
        saveRecentStation(params.origin);
        // The field and the subject are both updated, so saved state and the streams agree.
        searchParams = params;
        paramsSubject.onNext(params);
    }

    /**
     * Moves a non-null station to the front of the repository's recent list and writes the whole
     * list to preferences as JSON; a null station does nothing.
     */
    private void saveRecentStation(Station station) {
        if (station != null) {
            List<Station> recentStationsList = stationRepository.getRecentStations();
            Station stationToRemove = null;
            for (Station recent : recentStationsList) {
                // Ids match ignoring case, so at most the first matching entry is removed before
                // the station is added again.
                if (recent.id.equalsIgnoreCase(station.id)) {
                    stationToRemove = recent;
                    break;
                }
            }
            if (stationToRemove != null) {
                recentStationsList.remove(stationToRemove);
            }
            // Trims one entry only when more than ten remain: a list of ten grows to eleven, and a
            // list of eleven drops its last entry and stays at eleven.
            if (recentStationsList.size() > 10) {
                recentStationsList.remove(recentStationsList.size() - 1);
            }
            recentStationsList.add(0, station);

            try {
                JSONObject json = new JSONObject();
                JSONArray stationArray = new JSONArray();
                for (Station recent : recentStationsList) {
                    JSONObject stationObj = new JSONObject();
                    stationObj.put("id", recent.id);
                    stationObj.put("nombre", recent.name);
                    stationObj.put("nombreMostrar", recent.displayName);
                    stationObj.put("nombreFiltrar", recent.filterName);
                    stationObj.put("principal", recent.main);
                    stationArray.put(stationObj);
                }
                json.put("stations", stationArray);
                Prefs.putString("recent_stations", json.toString());

            } catch (JSONException e) {
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * Implemented by the attached view; each stream in onCreate delivers to one of these methods.
     */
    public interface SearchView {
        void showSearchParams(SearchParams params);

        void showResult(SearchViewState viewState);
    }
}
