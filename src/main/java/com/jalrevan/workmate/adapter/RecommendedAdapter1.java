/*
 * Renders Recommended.DataBean records into adapter_project rows for an AdapterView. It logs under
 * the same tag text as RecommendedAdapter. The adapter reads the list given to its constructor for
 * the count, items and row data, and uses the position as the id. getView reuses recycled rows
 * through a ViewHolder stored as the tag. It then sets a badge by position, loads an avatar into a
 * circle with Glide, fills the work type, project, place, cycle and pay texts, and attaches or
 * clears a verification icon. Because every branch either sets or clears its view, recycled rows
 * show only the current item.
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

public class RecommendedAdapter1 extends BaseAdapter {
    private final static String TAG = "工友帮>>>RecommendedAdapter";
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Not copied. Later changes to this list are picked up on the next layout pass, since every
     * adapter method reads it directly.
     */
    private List<Recommended.DataBean> bean;
    public RecommendedAdapter1(Context mContext, List<Recommended.DataBean> bean) {
        this.mContext = mContext;
        // Created once. Every call to getView that needs a fresh row inflates through this
        // inflater.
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
        // Using the position as the id means ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its views cached only when nothing recycled is offered. A
        // recycled row already carries its holder as the tag.
        if (convertView==null){
            holder = new ViewHolder();
            // Passing a null parent drops the root's XML layout_* attributes, so the list's
            // default layout params apply.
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
        // Positions 0 to 9 get the xin badge, 10 to 14 get huo, and anything from 15 up hides it.
        // For example, position 15 fails both range tests and reaches GONE.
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
            // A worker photo that is non-null and has text after trim takes priority. Otherwise
            // headportrait is appended to the same base URL without any check.
            if (bean.get(position).getWorkerphoto()!=null&&bean.get(position).getWorkerphoto().trim().length()!=0){
                // The relative path is appended to a fixed base URL. The image is
                // circle-transformed, cached on disk in all forms, and replaced by icon while
                // loading or on failure.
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
        // Four location parts are separated by single spaces. Empty or missing parts are not
        // filtered out.
        holder.address.setText(bean.get(position).getServiceprovince()+" "+bean.get(position).getServicecity()+" "+bean.get(position).getServicezone()+" "+bean.get(position).getWorkaddress());
        // Cycle text is set for 0, 1, 2, 7, 30, 90 and 180 only. Other values clear the text.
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
            // Without this reset, a row recycled from an item with a known cycle would still show
            // that item's text.
            holder.time.setText("");
        }
        holder.money.setText(bean.get(position).getPayrolldetails());
        // Left null when no selftype branch below assigns it.
        Drawable drawable=null;
        // An icon is added only when isverify equals 2. A selftype under 10 gets rzuser, and 10 or
        // more gets rzqy. The two tests cover every int, so one of them always assigns. For
        // example, selftype 9 passes < 10.
        if (bean.get(position).getIsverify()==2){
            Log.e(TAG, "认证"+bean.get(position).getSelftype()+"<><>"  );
            if (bean.get(position).getSelftype()<10){
                Log.e(TAG, "认证用户"+position );
                drawable = mContext.getResources().getDrawable(R.mipmap.rzuser);
            }else if (bean.get(position).getSelftype()>9){
                Log.e(TAG, "认证企业"+position );
                drawable = mContext.getResources().getDrawable(R.mipmap.rzqy);
            }
            // Places the icon after the name text at its intrinsic size. The else branch clears
            // any icon left from a recycled row.
            holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }else {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }

        return convertView;
    }
    /**
     * Caches the seven child views of a row so lookups happen only when the row is inflated.
     */
    class ViewHolder{
        ImageView iv_photo,iv_img;
        TextView name,name1,address,time,money;
    }
}
