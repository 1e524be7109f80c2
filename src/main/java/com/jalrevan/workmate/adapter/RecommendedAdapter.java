/*
 * Binds a list of Recommended.DataBean records to rows of the adapter_project layout for an
 * AdapterView. getCount and getItem read the constructor's list directly, so the row count follows
 * that list on each redraw. getView first builds a row or reuses a recycled one through a
 * ViewHolder kept in the row's tag. It then fills the rank badge, a round avatar loaded by Glide,
 * the text fields and a verification icon. Every visual field is either set or cleared on each
 * call, so a recycled row never keeps data from the item it showed before.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.Recommended;

import java.util.List;

public class RecommendedAdapter extends BaseAdapter {
    private final static String TAG = "工友帮>>>RecommendedAdapter";
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The list is held by reference. Its size is the row count, and each position indexes straight
     * into it, so a position outside the list throws from get.
     */
    private List<Recommended.DataBean> bean;
    public RecommendedAdapter(Context mContext, List<Recommended.DataBean> bean) {
        this.mContext = mContext;
        // Built once from the context and reused for every row that getView has to inflate.
        inflater = LayoutInflater.from(mContext);
        this.bean=bean;
    }

    @Override
    public int getCount() {
        return bean.size();
    }

    @Override
    public Object getItem(int position) {
        return bean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids move with the item order and are not tied to a
        // record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null only when the list has no recycled row to hand back. In that case
        // the layout is inflated and its seven child views are looked up once. Otherwise the
        // holder stored as the tag already points at them.
        if (convertView==null){
            holder = new ViewHolder();
            // With a null parent, layout_* attributes on the XML root are not applied. The list
            // gives the row default layout params instead.
            convertView=inflater.inflate(R.layout.adapter_project,null);
            holder.iv_photo= (ImageView) convertView.findViewById(R.id.iv_pro_photo);
            holder.iv_img= (ImageView) convertView.findViewById(R.id.iv_pro);
            holder.name= (TextView) convertView.findViewById(R.id.tv_pj_name);
            holder.name1= (TextView) convertView.findViewById(R.id.tv_pj_name1);
            holder.address= (TextView) convertView.findViewById(R.id.tv_pj_place);
            holder.time= (TextView) convertView.findViewById(R.id.tv_pj_time);
            holder.money= (TextView) convertView.findViewById(R.id.tv_pj_gz);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        // The badge depends on position, not on the data. Positions 0 to 9 show xin, 10 to 14 show
        // huo, and 15 or higher hide the badge. For example, position 12 fails the first test and
        // passes 9 < 12 < 15.
        if (position <= 9) {
            holder.iv_img.setVisibility(View.VISIBLE);
            holder.iv_img.setImageResource(R.mipmap.xin);
        }else if (position>9&&position<15){
            holder.iv_img.setVisibility(View.VISIBLE);
            holder.iv_img.setImageResource(R.mipmap.huo);
        } else {
            holder.iv_img.setVisibility(View.GONE);
        }
        if (bean.size()!=0){
            // The worker photo path is used when it is non-null and not blank after trim.
            // Otherwise the headportrait path is used, without a blank check.
            if (bean.get(position).getWorkerphoto()!=null&&bean.get(position).getWorkerphoto().trim().length()!=0){
                // The stored path is relative and is appended to a fixed base URL. Glide caches on
                // disk with DiskCacheStrategy.ALL, shows icon while loading and on error, and
                // applies the circle transform.
                Glide.with(mContext).load("http://files.example"+ bean.get(position).getWorkerphoto())
                        .transform(new GlideCircleTransform(mContext))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.icon).error(R.mipmap.icon)
                        .transform(new GlideCircleTransform(mContext))
                        .into(holder.iv_photo);
            }else {
                Glide.with(mContext).load("http://files.example"+ bean.get(position).getHeadportrait()).transform(new GlideCircleTransform(mContext))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.icon).error(R.mipmap.icon)
                        .transform(new GlideCircleTransform(mContext))
                        .into(holder.iv_photo);
            }
        }
        holder.name.setText(bean.get(position).getWorktypename());
        holder.name1.setText(bean.get(position).getProjectname());
        // Province, city, zone and street address are joined with single spaces, with no check for
        // empty parts.
        holder.address.setText(bean.get(position).getServiceprovince()+" "+bean.get(position).getServicecity()+" "+bean.get(position).getServicezone()+" "+bean.get(position).getWorkaddress());
        // Only the values 0, 1, 2, 7, 30, 90 and 180 set the cycle text. Any other value clears
        // the text view.
        if(bean.get(position).getProjectcycle()==0){
            holder.time.setText("面议");
        }else if(bean.get(position).getProjectcycle()==1){
            holder.time.setText("打突击(随时)");
        }else if(bean.get(position).getProjectcycle()==7){
            holder.time.setText("一周");
        }else if(bean.get(position).getProjectcycle()==30){
            holder.time.setText("一个月");
        }else if (bean.get(position).getProjectcycle()==90){
            holder.time.setText("三个月");
        }else if (bean.get(position).getProjectcycle()==180){
            holder.time.setText("半年");
        }else if(bean.get(position).getProjectcycle()==2){
            holder.time.setText("长期");
        }else {
            // The text must be cleared here because a recycled row could still show the previous
            // item's cycle.
            holder.time.setText("");
        }
        holder.money.setText(bean.get(position).getPayrolldetails());
        // Stays null unless one of the selftype branches below assigns it.
        Drawable drawable=null;
        // Only isverify equal to 2 adds an icon. A selftype below 10 picks rzuser, and 10 or above
        // picks rzqy. Since the two tests together cover every int, drawable is always set inside
        // this branch. For example, selftype 12 fails < 10 and passes > 9.
        if (bean.get(position).getIsverify()==2){
            Log.e(TAG, "认证" );
            if (bean.get(position).getSelftype()<10){
                Log.e(TAG, "认证用户"+position );
                drawable = mContext.getResources().getDrawable(R.mipmap.rzuser);
            }else if (bean.get(position).getSelftype()>9){
                Log.e(TAG, "认证企业"+position );
                drawable = mContext.getResources().getDrawable(R.mipmap.rzqy);
            }
            // The icon is placed at the end of the name at its intrinsic size. The else branch
            // removes any icon a recycled row still carried.
            holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }else {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }

        return convertView;
    }
    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated. Later
     * calls take the views from the tag.
     */
    class ViewHolder{
        ImageView iv_photo,iv_img;
        TextView name,name1,address,time,money;
    }
}
