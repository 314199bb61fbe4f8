/*
 * Opens the details of one hand-built train through TrainDetailsClickListener in a started main
 * activity, then checks the rows the details list shows and the intents the card's buy, share and
 * calendar buttons fire, plus the toolbar's way back. setUp records the adapter's last item when
 * the details fragment resumes and waits for eleven laid-out rows, which every test then reads.
 * The 3000dp height qualifier gives room for all rows at once, since a RecyclerView only creates
 * views for rows that fit.
 */
package com.lansavex.yatrencore.controlador.search;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.lansavex.yatren.R;
import com.lansavex.yatren.controlador.MainActivity;
import com.lansavex.yatrencore.AppSandbox;
import com.lansavex.yatrencore.controlador.details.DetailsFragment;
import com.lansavex.yatrencore.model.Fare;
import com.lansavex.yatrencore.model.Itinerary;
import com.lansavex.yatrencore.model.Journey;
import com.lansavex.yatrencore.model.SearchParams;
import com.lansavex.yatrencore.model.SearchResult;
import com.lansavex.yatrencore.model.SimpleDate;
import com.lansavex.yatrencore.model.TimeOfDay;
import com.lansavex.yatrencore.view.adapter.CompositeAdapter;
import com.lansavex.yatrencore.view.adapter_delegates.RouteLoadingDelegate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The train details as a train row's click opens them from the running app: the search stops at
 * the licence error, so the search result and the train are made here, with the route and warning
 * links of the stand-in server's AVE 03063 (Madrid-Puerta de Atocha 07:30, Barcelona-Sants 10:42).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class TrainDetailsClickListenerTest {
    /**
     * GregorianCalendar months count from zero, so 11 is December: 14 Dec 2026, the F=20261214 in
     * the train's links.
     */
    private static final SimpleDate DATE = new SimpleDate(new GregorianCalendar(2026, 11, 14));

    private MainActivity activity;
    private RecyclerView list;
    private Object lastItemOnResume;

    @Before
    public void setUp() throws Exception {
        AppSandbox.reset();
        activity = AppSandbox.startMain().get();
        SearchFragment search = (SearchFragment) activity.getCurrentFragment();
        Journey train = new Journey();
        train.name = "AVE";
        train.id = "03063";
        train.origin = new TimeOfDay("7.30");
        train.destination = new TimeOfDay("10.42");
        train.duration = "3h 12m";
        // These relative links point to the route and warning pages the details load; their O and
        // D values reappear in the sale link checked below.
        train.category = "recorrido.do?T=03063&F=20261214&O=60000&D=71801";
        train.note = "incidencias.do?T=03063&F=20261214";
        train.itinerary = new Itinerary();
        // Only the second fare is special; the first test expects just its name struck through.
        train.itinerary.fares.add(fare("Turista", "45", "30", false));
        train.itinerary.fares.add(fare("Promo", "35", "10", true));
        SearchResult result = new SearchResult(new SearchParams(search.stationRepository.findStation("Madrid-Puerta de Atocha"),
                search.stationRepository.findStation("Barcelona-Sants"), DATE), Collections.singletonList(train));

        // What the details show when they first appear, before the background loads deliver.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                // Only the details fragment is inspected; the last adapter item at resume tells
                // what ended the list before any load had arrived.
                if (f instanceof DetailsFragment) {
                    CompositeAdapter<?> adapter = (CompositeAdapter<?>) list(f).getAdapter();
                    lastItemOnResume = adapter.getItem(adapter.getItemCount() - 1);
                }
            }
        }, false);
        // Calls the listener directly with the built result and train, as a row click would.
        new TrainDetailsClickListener(search).onTrainSelected(result, train);
        AppSandbox.settle();
        list = list(activity.getCurrentFragment());
        // card, warning, prices header, two fares, route header, five stops
        AppSandbox.settleUntil(() -> list.getChildCount() == 11);
    }

    /**
     * Euros and cents stay separate strings; the fare row shows them as "45 '30".
     */
    private static Fare fare(String type, String euros, String cents, boolean special) {
        Fare f = new Fare();
        f.ticketType = type;
        f.euros = euros;
        f.cents = cents;
        f.special = special;
        return f;
    }

    private static RecyclerView list(Fragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.recycler_view);
    }

    /**
     * The rows after the train card as the texts they show, icons left out; a stop row that opens
     * its part starts with "[", one that closes it ends with "]".
     */
    public static List<String> rows(RecyclerView list) {
        // Starts at 1 to skip the train card, which tests read whole with text().
        List<String> rows = new ArrayList<>();
        for (int i = 1; i < list.getChildCount(); i++) {
            // Only stop rows have railway_above; a hidden upper line marks the first stop of a
            // part and a hidden lower line its last.
            View row = list.getChildAt(i), above = row.findViewById(R.id.railway_above);
            boolean stop = above != null;
            rows.add((stop && above.getVisibility() != View.VISIBLE ? "[" : "") + text(row)
                    + (stop && row.findViewById(R.id.railway_below).getVisibility() != View.VISIBLE ? "]" : ""));
        }
        return rows;
    }

    static String text(View v) {
        // Hidden views and icon views give nothing; a TextView gives its text; any other view
        // gives its children's non-empty texts joined by single spaces, depth first.
        if (v.getVisibility() != View.VISIBLE || v instanceof IconTextView) {
            return "";
        } else if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        List<String> texts = new ArrayList<>();
        // The instanceof check in the loop condition lets a plain View, which has no children,
        // return an empty string.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = text(((ViewGroup) v).getChildAt(i));
            if (!t.isEmpty()) {
                texts.add(t);
            }
        }
        return String.join(" ", texts);
    }

    private static boolean struck(View fareRow) {
        CharSequence name = ((TextView) fareRow.findViewById(R.id.name)).getText();
        return name instanceof Spanned && ((Spanned) name).getSpans(0, name.length(), StrikethroughSpan.class).length == 1;
    }

    private Intent click(int id) {
        // The action buttons sit in the card, child 0; Robolectric records started activities
        // instead of launching them and hands back the next one here.
        list.getChildAt(0).findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTrainCardWarningFaresAndRoute() {
        // The route row was still the loading placeholder when the details resumed, so the stops
        // below were added afterwards.
        assertEquals(RouteLoadingDelegate.layoutId, lastItemOnResume);
        assertEquals("AVE 03063 " + DATE.toLocalizedString(activity) + " 7.30 3h 12m 10.42"
                + " Madrid-Puerta de Atocha Barcelona-Sants", text(list.getChildAt(0)));
        // Stop names carry the route page's casing, such as "De", and zero-padded times, unlike
        // the card's 7.30.
        assertEquals(Arrays.asList(
                "Obras entre Calatayud y Zaragoza-Delicias. Posibles retrasos de hasta 15 minutos.",
                "Fares", "Turista 45 '30", "Promo 35 '10",
                "Stops", "[07:30 Madrid-Puerta De Atocha", "08:25 - 08:27 Calatayud", "08:53 - 08:56 Zaragoza-Delicias",
                "09:45 - 09:47 Lleida", "10:42 Barcelona-Sants]"), rows(list));
        // Child 3 is the first fare and child 4 the special one, after the card, warning and
        // prices header.
        assertFalse(struck(list.getChildAt(3)));
        assertTrue(struck(list.getChildAt(4)));
    }

    @Test
    public void buyOpensTheSalePage() {
        Intent intent = click(R.id.action_buy);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://venta.renfe.com/vol/?O=60000&D=71801&Fi=14-12-2026&TpoV=i&Npas=1&idioma=es&pais=ES"),
                intent.getData());
        // NO_HISTORY keeps the opened page off the back stack once the user leaves it.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
    }

    @Test
    public void shareOpensAChooserWithTheTrainText() {
        Intent chooser = click(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Train from Madrid-Puerta de Atocha to Barcelona-Sants", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Train AVE 03063 on 14 Dec 2026: leaves Madrid-Puerta de Atocha at 7.30 and arrives at"
                + " Barcelona-Sants at 10.42 (3h 12m).", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void calendarInsertsTheTrainAsAnEvent() {
        Intent intent = click(R.id.action_calendar);
        assertEquals(Intent.ACTION_EDIT, intent.getAction());
        // This type and the title, beginTime, endTime and allDay extras are the calendar
        // provider's event-insert contract.
        assertEquals("vnd.android.cursor.item/event", intent.getType());
        assertEquals("Train to Barcelona-Sants", intent.getStringExtra("title"));
        // Begin and end are the train's departure and arrival on its date in the default time
        // zone, in milliseconds.
        assertEquals(new GregorianCalendar(2026, 11, 14, 7, 30).getTimeInMillis(), intent.getLongExtra("beginTime", 0));
        assertEquals(new GregorianCalendar(2026, 11, 14, 10, 42).getTimeInMillis(), intent.getLongExtra("endTime", 0));
        assertFalse(intent.getBooleanExtra("allDay", true));
    }

    @Test
    public void toolbarBackArrowReturnsToSearch() {
        Toolbar toolbar = (Toolbar) activity.getCurrentFragment().getView().findViewById(R.id.toolbar);
        // The drawer is locked shut while details show and unlocked again back on search.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.drawerLayout.getDrawerLockMode(Gravity.START));
        // The navigation arrow is the toolbar's ImageButton child, so clicking each ImageButton
        // reaches it without an id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        AppSandbox.settle();
        assertTrue(activity.getCurrentFragment() instanceof SearchFragment);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, activity.drawerLayout.getDrawerLockMode(Gravity.START));
    }
}
