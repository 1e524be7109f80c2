// Stand-in for the Baidu map SDK's ReverseGeoCodeResult (a map service, not served by any
// registry): the answer for a location. The stand-in has no place data, so the address is the
// location written out and the province, city and district are empty.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class ReverseGeoCodeResult extends SearchResult {
    private final LatLng location;
    private final AddressComponent addressDetail = new AddressComponent();

    public static class AddressComponent {
        public String province = "";
        public String city = "";
        public String district = "";
    }

    ReverseGeoCodeResult(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return String.format(Locale.US, "%.6f,%.6f", location.latitude, location.longitude);
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
