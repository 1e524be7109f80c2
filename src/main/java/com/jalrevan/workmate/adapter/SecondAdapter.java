/*
 * Binds a list of SecondBean.DataBean records to rows of item_second_list. Each row shows a remote
 * picture, a title, an optional bracketed category name, a description, a formatted time, a price
 * and a view count. getView reuses a recycled row through the ViewHolder kept in its tag, so
 * findViewById runs only when a row is first inflated. Every field is then refilled from the
 * record at that position. The list is kept by reference, so its current contents decide getCount
 * and getItem.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.SecondBean;
import com.jalrevan.workmate.utils.DateUtils;

import java.util.List;

public class SecondAdapter extends BaseAdapter{
    private static final String TAG = "工友帮>>>SecondAdapter";
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Read on every getCount, getItem and getView call, so a null list fails as soon as the view
     * asks for the count.
     */
    private List<SecondBean.DataBean> list;

    public SecondAdapter(Context mContext, List<SecondBean.DataBean> list) {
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
        ViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_second_list, null);
            viewHolder.photo = (ImageView) convertView.findViewById(R.id.item_second_list_photo);
            viewHolder.name = (TextView) convertView.findViewById(R.id.item_second_list_name);
            viewHolder.name1 = (TextView) convertView.findViewById(R.id.item_second_list_name1);
            viewHolder.content = (TextView) convertView.findViewById(R.id.item_second_list_content);
            viewHolder.time = (TextView) convertView.findViewById(R.id.item_second_list_time);
            viewHolder.price = (TextView) convertView.findViewById(R.id.item_second_list_price);
            viewHolder.views = (TextView) convertView.findViewById(R.id.item_second_list_views);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The position is always below getCount, so this index is in range of the same list.
        SecondBean.DataBean dataBean = list.get(position);

        // The picture path is appended to a fixed host prefix. Glide shows the launcher icon while
        // loading and on failure, and loading into the holder's ImageView replaces any request
        // still pending on a recycled row.
        Glide.with(mContext).load("http://files.example" + dataBean.getPicture1())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(viewHolder.photo);

        viewHolder.name.setText(dataBean.getProducttitle());

        // Both branches set visibility, so a recycled row that showed a category for an earlier
        // record hides it again. Null, empty and blank names all count as no category; for example
        // "  " trims to length 0 and goes GONE.
        if (null != dataBean.getCmenuname() && dataBean.getCmenuname().trim().length() != 0) {
            viewHolder.name1.setVisibility(View.VISIBLE);
            viewHolder.name1.setText("(" + dataBean.getCmenuname() + ")");
        } else {
            viewHolder.name1.setVisibility(View.GONE);
        }

        viewHolder.content.setText(dataBean.getProductdescription());

        String time = DateUtils.timedate2(dataBean.getProductdatetime());
        viewHolder.time.setText(time);

        // a price of -1 is shown as "negotiable"
        int price = (int) dataBean.getProductprice();
        // Only the truncated integer part is compared with -1. Any other price prints the
        // untruncated getter value after the currency sign.
        if (price == -1) {
            viewHolder.price.setText("面议");
        } else {
            viewHolder.price.setText("￥ " + dataBean.getProductprice());
        }
        viewHolder.views.setText(String.valueOf(dataBean.getViews() * 3));

        return convertView;

    }

    /**
     * Caches the seven views of one row so they are looked up once per inflated row, not on every
     * bind.
     */
    class ViewHolder {
        ImageView photo;
        TextView name, name1;
        TextView content;
        TextView time;
        TextView price;
        TextView views;
    }
}
