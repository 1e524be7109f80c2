// Stand-in for the Baidu map SDK's BitmapDescriptor (not served by any registry): the image of a
// marker, kept as its drawable resource.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
