/*
 * Shows provinces in the publish-address grid. It hands TextListAdapter the item_area_grid layout
 * and its text view, with each province's area name as the cell text.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;

import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.Address;

import java.util.List;

/**
 * 发布时选择地址的省份网格，每格显示省名。点击事件用 position 取同一个列表里的省。
 */
public class ProvinceAdapter1 extends TextListAdapter<Address> {
    public ProvinceAdapter1(Context mContext, List<Address> list) {
        super(mContext, list, R.layout.item_area_grid, R.id.tv_area_grid_name);
    }

    @Override
    protected String text(Address item) {
        return item.getAreaName();
    }
}
