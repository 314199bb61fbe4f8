/*
 * Drives the search screen in MainActivity through its real views: station suggestions and
 * selection, the date buttons and picker, swapping stations, the search each change starts, and
 * restoring the last search. The static helpers do the shared steps. They start the app with a
 * shown, focused window so suggestion popups can open, type into a field and wait for its popup,
 * press Done to pick, and wait for the waiting layout to go. Being package-private, the helpers
 * are open to other tests in this package.
 */
package com.lansavex.yatrencore.controlador.search;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.lansavex.yatren.R;
import com.lansavex.yatren.controlador.MainActivity;
import com.lansavex.yatrencore.AppSandbox;
import com.lansavex.yatrencore.model.SimpleDate;
import com.philliphsu.bottomsheetpickers.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the search screen does, run from MainActivity through its views.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @Before
    public void setUp() throws Exception {
        AppSandbox.reset();
    }

    /**
     * Starts the app with its window shown and focused as the window manager would leave it
     * (Robolectric leaves it hidden, so no suggestion list would open).
     */
    static ActivityController<MainActivity> start() throws Exception {
        ActivityController<MainActivity> controller = AppSandbox.startMain();
        // ViewRootImpl is a hidden platform class, so its dispatchAppVisibility is called by
        // reflection to mark the window visible.
        Object root = controller.get().getWindow().getDecorView().getViewRootImpl();
        root.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(root, true);
        // Window focus follows the visibility change, and settling runs what the two changes
        // queued.
        controller.windowFocusChanged(true);
        AppSandbox.settle();
        return controller;
    }

    static SearchFragment fragment(ActivityController<MainActivity> controller) {
        return (SearchFragment) controller.get().getCurrentFragment();
    }

    /** Focuses the field, types the text and waits for the suggestion list to open. */
    static void type(AutoCompleteTextView field, String text) throws InterruptedException {
        field.requestFocus();
        field.setText(text);
        // AutoCompleteTextView filters on a worker thread, so the helper polls until the popup
        // shows instead of settling once.
        AppSandbox.settleUntil(field::isPopupShowing);
    }

    static void waitForResult(SearchFragment fragment) throws InterruptedException {
        // The waiting layout is visible while a search runs; GONE means a result or an error has
        // been shown.
        AppSandbox.settleUntil(() -> fragment.waitingLayout.getVisibility() == View.GONE);
    }

    @Test
    public void stationFieldsSuggestAndSetStations() throws Exception {
        SearchFragment fragment = fragment(start());
        AutoCompleteTextView origin = fragment.autocompleteOrigin;
        AutoCompleteTextView destination = fragment.autocompleteDestination;

        type(origin, "ATOCHA");
        // The uppercase query still matches two stations, and Madrid-Puerta de Atocha comes first.
        assertEquals(2, fragment.originAdapter.getCount());
        assertEquals("Madrid-Puerta de Atocha", fragment.originAdapter.itemAt(0).station.displayName);
        // mPopup is private in AutoCompleteTextView, so reflection reaches its list in order to
        // click the second suggestion.
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ListView list = ((ListPopupWindow) popup.get(origin)).getListView();
        // Picking suggestion 1 sets the origin to station 18000 and writes that station's display
        // name into the field.
        list.performItemClick(list.getChildAt(1), 1, 1);
        AppSandbox.settle();
        assertEquals("18000", fragment.getPresenter().getSearchParams().origin.id);
        assertEquals("Madrid-Atocha Cercanías", origin.getText().toString());

        type(destination, "cordo");
        // Done with an open list takes a suggestion, here Córdoba for the lowercase, accentless
        // "cordo".
        destination.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("50500", fragment.getPresenter().getSearchParams().destination.id);
        assertEquals("Córdoba", destination.getText().toString());

        // An emptied field lists the recent stations, the last origin first.
        destination.requestFocus();
        AppSandbox.settleUntil(() -> fragment.destinationAdapter.getCount() == 2);
        assertEquals("Madrid-Atocha Cercanías", fragment.destinationAdapter.itemAt(0).station.displayName);
        assertTrue(fragment.destinationAdapter.itemAt(1).fromHistory);

        destination.setText("Nowhere");
        AppSandbox.settleUntil(() -> fragment.destinationAdapter.getCount() == 0);
        // Done with no suggestions clears both the destination parameter and the field's text.
        destination.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(fragment.getPresenter().getSearchParams().destination);
        assertEquals("", destination.getText().toString());
    }

    @Test
    public void dateButtonsAndPickerSetTheDate() throws Exception {
        ActivityController<MainActivity> controller = start();
        SearchFragment fragment = fragment(controller);
        // The date starts at today; one step back reaches yesterday, which is the earliest allowed
        // day, so the back button is disabled.
        assertEquals("Today", fragment.btnDateText.getText().toString());
        fragment.btnDatePrev.performClick();
        AppSandbox.settle();
        assertEquals("Yesterday", fragment.btnDateText.getText().toString());
        assertFalse(fragment.btnDatePrev.isEnabled());
        // Two steps forward from yesterday land on tomorrow, and the presenter's params hold the
        // same day.
        fragment.btnDateNext.performClick();
        AppSandbox.settle();
        fragment.btnDateNext.performClick();
        AppSandbox.settle();
        assertEquals("Tomorrow", fragment.btnDateText.getText().toString());
        assertEquals(SimpleDate.today().nextDay(), fragment.getPresenter().getSearchParams().date);

        fragment.getView().findViewById(R.id.date_change).performClick();
        AppSandbox.settle();
        // The picker is found by its "calendar" tag; its range runs from yesterday to a year from
        // today, and it opens on the chosen day, tomorrow.
        DatePickerDialog picker = (DatePickerDialog) controller.get().getSupportFragmentManager().findFragmentByTag("calendar");
        assertEquals(SimpleDate.yesterday().millis, picker.minDate.getTimeInMillis());
        assertEquals(SimpleDate.today().nextYear().millis, picker.maxDate.getTimeInMillis());
        // The test takes child 1 of pickerView as the date spinner and child 2 as the button that
        // confirms it.
        DatePicker spinner = (DatePicker) picker.pickerView.getChildAt(1);
        Calendar shown = SimpleDate.today().nextDay().toCalendar();
        assertEquals(shown.get(Calendar.MONTH), spinner.getMonth());
        assertEquals(shown.get(Calendar.DAY_OF_MONTH), spinner.getDayOfMonth());
        Calendar last = SimpleDate.today().nextYear().toCalendar();
        spinner.updateDate(last.get(Calendar.YEAR), last.get(Calendar.MONTH),
                last.get(Calendar.DAY_OF_MONTH));
        picker.pickerView.getChildAt(2).performClick();
        AppSandbox.settle();
        // The last allowed day is shown as a formatted date rather than a relative word; next is
        // disabled and previous is enabled.
        assertEquals(SimpleDate.today().nextYear().toString(), fragment.btnDateText.getText().toString());
        assertFalse(fragment.btnDateNext.isEnabled());
        assertTrue(fragment.btnDatePrev.isEnabled());
    }

    @Test
    public void swapExchangesOriginAndDestination() throws Exception {
        SearchFragment fragment = fragment(start());
        pick(fragment.autocompleteOrigin, "cordoba");
        pick(fragment.autocompleteDestination, "avila");
        // Swap exchanges the field texts and also the presenter's stations.
        fragment.getView().findViewById(R.id.change_origin_destination).performClick();
        AppSandbox.settle();
        assertEquals("Ávila", fragment.autocompleteOrigin.getText().toString());
        assertEquals("Córdoba", fragment.autocompleteDestination.getText().toString());
        assertEquals("Córdoba", fragment.getPresenter().getSearchParams().destination.name);
    }

    @Test
    public void everyChangeSearchesAndShowsTheResult() throws Exception {
        SearchFragment fragment = fragment(start());
        // With no stations chosen, the first search ends at a prompt and the retry button stays
        // hidden.
        waitForResult(fragment);
        assertEquals("Choose your stations", fragment.statusTextTitle.getText().toString());
        assertEquals(View.GONE, fragment.retryBtn.getVisibility());

        pick(fragment.autocompleteOrigin, "cordoba");
        // The same station at both ends is reported as such rather than searched.
        pick(fragment.autocompleteDestination, "cordoba");
        waitForResult(fragment);
        assertEquals("Same stations", fragment.statusTextTitle.getText().toString());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Clearing the active network makes isNetworkAvailable false, so the next search ends with
        // "No connection" and shows retry.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pick(fragment.autocompleteDestination, "avila");
        waitForResult(fragment);
        assertEquals("No connection", fragment.statusTextTitle.getText().toString());
        assertEquals(View.VISIBLE, fragment.retryBtn.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Retry with the network restored shows the waiting layout at once; the search then ends
        // in the error layout with the verification message.
        fragment.retryBtn.performClick();
        assertEquals(View.VISIBLE, fragment.waitingLayout.getVisibility());
        waitForResult(fragment);
        assertEquals(View.VISIBLE, fragment.errorLayout.getVisibility());
        assertEquals("This copy of the app could not be verified.", fragment.statusTextMessage.getText().toString());

        // Changing the date starts a search straight away too, and it ends with the same message.
        fragment.btnDateNext.performClick();
        assertEquals(View.VISIBLE, fragment.waitingLayout.getVisibility());
        waitForResult(fragment);
        assertEquals("This copy of the app could not be verified.", fragment.statusTextMessage.getText().toString());
    }

    @Test
    public void lastSearchAndRecentStationsComeBack() throws Exception {
        ActivityController<MainActivity> controller = start();
        SearchFragment fragment = fragment(controller);
        pick(fragment.autocompleteOrigin, "sevilla");
        pick(fragment.autocompleteDestination, "malaga");
        fragment.btnDateNext.performClick();
        AppSandbox.settle();

        // recreate rebuilds the activity as a configuration change would, and the fragment comes
        // back with the origin and tomorrow's date.
        controller.recreate();
        AppSandbox.settle();
        fragment = fragment(controller);
        assertEquals("Sevilla-Santa Justa", fragment.autocompleteOrigin.getText().toString());
        assertEquals("Tomorrow", fragment.btnDateText.getText().toString());

        // A full destroy followed by a fresh start has no saved instance state, yet both stations
        // and the date still return.
        controller.pause().stop().destroy();
        fragment = fragment(start());
        assertEquals("Sevilla-Santa Justa", fragment.autocompleteOrigin.getText().toString());
        assertEquals("Málaga-María Zambrano", fragment.autocompleteDestination.getText().toString());
        assertEquals("Tomorrow", fragment.btnDateText.getText().toString());
        fragment.autocompleteOrigin.requestFocus();
        // fragment is reassigned above, so the lambda captures this final copy instead.
        SearchFragment restarted = fragment;
        // Focusing the empty origin lists the two recent stations, Sevilla before Málaga.
        AppSandbox.settleUntil(() -> restarted.originAdapter.getCount() == 2);
        assertEquals("Sevilla-Santa Justa", fragment.originAdapter.itemAt(0).station.name);
        assertEquals("Málaga-María Zambrano", fragment.originAdapter.itemAt(1).station.name);
    }

    /** Types the text into the field and presses Done. */
    static void pick(AutoCompleteTextView field, String text) throws InterruptedException {
        type(field, text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }
}
