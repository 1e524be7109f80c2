// Stand-in for the Baidu map SDK's MapView (a map service, not served by any registry): a plain
// view holding a BaiduMap; a tap is turned into the point it falls on around the map's centre
// (2^(18 - zoom) metres a pixel, as on Baidu's zoom scale) and given to the map's click listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private static final double METRES_PER_DEGREE = 111320;
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            MapStatus status = map.getMapStatus();
            double metresPerPixel = Math.pow(2, 18 - status.zoom);
            double dy = (getHeight() / 2.0 - event.getY()) * metresPerPixel;
            double dx = (event.getX() - getWidth() / 2.0) * metresPerPixel;
            double lat = status.target.latitude + dy / METRES_PER_DEGREE;
            double lng = status.target.longitude
                    + dx / (METRES_PER_DEGREE * Math.cos(Math.toRadians(status.target.latitude)));
            map.mapClicked(new LatLng(lat, lng));
        }
        return true;
    }
}
