package com.jalrevan.workmate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrevan.workmate.R;

import java.util.List;

/**
 * 搜索栏下的分类名网格（"全部"、一级和二级分类名）。调用方的列表按引用保存，
 * 点击事件用 position 取同一个列表里的文字作为搜索词。
 */
public class SearchAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<String> list;

    public SearchAdapter(Context mContext, List<String> list) {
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
            convertView = inflater.inflate(R.layout.item_search_title, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.tv_search_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(list.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView title;
    }
}
