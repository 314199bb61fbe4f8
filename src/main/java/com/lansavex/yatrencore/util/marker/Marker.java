/*
 * Interface with no methods, so implementing it adds no behaviour.
 */
package com.lansavex.yatrencore.util.marker;

public interface Marker {
}
