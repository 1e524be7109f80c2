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
 * 发布时选择地址的区县网格，每格显示区县名。选了城市后调用方用 setList 换成该市的区县。
 */
public class ZoneAdapter1 extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<Address.CitiesBean.CountiesBean> list;

    public ZoneAdapter1(Context mContext, List<Address.CitiesBean.CountiesBean> list) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.list = list;
    }

    /**
     * 换成另一组数据，调用方随后调用 notifyDataSetChanged() 刷新。
     */
    public void setList(List<Address.CitiesBean.CountiesBean> list) {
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
            convertView = inflater.inflate(R.layout.item_area_grid, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.tv_area_grid_name);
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
