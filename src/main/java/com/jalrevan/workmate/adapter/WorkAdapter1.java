/*
 * Displays each AdministerBean in the list as one item_screening row showing its worktype name,
 * with no selection and no events. Rows are recycled: a row is inflated once, its TextView is kept
 * in a ViewHolder stored as the view tag, and later reuses read that tag back.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.TypeOfWork;

import java.util.List;

/**
 * 筛选适配器
 */

public class WorkAdapter1 extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The list is held by reference and read on every call, so changes made by the caller show
     * after the next refresh.
     */
    private List<TypeOfWork.DataBean.AdministerBean> adBeen;


    public WorkAdapter1(Context mContext, List<TypeOfWork.DataBean.AdministerBean> adBeen) {
        this.mContext = mContext;
        inflater=LayoutInflater.from(mContext);
        this.adBeen = adBeen;
    }

    @Override
    public int getCount() {
        return this.adBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return this.adBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hodler;
        if (convertView == null){
            hodler = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_screening, null);
            hodler.name = (TextView) convertView.findViewById(R.id.tv_screening_name);
           convertView.setTag(hodler);
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }

        hodler.name.setText(adBeen.get(position).getWorktypename());



        return convertView;
    }
    class ViewHolder{
        TextView name;
    }
}
