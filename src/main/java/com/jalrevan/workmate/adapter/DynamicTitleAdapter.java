/*
 * Shows topics in a grid for the circle header. It hands TextListAdapter the item_dynamic_title
 * layout and its text view, and uses each topic's name as the cell text.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;

import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.Topic;

import java.util.List;

/**
 * 工友圈头部的话题网格，每格显示话题名。调用方的列表按引用保存，点击事件用 position 取同一个列表里话题的 tid 打开该话题的动态。
 */
public class DynamicTitleAdapter extends TextListAdapter<Topic.DataBean> {
    public DynamicTitleAdapter(Context mContext, List<Topic.DataBean> list) {
        super(mContext, list, R.layout.item_dynamic_title, R.id.tv_dynamic_title);
    }

    @Override
    protected String text(Topic.DataBean item) {
        return item.getName();
    }
}
