/*
 * Renders sale and rental listings in item_second_list rows. Each bind chooses which type badge is
 * shown from salerentaltype and saleorrental, loads the first image with Glide, and fills the
 * title, an optional category, the description, the formatted creation time, the price and a view
 * count. Rows are recycled through a ViewHolder kept as the view tag.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.LeaseBean;
import com.jalrevan.workmate.utils.DateUtils;

import java.util.List;

public class LeaseAdapter extends BaseAdapter {

    /**
     * 日志tag
     */
    private static final String TAG = "工友帮>>>SecondAdapter";

    private List<LeaseBean.DataBean> list;
    private Context mContext;
    private LayoutInflater inflater;

    public LeaseAdapter(Context context, List<LeaseBean.DataBean> list) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.list = list;
    }

    @Override
    public int getCount() {
        // No null check here: the constructor must be given a non-null list.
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

    class ViewHolder {
        ImageView photo, type, type2;
        TextView name, name1, content, time, price, views;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_second_list, null);
            holder.photo = (ImageView) convertView.findViewById(R.id.item_second_list_photo);
            holder.name = (TextView) convertView.findViewById(R.id.item_second_list_name);
            holder.name1 = (TextView) convertView.findViewById(R.id.item_second_list_name1);
            holder.content = (TextView) convertView.findViewById(R.id.item_second_list_content);
            holder.time = (TextView) convertView.findViewById(R.id.item_second_list_time);
            holder.price = (TextView) convertView.findViewById(R.id.item_second_list_price);
            holder.views = (TextView) convertView.findViewById(R.id.item_second_list_views);
            holder.type = (ImageView) convertView.findViewById(R.id.type_image);
            holder.type2 = (ImageView) convertView.findViewById(R.id.type_image2);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LeaseBean.DataBean bean = list.get(position);
        // Type 1 shows the photo and the first badge (zu for saleorrental 1, shou for 2); type 2
        // hides the photo and first badge and shows the second badge (qiuzu for 1, qiushou for 2).
        // Any other type changes no visibility, so the row keeps what an earlier bind set.
        if (bean.getSalerentaltype() == 1) {
            holder.photo.setVisibility(View.VISIBLE);
            holder.type.setVisibility(View.VISIBLE);
            holder.type2.setVisibility(View.GONE);
            if (bean.getSaleorrental() == 1) {
                holder.type.setImageResource(R.mipmap.zu);
            } else if (bean.getSaleorrental() == 2) {
                holder.type.setImageResource(R.mipmap.shou);
            }
        } else if (bean.getSalerentaltype() == 2) {
            holder.photo.setVisibility(View.GONE);
            holder.type.setVisibility(View.GONE);
            holder.type2.setVisibility(View.VISIBLE);
            if (bean.getSaleorrental() == 1) {
                holder.type2.setImageResource(R.mipmap.qiuzu);
            } else if (bean.getSaleorrental() == 2) {
                holder.type2.setImageResource(R.mipmap.qiushou);
            }
        }

        // The image request runs for every row, including type 2 rows whose photo view is hidden;
        // ic_launcher shows while loading and on error.
        Glide.with(mContext)
                .load("http://images.example" + bean.getImage1())
                .centerCrop()
                .placeholder(
                        R.mipmap.ic_launcher)
                .error(
                        R.mipmap.ic_launcher)
                .into(holder.photo);
        holder.name.setText(bean.getGoodstitle());
        // The category appears in parentheses only when cmenuname is non-blank, e.g. "X" shows
        // "(X)"; a null or blank value hides the view.
        if (bean.getCmenuname() == null || bean.getCmenuname().trim().length() == 0) {
            Log.e(TAG, "没有数据");
            holder.name1.setVisibility(View.GONE);
        } else {
            Log.e(TAG, "有数据");
            holder.name1.setVisibility(View.VISIBLE);
            holder.name1.setText("(" + bean.getCmenuname() + ")");
        }
        holder.content.setText(bean.getSalerentalinfo());
      // Creation time is formatted by DateUtils.timedate2 before display.
      String time = DateUtils.timedate2(bean.getCreatetime());
        holder.time.setText(time);
        // The price is cast to int and compared with -1, which shows "面议" (negotiable); because
        // the cast truncates toward zero, any price above -2 and at most -1 counts. Otherwise the
        // raw value follows "￥ ".
        if ((int) bean.getSalerentalprice() == -1) {
            holder.price.setText("面议");
        } else {
            holder.price.setText("￥ " + bean.getSalerentalprice());
        }
        // The displayed view count is three times the stored count, e.g. 5 stored views show as
        // 15.
        holder.views.setText(String.valueOf(bean.getViews() * 3));
        return convertView;
    }
}
