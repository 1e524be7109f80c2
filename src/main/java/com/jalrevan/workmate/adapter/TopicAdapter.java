/*
 * Shows each Topic.DataBean in the caller's list as one row holding its name; because the list is
 * kept by reference, edits to that list show up after the adapter is refreshed.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;

import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.Topic;

import java.util.List;

/**
 * 发布动态时可选的话题列表，每行显示话题名。调用方的列表按引用保存（刷新时清空再填），点击事件用 position 取同一个列表里的话题（名称和 tid）。
 */
public class TopicAdapter extends TextListAdapter<Topic.DataBean> {
    public TopicAdapter(Context mContext, List<Topic.DataBean> list) {
        super(mContext, list, R.layout.item_topic, R.id.tv_topic_name);
    }

    @Override
    protected String text(Topic.DataBean item) {
        return item.getName();
    }
}
