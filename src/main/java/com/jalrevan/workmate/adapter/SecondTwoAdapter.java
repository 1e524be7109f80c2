/*
 * Renders SecondorderBean children taken from SecondOneBean as text cells, each showing the
 * child's menuname; layout, text view id and list handling all come from TextListAdapter.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;

import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.SecondOneBean;

import java.util.List;

/**
 * 一级分类行里的二级分类网格，每格显示二级分类名。点击由 SecondOneAdapter 给网格设的
 * 监听处理，它把网格里的 position 作为二级分类下标发出去。
 */
public class SecondTwoAdapter extends TextListAdapter<SecondOneBean.DataBean.SecondorderBean> {
    public SecondTwoAdapter(Context mContext, List<SecondOneBean.DataBean.SecondorderBean> list) {
        super(mContext, list, R.layout.item_second_two, R.id.tv_second_two_name);
    }

    @Override
    protected String text(SecondOneBean.DataBean.SecondorderBean item) {
        return item.getMenuname();
    }
}
