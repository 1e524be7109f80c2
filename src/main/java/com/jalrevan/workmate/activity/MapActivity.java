/*
 * Lets the user pick a spot on a map. Each map tap drops a single marker and starts a reverse
 * geocode, and a successful result is kept in result with its address shown. The confirm button
 * copies the address, latitude, longitude, province, city and district from that result into
 * MyUtil and closes the screen. The MapView's pause, resume and destroy calls are forwarded from
 * the activity lifecycle, and the geocoder is released on destroy.
 */
package com.jalrevan.workmate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.MyUtil;

/**
 * 地图选点（发布招工的工作地址）：点击地图取地址，“确定”后把地址、经纬度和省市区写入 MyUtil
 */
public class MapActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "工友帮>>>MapActivity";
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvAddress;
    private Button btnSure;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private GeoCoder mSearch;
    /**
     * Holds the last successful reverse-geocode result. It stays null until one arrives, and the
     * confirm button will not save while it is null.
     */
    private ReverseGeoCodeResult result;//选中的地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvAddress = (TextView) findViewById(R.id.tv_map_address);
        btnSure = (Button) findViewById(R.id.btn_map_sure);
        mMapView = (MapView) findViewById(R.id.map_bmapView);
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText("选择地址");
        tvBack.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        mBaiduMap = mMapView.getMap();
        mSearch = GeoCoder.newInstance();
        // The listener field is assigned when the activity is constructed, before onCreate runs,
        // so it is ready here.
        mSearch.setOnGetGeoCodeResultListener(listener);
        //点击地图，反向地理编码取地址
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                // Clearing first keeps a single marker on the map.
                mBaiduMap.clear();
                mBaiduMap.addOverlay(new MarkerOptions().position(point)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)));
                // The lookup is asynchronous. result changes only when a successful answer reaches
                // onGetReverseGeoCodeResult, so a failed lookup keeps the previous address while
                // the marker shows the new point.
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));
            }
        });
    }

    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                //没有找到检索结果
                return;
            }
            result = reverseGeoCodeResult;
            tvAddress.setText(result.getAddress());
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.btn_map_sure:
                if (result == null) {
                    mToast(this, "请点击地图选择地址");
                    return;
                }
                // Values go into MyUtil rather than a result intent, so whatever uses the chosen
                // address must read it from MyUtil.
                MyUtil.setFabu_address(result.getAddress());
                MyUtil.setLat(result.getLocation().latitude);
                MyUtil.setLng(result.getLocation().longitude);
                MyUtil.setFabu_province(result.getAddressDetail().province);
                MyUtil.setFabu_city(result.getAddressDetail().city);
                MyUtil.setFabu_quyu(result.getAddressDetail().district);
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        // The MapView receives pause and resume alongside the activity, with its call made before
        // super.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The map view and the geocoder are both released before super.onDestroy.
        mMapView.onDestroy();
        mSearch.destroy();
        super.onDestroy();
    }
}
