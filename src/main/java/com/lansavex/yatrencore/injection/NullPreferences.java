/*
 * A stateless Marker with a single shared instance, which NoAdsAppModule uses as its preferences.
 */
package com.lansavex.yatrencore.injection;

import com.lansavex.yatrencore.util.marker.Marker;

final class NullPreferences implements Marker {
    static final Marker instance = new NullPreferences();

    private NullPreferences(){}
}
