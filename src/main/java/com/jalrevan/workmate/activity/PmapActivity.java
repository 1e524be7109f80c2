/*
 * Shows a Baidu map centred on a point passed in the launching Intent, with a marker at the spot
 * the geocoder returns. onCreate runs view setup, then data setup, then listeners. initview
 * creates the geocoder and attaches the listener before initdata sends a reverse-geocode request.
 * The listener's callback then clears the map, places a marker and zooms to the result. onResume,
 * onPause and onDestroy pass lifecycle events to the map view and release the geocoder, and they
 * also record Umeng page statistics.
 */
package com.jalrevan.workmate.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.base.BaseActivity;

public class PmapActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "工友帮>>>PmapActivity";

	private TextView tvBack;
	private TextView tvTitle;
	private String address;

	/**
	 * Created in initview and released in onDestroy; initdata sends its request through it, so
	 * initview must run first.
	 */
	GeoCoder mSearch = null;
	BaiduMap mBaiduMap = null;
	MapView mMapView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pmap);

		initview();
		initdata();
		addListeners();
	}
	
	private void initview() {
		Log.e(TAG, "initview");
		tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
		tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
		tvBack.setVisibility(View.VISIBLE);

		mMapView=(MapView) findViewById(R.id.bmapView);
		
		mBaiduMap = mMapView.getMap();
		// 初始化Geocoder
		mSearch = GeoCoder.newInstance();
		Log.e(TAG, "GeoCoder.newInstance()");
		// listener is assigned by a field initializer, so it already exists when onCreate reaches
		// this call.
		mSearch.setOnGetGeoCodeResultListener(listener);  
		
	}

	private void initdata() {
		tvTitle.setText("地图");
		double lat=0;
		double lng=0;
		try {
			// getDoubleExtra returns its second argument when the extra is absent, so missing
			// coordinates fall back to the same pair used below.
			lat=getIntent().getDoubleExtra("lat", 34.198944);
			lng=getIntent().getDoubleExtra("lng", 108.883649);
			Log.e(TAG, lat+"<>"+lng);
		}catch (Exception e) {
		}
		// An extra explicitly set to 0 skips the default above, so this check catches it; if
		// either value is 0, both are replaced, e.g. lat 34.5 with lng 0 becomes the fallback
		// pair.
		if(lat==0||lng==0){
			lat=34.198944;
			lng=108.883649;
		}
		ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption()
				.location(new LatLng(lat, lng));
		
		// 发起地理编码（经纬度转化成地址）请求
		mSearch.reverseGeoCode(reverseGeoCodeOption);
	}
	
	OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
	    // Handles forward geocoding; this class only ever issues reverseGeoCode requests.
	    public void onGetGeoCodeResult(GeoCodeResult result) {
	        Log.e(TAG, "result"+result);
	    	// A null result or any error code leaves the map as it was.
	    	if (result == null ||result.error != SearchResult.ERRORNO.NO_ERROR) {  
	            //没有找到检索结果  
	            return;
	        }  
	          
	        //获取地理编码结果
	        mBaiduMap.clear();
             mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                         .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)));
             MapStatusUpdate u = MapStatusUpdateFactory
                     .newLatLngZoom(result.getLocation(), 17);
             mBaiduMap.animateMapStatus(u);
             Log.e(TAG, "地图");
	    }
	    
	    @Override
	    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	        Log.e(TAG, "result"+result);
	    	if (result == null ||result.error != SearchResult.ERRORNO.NO_ERROR) {  
	            //没有找到检索结果  
	            return;
	        }  
	          
	        //获取反向地理编码结果  
	        mBaiduMap.clear();
	        // The marker is added only when the result carries a location, and the map was cleared
	        // just before, so at most one marker shows.
	        if(result.getLocation()!=null){
             mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                         .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)));
	        }
            // Zoom level 17 is applied together with the move, as one animated camera change.
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLngZoom(result.getLocation(), 17);
            mBaiduMap.animateMapStatus(u);
	    }
	};	
	
	private void addListeners() {
		tvBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.tv_back_topstyle1	:
				finish();
				break;

			default:
				break;
		}
	}
	@Override
	public void onPause() {
		// Forwards pause and resume to the MapView, which the Baidu map view needs to stop and
		// restart its rendering.
		mMapView.onPause();
		super.onPause();
		MobclickAgent.onPageEnd("PmapActivity"); // 统计页面
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
		MobclickAgent.onPageStart("PmapActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		// Releases the geocoder created in initview.
		mSearch.destroy();
		super.onDestroy();
	}
}
