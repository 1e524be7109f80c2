/*
 * Adapts a list of Report items to rows, each with a check icon and a name. The two views are
 * cached in a ViewHolder tag so recycled rows skip findViewById. The adapter keeps the caller's
 * list and reads only each item's name and check flag, so a redraw shows whatever the caller
 * changed.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.Report;

import java.util.List;

/**
 * 举报原因单选列表。选中状态存在 Report 的 check 上，由调用方在点击时改写后
 * notifyDataSetChanged()；选中的行显示 yixuan 图标和主题色文字，其余为 weixuan 和深色文字。
 * 调用方提交时用 position 取同一个列表里的 reportid。
 */
public class ReportAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<Report> list;

    public ReportAdapter(Context mContext, List<Report> list) {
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
        // Row ids are simply positions, so they follow the list order rather than the report.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder stored as the tag. A recycled row reuses that
        // holder, so only the bound data changes per call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_report, parent, false);
            holder.check = (ImageView) convertView.findViewById(R.id.iv_report_check);
            holder.name = (TextView) convertView.findViewById(R.id.tv_report_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Data is read from the list at draw time, so a check flag changed by the caller shows
        // after the next notifyDataSetChanged.
        Report report = list.get(position);
        holder.name.setText(report.getReportname());
        // 两种样式每次都设置，复用的行不会留着别的行的样子
        if (report.isCheck()) {
            holder.check.setImageResource(R.mipmap.yixuan);
            holder.name.setTextColor(mContext.getResources().getColor(R.color.app_color));
        } else {
            holder.check.setImageResource(R.mipmap.weixuan);
            holder.name.setTextColor(mContext.getResources().getColor(R.color.text_dark));
        }
        return convertView;
    }

    /**
     * Holds the two child views of one row. One instance lives in each inflated row's tag.
     */
    class ViewHolder {
        ImageView check;
        TextView name;
    }
}
