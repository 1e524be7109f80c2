/*
 * Lists saved items in one shared row layout, showing either project entries (ProjectDetails) or
 * worker entries (WorkDetails). The choice is made again on every call from the "type" value in
 * shared preferences: 2 means the project list and anything else the worker list. The constructor
 * used only decides which list gets filled. getCount, getItem and getView all re-read that
 * preference, so the stored type must match the list that was supplied. The setters swap the list
 * reference and do not redraw.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.ProjectDetails;
import com.jalrevan.workmate.bean.WorkDetails;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Both lists start empty, so whichever one the constructor does not fill holds no items.
     */
    private List<ProjectDetails> list = new ArrayList<>();
    private List<WorkDetails> list1 = new ArrayList<>();
    private Context context = null;

    public CollectAdapter(Context context, List<ProjectDetails> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    /**
     * This overload fills only list1 and leaves list empty.
     */
    public CollectAdapter(Context context, List<WorkDetails> list1, int type) {
        inflater = LayoutInflater.from(context);
        this.list1 = list1;
        this.context = context;
    }

    /**
     * The count comes from the list that the stored type selects. It is 0 when the context or that
     * list is null.
     */
    @Override
    public int getCount() {
        int size = 0;

        if (context != null){
            if (AbSharedUtil.getInt(context,"type")==2){
                if(list!=null){
                    size = list.size();
                }
            } else {
                if (list1!=null){
                    size = list1.size();
                }
            }
        }
        return size;
    }

    /**
     * No null checks here, so the list chosen by the stored type must be set.
     */
    @Override
    public Object getItem(int position) {
        if (AbSharedUtil.getInt(context,"type")==2){
            return list.get(position);
        } else {
            return list1.get(position);
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView companyName, dateTime, money, orderStatus;
        ImageView picture,pic;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_project, null);
            holder = new ViewHolder();
            holder.companyName = (TextView) convertView.findViewById(R.id.tv_pj_name);
            holder.dateTime = (TextView) convertView.findViewById(R.id.tv_pj_time);
            holder.money = (TextView) convertView.findViewById(R.id.tv_pj_gz);
            holder.orderStatus = (TextView) convertView.findViewById(R.id.tv_pj_place);
            holder.picture = (ImageView) convertView.findViewById(R.id.iv_pro_photo);
            holder.pic = (ImageView) convertView.findViewById(R.id.iv_pro);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the worker branch loads a photo into picture.
        if (AbSharedUtil.getInt(context,"type")==2){
            ProjectDetails item = list.get(position);
            holder.companyName.setText(item.getCompanyname());
            holder.dateTime.setText(item.getCreatedatetime());
            holder.money.setText(item.getPayrolldetails());
            // The province, city, zone and street parts are joined with single spaces.
            holder.orderStatus.setText(item.getServiceprovince()+" "+item.getServicecity()+" "+item.getServicezone()+" "+item.getWorkaddress());
        } else {
            WorkDetails item = list1.get(position);
            holder.companyName.setText(item.getWorkerName());
            holder.dateTime.setText(item.getCreateDatetime());
            holder.money.setText(item.getPayrollDetails());
            holder.orderStatus.setText(item.getWorkCity()+" "+item.getWorkZone()+" "+item.getWorkDetailAddr());
            // The worker photo path is appended to the file host and cropped to a circle, with the
            // default icon shown while loading and on error.
            Glide.with(context).load("http://files.workmate.example"+item.getWorkerPhoto())
                    .placeholder(R.mipmap.icon).error(R.mipmap.icon)
                    .transform(new GlideCircleTransform(context))
                    .into(holder.picture);
        }
        // Rows 0 to 10 (eleven rows) get xin and later rows get huo.
        if (position <= 10){
            holder.pic.setImageResource(R.mipmap.xin);
        } else if (position > 10){
            holder.pic.setImageResource(R.mipmap.huo);
        }
        convertView.setTag(holder);
        return convertView;
    }


    /**
     * Only replaces the reference; the caller must call notifyDataSetChanged for the rows to
     * change.
     */
    public void setList(List<ProjectDetails> adlist) {
        list = adlist;
    }
    public void setList1(List<WorkDetails> adlist) {
        list1 = adlist;
    }
}
