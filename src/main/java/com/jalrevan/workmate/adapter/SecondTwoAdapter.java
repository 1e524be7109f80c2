package com.jalrevan.workmate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.SecondOneBean;

import java.util.List;

/**
 * 一级分类行里的二级分类网格，每格显示二级分类名。点击由 SecondOneAdapter 给网格设的
 * 监听处理，它把网格里的 position 作为二级分类下标发出去。
 */
public class SecondTwoAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<SecondOneBean.DataBean.SecondorderBean> list;

    public SecondTwoAdapter(Context mContext, List<SecondOneBean.DataBean.SecondorderBean> list) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_second_two, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.tv_second_two_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getMenuname());
        return convertView;
    }

    class ViewHolder {
        TextView name;
    }
}
