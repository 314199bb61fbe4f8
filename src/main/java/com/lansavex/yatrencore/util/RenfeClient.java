/*
 * Queries a timetable web site over HTTP and turns its HTML into app models. parse builds a query
 * from the search stations and date, fetches the results page and converts each table row into a
 * Journey with times, duration, fares and two strings taken from the row's links. resolve and
 * format later read those strings back from a Journey: category names its route page and note
 * names its notice page. Both methods fetch and parse that page. parse and resolve log every
 * outcome to both analytics trackers and map any thrown error to a GENERIC result, while format
 * answers null on any failure.
 */
package com.lansavex.yatrencore.util;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.CustomEvent;
import com.lansavex.yatrencore.util.analytics.AnalyticsTracker;
import com.lansavex.yatrencore.util.marker.Marker;
import com.lansavex.yatrencore.model.Fare;
import com.lansavex.yatrencore.model.Itinerary;
import com.lansavex.yatrencore.model.Journey;
import com.lansavex.yatrencore.model.Route;
import com.lansavex.yatrencore.model.RouteResult;
import com.lansavex.yatrencore.model.RouteStop;
import com.lansavex.yatrencore.model.SearchParams;
import com.lansavex.yatrencore.model.SearchResult;
import com.lansavex.yatrencore.model.TimeOfDay;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rx.functions.Func1;

public final class RenfeClient implements StationConverter {
    /**
     * Host and search path used by all three requests; route and notice pages are resolved against
     * the directory of QUERY_PATH.
     */
    private static final String HOSTNAME = "horarios.renfe.com";
    private static final String QUERY_PATH = "/HIRRenfeWeb/buscar.do";

    private final Clock connectivity;
    private final Marker parser;
    private final AnalyticsTracker analytics;
    private final OkHttpClient httpClient;

