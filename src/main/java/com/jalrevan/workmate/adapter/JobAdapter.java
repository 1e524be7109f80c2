/*
 * Binds people records to rows showing a name with an optional verified badge, a work type, a city
 * and zone, and a round avatar. Each row also has buttons that open the phone dialer or start a
 * chat. The chat button first saves the person as a contact in DemoHelper, using a w- prefixed id
 * and an avatar path, and then opens ChatActivity with the same id and name. setList can swap the
 * data, after which the caller must refresh the view. Rows are recycled through a ViewHolder kept
 * in the row's tag.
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
import com.jalrevan.workmate.bean.Recommendeders;
import com.jalrevan.workmate.chatui.DemoHelper;

import java.util.ArrayList;
import java.util.List;

public class JobAdapter extends BaseAdapter {
    private static final String TAG = "工友帮>>>JobAdapter";
    private List<Recommendeders.DataBean> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private AbImageLoader mAbImageLoader = null;

    public JobAdapter(Context context,List<Recommendeders.DataBean> list) {
        // The inflater is created only for a non-null context. getView depends on it, so a
        // non-null context must be supplied before any row is drawn.
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
        // Keeps the caller's list reference rather than a copy.
        this.list = list;
        this.context = context;
        mAbImageLoader = AbImageLoader.getInstance(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
        // Inflates only for a new row. Recycled rows reuse the holder found in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_job1, null);
            holder = new ViewHolder();
            holder.companyName = (TextView) convertView.findViewById(R.id.tv_pj_name1);
            holder.place = (TextView) convertView.findViewById(R.id.tv_pj_time1);
            holder.money = (TextView) convertView.findViewById(R.id.tv_pj_place1);
            holder.picture = (ImageView) convertView.findViewById(R.id.iv_job_image);
            holder.call = (TextView) convertView.findViewById(R.id.tv_job_call);
            holder.chat = (TextView) convertView.findViewById(R.id.tv_job_chat);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Recommendeders.DataBean item = list.get(position);
        holder.companyName.setText(item.getWorkername());
        // Verification status 2 puts the badge as the name's right-hand drawable. Any other value
        // clears all four drawables, so a recycled row that showed a badge loses it.
        if (item.getIsverify() == 2) {
            Drawable drawableLeft = context.getResources().getDrawable(R.mipmap.rzuser);
            holder.companyName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableLeft, null);
        } else {
            holder.companyName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // The view held as money shows the work type name.
        holder.money.setText(item.getWorktypename());
        // Both listeners are replaced on every bind, so a recycled row acts on the item now at
        // this position. The dial action only pre-fills the dialer with the number.
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.DIAL");
                Uri data = Uri.parse("tel:" + item.getUsertel());
                intent.setData(data);
                context.startActivity(intent);
            }
        });
        holder.chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<EaseUser> userList = new ArrayList<>();
                // The contact id is the worker id prefixed with w-, and the same string is passed
                // to ChatActivity as userId.
                EaseUser user = new EaseUser("w-"+item.getWorkerid());
                EaseCommonUtils.setUserInitialLetter(user);
                // Only a null or empty path counts as missing here. A path made of spaces is still
                // used as the avatar.
                if (item.getWorkerphoto() != null && !item.getWorkerphoto().isEmpty()){
                    Log.e(TAG, "有头像");
                    user.setAvatar("http://files.workmate.example"+item.getWorkerphoto());
                }else {
                    Log.e(TAG, "没有头像");
                    user.setAvatar("http://files.workmate.example"+item.getHeadportrait());
                }
                user.setNickname(item.getWorkername());
                userList.add(user);    // 添加user到contactList
                // Marks contacts as synced, stores the one-user list, and notifies sync listeners.
                // This happens before the chat screen is started.
                DemoHelper.getInstance().getModel().setContactSynced(true);
                // 更新数据库
                DemoHelper.getInstance().updateContactList(userList);
                DemoHelper.getInstance().notifyContactsSyncListener(true);

                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("userId", "w-" + item.getWorkerid());
                intent.putExtra("userName", item.getWorkername());
                context.startActivity(intent);
            }
        });
        // City and zone are joined with no separator; for example, city A and zone B show AB.
        holder.place.setText(item.getServicecity()+item.getServicezone());
        // A null or blank worker photo falls back to the head portrait. The image is requested at
        // 65 by 65 pixels, center-cropped, cross-faded in and drawn as a circle, with the app icon
        // as placeholder and error image.
        if(item.getWorkerphoto() == null || item.getWorkerphoto().trim().length() == 0) {
            Glide.with(context)
                    .load("http://files.workmate.example"+item.getHeadportrait())
                    .override(65,65)
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.icon)
                    .error(R.mipmap.icon)
                    .transform(new GlideCircleTransform(context))
                    .into(holder.picture);
        }else {
            Glide.with(context)
                    .load("http://files.workmate.example"+item.getWorkerphoto())
                    .override(65,65)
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
     * Only replaces the list reference and does not call notifyDataSetChanged. The caller must
     * trigger that for the rows to change.
     */
    public void setList(List<Recommendeders.DataBean> adlist){
        this.list = adlist;
    }

    /**
     * Caches the row's child views and lives in the row's tag between binds.
     */
    static class ViewHolder{
        TextView place;
        TextView money;
        TextView companyName;
        ImageView picture;
        TextView call;
        TextView chat;
    }
}
