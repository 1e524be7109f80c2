/*
 * Shows county entries from Address as one-line list rows, each showing areaName through the
 * item_area layout; it differs from ZoneAdapter1 only in layout and text view id.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;

import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.Address;

import java.util.List;

/**
 * 筛选栏的区县列表，每行显示区县名（第0项是调用方加的"全"+市名）。城市改变时调用方用 setList 换成该市的区县。
 */
public class ZoneAdapter extends TextListAdapter<Address.CitiesBean.CountiesBean> {
    public ZoneAdapter(Context mContext, List<Address.CitiesBean.CountiesBean> list) {
        super(mContext, list, R.layout.item_area, R.id.tv_area_name);
    }

    @Override
    protected String text(Address.CitiesBean.CountiesBean item) {
        return item.getAreaName();
    }
}
