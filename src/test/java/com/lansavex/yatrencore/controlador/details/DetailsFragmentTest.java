/*
 * Opens DetailsFragment inside a running MainActivity for hand-built trains on a fixed day and
 * checks the route list it loads from StubServer. The tests cover the stop rows of a single and a
 * combined train, the error row with its icon and retry, and the calendar intent's times. Each
 * open starts a fresh activity, builds the fragment's arguments with newInstance, and waits until
 * the list's last row is no longer a ProgressBar. The tall h3000dp screen keeps every row laid
 * out, so getChildAt can reach all of them.
 */
package com.lansavex.yatrencore.controlador.details;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.joanzapata.iconify.fonts.MaterialIcons;
import com.lansavex.yatren.R;
import com.lansavex.yatren.controlador.MainActivity;
import com.lansavex.yatrencore.AppSandbox;
import com.lansavex.yatrencore.controlador.search.SearchFragment;
import com.lansavex.yatrencore.model.Itinerary;
import com.lansavex.yatrencore.model.Journey;
import com.lansavex.yatrencore.model.SearchParams;
import com.lansavex.yatrencore.model.SearchResult;
import com.lansavex.yatrencore.model.SimpleDate;
import com.lansavex.yatrencore.model.TimeOfDay;
import com.lansavex.yatrencore.util.StationRepository;
import com.lansavex.yatrencore.view.adapter.CompositeAdapter;
import com.lansavex.yatrencore.view.adapter_delegates.RouteLoadingDelegate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;

