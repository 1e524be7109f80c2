package com.jalrevan.workmate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrevan.workmate.R;

/**
 * 项目周期选择网格。每格显示数组里的一个周期，位置与数组下标一致，
 * 调用方的点击事件直接用 position 取数组。
 */
public class CycleAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private String[] dates;

    public CycleAdapter(Context mContext, String[] dates) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.dates = dates;
    }

    @Override
    public int getCount() {
        return dates.length;
    }

    @Override
    public Object getItem(int position) {
        return dates[position];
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
            convertView = inflater.inflate(R.layout.item_cycle, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.tv_cycle_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(dates[position]);
        return convertView;
    }

    class ViewHolder {
        TextView name;
    }
}
