/*
 * Shows each string of a fixed array as one row of a text list; Arrays.asList wraps the array
 * without copying it, so row positions equal array indices.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;

import com.jalrevan.workmate.R;

import java.util.Arrays;

/**
 * 筛选条件（经验、认证）列表。每行显示数组里的一个文字，位置与数组下标一致，
 * 调用方的点击事件直接用 position 取数组。
 */
public class ScreeningAdapter extends TextListAdapter<String> {
    public ScreeningAdapter(Context mContext, String[] dates) {
        super(mContext, Arrays.asList(dates), R.layout.item_screening_option, R.id.tv_screening_option);
    }

    @Override
    protected String text(String item) {
        return item;
    }
}
