/*
 * Binds Recommendeders.DataBean records to item_release rows for an AdapterView, using the
 * constructor's list for the count, the items and the row data, with the position as the id.
 * getView inflates or recycles a row through a ViewHolder stored as the tag. It loads a round
 * avatar with Glide, sets the worker name with a verification icon, and shows the work type from
 * findworktypeName. It also shows a space-joined province, city and zone line and a creation time
 * formatted by DateUtils.timedate1. Unlike the other list adapters, it has no position badge.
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
import com.jalrevan.workmate.utils.DateUtils;

import java.util.List;

public class ReleaseAdapter extends BaseAdapter {
    private final static String TAG = "工友帮>>>ReleaseAdapter";
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Held by reference. Each position indexes straight into it, and its size is the row count.
     */
    private List<Recommendeders.DataBean> list;

    public ReleaseAdapter(Context mContext, List<Recommendeders.DataBean> list) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.list=list;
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
        ViewHolder holder ;
        // Inflation and the lookups of five child views happen only when no recycled row is
        // available. Otherwise the holder is taken from the tag.
        if (convertView==null){
            holder = new ViewHolder();
            convertView=inflater.inflate(R.layout.item_release,null);
            holder.imageView= (ImageView) convertView.findViewById(R.id.iv_pro_photo);//头像
            holder.name= (TextView) convertView.findViewById(R.id.tv_pj_name);//名字
            holder.species= (TextView) convertView.findViewById(R.id.tv_pj_place);//种类
            holder.address= (TextView) convertView.findViewById(R.id.tv_pj_time);//地址
            holder.time= (TextView) convertView.findViewById(R.id.tv_pj_time1);//时间
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        Log.e("工友帮>>>ReleaseAdapter","出来>>>"+list.get(position).toString());
        if (list.size()!=0){
            // A non-null, non-blank worker photo is preferred. Otherwise headportrait is used
            // without a check.
            if (list.get(position).getWorkerphoto()!=null&&list.get(position).getWorkerphoto().trim().length()!=0){
                Log.e(TAG, position+"<<<<不空>>>>"+ list.get(position).getWorkerphoto());
                // The relative path goes after a fixed base URL. Glide caches all forms on disk,
                // shows icon while loading and on error, and applies the circle transform.
                Glide.with(mContext).load("http://files.example"+ list.get(position).getWorkerphoto())
                        .transform(new GlideCircleTransform(mContext))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.icon).error(R.mipmap.icon)
                        .transform(new GlideCircleTransform(mContext))
                        .into(holder.imageView);
            }else {
                Glide.with(mContext).load("http://files.example"+ list.get(position).getHeadportrait()).transform(new GlideCircleTransform(mContext))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.icon).error(R.mipmap.icon)
                        .transform(new GlideCircleTransform(mContext))
                        .into(holder.imageView);
            }
        }
        Log.e(TAG, ">>>>>>"+list.get(position).getWorkername() );
        holder.name.setText(list.get(position).getWorkername());
        Drawable drawable=null;
        // The icon appears only when isverify equals 2. A usertype under 10 picks rzuser, and 10
        // or more picks rzqy; for example, usertype 3 gives rzuser. The else branch clears icons
        // from recycled rows.
        if (list.get(position).getIsverify()==2){
            if (list.get(position).getUsertype()<10){
                drawable = mContext.getResources().getDrawable(R.mipmap.rzuser);
            }else if (list.get(position).getUsertype()>9){
                drawable = mContext.getResources().getDrawable(R.mipmap.rzqy);
            }
            holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }else {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
        holder.species.setText(list.get(position).getFindworktypeName());
        // Province, city and zone are joined with single spaces, with no check for empty parts.
        holder.address.setText(list.get(position).getProvince()+" "+list.get(position).getCity()+" "+list.get(position).getZone());
        // createdate is treated as seconds and multiplied by 1000 in long arithmetic to get
        // milliseconds before formatting. For example, 1500000000 becomes 1500000000000.
        // Long.valueOf throws if the value cannot be read as a number.
        String time=DateUtils.timedate1(Long.valueOf(list.get(position).getCreatedate())*1000);
        holder.time.setText(time);
        return convertView;
    }
    /**
     * Caches the avatar and four text views so findViewById runs only when a row is inflated.
     */
    class ViewHolder{
        ImageView imageView;
        TextView name,species,address,time;
    }
}
