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
 * 筛选栏的城市列表，每行显示市名（第0项是调用方加的"全"+省名）。省份改变时调用方用 setList 换成该省的城市。
 */
public class CityAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<Address.CitiesBean> list;

    public CityAdapter(Context mContext, List<Address.CitiesBean> list) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.list = list;
    }

    /**
     * 换成另一组数据，调用方随后调用 notifyDataSetChanged() 刷新。
     */
    public void setList(List<Address.CitiesBean> list) {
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
