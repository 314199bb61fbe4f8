/*
 * Holds a list of stations and fills it from a JSON object whose "stations" array has one object
 * per station.
 */
package com.lansavex.yatrencore.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StationList {

    public List<Station> stations = new ArrayList<Station>();

    public StationList() {
    }

    public StationList(List<Station> stations) {
        // Keeps the given list itself, and parseStations then appends to it.
        this.stations = stations;
    }

    public final void parseStations(JSONObject objeto) throws JSONException {
        JSONArray jsonArray = objeto.getJSONArray("stations");

        // Appends without clearing the list first. A missing key or a wrong type throws
        // JSONException, and the stations parsed before that point stay in the list.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject estacion = jsonArray.getJSONObject(i);

            Station estacionItem = new Station();
            estacionItem.id = estacion.getString("id");
            estacionItem.name = estacion.getString("nombre");
            estacionItem.displayName = estacion.getString("nombreMostrar");
            estacionItem.filterName = estacion.getString("nombreFiltrar");
            estacionItem.main = estacion.getBoolean("principal");

            stations.add(estacionItem);
        }
    }

}
