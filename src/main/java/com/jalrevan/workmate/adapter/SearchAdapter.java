/*
 * Shows category-name strings as grid cells by passing the caller's list straight to
 * TextListAdapter; text returns each string unchanged, so a cell shows exactly the stored entry.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;

import com.jalrevan.workmate.R;

import java.util.List;

/**
 * 搜索栏下的分类名网格（"全部"、一级和二级分类名）。调用方的列表按引用保存，
 * 点击事件用 position 取同一个列表里的文字作为搜索词。
 */
public class SearchAdapter extends TextListAdapter<String> {
    public SearchAdapter(Context mContext, List<String> list) {
        super(mContext, list, R.layout.item_search_title, R.id.tv_search_title);
    }

    @Override
    protected String text(String item) {
        return item;
    }
}
