/*
 * Starts the main activity in the sandbox and drives the presenter of its search fragment: date
 * clamping on load and on update, the recent list the station repository keeps, a chosen date
 * surviving recreation and a saved bundle, and SearchViewState equality. Steps that pass through
 * views or the fragment manager are followed by AppSandbox.settle() before anything is asserted.
 */
package com.lansavex.yatrencore.controlador.search;

import android.os.Bundle;
import android.widget.DatePicker;

import com.lansavex.yatren.controlador.MainActivity;
import com.lansavex.yatrencore.AppSandbox;
import com.lansavex.yatrencore.model.SearchParams;
import com.lansavex.yatrencore.model.SearchResult;
import com.lansavex.yatrencore.model.SimpleDate;
import com.lansavex.yatrencore.model.Station;
import com.lansavex.yatrencore.util.StationRepository;
import com.philliphsu.bottomsheetpickers.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/**
 * The rules the search screen rests on: date clamps, the recent list, saved state and the view
 * state equality that skips repeated results.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPresenterTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from the same reset sandbox, so none depends on what another wrote.
        AppSandbox.reset();
    }

    /**
     * Reaches the live presenter through SearchFragmentTest's fragment lookup.
     */
    private static SearchPresenter presenter(ActivityController<MainActivity> controller) {
        return SearchFragmentTest.fragment(controller).getPresenter();
    }

    @Test
    public void datesBeforeYesterdayBecomeToday() throws Exception {
        // Stores a search dated yesterday, with an upper-case origin and no destination, before
        // the activity loads it.
        AppSandbox.prefs().edit().putLong("last_timestamp", SimpleDate.yesterday().millis)
                .putString("last_origin", "CÓRDOBA").commit();
        SearchPresenter presenter = presenter(AppSandbox.startMain());
        // Loaded from preferences, yesterday becomes today, and "CÓRDOBA" resolves to the
        // repository station named "Córdoba".
        assertEquals(SimpleDate.today(), presenter.getSearchParams().date);
        assertEquals("Córdoba", presenter.getSearchParams().origin.name);
        assertNull(presenter.getSearchParams().destination);

        // Worked clamp through updateDate: the day before yesterday is before yesterday and is
        // replaced by today; yesterday itself is kept, and the kept date is written back to
        // last_timestamp as millis.
        presenter.updateDate(SimpleDate.yesterday().previousDay());
        assertEquals(SimpleDate.today(), presenter.getSearchParams().date);
        presenter.updateDate(SimpleDate.yesterday());
        assertEquals(SimpleDate.yesterday(), presenter.getSearchParams().date);
        assertEquals(SimpleDate.yesterday().millis, AppSandbox.prefs().getLong("last_timestamp", 0));
    }

    @Test
    public void recentStationsAreNewestFirstWithoutRepeatsAndBounded() throws Exception {
        SearchPresenter presenter = presenter(AppSandbox.startMain());
        StationRepository repository = presenter.stationRepository;
        List<Station> all = new ArrayList<>(repository.getStations());
        SimpleDate today = SimpleDate.today();
        // With no earlier recents, one search records its origin at index 0 and its destination at
        // index 1.
        presenter.applyParams(new SearchParams(all.get(0), all.get(1), today));
        assertEquals(all.get(0), repository.getRecentStations().get(0));
        assertEquals(all.get(1), repository.getRecentStations().get(1));
        // Swapping moves station 1 to the front with no second copy, so the size stays two.
        presenter.applyParams(new SearchParams(all.get(1), all.get(0), today));
        assertEquals(all.get(1), repository.getRecentStations().get(0));
        assertEquals(2, repository.getRecentStations().size());

        // Twelve more origins, 2 to 13, give fourteen distinct stations, newest first 13 down to
        // 0; eleven are kept, so index 0 is station 13 and index 10 is station 3.
        for (int i = 2; i < 14; i++) {
            presenter.applyParams(new SearchParams(all.get(i), null, today));
        }
        List<Station> recent = repository.getRecentStations();
        assertEquals(11, recent.size());
        assertEquals(all.get(13), recent.get(0));
        assertEquals(all.get(3), recent.get(10));
    }

    @Test
    public void savedStateAndOpenPickerOutliveTheActivity() throws Exception {
        ActivityController<MainActivity> controller = AppSandbox.startMain();
        SearchFragment fragment = SearchFragmentTest.fragment(controller);
        SearchPresenter presenter = fragment.getPresenter();
        Station seville = presenter.stationRepository.findStation("Sevilla-Santa Justa");
        // The date starts as tomorrow so that yesterday at the end can only come from the picker.
        presenter.applyParams(new SearchParams(seville, seville, SimpleDate.today().nextDay()));
        fragment.onDateClicked();
        AppSandbox.settle();

        // Recreated: the picker, open still, sets the date.
        controller.recreate();
        AppSandbox.settle();
        // Child 1 of pickerView is cast to the DatePicker; child 2 is clicked to confirm.
        DatePickerDialog picker = (DatePickerDialog) controller.get().getSupportFragmentManager().findFragmentByTag("calendar");
        Calendar yesterday = SimpleDate.yesterday().toCalendar();
        ((DatePicker) picker.pickerView.getChildAt(1)).updateDate(yesterday.get(Calendar.YEAR),
                yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.pickerView.getChildAt(2).performClick();
        AppSandbox.settle();
        assertEquals("Yesterday", SearchFragmentTest.fragment(controller).btnDateText.getText().toString());

        // Killed and restored from its saved state: the stations and date come from the bundle.
        Bundle state = new Bundle();
        // Saves the bundle before pause, stop and destroy; after reset, setup(state) builds a new
        // activity with that bundle as its saved instance state.
        controller.saveInstanceState(state).pause().stop().destroy();
        AppSandbox.reset();
        controller = Robolectric.buildActivity(MainActivity.class).setup(state);
        AppSandbox.settle();
        SearchParams restored = presenter(controller).getSearchParams();
        assertEquals("Sevilla-Santa Justa", restored.origin.name);
        assertEquals(restored.origin, restored.destination);
        // Yesterday survives here, although a stored yesterday loaded at start becomes today in
        // the first test, so the bundle's date is not clamped.
        assertEquals(SimpleDate.yesterday(), restored.date);
    }

    @Test
    public void viewStatesAreEqualOnlyWhenAllTheirPartsAre() {
        // The second state gets its own equal SearchResult, so equality has to compare contents,
        // not references.
        SearchParams params = new SearchParams(null, null, SimpleDate.today());
        SearchResult licence = new SearchResult(params, SearchResult.SearchErrorType.GENERIC, 121);
        SearchViewState state = new SearchViewState(licence, false, false, false);
        SearchViewState same = new SearchViewState(
                new SearchResult(params, SearchResult.SearchErrorType.GENERIC, 121), false, false, false);
        assertEquals(state, same);
        assertEquals(state.hashCode(), same.hashCode());
        assertEquals(new SearchViewState(null, true, false, false), new SearchViewState(null, true, false, false));
        // Each inequality changes one part: the result's number, the result itself, then each flag
        // in turn.
        assertNotEquals(state, new SearchViewState(
                new SearchResult(params, SearchResult.SearchErrorType.GENERIC, 112), false, false, false));
        assertNotEquals(state, new SearchViewState(null, false, false, false));
        assertNotEquals(state, new SearchViewState(licence, true, false, false));
        assertNotEquals(state, new SearchViewState(licence, false, true, false));
        assertNotEquals(state, new SearchViewState(licence, false, false, true));
    }
}
