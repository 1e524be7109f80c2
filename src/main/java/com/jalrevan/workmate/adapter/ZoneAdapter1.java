/*
 * Shows county entries from Address as grid cells, each showing areaName through the
 * item_area_grid layout; it differs from ZoneAdapter only in layout and text view id.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;

import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.Address;

import java.util.List;

/**
 * 发布时选择地址的区县网格，每格显示区县名。选了城市后调用方用 setList 换成该市的区县。
 */
public class ZoneAdapter1 extends TextListAdapter<Address.CitiesBean.CountiesBean> {
    public ZoneAdapter1(Context mContext, List<Address.CitiesBean.CountiesBean> list) {
        super(mContext, list, R.layout.item_area_grid, R.id.tv_area_grid_name);
    }

    @Override
    protected String text(Address.CitiesBean.CountiesBean item) {
        return item.getAreaName();
    }
}
