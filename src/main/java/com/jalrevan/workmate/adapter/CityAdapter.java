/*
 * Shows cities as rows in the filter list. It hands TextListAdapter the item_area layout and its
 * tv_area_name view, and supplies each city's area name as the row text.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;

import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.Address;

import java.util.List;

/**
 * 筛选栏的城市列表，每行显示市名（第0项是调用方加的"全"+省名）。省份改变时调用方用 setList 换成该省的城市。
 */
public class CityAdapter extends TextListAdapter<Address.CitiesBean> {
    public CityAdapter(Context mContext, List<Address.CitiesBean> list) {
        super(mContext, list, R.layout.item_area, R.id.tv_area_name);
    }

    @Override
    protected String text(Address.CitiesBean item) {
        return item.getAreaName();
    }
}
