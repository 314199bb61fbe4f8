/*
 * Builds the autocomplete adapter on seven hand-made stations and two recents, runs its filter and
 * reads back display names in order, checking ranking, query folding and the empty query.
 */
package com.lansavex.yatrencore.controlador.search;

import com.lansavex.yatrencore.AppSandbox;
import com.lansavex.yatrencore.model.Station;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The filter rules of the station suggestions.
 */
@RunWith(RobolectricTestRunner.class)
public class StationAutocompleteAdapterTest {
    private final Station santAndreu = station("1", "Sant Andreu", "sant andreu", false);
    private final Station sants = station("2", "Barcelona-Sants", "barcelona sants", true);
    private final Station santaJusta = station("3", "Sevilla-Santa Justa", "sevilla santa justa", false);
    private final Station santiago = station("4", "Santiago", "santiago", true);
    private final Station santes = station("5", "Les Santes", "les santes", false);
    private final Station sanabria = station("6", "Sanabria", "sanabria", false);
    private final Station bilbao = station("7", "Bilbao", "bilbao", true);

    private StationAutocompleteAdapter adapter;

    @Before
    public void setUp() throws Exception {
        AppSandbox.reset();
        // The third argument is the recent list, in the order the empty query returns it.
        adapter = new StationAutocompleteAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(santAndreu, sants, santaJusta, santiago, santes, sanabria, bilbao),
                Arrays.asList(santaJusta, sanabria));
    }

    private static Station station(String id, String displayName, String filterName, boolean main) {
        Station station = new Station();
        station.id = id;
        station.name = displayName;
        station.displayName = displayName;
        station.filterName = filterName;
        station.main = main;
        return station;
    }

    /**
     * The filter reports through its listener once done; settleUntil runs pending work until that
     * flag is set, so items are read only after filtering has finished.
     */
    private List<String> filter(String query) throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        adapter.getFilter().filter(query, count -> done.set(true));
        AppSandbox.settleUntil(done::get);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.itemAt(i).station.displayName);
        }
        return names;
    }

    @Test
    public void recentFirstThenMainBeforeOthersAndPrefixBeforeContains() throws Exception {
        // Worked order for "San": recents first, with prefix match Sanabria before contains match
        // Sevilla-Santa Justa; then prefix matches, main Santiago before Sant Andreu; then
        // contains matches, main Barcelona-Sants before Les Santes; Bilbao does not match.
        assertEquals(Arrays.asList("Sanabria", "Sevilla-Santa Justa", "Santiago", "Sant Andreu",
                "Barcelona-Sants", "Les Santes"), filter("San"));
    }

    @Test
    public void queryIgnoresCaseAccentsAndSeparators() throws Exception {
        // Case, the accent, hyphen, apostrophe, slash and outer blanks are folded away so each
        // query matches one filter name; "Bilbao-X" is longer than "bilbao" and matches nothing.
        assertEquals(Collections.singletonList("Sant Andreu"), filter("  SÁNT-Andreu "));
        assertEquals(Collections.singletonList("Les Santes"), filter("L'ES/SANTES"));
        assertEquals(Collections.emptyList(), filter("Bilbao-X"));
    }

    @Test
    public void emptyQueryListsTheRecentStations() throws Exception {
        assertEquals(Arrays.asList("Sevilla-Santa Justa", "Sanabria"), filter(""));
        // fromHistory marks rows taken from the recent list.
        assertTrue(adapter.itemAt(0).fromHistory);
        // updateStations replaces the recent list: null now lists only Bilbao, and for "b" it
        // comes before Barcelona-Sants.
        adapter.updateStations(Collections.singletonList(bilbao));
        assertEquals(Collections.singletonList("Bilbao"), filter(null));
        assertEquals("Bilbao", filter("b").get(0));
    }
}
