package com.jalrevan.workmate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.Address;

import java.util.List;

/**
 * 筛选栏的省份列表，每行显示省名。调用方的列表按引用保存，点击事件用 position 取同一个列表里的省。
 */
public class ProvinceAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<Address> list;

    public ProvinceAdapter(Context mContext, List<Address> list) {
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
            convertView = inflater.inflate(R.layout.item_area, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.tv_area_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getAreaName());
        return convertView;
    }

    class ViewHolder {
        TextView name;
    }
}
