/*
 * Shows recommended projects as rows with name, verification badge, work address, cycle label and
 * a round avatar, plus a call button and a chat button per row. getView reuses rows through a
 * ViewHolder, rebinds every field and re-attaches both click listeners on each bind, so the
 * listeners capture the record of the current position rather than the one the row first showed.
 * The chat button adds the contact to DemoHelper's contact list before opening ChatActivity, so
 * the chat screen can find the nickname and avatar for the id "w-" plus the worker id. setList
 * only swaps the backing list; the caller must call notifyDataSetChanged.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.activity.ChatActivity;
import com.jalrevan.workmate.bean.Recommended;
import com.jalrevan.workmate.chatui.DemoHelper;

import java.util.ArrayList;
import java.util.List;

public class JobProjectAdapter extends BaseAdapter {
    private static final String TAG = "工友帮>>>JobAdapter";
    private Context context;
    private AbImageLoader mAbImageLoader = null;
    private List<Recommended.DataBean> list = new ArrayList<Recommended.DataBean>();

    private LayoutInflater inflater;

    public JobProjectAdapter(Context context, List<Recommended.DataBean> list) {
        // With a null context the inflater stays null, and getView needs it to inflate a new row.
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
        this.list = list;
        this.context = context;
        // 初始化图片工具
        mAbImageLoader = AbImageLoader.getInstance(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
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
            convertView = inflater.inflate(R.layout.adapter_job2, null);
            holder = new ViewHolder();
            holder.companyName = (TextView) convertView.findViewById(R.id.tv_pj_name1);
            // The field names do not match the ids: place is bound to tv_pj_time1 and receives the
            // cycle label, while money is bound to tv_pj_place1 and receives the work address.
            holder.place = (TextView) convertView.findViewById(R.id.tv_pj_time1);
            holder.money = (TextView) convertView.findViewById(R.id.tv_pj_place1);
            holder.picture = (ImageView) convertView.findViewById(R.id.iv_job_image);
            holder.call = (TextView) convertView.findViewById(R.id.tv_job_call);
            holder.chat = (TextView) convertView.findViewById(R.id.tv_job_chat);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Recommended.DataBean bean = list.get(position);
        holder.companyName.setText(bean.getProjectname());
        // An isverify value of 2 puts the rzuser drawable at the right end of the name; any other
        // value clears the compound drawables, so a recycled row drops an earlier badge.
        if (bean.getIsverify() == 2) {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.rzuser);
            holder.companyName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            holder.companyName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        holder.money.setText(bean.getWorkaddress());

        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with "tel:" plus the company phone filled in; it
                // does not place the call itself, so no call-phone permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + bean.getCompanytel());
                intent.setData(data);
                context.startActivity(intent);
            }
        });

        holder.chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<EaseUser> userList = new ArrayList<EaseUser>();
                // The chat id is "w-" followed by the worker id, e.g. worker 42 gives "w-42"; the
                // same string goes into the userId extra below, so the stored contact and the
                // opened conversation match.
                EaseUser user = new EaseUser("w-" + bean.getWorkerid());
                EaseCommonUtils.setUserInitialLetter(user);
                // The avatar uses the worker photo path when it is non-blank and otherwise falls
                // back to the head portrait path, both appended to the image host prefix; the
                // Glide load below follows the same rule.
                if (bean.getWorkerphoto() == null || bean.getWorkerphoto().trim().length() == 0) {
                    user.setAvatar("http://images.example" + bean.getHeadportrait());
                } else {
                    Log.e(TAG, "有头像");
                    user.setAvatar("http://images.example" + bean.getWorkerphoto());
                }
                user.setNickname(bean.getCompanylinkperson());
                userList.add(user);
                // save contact
                DemoHelper.getInstance().getModel().setContactSynced(true);
                DemoHelper.getInstance().updateContactList(userList);
                DemoHelper.getInstance().notifyContactsSyncListener(true);
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("userId", "w-" + bean.getWorkerid());
                intent.putExtra("userName", bean.getCompanylinkperson());
                context.startActivity(intent);
            }
        });

        if (bean.getProjectcycle() == 0) {
            holder.place.setText("面议");
        } else if (bean.getProjectcycle() == 1) {
            holder.place.setText("打突击(随时)");
        } else if (bean.getProjectcycle() == 7) {
            holder.place.setText("一周");
        } else if (bean.getProjectcycle() == 30) {
            holder.place.setText("一个月");
        } else if (bean.getProjectcycle() == 90) {
            holder.place.setText("三个月");
        } else if (bean.getProjectcycle() == 180) {
            holder.place.setText("半年");
        } else if (bean.getProjectcycle() == 2) {
            holder.place.setText("长期");
        } else {
            holder.place.setText("");
        }

        // Either branch loads a 65 by 65, center-cropped, circle-transformed avatar, caching both
        // source and resized image on disk, with the icon shown while loading and on error.
        if (bean.getWorkerphoto() == null || bean.getWorkerphoto().trim().length() == 0) {
            Glide.with(context).load("http://images.example" + bean.getHeadportrait())
                    .override(65, 65)
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.icon)
                    .error(R.mipmap.icon)
                    .transform(new GlideCircleTransform(context))
                    .into(holder.picture);
        } else {
            Glide.with(context).load("http://images.example" + bean.getWorkerphoto())
                    .override(65, 65)
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.icon)
                    .error(R.mipmap.icon)
                    .transform(new GlideCircleTransform(context))
                    .into(holder.picture);
        }
        convertView.setTag(holder);

        return convertView;
    }

    /**
     * Replaces only the reference; the view refreshes once notifyDataSetChanged is called.
     */
    public void setList(List<Recommended.DataBean> adlist) {
        this.list = adlist;
    }

    static class ViewHolder {
        TextView companyName;
        ImageView picture;
        TextView place;
        TextView money;
        TextView call;
        TextView chat;


    }

}
