/*
 * Shows cities in the publish-address grid. It hands TextListAdapter the item_area_grid layout and
 * its tv_area_grid_name view, and supplies each city's area name as the cell text.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;

import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.Address;

import java.util.List;

/**
 * 发布时选择地址的城市网格，每格显示市名。选了省份后调用方用 setList 换成该省的城市。
 */
public class CityAdapter1 extends TextListAdapter<Address.CitiesBean> {
    public CityAdapter1(Context mContext, List<Address.CitiesBean> list) {
        super(mContext, list, R.layout.item_area_grid, R.id.tv_area_grid_name);
    }

    @Override
    protected String text(Address.CitiesBean item) {
        return item.getAreaName();
    }
}
