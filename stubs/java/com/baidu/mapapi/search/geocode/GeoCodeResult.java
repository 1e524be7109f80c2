// Stand-in for the Baidu map SDK's GeoCodeResult (a map service, not served by any registry): the
// answer of an address-to-location search.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private LatLng location;

    public LatLng getLocation() {
        return location;
    }
}
