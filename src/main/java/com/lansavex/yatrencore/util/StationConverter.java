/*
 * Declares three conversions: a Journey to a string, SearchParams to a SearchResult, and a
 * SearchResult plus a preview Journey to a RouteResult.
 */
package com.lansavex.yatrencore.util;

import com.lansavex.yatrencore.model.RouteResult;
import com.lansavex.yatrencore.model.Journey;
import com.lansavex.yatrencore.model.SearchParams;
import com.lansavex.yatrencore.model.SearchResult;

public interface StationConverter {

    String format(Journey result);

    SearchResult parse(SearchParams params);

    RouteResult resolve(SearchResult id, Journey preview);
}
