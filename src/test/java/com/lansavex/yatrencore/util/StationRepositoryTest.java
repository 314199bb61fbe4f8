/*
 * Checks the station repository: a fixed list of 16 stations, lookup of a station by its whole
 * name regardless of letter case, and recent stations that are read back from the
 * "recent_stations" preference as JSON. Each recent entry is matched to the list instance with the
 * same id. Entries whose id is not in the list are dropped, and a value that cannot be parsed
 * yields an empty list.
 */
package com.lansavex.yatrencore.util;

import com.lansavex.yatrencore.AppSandbox;
import com.lansavex.yatrencore.model.Station;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The station list, the lookup by name and the stored recent stations.
 */
@RunWith(RobolectricTestRunner.class)
public class StationRepositoryTest {
    private StationRepository repository;

    @Before
    public void setUp() throws Exception {
        AppSandbox.reset();
        // A new repository after each reset, so nothing one test loads or caches carries into the
        // next.
        repository = new StationRepository(null, null);
    }

    @Test
    public void stationsComeFromTheListAndAreFoundByNameInAnyCase() {
        assertEquals(16, repository.getStations().size());
        // The letter case differs from the station's name, yet it still finds the station whose
        // filterName is "madrid chamartin".
        Station chamartin = repository.findStation("madrid-CHAMARTÍN");
        assertEquals("17000", chamartin.id);
        assertEquals("madrid chamartin", chamartin.filterName);
        assertTrue(chamartin.main);
        assertFalse(repository.findStation("Medina del Campo").main);
        // The lookup returns the same instance each time rather than building a new Station per
        // call.
        assertSame(chamartin, repository.findStation("Madrid-Chamartín"));
        // "Madrid" is only the start of a name, so the match is on the whole name; an empty name
        // finds nothing too.
        assertNull(repository.findStation("Madrid"));
        assertNull(repository.findStation(""));
    }

    @Test
    public void recentStationsAreReadBackAsListStations() throws Exception {
        assertTrue(repository.getRecentStations().isEmpty());
        // Three stored entries; the middle one, id 99999, is not in the station list.
        AppSandbox.prefs().edit().putString("recent_stations", "{\"stations\":["
                + "{\"id\":\"10400\",\"nombre\":\"Ávila\",\"nombreMostrar\":\"Ávila\",\"nombreFiltrar\":\"avila\",\"principal\":true},"
                + "{\"id\":\"99999\",\"nombre\":\"Gone\",\"nombreMostrar\":\"Gone\",\"nombreFiltrar\":\"gone\",\"principal\":false},"
                + "{\"id\":\"50500\",\"nombre\":\"Córdoba\",\"nombreMostrar\":\"Córdoba\",\"nombreFiltrar\":\"cordoba\",\"principal\":true}]}")
                .commit();
        List<Station> recent = repository.getRecentStations();
        // Only the two known ids come back, in stored order, as the list's own instances rather
        // than objects built from the JSON.
        assertEquals(2, recent.size());
        assertSame(repository.findStation("Ávila"), recent.get(0));
        assertSame(repository.findStation("Córdoba"), recent.get(1));

        // Unparseable JSON gives an empty list rather than an exception.
        AppSandbox.prefs().edit().putString("recent_stations", "{broken").commit();
        assertTrue(repository.getRecentStations().isEmpty());
    }
}
