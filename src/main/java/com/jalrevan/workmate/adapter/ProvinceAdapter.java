/*
 * Shows provinces as rows in the filter list. It hands TextListAdapter the item_area layout and
 * tv_area_name view, with each province's area name as the row text.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;

import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.Address;

import java.util.List;

/**
 * 筛选栏的省份列表，每行显示省名。调用方的列表按引用保存，点击事件用 position 取同一个列表里的省。
 */
public class ProvinceAdapter extends TextListAdapter<Address> {
    public ProvinceAdapter(Context mContext, List<Address> list) {
        super(mContext, list, R.layout.item_area, R.id.tv_area_name);
    }

    @Override
    protected String text(Address item) {
        return item.getAreaName();
    }
}
