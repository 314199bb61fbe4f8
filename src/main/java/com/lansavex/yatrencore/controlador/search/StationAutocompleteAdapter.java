/*
 * Feeds an autocomplete dropdown with stations. It keeps a copy of all stations and of the recent
 * ones, and the filter from getFilter turns the typed text into an ordered list of StationItem
 * that becomes shownItems, which getCount, getItem and getView read. Android runs performFiltering
 * off the UI thread and publishResults on it, so recentStations, which updateStations may swap at
 * any time, is read and replaced only under lock. An empty query shows the recent stations marked
 * as history, while a non-empty one lists recent matches first, then main and secondary stations,
 * with prefix matches before substring matches.
 */
package com.lansavex.yatrencore.controlador.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lansavex.yatren.R;
import com.lansavex.yatrencore.model.Station;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class StationAutocompleteAdapter extends ArrayAdapter implements Filterable {

    // cache of all stations that can be used for autocomplete
    private final List<Station> allStations;
    // historic stations (we display historic station no matter what they will be
    // always displayed
    private List<Station> recentStations;
    // last shown items
    private List<StationItem> shownItems;

    /**
     * Hold a lock on the object
     */
    private final Object lock = new Object();

    /**
     * A simple object to wrap a station and basic metadata
     */
    public static final class StationItem {
        public final Station station;
        /**
         * If this item comes from the search history
         */
        public final boolean fromHistory;

        public StationItem(Station station, boolean fromHistory) {
            this.station = station;
            this.fromHistory = fromHistory;
        }
    }

    @Override
    public final Object getItem(int position) {
        // Delegates to itemAt, so an out-of-range position yields null instead of an exception.
        return this.itemAt(position);
    }

    public StationAutocompleteAdapter(final Context context, final Collection<Station> allStations,
                                      final List<Station> recentStations) {
        // Resource id 0 because getView inflates its own layout; ArrayAdapter's own list is never
        // filled here, which is why getCount is overridden.
        super(context, 0);
        debug.trace.Tracer.trace("Constructor");
        this.allStations = new ArrayList<Station>(allStations);
        this.recentStations = new ArrayList<Station>(recentStations);
        // Before any filtering runs, the dropdown content is the recent stations marked as
        // history.
        this.shownItems = wrapItems(recentStations, true);
    }

    private static List<StationItem> wrapItems(List<Station> list, boolean fromHistory) {
        List<StationItem> stationItems = new ArrayList<StationItem>(list.size());
        for (Station s : list) {
            stationItems.add(new StationItem(s, fromHistory));
        }
        return stationItems;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        // get the item at this position
        final StationItem item = itemAt(position);
        View view = convertView;
        // Reuses convertView when given; otherwise inflates against parent without attaching, as
        // list rows require.
        if (view == null) {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.estacion_item_autocomplete, parent, false);
        }

        // A null item comes from an out-of-range position, and the view is then returned without
        // filling it.
        if (item == null) {
            return view;
        }

        final TextView icon = (TextView) view.findViewById(R.id.icon);
        final TextView label = (TextView) view.findViewById(R.id.name);

        icon.setText(item.fromHistory ? "{md-history}" : "{md-place}");
        label.setText(item.station.displayName);

        // Alpha ranks the icon: history 0.4, main stations 0.55, other stations 0.2. Items from a
        // non-empty query carry fromHistory false, so a matching recent main station shows at
        // 0.55.
        icon.setAlpha(item.fromHistory ? 0.4f : item.station.main ? 0.55f : 0.2f);

        return view;
    }

    @Override
    public final int getCount() {
        debug.trace.Tracer.trace("GetCount");
        return shownItems.size();
    }

    /**
     * get the item at this position
     *
     * @param position the position of the item to retrieve
     * @return the item at this position
     */
    public final StationItem itemAt(int position) {
        // Returns null for positions outside the current shownItems rather than throwing.
        if (position < 0 || position >= shownItems.size())
            return null;
        return shownItems.get(position);
    }

    @Override
    public final Filter getFilter() {
        return new Filter() {
            @Override
            protected final FilterResults performFiltering(CharSequence constraint) {
                final FilterResults results = new FilterResults();
                final List<StationItem> stationsForDisplay = new ArrayList<StationItem>();

                Log.d("StationACAdapter", "Filtrando por:" + constraint);

                // TextUtils.isEmpty treats both null and "" as empty, so clearing the field brings
                // back the history list.
                if (!TextUtils.isEmpty(constraint)) {
                    // prepare cache
                    List<Station> historicPrefix = new ArrayList<Station>();
                    List<Station> historicContains = new ArrayList<Station>();

                    List<Station> mainPrefix = new ArrayList<Station>();
                    List<Station> secondaryPrefix = new ArrayList<Station>();
                    List<Station> mainContains = new ArrayList<Station>();
                    List<Station> secondaryContains = new ArrayList<Station>();

                    // Only the query is normalized; filterName is used as stored, so matching
                    // depends on filterName already being in the same lowercased, separator-free
                    // form.
                    String pedido = normaliza(constraint.toString());

                    // The lock is held only while scanning recentStations, so updateStations
                    // cannot replace the list halfway through the scan.
                    synchronized (lock) {
                        // this first
                        for (Station station : recentStations) {
                            if (station.filterName.startsWith(pedido)) {
                                historicPrefix.add(station);
                            } else if (station.filterName.contains(pedido)) {
                                historicContains.add(station);
                            }
                        }
                    }

                    // A station already matched as a history entry is skipped by id, so it appears
                    // once. Example: query "mad", recent "madrid atocha", and all stations "madrid
                    // atocha" (main), "madrid chamartin" (main), "el madrono" (secondary) give
                    // atocha, chamartin, el madrono in that order.
                    for (Station station : allStations) {
                        // already fetched, skip
                        boolean found = false;
                        for (Station histStation : historicPrefix) {
                            if (histStation.id.equals(station.id)) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            for (Station histStation : historicContains) {
                                if (histStation.id.equals(station.id)) {
                                    found = true;
                                    break;
                                }
                            }
                        }
                        if (!found) {
                            if (station.filterName.startsWith(pedido)) {
                                if (station.main) {
                                    mainPrefix.add(station);
                                } else {
                                    secondaryPrefix.add(station);
                                }
                            } else if (station.filterName.contains(pedido)) {
                                if (station.main) {
                                    mainContains.add(station);
                                } else {
                                    secondaryContains.add(station);
                                }
                            }
                        }
                    }

                    // add in order from history first
                    stationsForDisplay.addAll(wrapItems(historicPrefix, false));
                    stationsForDisplay.addAll(wrapItems(historicContains, false));

                    // After the history matches come main prefix, secondary prefix, main substring
                    // and secondary substring matches. All of them, history matches included, are
                    // wrapped with fromHistory false.
                    stationsForDisplay.addAll(wrapItems(mainPrefix, false));
                    stationsForDisplay.addAll(wrapItems(secondaryPrefix, false));
                    stationsForDisplay.addAll(wrapItems(mainContains, false));
                    stationsForDisplay.addAll(wrapItems(secondaryContains, false));
                } else {
                    // if empty, we display just history stations

                    synchronized (lock) {
                        // With no query, every recent station is listed and wrapped as history.
                        stationsForDisplay.addAll(wrapItems(recentStations, true));
                    }
                }

                results.values = stationsForDisplay;
                results.count = stationsForDisplay.size();

                Log.d("StationACAdapter", "Filtrado returns");
                return results;
            }

            @Override
            protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
                Log.d("StationACAdapter", "publishResults");
                // Replaces the whole list on the UI thread; the cast matches the list of
                // StationItem built in performFiltering.
                shownItems = (List<StationItem>) filterResults.values;
                // Zero results invalidate the data set, while any other count notifies a change.
                if (filterResults.count > 0) {
                    Log.d("StationACAdapter", "publishResults notifyDataChanged");
                    notifyDataSetChanged();
                } else {
                    Log.d("StationACAdapter", "publishResults notifyDataSetInvalidated");
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public final CharSequence convertResultToString(final Object resultValue) {
                // The text placed in the input when an item is picked is the station's
                // displayName.
                return ((StationItem) resultValue).station.displayName;
            }
        };
    }

    public final void updateStations(List<Station> recentStations) {
        synchronized (lock) {
            // Copies the caller's list so later changes to it do not reach the filter. shownItems
            // stays as it is until the next filtering.
            this.recentStations = new ArrayList<Station>(recentStations);
        }
    }

    // lower-cases the query and strips separators and accents so it can be compared with the filter name
    private static String normaliza(String s) {
        // Example: "Sant-Andreu" becomes "sant andreu" and "L'Hospitalet" becomes "lhospitalet".
        // Lowercasing comes before the accent replacements, so capital accented letters are first
        // lowercased and then mapped.
        return s.replace("/", " ").replace("-", " ").replace("  ", " ").toLowerCase().replace("\u00e1", "a")
                .replace("\u00e9", "e").replace("\u00ed", "i").replace("\u00f3", "o").replace("\u00fa", "u")
                .replace("\u00e0", "a").replace("\u00f1", "n").replace("'", "").replace("\u00e7", "c").trim();
    }
}