import static com.lansavex.yatrencore.controlador.search.TrainDetailsClickListenerTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the details screen rests on, opened from the running app with DetailsFragment.newInstance
 * and LayoutActivity.showFragment, on trains of the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class DetailsFragmentTest {
    /**
     * GregorianCalendar counts months from 0, so 11 is December; year, month and day match the F=
     * value in the route paths below.
     */
    private static final SimpleDate DATE = new SimpleDate(new GregorianCalendar(2026, 11, 14));

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppSandbox.reset();
    }

    /**
     * Builds a train whose times TimeOfDay parses from "H.MM" strings and whose category holds the
     * route request path; combined marks a train made of several parts.
     */
    private static Journey train(String origin, String destination, String category, boolean combined) {
        Journey train = new Journey();
        train.name = "AVE";
        train.id = "X";
        train.origin = new TimeOfDay(origin);
        train.destination = new TimeOfDay(destination);
        train.category = category;
        train.combined = combined;
        return train;
    }

    /** Opens the details of the train and waits for the route's stops or error. */
    private RecyclerView open(Journey train) throws InterruptedException {
        activity = AppSandbox.startMain().get();
        // Both stations are looked up by display name in the search fragment's repository.
        StationRepository stations = ((SearchFragment) activity.getCurrentFragment()).stationRepository;
        SearchResult result = new SearchResult(new SearchParams(stations.findStation("Madrid-Puerta de Atocha"),
                stations.findStation("Barcelona-Sants"), DATE), Collections.singletonList(train));
        DetailsFragment details = new DetailsFragment();
        details.setArguments(DetailsFragment.newInstance(result, train).arguments);
        activity.showFragment(details);
        AppSandbox.settle();
        RecyclerView list = (RecyclerView) details.getView().findViewById(R.id.recycler_view);
        // While the route loads, the last row is a ProgressBar; the wait ends once it has been
        // replaced by stops or by an error row.
        AppSandbox.settleUntil(() -> list.getChildCount() > 0 && !(list.getChildAt(list.getChildCount() - 1) instanceof ProgressBar));
        return list;
    }

    /**
     * Reads the status icon glyph of the last row, which is the error row when loading failed.
     */
    private static String icon(RecyclerView list) {
        return ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.status_text_icon)).getText().toString();
    }

    @Test
    public void oneRouteListsEveryStopAndACombinedTrainTrimsEachPart() throws Exception {
        // Expected rows as the shared rows helper renders them: the Stops header, then one row per
        // stop, with arrival and departure shown for intermediate stops.
        RecyclerView list = open(train("7.30", "10.42", "recorrido.do?T=03063&F=20261214&O=90101&D=90102", false));
        assertEquals(Arrays.asList("Stops", "[07:30 Madrid-Puerta De Atocha", "08:25 - 08:27 Calatayud",
                "08:53 - 08:56 Zaragoza-Delicias", "09:45 - 09:47 Lleida", "10:42 Barcelona-Sants]"), rows(list));

        Journey combined = train("8.32", "12.50", "combinado.do?T=C02142&F=20261214&O=50500&D=37606", true);
        combined.itinerary = new Itinerary();
        list = open(combined);
        // The combined train shows the transfer layout in its first row and a name row before each
        // part's stops; the stop row at child 3 uses the highlighted station colour.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.transfer_layout).getVisibility());
        assertEquals(Arrays.asList("Stops",
                "AVE 02142", "[08:32 Córdoba", "09:20 - 09:21 Puertollano", "09:36 - 09:38 Ciudad Real",
                "10:32 Madrid-Puerta De Atocha]",
                "AVE 03111", "[11:30 Madrid-Puerta De Atocha", "12:50 Zaragoza-Delicias]"), rows(list));
        assertEquals(ContextCompat.getColor(activity, R.color.route_stop_station_highlighted),
                ((TextView) list.getChildAt(3).findViewById(R.id.station_name)).getCurrentTextColor());
    }

    @Test
    public void routeErrorRowShowsItsCauseAndATapLoadsAgain() throws Exception {
        // This failed route's error row carries the info-outline icon.
        RecyclerView notRunning = open(train("7.45", "14.40", "combinado.do?T=C02142&F=20261213&O=51003&D=71801", true));
        assertEquals(String.valueOf(MaterialIcons.md_info_outline.character()), icon(notRunning));

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network, isNetworkAvailable returns false, so the load fails at once and
        // the error row shows the cloud-off icon.
        shadowOf(manager).setActiveNetworkInfo(null);
        RecyclerView offline = open(train("7.30", "10.42", "recorrido.do?T=03063&F=20261214&O=60000&D=71801", false));
        assertEquals(String.valueOf(MaterialIcons.md_cloud_off.character()), icon(offline));

        shadowOf(manager).setActiveNetworkInfo(network);
        // With the network restored, tapping the error row puts a loading row back at the end; the
        // list then settles at seven children that end with the last stop.
        offline.getChildAt(1).findViewById(R.id.clickable_area).performClick();
        CompositeAdapter<?> adapter = (CompositeAdapter<?>) offline.getAdapter();
        assertEquals(RouteLoadingDelegate.layoutId, adapter.getItem(adapter.getItemCount() - 1));
        AppSandbox.settleUntil(() -> offline.getChildCount() == 7);
        assertEquals("10:42 Barcelona-Sants]", rows(offline).get(5));
    }

    @Test
    public void calendarEventEndsOnTheNextDayOnlyForAnArrivalAfterMidnight() throws Exception {
        // 23:10 to 1:05 arrives at an earlier time of day than it leaves, so the event ends on the
        // following day.
        RecyclerView list = open(train("23.10", "1.05", "recorrido.do?T=03063&F=20261214&O=60000&D=71801", false));
        list.getChildAt(0).findViewById(R.id.action_calendar).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(new GregorianCalendar(2026, 11, 14, 23, 10).getTimeInMillis(), intent.getLongExtra("beginTime", 0));
        assertEquals(new GregorianCalendar(2026, 11, 15, 1, 5).getTimeInMillis(), intent.getLongExtra("endTime", 0));

        // 0:10 to 1:05 arrives after it leaves, so begin and end stay on the same day.
        list = open(train("0.10", "1.05", "recorrido.do?T=03063&F=20261214&O=60000&D=71801", false));
        list.getChildAt(0).findViewById(R.id.action_calendar).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(new GregorianCalendar(2026, 11, 14, 1, 5).getTimeInMillis(), intent.getLongExtra("endTime", 0));
    }
}
