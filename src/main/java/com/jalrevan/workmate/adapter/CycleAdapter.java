/*
 * Shows a fixed array of period strings in a grid. Arrays.asList wraps the array without copying,
 * so positions match array indices and each string is its own cell text.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;

import com.jalrevan.workmate.R;

import java.util.Arrays;

/**
 * 项目周期选择网格。每格显示数组里的一个周期，位置与数组下标一致，
 * 调用方的点击事件直接用 position 取数组。
 */
public class CycleAdapter extends TextListAdapter<String> {
    public CycleAdapter(Context mContext, String[] dates) {
        super(mContext, Arrays.asList(dates), R.layout.item_cycle, R.id.tv_cycle_name);
    }

    @Override
    protected String text(String item) {
        return item;
    }
}
