/*
 * Binds Recommendeders.DataBean records, which describe workers, to adapter_project1 rows for an
 * AdapterView. The constructor's list drives the count, the items and the row data, and the
 * position serves as the id. getView inflates or recycles a row through a ViewHolder kept as the
 * tag. It then sets a position badge, a round avatar from Glide, the worker name, seniority, work
 * type, a city-and-zone line and a verification icon. Each view is set or cleared on every call,
 * so recycled rows never keep old values.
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
import com.jalrevan.workmate.bean.Recommendeders;

import java.util.List;

public class RecommendedersAdapter extends BaseAdapter {
    private final static String TAG = "工友帮>>>RecommendedersAdapter";
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Held by reference. Positions index straight into it, and its size is the row count.
     */
    private List<Recommendeders.DataBean> bean;

    public RecommendedersAdapter(Context mContext, List<Recommendeders.DataBean> bean) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(this.mContext);
        this.bean = bean;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated and its six child views are found only when no recycled row is
        // offered. Otherwise the views come from the tag.
        if (convertView==null){
            holder = new ViewHolder();
            convertView=inflater.inflate(R.layout.adapter_project1,null);
            holder.iv_photo= (ImageView) convertView.findViewById(R.id.iv_pro_photo1);
            holder.iv_img= (ImageView) convertView.findViewById(R.id.iv_pro1);
            holder.name= (TextView) convertView.findViewById(R.id.tv_pj_name1);
            holder.skills= (TextView) convertView.findViewById(R.id.tv_pj_place1);
            holder.address= (TextView) convertView.findViewById(R.id.tv_pj_time1);
            holder.age= (TextView) convertView.findViewById(R.id.tv_pj_time2);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        // The badge depends on position alone. Positions 0 to 9 show xin, 10 to 14 show huo, and
        // 15 and up hide it. For example, position 9 passes the first test.
        if (position <= 9) {
            holder.iv_img.setVisibility(View.VISIBLE);
            holder.iv_img.setImageResource(R.mipmap.xin);
        }else if (position>9&&position<15){
            holder.iv_img.setVisibility(View.VISIBLE);
            holder.iv_img.setImageResource(R.mipmap.huo);
        } else {
            holder.iv_img.setVisibility(View.GONE);
        }
        Log.e("工友帮",bean.get(position).toString());
        if (bean.size()!=0){
            // The worker photo is used when it is non-null and non-blank. Otherwise headportrait
            // is appended without a check.
            if (bean.get(position).getWorkerphoto()!=null&&bean.get(position).getWorkerphoto().trim().length()>0) {
                // Skips the disk cache entirely. Because skipMemoryCache is false, Glide's memory
                // cache stays in use. The avatar is circle-transformed with icon as both
                // placeholder and error image.
                Glide.with(mContext).load("http://files.example" + bean.get(position).getWorkerphoto())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(false)
                        .transform(new GlideCircleTransform(mContext))
                        .centerCrop()
                        .placeholder(R.mipmap.icon).error(R.mipmap.icon)
                        .transform(new GlideCircleTransform(mContext))
                        .into(holder.iv_photo);
            }else {
                Glide.with(mContext).load("http://files.example"+ bean.get(position).getHeadportrait())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(false)
                        .transform(new GlideCircleTransform(mContext))
                        .centerCrop()
                        .placeholder(R.mipmap.icon).error(R.mipmap.icon)
                        .transform(new GlideCircleTransform(mContext))
                        .into(holder.iv_photo);
            }
        }
        Drawable drawable=null;
        holder.name.setText(bean.get(position).getWorkername());
        // getSeniority must be non-null here, since equals is called on it. Any value other than
        // the literal placeholder gets the year suffix; for example, 5 becomes 5年. The placeholder
        // itself is shown unchanged.
        if (!bean.get(position).getSeniority().equals("未填写")){
            holder.age.setText(bean.get(position).getSeniority()+"年");
        }else {
            holder.age.setText(bean.get(position).getSeniority());
        }
        holder.skills.setText(bean.get(position).getWorktypename());
        // Despite its name, this holds the service city. It falls back to the placeholder text
        // when the city is null or blank after trim.
        String Province;
        if (bean.get(position).getServicecity()!=null&&bean.get(position).getServicecity().trim().length()>0){
            Province=bean.get(position).getServicecity();
        }else {
            Province="未填写";
        }
        Log.e(TAG, "区域"+bean.get(position).getServicezone() );
        String Zone;
        // The zone uses the same null-or-blank fallback as the city.
        if (bean.get(position).getServicezone()!=null&&bean.get(position).getServicezone().trim().length()>0){
            Zone=bean.get(position).getServicezone();
        }else {
            Zone="未填写";
        }
        // City and zone are joined by three spaces. Province and street are not shown in this row.
        holder.address.setText(Province+"   "+Zone);
        // Only isverify equal to 2 adds an icon, chosen by usertype. A value below 10 gives
        // rzuser, and 10 or above gives rzqy; for example, usertype 10 fails < 10 and passes > 9.
        // The else branch clears any icon left on a recycled row.
        if (bean.get(position).getIsverify()==2){
            if (bean.get(position).getUsertype()<10){
                drawable = mContext.getResources().getDrawable(R.mipmap.rzuser);
            }else if (bean.get(position).getUsertype()>9){
                drawable = mContext.getResources().getDrawable(R.mipmap.rzqy);
            }
            holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }else {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
        return convertView;
    }
    /**
     * Caches the row's child views between calls so they are looked up once per inflated row.
     */
    class ViewHolder{
        ImageView iv_photo,iv_img;
        TextView name,skills,address,age;
    }
}
