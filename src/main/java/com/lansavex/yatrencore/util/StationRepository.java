/*
 * Loads the station catalogue from a bundled XML resource into a map keyed by lowercased display
 * name. The map is built on the first call to getStations or findStation and reused afterwards, so
 * lookups are case-insensitive and cost no parsing. Recent stations come from a JSON string in
 * Prefs parsed by StationList. Each one is swapped for the catalogue entry with the same display
 * name, and any name the catalogue lacks is dropped.
 */
package com.lansavex.yatrencore.util;

import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.Log;

import com.lansavex.yatren.R;
import com.lansavex.yatrencore.YatrenApp;
import com.lansavex.yatrencore.util.analytics.AnalyticsTracker;
import com.lansavex.yatrencore.model.Station;
import com.lansavex.yatrencore.model.StationList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class StationRepository {
    public final StationConverter provider;
    private final AnalyticsTracker analytics;
    /**
     * Null until the first load, then the cache every later call reads.
     */
    private HashMap<String, Station> stationsByName;

    public StationRepository(StationConverter provider, AnalyticsTracker analytics) {
        this.provider = provider;
        this.analytics = analytics;
    }

    // Las estaciones se leen una sola vez de res/xml/estaciones y se indexan por nombre a mostrar
    public Collection<Station> getStations() {
        if (stationsByName != null) {
            return stationsByName.values();
        }

        stationsByName = new HashMap<>(1000);

        XmlResourceParser parser = YatrenApp.getContext().getResources().getXml(R.xml.estaciones);
        try {
            // Walks every parser event, not just elements. The closing "estacion" tag also has
            // that name, but getAttributeCount returns -1 off a start tag, so the fields stay null
            // and the check below skips it.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                String tag = parser.getName();
                if (tag != null && tag.equals("estacion")) {
                    String codigo = null;
                    String nombre = null;
                    String nombreMostrar = null;
                    String nombreFiltrar = null;
                    Boolean principal = null;

                    // Recorre los atributos
                    for (int i = 0, count = parser.getAttributeCount(); i < count; i++) {
                        String attrName = parser.getAttributeName(i);
                        String val = parser.getAttributeValue(i);

                        if (attrName != null && attrName.equals("codigo")) {
                            codigo = val;
                        } else if (attrName != null && attrName.equals("nombre")) {
                            nombre = val;
                        } else if (attrName != null && attrName.equals("nombreMostrar")) {
                            nombreMostrar = val;
                        } else if (attrName != null && attrName.equals("nombreFiltrar")) {
                            nombreFiltrar = val;
                        } else if (attrName != null && attrName.equals("principal")) {
                            // Boolean.valueOf yields true only for "true" in any case; any other
                            // text, including an empty value, gives false.
                            principal = Boolean.valueOf(val);
                        }
                    }

                    // An element lacking any of the five attributes is skipped without error.
                    if (nombre != null && codigo != null && nombreMostrar != null && nombreFiltrar != null
                            && principal != null) {
                        Station station = new Station();
                        // Drops the first character of the code, so "a71801" becomes "71801".
                        station.id = codigo.substring(1);
                        station.name = nombre;
                        station.displayName = nombreMostrar;
                        station.filterName = nombreFiltrar;
                        station.main = principal;
                        // Keys use the default locale's lowercasing; a second station with the
                        // same display name replaces the first.
                        stationsByName.put(station.displayName.toLowerCase(), station);
                    }
                }
            }

        } catch (XmlPullParserException e) {
            // Parse and read errors become unchecked exceptions, and the finally block still
            // closes the parser.
            throw new RuntimeException("Error parsing xml", e);
        } catch (IOException e) {
            throw new RuntimeException("Error parsing xml", e);
        } finally {
            parser.close();
        }

        return stationsByName.values();
    }

    public Station findStation(String name) {
        if (stationsByName == null) {
            getStations();
        }

        // Unknown names return null; the name itself must be non-null.
        return stationsByName.get(name.toLowerCase());
    }

    public List<Station> getRecentStations() {
        StationList list = new StationList();
        // The empty default skips parsing and yields an empty result.
        String cachedStations = Prefs.getString("recent_stations", "");
        try {
            if (!TextUtils.isEmpty(cachedStations)) {
                JSONObject jsonStations = new JSONObject(cachedStations);
                list.parseStations(jsonStations);
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the method goes on with whatever the list holds.
            Log.e("Negocio", "Leyendo Json", e);
        }

        List<Station> ret = new ArrayList<>();
        for (Station station : list.stations) {
            // Re-resolving by display name returns the catalogue's own Station objects with
            // current fields, keeps the stored order and drops names no longer in the catalogue.
            Station result = findStation(station.displayName);
            if (result != null) {
                ret.add(result);
            }
        }
        return ret;
    }
}
