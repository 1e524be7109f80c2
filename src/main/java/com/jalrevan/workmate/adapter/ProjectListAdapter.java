/*
 * Lists worker projects from either of two bean types. The constructor used chooses the source:
 * the two-argument one fills list and keeps type 0, the three-argument one fills list1 and stores
 * the given type. Every method branches on type, so only the list matching it is read. Each row
 * shows name, zone, end time and description, and the project_list_ll1 block is visible only on
 * the last row.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.ProjectListBean;
import com.jalrevan.workmate.bean.WorkBean;

import java.util.List;

public class ProjectListAdapter extends BaseAdapter {

    private List<ProjectListBean.DataBean.TbworkerprojectBean> list;
    private List<WorkBean.DataBean.TbworkerprojectBean> list1;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * With 0, list is read; getCount and getItem read list1 for any other value, but getView fills
     * fields only when the value is 1.
     */
    private int type = 0;

    public ProjectListAdapter(Context context, List<ProjectListBean.DataBean.TbworkerprojectBean> list) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.list = list;
    }

    public ProjectListAdapter(Context context, List<WorkBean.DataBean.TbworkerprojectBean> list, int type) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.list1 = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        // Each branch returns zero when its list is null.
        if (type == 0) {
            return list == null ? 0 : list.size();
        } else {
            return list1 == null ? 0 : list1.size();
        }

    }

    @Override
    public Object getItem(int position) {
        if (type == 0) {
            return list.get(position);
        } else {
            return list1.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.project_list_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_project_list_name);
            holder.address = (TextView) convertView.findViewById(R.id.tv_project_list_address);
            holder.time = (TextView) convertView.findViewById(R.id.tv_project_list_time);
            holder.content = (TextView) convertView.findViewById(R.id.tv_project_list_content);
            holder.projectListLL1 = (LinearLayout) convertView.findViewById(R.id.project_list_ll1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (type == 0) {
            holder.name.setText(list.get(position).getProjectname());
            holder.address.setText(list.get(position).getProjectzone());
            holder.time.setText(list.get(position).getProjectendtime());
            holder.content.setText(list.get(position).getProjectdescription());
            // Only the last row shows projectListLL1, e.g. with 3 items only position 2. The else
            // branch hides it again on a recycled row that was last earlier.
            if (position == list.size() - 1) {
                holder.projectListLL1.setVisibility(View.VISIBLE);
            } else if (position != list.size() - 1) {
                holder.projectListLL1.setVisibility(View.GONE);
            }
        } else if (type == 1) {
            holder.name.setText(list1.get(position).getProjectname());
            holder.address.setText(list1.get(position).getProjectzone());
            holder.time.setText(list1.get(position).getProjectendtime());
            holder.content.setText(list1.get(position).getProjectdescription());
            // Same last-row rule for list1, so the block follows whichever list is bound.
            if (position == list1.size() - 1) {
                holder.projectListLL1.setVisibility(View.VISIBLE);
            } else if (position != list1.size() - 1) {
                holder.projectListLL1.setVisibility(View.GONE);
            }
        }


        return convertView;
    }

    private class ViewHolder {
        TextView name, address, time, content;
        LinearLayout projectListLL1;
    }
}
