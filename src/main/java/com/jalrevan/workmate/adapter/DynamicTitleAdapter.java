package com.jalrevan.workmate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.Topic;

import java.util.List;

/**
 * 工友圈头部的话题网格，每格显示话题名。调用方的列表按引用保存，点击事件用 position 取同一个列表里话题的 tid 打开该话题的动态。
 */
public class DynamicTitleAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<Topic.DataBean> list;

    public DynamicTitleAdapter(Context mContext, List<Topic.DataBean> list) {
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
            convertView = inflater.inflate(R.layout.item_dynamic_title, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.tv_dynamic_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        TextView name;
    }
}
