/*
 * Runs RenfeClient.resolve and format on fake trains whose category and note hold page links,
 * checking parsed stops, the legs of a combined train, and which failures come back as NET or
 * GENERIC. Each test builds a fresh client on a reset sandbox, and disconnect leaves it offline
 * for the last check of two tests.
 */
package com.lansavex.yatrencore.util;

import android.content.Context;
import android.net.ConnectivityManager;

import com.lansavex.yatrencore.AppSandbox;
import com.lansavex.yatrencore.YatrenApp;
import com.lansavex.yatrencore.model.Journey;
import com.lansavex.yatrencore.model.Route;
import com.lansavex.yatrencore.model.RouteResult;
import com.lansavex.yatrencore.model.RouteStop;
import com.lansavex.yatrencore.model.SearchParams;
import com.lansavex.yatrencore.model.SearchResult;
import com.lansavex.yatrencore.model.SimpleDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * RenfeClient's reading of the stand-in server's route and warning pages, and its error results.
 */
@RunWith(RobolectricTestRunner.class)
public class RenfeClientTest {
    /**
     * One result with no stations, today's date and no trains, passed to every resolve call.
     */
    private static final SearchResult SEARCH = new SearchResult(
            new SearchParams(null, null, SimpleDate.today()), Collections.emptyList());

    private RenfeClient client;

    @Before
    public void setUp() throws Exception {
        AppSandbox.reset();
        // The second argument is null; these tests only reach resolve and format.
        client = new RenfeClient(new Clock(), null, YatrenApp.getInstance().analyticsTracker);
    }

    private static Journey train(String category, boolean combined, String note) {
        Journey train = new Journey();
        train.id = "X";
        train.category = category;
        train.combined = combined;
        train.note = note;
        return train;
    }

    /**
     * Failure helper: any status result must carry no routes.
     */
    private RouteResult.RouteStatus status(String category, boolean combined) {
        RouteResult result = client.resolve(SEARCH, train(category, combined, null));
        assertNull(result.routes);
        return result.status;
    }

    private static void disconnect() {
        // Clearing the shadowed active network makes the client see no connection.
        shadowOf((ConnectivityManager) YatrenApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    @Test
    public void resolveReadsTheStopsOfEachRouteTable() {
        // A plain route link yields one unnamed route and no status.
        RouteResult result = client.resolve(SEARCH, train("recorrido.do?T=03063&F=20261214&O=90101&D=90102", false, null));
        assertNull(result.status);
        assertEquals(1, result.routes.size());
        Route route = result.routes.get(0);
        assertNull(route.name);
        // name, arrival, departure, then bold arrival, departure and station
        assertEquals(Arrays.asList(
                new RouteStop("Madrid-Puerta De Atocha", "", "07:30", false, false, false),
                new RouteStop("Calatayud", "08:25", "08:27", false, true, true),
                new RouteStop("Zaragoza-Delicias", "08:53", "08:56", false, false, false),
                new RouteStop("Lleida", "09:45", "09:47", true, false, true),
                new RouteStop("Barcelona-Sants", "10:42", "", false, false, false)), route.stops);

        // A combined link yields one named route per leg; the second leg starts at 11:30 with its
        // departure and station bold.
        result = client.resolve(SEARCH, train("combinado.do?T=C02142&F=20261214&O=51003&D=71801", true, null));
        assertEquals(2, result.routes.size());
        assertEquals("AVE 02142", result.routes.get(0).name);
        assertEquals(5, result.routes.get(0).stops.size());
        assertEquals("AVE 03111", result.routes.get(1).name);
        assertEquals(new RouteStop("Madrid-Puerta De Atocha", "", "11:30", false, true, true),
                result.routes.get(1).stops.get(0));
    }

    @Test
    public void resolveAnswersNetForNoPageAndGenericForNoRoute() {
        // NET comes when the page cannot be had: an unknown train, the date written 14-12-2026
        // instead of 20261214, or no network. GENERIC covers the other cases here: another date on
        // the combined link, other O and D on the plain one, a plain link flagged combined, a link
        // without a query, and no link.
        assertEquals(RouteResult.RouteStatus.NET, status("recorrido.do?T=99999&F=20261214", false));
        assertEquals(RouteResult.RouteStatus.NET, status("recorrido.do?T=03063&F=14-12-2026", false));
        assertEquals(RouteResult.RouteStatus.GENERIC, status("combinado.do?T=C02142&F=20261213&O=51003&D=71801", true));
        assertEquals(RouteResult.RouteStatus.GENERIC, status("recorrido.do?T=03063&F=20261214&O=51003&D=71801", false));
        assertEquals(RouteResult.RouteStatus.GENERIC, status("recorrido.do?T=03063&F=20261214", true));
        assertEquals(RouteResult.RouteStatus.GENERIC, status("recorrido.do", false));
        assertEquals(RouteResult.RouteStatus.GENERIC, status(null, false));
        disconnect();
        assertEquals(RouteResult.RouteStatus.NET, status("recorrido.do?T=03063&F=20261214", false));
    }

    @Test
    public void formatJoinsTheWarningRowsOrGivesNull() {
        // The page's warning rows come back joined into one string; a train with no warning on its
        // page, an unknown train, no link, or no network each give null.
        assertEquals("Obras entre Calatayud y Zaragoza-Delicias. Posibles retrasos de hasta 15 minutos.",
                client.format(train(null, false, "incidencias.do?T=03063&F=20261214")));
        assertNull(client.format(train(null, false, "incidencias.do?T=02142&F=20261214")));
        assertNull(client.format(train(null, false, "incidencias.do?T=99999&F=20261214")));
        assertNull(client.format(train(null, false, null)));
        disconnect();
        assertNull(client.format(train(null, false, "incidencias.do?T=03063&F=20261214")));
    }
}