    public RenfeClient(Clock connectivity, Marker parser, AnalyticsTracker analytics) {
        this.connectivity = connectivity;
        this.parser = parser;
        this.analytics = analytics;

        // Timeouts are set on the client HttpFetcher returns: 15 s to connect, 20 s to read and 20
        // s to write.
        httpClient = HttpFetcher.getClient();
        httpClient.setConnectTimeout(15000L, TimeUnit.MILLISECONDS);
        httpClient.setReadTimeout(20000L, TimeUnit.MILLISECONDS);
        httpClient.setWriteTimeout(20000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Checks run in a fixed order, so a search missing a station reports MISSING_STATIONS even
     * when offline. The page is fetched only when both stations are set and differ, the network is
     * up and parser is set.
     */
    @Override
    public final SearchResult parse(SearchParams params) {
        try {
            SearchResult result;
            if (params.origin == null || params.destination == null) {
                result = new SearchResult(params, SearchResult.SearchErrorType.MISSING_STATIONS, 112);

            } else if (params.destination.equals(params.origin)) {
                result = new SearchResult(params, SearchResult.SearchErrorType.SAME_STATIONS, 112);

            } else if (!Clock.isNetworkAvailable()) {
                result = new SearchResult(params, SearchResult.SearchErrorType.NET, 112);

            } else if (parser == null) {
                result = new SearchResult(params, SearchResult.SearchErrorType.GENERIC, 121);

            } else {
                final String cuerpo = fetchSearchPage(params);

                // A null body, whether from a URI error in fetchSearchPage or from HttpFetcher, is
                // reported as a network error.
                if (cuerpo == null) {
                    result = new SearchResult(params, SearchResult.SearchErrorType.NET, 112);

                } else {
                    final List<Journey> elements = new ArrayList<>();

                    final Document doc = Jsoup.parse(cuerpo);
                    // Each row of the results table is one candidate train. Rows parseTrainRow
                    // cannot read yield null and are dropped, so a page with rows but none
                    // readable reports NO_RESULTS.
                    final Elements trains = doc.select("table#row > tbody > tr");

                    Journey elem;
                    for (final Element tren : trains) {
                        elem = parseTrainRow(tren);
                        if (elem != null) {
                            elements.add(elem);
                        }
                    }

                    if (elements.isEmpty()) {
                        result = new SearchResult(params, SearchResult.SearchErrorType.NO_RESULTS, 112);
                    } else {
                        result = new SearchResult(params, elements);
                    }
                }
            }

            {
                // Logging sits inside the try, so an exception here replaces even a good result
                // with the GENERIC one from the catch block. Null stations are sent as the text
                // null, and a result without journeys counts as zero trains.
                final AnalyticsTracker manager = this.analytics;
                final String origin = (result.criteria.origin == null) ? "null" : result.criteria.origin.id;
                final String destination = (result.criteria.destination == null) ? "null" : result.criteria.destination.id;
                final Bundle parameters;

                parameters = new Bundle();
                parameters.putInt("licStatus", result.flags);
                parameters.putString("origin", origin);
                parameters.putString("destination", destination);
                parameters.putLong("date", result.criteria.date.millis);
                parameters.putString("status", result.errorType == null ? "OK" : result.errorType.name());
                parameters.putInt("train_count", result.journeys == null ? 0 : result.journeys.size());
                manager.firebaseAnalytics.logEvent("TrainsResult", parameters);

                manager.answers.logCustom(new CustomEvent("TrainsResult")
                        .putCustomAttribute("licStatus", result.flags)
                        .putCustomAttribute("origin", origin)
                        .putCustomAttribute("destination", destination)
                        .putCustomAttribute("date", result.criteria.date.millis)
                        .putCustomAttribute("status", result.errorType == null ? "OK" : result.errorType.name())
                        .putCustomAttribute("train_count", result.journeys == null ? 0 : result.journeys.size()));
            }

            return result;

        } catch (final Throwable ex) {
            // Any Throwable, including HTML parsing and analytics errors, is reported and turned
            // into a GENERIC result for the same params instead of being thrown.
            Crashlytics.logException(ex);

            return new SearchResult(params, SearchResult.SearchErrorType.GENERIC, 112);
        }
    }

    private String fetchSearchPage(final SearchParams params) {
        String cuerpo;
        try {
            // The query holds the origin and destination ids and the year, month and day texts of
            // the date. The multi-argument URI constructor quotes illegal characters, and
            // toASCIIString escapes non-ASCII ones.
            final String detalle = "O=" + params.origin.id + "&D=" + params.destination.id +
                    "&AF=" + params.date.yearText() + "&MF=" + params.date.monthText() + "&DF=" + params.date.dayText() + "&ID=s";

            cuerpo = HttpFetcher.fetch(httpClient, new URI("http", HOSTNAME, QUERY_PATH, detalle, null).toASCIIString());

        } catch (final URISyntaxException ex) {
            // A malformed URI yields null, which parse reports as NET.
            Log.d("RenfeImpl", "buscasqueda(Busqueda) falla:", ex);
            cuerpo = null;
        }
        return cuerpo;
    }

    /**
     * Builds a Journey from one results row, reading cells by position: 0 links, 1 origin time, 2
     * destination time, 3 duration, 4 prices. It returns null when the row has fewer than five
     * cells or when its first link lacks the expected train parameters.
     */
    private static Journey parseTrainRow(final Element tren) {
        String id = null;
        String operator = null;
        String name = null;
        String category = null;
        String note = null;
        String departureDate = null;
        String duration = null;
        boolean combined = false;
        TimeOfDay origin = null;
        TimeOfDay destination = null;
        Itinerary itinerary = null;

        final List<Element> cells = tren.children();
        if (cells.size() >= 5) {

            final Elements links = cells.get(0).select("a");
            if (links.size() > 0) {

                final String value = links.get(0).attr("href");
                // Takes the T, G, TT and FDS parameters of the first link as id, operator, name
                // and departure date. A quote and closing parenthesis must follow FDS; without
                // them id and name stay null and the row is dropped.
                final Matcher matcher = Pattern.compile(".*&T=(.*?)&G=(.*?)&TT=(.*?)&ID=(.*?)&FDS=(.*?)\\\"\\)",
                        Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value);

                if (matcher.find()) {
                    id = cleanText(matcher.group(1));
                    operator = cleanText(matcher.group(2));
                    name = cleanText(matcher.group(3));
                    departureDate = cleanText(matcher.group(5));

                    // Takes the quoted argument of the javascript call in the same href as
                    // category. fetchRoutes later splits it at ? into a page path and a query.
                    final Matcher matcher2 = Pattern.compile("javascript:.[\\w\\d\\s]+\\([\\w\\d\\s]*\"(([^\\\"]+)?)\\\"[\\w\\d\\s]*\\)",
                            Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value);
                    if (matcher2.find()) {
                        category = cleanText(matcher2.group(1));
                        // A category starting with "combinado" sets the combined flag, which
                        // parseRoutes later reads as the combined-train marker.
                        combined = category.toLowerCase(Locale.US).startsWith("combinado");
                    }
                }

                // Later links pointing at incidencias.do supply the note in the same way, and if
                // several match the last one wins. format fetches the page the note names.
                if (links.size() >= 2) {
                    for (int i = 1; i < links.size(); ++i) {
                        final String value2 = links.get(i).attr("href");
                        if (!value2.contains("incidencias.do")) continue;

                        final Matcher matcher3 = Pattern.compile("javascript:.[\\w\\d\\s]+\\([\\w\\d\\s]*\"(([^\\\"]+)?)\\\"[\\w\\d\\s]*\\)",
                                Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value2);
                        if (matcher3.find()) {
                            note = cleanText(matcher3.group(1));
                        }
                    }
                }
            }

            // Origin and destination times are read whenever the row has five cells, even when the
            // link regex failed.
            origin = new TimeOfDay(cells.get(1).text());
            destination = new TimeOfDay(cells.get(2).text());
            duration = cells.get(3).text();
            if (duration != null) {
                // Shortens the duration text, for example 2 h. 30 min. becomes 2h 30m.
                duration = duration.replace(" h. ", "h ").replace(" min.", "m");
            }

            final Element table = cells.get(4);
            final Elements trs = table.select("tr");
            final List<Element> priceRows = new ArrayList<>();
            int counter = 0;
            // A buy link whose href starts with javascript:comprarVOL marks the row as discounted,
            // which clears the itinerary's recommended flag.
            boolean discounted = table.select("a[href^=javascript:comprarVOL]").size() > 0;

            // Collect price rows up to the second price header
            for (final Element tr : trs) {
                // Header rows themselves are skipped, so for rows H a b H c the list is a, b, and
                // c is never read.
                if (!tr.className().equals("cabecera_precios")) {
                    priceRows.add(tr);
                } else {
                    if (++counter == 2) {
                        break;
                    }
                }
            }

            itinerary = new Itinerary();
            itinerary.recommended = !discounted;

            List<Fare> fares = new ArrayList<>();
            for (Element child : priceRows) {
                // Only four-cell rows are fares: cell 1 holds the ticket type, with colons
                // removed, and cell 2 holds the price.
                if (child.children().size() == 4) {
                    String ticketType = child.child(1).text().replace(":", "");
                    String priceString = child.child(2).text();

                    Fare f = null;

                    {
                        // The price must start with a nonzero digit and end with exactly two
                        // digits after one separator character. So 12,50 gives 12 euros and 50
                        // cents, while 0,50 or 12,5 matches nothing and that row adds no fare.
                        final Matcher matcher = Pattern.compile("^([1-9]\\d*)(.|,)(\\d\\d)$").matcher(priceString);
                        if (matcher.find()) {
                            f = new Fare();
                            f.ticketType = ticketType;
                            f.euros = matcher.group(1);
                            f.cents = matcher.group(3);
                            f.special = false;
                        }
                    }

                    if (f != null) {
                        fares.add(f);
                    }
                }
            }

            // A row with no readable fare gets a null itinerary rather than an empty one.
            // Otherwise the total is the fare pickBestFare chooses.
            if (fares.isEmpty()) {
                itinerary = null;

            } else {
                itinerary.fares = fares;
                itinerary.total = pickBestFare(fares);
            }
        }

        Journey journey = null;
        // id, name and both times are required; operator, category, note, duration and itinerary
        // may stay null.
        if (id != null && destination != null && name != null && origin != null) {
            journey = new Journey();

            journey.id = id;
            journey.operator = operator;
            journey.name = name;
            journey.category = category;
            journey.note = note;
            journey.departureDate = departureDate;

            journey.duration = duration;
            journey.combined = combined;
            journey.origin = origin;
            journey.destination = destination;
            journey.itinerary = itinerary;
        }
        return journey;
    }

    private static String cleanText(final String text) {
        // Removes tabs and line breaks anywhere and trims both ends; inner spaces are kept.
        return text == null ? null : text.trim().replace("\t", "").replace("\n", "").replace("\r", "").trim();
    }

    // Prefers the first fare that is neither discounted nor special
    private static Fare pickBestFare(final List<Fare> list) {
        // Starts from the first fare. The first non-discounted fare replaces a discounted choice,
        // and the first fare that is neither discounted nor special ends the search. For A
        // discounted, B special, C plain, the result is C; if every fare is discounted A is kept;
        // an empty list gives null.
        Fare f = null;
        if (!list.isEmpty()) {
            f = list.get(0);
            for (final Fare p : list) {
                if (!p.discounted) {
                    if (f.discounted) {
                        f = p;
                    }
                    if (!p.special) {
                        f = p;
                        break;
                    }
                }
            }
        }
        return f;
    }

    /**
     * Fetches the route of one train from a previous search and logs the search criteria, train
     * id, status and route count to both trackers. As in parse, an exception while fetching or
     * logging gives a GENERIC result.
     */
    @Override
    public final RouteResult resolve(SearchResult searchResults, Journey train) {
        try {
            final RouteResult result = fetchRoutes(train);

            {
                final AnalyticsTracker manager = this.analytics;
                final String origin = (searchResults.criteria.origin == null) ? "null" : searchResults.criteria.origin.id;
                final String destination = (searchResults.criteria.destination == null) ? "null" : searchResults.criteria.destination.id;
                final Bundle parameters;

                parameters = new Bundle();
                parameters.putString("origin", origin);
                parameters.putString("destination", destination);
                parameters.putLong("date", searchResults.criteria.date.millis);
                parameters.putString("train", train.id);
                parameters.putString("status", result.status == null ? "OK" : result.status.name());
                parameters.putInt("routes_count", result.routes == null ? 0 : result.routes.size());
                manager.firebaseAnalytics.logEvent("RouteResult", parameters);

                manager.answers.logCustom(new CustomEvent("RouteResult")
                        .putCustomAttribute("origin", origin)
                        .putCustomAttribute("destination", destination)
                        .putCustomAttribute("date", searchResults.criteria.date.millis)
                        .putCustomAttribute("train", train.id)
                        .putCustomAttribute("status", result.status == null ? "OK" : result.status.name())
                        .putCustomAttribute("routes_count", result.routes == null ? 0 : result.routes.size()));
            }

            return result;

        } catch (final Throwable ex) {
            Crashlytics.logException(ex);

            return new RouteResult(RouteResult.RouteStatus.GENERIC);
        }
    }

    private RouteResult fetchRoutes(final Journey train) {
        String paths[];

        // Offline gives NET. A missing category, or one that does not split at ? into exactly two
        // parts, gives GENERIC without a request. For a category page.do?a=1, the resource is the
        // directory of QUERY_PATH plus /page.do and the query is a=1. Both x?y?z and page.do? fail
        // the length check.
        if (!Clock.isNetworkAvailable()) {
            return new RouteResult(RouteResult.RouteStatus.NET);

        } else if (train.category == null) {
            return new RouteResult(RouteResult.RouteStatus.GENERIC);

        } else if ((paths = train.category.split("\\?")).length != 2) {
            return new RouteResult(RouteResult.RouteStatus.GENERIC);
        }

        final String resource = QUERY_PATH.substring(0, QUERY_PATH.lastIndexOf('/')) + '/' + paths[0];
        final String detalle = paths[1];
        String cuerpo = null;

        try {
            cuerpo = HttpFetcher.fetch(httpClient, new URI("http", HOSTNAME, resource, detalle, null).toASCIIString());

        } catch (final URISyntaxException ex) {
            Crashlytics.logException(ex);

            return new RouteResult(RouteResult.RouteStatus.GENERIC);
        }

        if (cuerpo == null) {
            return new RouteResult(RouteResult.RouteStatus.NET);
        }

        // An empty route list gives GENERIC; a malformed page instead makes parseRoutes throw, and
        // resolve catches that.
        final List<Route> routes = parseRoutes(cuerpo, train.combined);
        if (routes.isEmpty()) {
            return new RouteResult(RouteResult.RouteStatus.GENERIC);
        }

        return new RouteResult(routes);
    }

    /**
     * Turns each table.cabecera_tabla on the route page into one Route of its stops, in page
     * order. It throws instead of returning a partial list when a table has no stops, a stop row
     * fails to parse, or a combined train's names cannot be matched one per table.
     */
    private static List<Route> parseRoutes(String cuerpo, boolean combined) {
        final List<Route> trainRoutes = new ArrayList<>();

        {
            final Document doc = Jsoup.parse(cuerpo);
            final Elements tables = doc.select("table.cabecera_tabla");

            if (tables.isEmpty()) {
                throw new RuntimeException("no tables found");

            } else if (combined && tables.size() < 2) {
                throw new RuntimeException("no enough tables found");
            }

            List<String> combinedTrainNames = null;
            if (combined) {
                combinedTrainNames = findCombinedTrainNames(doc);
                // Names are assigned by position, so their count must equal the table count.
                if (combinedTrainNames == null || combinedTrainNames.size() != tables.size()) {
                    throw new RuntimeException("Unable to find train names");
                }
            }

            for (final Element table : tables) {
                final List<RouteStop> routeStops = new ArrayList<>();

                for (final Element tr : table.select("tbody > tr")) {
                    // Rows with no td cell are skipped.
                    if (!tr.select("td").isEmpty()) {
                        final RouteStop parsed = parseRouteStop(tr);
                        if (parsed == null) {
                            throw new RuntimeException("Unable to parse station");
                        }
                        routeStops.add(parsed);
                    }
                }

                if (routeStops.isEmpty()) {
                    throw new RuntimeException("no enough station found");
                }

                final Route.RouteBuilder route = new Route.RouteBuilder();
                route.stops = routeStops;
                if (combinedTrainNames != null) {
                    // trainRoutes.size() is the index of the current table, so the n-th table gets
                    // the n-th name.
                    route.name = combinedTrainNames.get(trainRoutes.size());
                }
                trainRoutes.add(new Route(route.name, route.stops));
            }
        }

        return trainRoutes;
    }

    /**
     * Reads the part names of a combined train from the tbody holding the first
     * .cabecera_combinados2 element. After the first row, each row must have exactly five such
     * cells and non-empty text in the first one; otherwise the whole result is null.
     */
    private static List<String> findCombinedTrainNames(final Document doc) {
        List<String> ref;

        Elements combinedTrainHeaders = doc.select(".cabecera_combinados2");

        if (combinedTrainHeaders == null || combinedTrainHeaders.isEmpty()) {
            ref = null;
        } else {
            Element result = combinedTrainHeaders.get(0);
            final Func1 predicate = TbodyPredicate.INSTANCE;

            // Walk up to the enclosing tbody
            do {
                // The starting element itself is never tested, and the walk ends with null when no
                // ancestor is a tbody.
                result = result.parent();
                if (result == null) {
                    break;
                }
            } while (!((Boolean) predicate.call(result)));

            if (result == null) {
                ref = null;
            } else {
                ref = new ArrayList<>();

                boolean header = false;
                String realText;
                for (final Element element : result.select("tr")) {
                    if (!header) {
                        header = true;
                        continue;
                    }

                    Elements tds = element.select(".cabecera_combinados2");
                    if (tds.size() != 5) {
                        ref = null;
                        break;
                    }

                    realText = tds.get(0).text().trim();
                    if (TextUtils.isEmpty(realText)) {
                        ref = null;
                        break;
                    }

                    ref.add(realText);
                }
            }
        }
        return ref;
    }

    /**
     * Fetches the notice page named by Journey.note and returns the joined text of the rows of
     * table.txt_borde1. It returns null when offline, when note is empty or not of the form
     * path?query, on any fetch or parse failure, or when no row is found.
     */
    @Override
    public final String format(final Journey train) {
        try {
            final String resource;
            final String detalle;
            {
                String paths[];

                if (!Clock.isNetworkAvailable()) {
                    return null;
                } else if (TextUtils.isEmpty(train.note)) {
                    return null;
                } else if ((paths = train.note.split("\\?")).length != 2) {
                    return null;
                }

                // Resolved against the directory of QUERY_PATH, the same way as in fetchRoutes.
                resource = QUERY_PATH.substring(0, QUERY_PATH.lastIndexOf('/')) + '/' + paths[0];
                detalle = paths[1];
            }

            String cuerpo;
            try {
                cuerpo = HttpFetcher.fetch(httpClient, new URI("http", HOSTNAME, resource, detalle, null).toASCIIString());

            } catch (final URISyntaxException ex) {
                Log.d("RenfeImpl", "searchWarnings fails:", ex);
                return null;
            }

            if (cuerpo == null) {
                return null;
            }

            Elements elements;
            {
                final Document doc = Jsoup.parse(cuerpo);

                elements = doc.select("table.txt_borde1 > tbody > tr ");
            }

            if (elements.isEmpty()) {
                return null;
            }

            return elements.text();

        } catch (final Throwable ex) {
            return null;
        }
    }

    /**
     * Needs exactly three cells: station, arrival and departure. Any other count returns null,
     * which parseRoutes turns into an exception.
     */
    private static RouteStop parseRouteStop(final Element tr) {
        if (tr.children().size() != 3) {
            return null;
        }

        // A b element in a cell's HTML, in any letter case, marks that cell as highlighted.
        final Pattern pattern = Pattern.compile("<b>(.*?)</b>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

        final String station = tr.child(0).text();
        final String arrival = tr.child(1).text();
        final String departure = tr.child(2).text();

        final RouteStop.RouteStopBuilder routeStop = new RouteStop.RouteStopBuilder();

        {
            final String html_station = tr.child(0).html();
            if (pattern.matcher(html_station).find()) {
                routeStop.stationHighlighted = true;
            }

            final String html_arrival = tr.child(1).html();
            if (pattern.matcher(html_arrival).find()) {
                routeStop.arrivalHighlighted = true;
            }

            final String html_departure = tr.child(2).html();
            if (pattern.matcher(html_departure).find()) {
                routeStop.departureHighlighted = true;
            }
        }

        // Non-breaking spaces are removed from both times, so a cell holding only one becomes an
        // empty string.
        final String realArrival = arrival.replace("\u00A0", "");
        final String realDeparture = departure.replace("\u00A0", "");

        routeStop.stationName = toTitleCase(station);
        routeStop.hourArrival = realArrival;
        routeStop.hourDeparture = realDeparture;

        return routeStop.build();
    }

    /**
     * Turns &#039; entities into apostrophes, pads slashes with spaces and lower-cases the text
     * with the default locale. It then capitalises each letter that starts the text or follows
     * whitespace, a dot, hyphen, slash, parenthesis or apostrophe. So SAN SEBASTIAN/DONOSTIA
     * becomes San Sebastian / Donostia, and O'DONNELL becomes O'Donnell.
     */
    private static String toTitleCase(String s) {
        s = s.replace("&#039;", "'").replace("/", " / ").replace("  ", " ");
        final char ca[] = s.toLowerCase().toCharArray();

        boolean flag = false;
        for (int i = 0; i < ca.length; ++i) {
            if (!flag && Character.isLetter(ca[i])) {
                ca[i] = Character.toUpperCase(ca[i]);
                flag = true;
            } else if (Character.isWhitespace(ca[i]) || ca[i] == '.' || ca[i] == '-'
                    || ca[i] == '/' || ca[i] == '(' || ca[i] == '\'') {
                flag = false;
            }
        }
        return String.valueOf(ca);
    }
}
