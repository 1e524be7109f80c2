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
 * 发布动态时可选的话题列表，每行显示话题名。调用方的列表按引用保存（刷新时清空再填），点击事件用 position 取同一个列表里的话题（名称和 tid）。
 */
public class TopicAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<Topic.DataBean> list;

    public TopicAdapter(Context mContext, List<Topic.DataBean> list) {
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
            convertView = inflater.inflate(R.layout.item_topic, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.tv_topic_name);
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
