/*
 * Binds a list of recommended-project records to rows built from the adapter_job3 layout, each
 * showing project name, a location string, a duration label and a worker count. getView inflates a
 * row only when the ListView passes no recycled view, caches its TextViews in a ViewHolder stored
 * as the view tag, then rewrites every field from the record at that position. The list reference
 * given to the constructor is stored directly, so the caller's later changes show after
 * notifyDataSetChanged.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.Recommended;
import com.jalrevan.workmate.view.MyAbHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class JobAdapter2 extends BaseAdapter {
    private static final String TAG = "工友帮>>>" + JobAdapter2.class.getSimpleName();
    private Context context;

    private List<Recommended.DataBean> list = new ArrayList<Recommended.DataBean>();
    private LayoutInflater inflater;
    private int type = 0;
    protected MyAbHttpUtil abHttpUtil;

    public JobAdapter2(Context context, List<Recommended.DataBean> list) {
        this.context = context;
        // The shared HTTP helper is fetched and given a 10000 ms timeout each time an adapter is
        // built.
        abHttpUtil = MyAbHttpUtil.getInstance(context);
        abHttpUtil.setTimeout(10000); // 设置超时时间
        inflater = LayoutInflater.from(this.context);
        this.list = list;
        // Logs the full list contents at error level on every construction.
        Log.e(TAG, "JobAdapter2>>>" + list.toString());
    }

    @Override
    public int getCount() {
        // Reports zero rows when either the context or the list is null, so the ListView then
        // never asks getView for a row.
        return (this.context == null || this.list == null) ? 0 : list.size();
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

                convertView = inflater.inflate(R.layout.adapter_job3, null);
                holder.name = (TextView) convertView.findViewById(R.id.tv_pj_name2);
                holder.address = (TextView) convertView.findViewById(R.id.tv_pj_place2);
                holder.time = (TextView) convertView.findViewById(R.id.tv_pj_time2);
                holder.num = (TextView) convertView.findViewById(R.id.tv_job2_count);
                holder.addressTitle = (TextView) convertView.findViewById(R.id.tv_pj_place2_title);
                holder.timeTitle = (TextView) convertView.findViewById(R.id.tv_pj_time2_title);
                convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Both titles are set on every bind, recycled rows included: "项目地点" (project location) and
        // "项目周期" (project cycle).
        holder.addressTitle.setText("项目地点: ");
        holder.timeTitle.setText("项目周期: ");
        final Recommended.DataBean bean = list.get(position);
        holder.name.setText(bean.getProjectname());
        // Location joins city, zone and work address with single spaces, e.g. city "A", zone "B",
        // address "C" gives "A B C".
        holder.address.setText(bean.getServicecity() + " " + bean.getServicezone() + " " + bean.getWorkaddress());
        // Maps the projectcycle code to a label: 0 negotiable, 1 rush (any time), 2 long term, 7
        // one week, 30 one month, 90 three months, 180 half a year. Any other code clears the
        // text, so a recycled row never keeps the previous row's label.
        if (bean.getProjectcycle() == 0) {
            holder.time.setText("面议");
        } else if (bean.getProjectcycle() == 1) {
            holder.time.setText("打突击(随时)");
        } else if (bean.getProjectcycle() == 7) {
            holder.time.setText("一周");
        } else if (bean.getProjectcycle() == 30) {
            holder.time.setText("一个月");
        } else if (bean.getProjectcycle() == 90) {
            holder.time.setText("三个月");
        } else if (bean.getProjectcycle() == 180) {
            holder.time.setText("半年");
        } else if (bean.getProjectcycle() == 2) {
            holder.time.setText("长期");
        } else {
            holder.time.setText("");
        }
        // The count goes through String.valueOf because setText(int) would treat the number as a
        // string resource id.
        holder.num.setText(String.valueOf(bean.getTotalworker()));
        convertView.setTag(holder);

        return convertView;
    }


    static class ViewHolder {

        TextView name;
        TextView address;
        TextView time;
        TextView num;
        TextView addressTitle;
        TextView timeTitle;

    }

}
