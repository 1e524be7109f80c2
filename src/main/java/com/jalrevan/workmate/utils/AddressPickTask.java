/*
 * In the background, city.json is read from assets and parsed with Gson into provinces; any
 * failure returns an empty list, so onPostExecute has a single failure test. On the main thread,
 * onPostExecute either reports failure or, if the activity is still alive, shows a three-column
 * list dialog. The click listeners and the confirm button share a three-slot index array for the
 * current choice. Set the flags and the callback before execute(), because they are read after the
 * background work finishes.
 */
package com.jalrevan.workmate.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.util.ConvertUtils;

/**
 * 选择省、市、区：后台读取 assets/city.json，读好后弹出三列选择框，点“确定”把所选交给 Callback。
 * 隐藏省份时只列出第一个省的市、区；隐藏区县（或该市没有区县）时 county 为 null。
 * 数据读取失败时回调 onAddressInitFailed。
 */
public class AddressPickTask extends AsyncTask<String, Void, List<Province>> {
    private final Activity activity;
    /**
     * Read when the picker is built; the province index then stays 0.
     */
    private boolean hideProvince;
    /**
     * Hides only the county column; the county list is still filled, just not attached.
     */
    private boolean hideCounty;
    private Callback callback;

    public interface Callback {
        void onAddressPicked(Province province, City city, County county);

        void onAddressInitFailed();
    }

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The params are not read; the asset name is fixed.
     */
    @Override
    protected List<Province> doInBackground(String... params) {
        try {
            String json = ConvertUtils.toString(activity.getAssets().open("city.json"));
            List<Province> data = new Gson().fromJson(json, new TypeToken<ArrayList<Province>>() {
            }.getType());
            // Gson yields null for an empty document; it is turned into an empty list so failure
            // has one shape.
            return data == null ? new ArrayList<Province>() : data;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    protected void onPostExecute(List<Province> provinces) {
        // An empty list covers both a read or parse error and a file that lists no provinces.
        if (provinces.isEmpty()) {
            if (callback != null) {
                callback.onAddressInitFailed();
            }
            return;
        }
        // Failure is still reported for a finishing activity, but no dialog is shown for one.
        if (activity.isFinishing()) {
            return;
        }
        showPicker(provinces);
    }

    /** 三列：省、市、区；点一列的某项，右边的列随之换成它下属的地区 */
    private void showPicker(final List<Province> provinces) {
        // Holds the province, city and county indexes, all starting at 0 to match the first rows
        // that fill checks.
        final int[] selected = new int[3];
        final ListView provinceList = column();
        final ListView cityList = column();
        final ListView countyList = column();

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        // Each column is 240 dp tall, for example 720 px at density 3.
        int height = (int) (240 * activity.getResources().getDisplayMetrics().density);
        if (!hideProvince) {
            root.addView(provinceList, new LinearLayout.LayoutParams(0, height, 1));
        }
        root.addView(cityList, new LinearLayout.LayoutParams(0, height, 1));
        if (!hideCounty) {
            root.addView(countyList, new LinearLayout.LayoutParams(0, height, 1));
        }

        fill(provinceList, provinces);
        // fill and firstCounties both accept a null city list, so the first province may lack
        // cities.
        fill(cityList, provinces.get(0).getCities());
        fill(countyList, firstCounties(provinces.get(0).getCities()));

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected[0] = position;
                // Resetting the lower indexes keeps them valid for the new lists, whose first rows
                // fill checks.
                selected[1] = 0;
                selected[2] = 0;
                List<City> cities = provinces.get(position).getCities();
                fill(cityList, cities);
                fill(countyList, firstCounties(cities));
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected[1] = position;
                selected[2] = 0;
                // Uses the province chosen earlier, which is index 0 when the province column is
                // hidden.
                fill(countyList, provinces.get(selected[0]).getCities().get(position).getCounties());
            }
        });
        countyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected[2] = position;
            }
        });

        new AlertDialog.Builder(activity)
                .setTitle("选择地区")
                .setView(root)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Example: with indexes 2, 0, 3, the result is the third province, its
                        // first city, and that city's fourth county.
                        Province province = provinces.get(selected[0]);
                        City city = province.getCities().get(selected[1]);
                        County county = null;
                        List<County> counties = city.getCounties();
                        if (!hideCounty && counties != null && !counties.isEmpty()) {
                            county = counties.get(selected[2]);
                        }
                        if (callback != null) {
                            callback.onAddressPicked(province, city, county);
                        }
                    }
                })
                .show();
    }

    private ListView column() {
        ListView listView = new ListView(activity);
        // Single choice together with the activated row layout highlights the checked row.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        return listView;
    }

    /**
     * Returns the first city's counties, or an empty list when there are no cities. It may return
     * null if that city has no county list, and fill accepts that.
     */
    private static List<County> firstCounties(List<City> cities) {
        if (cities == null || cities.isEmpty()) {
            return new ArrayList<>();
        }
        return cities.get(0).getCounties();
    }

    /** 用地区名称填一列，并选中第一项 */
    private void fill(ListView listView, List<? extends Area> areas) {
        List<String> names = new ArrayList<>();
        if (areas != null) {
            for (Area area : areas) {
                names.add(area.getAreaName());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_activated_1, names));
        if (!names.isEmpty()) {
            // Checking row 0 matches the index 0 the selection starts from after each refill.
            listView.setItemChecked(0, true);
        }
    }
}
