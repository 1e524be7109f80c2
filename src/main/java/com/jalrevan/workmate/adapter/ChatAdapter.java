/*
 * Binds a list of comment entries to rows showing avatar, sender name, message and relative time.
 * getView inflates a row only when no recycled view is given and keeps its child views in a
 * ViewHolder stored as the view's tag. It then fills every field from the entry at that position.
 * setData swaps the backing list and rebinds the visible rows.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import com.jalrevan.workmate.bean.DynamicChat;
import com.jalrevan.workmate.utils.DateUtils;
import com.jalrevan.workmate.view.HKDialogLoading;
import com.jalrevan.workmate.view.MyAbHttpUtil;

import java.util.List;

public class ChatAdapter extends BaseAdapter {
    private static final String TAG = "工友帮>>>ChatAdapter";
    private Context mContext;
    private LayoutInflater inflater;
    private List<DynamicChat.DataBean> list;
    protected HKDialogLoading loading;
    private MyAbHttpUtil abHttpUtil;

    /**
     * The caller's list is kept by reference, so any later changes to it appear on the next
     * refresh.
     */
    public ChatAdapter(Context mContext, List<DynamicChat.DataBean> list) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(this.mContext);
        this.list = list;
        this.abHttpUtil = MyAbHttpUtil.getInstance(this.mContext);
        this.abHttpUtil.setTimeout(10000);
        loading = new HKDialogLoading(mContext, R.style.HKDialog);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reusing the tagged holder avoids repeated findViewById calls. Every field below is set
        // again on each call, so no text from an earlier row is left behind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_pinglun_huifu, null);
            holder.photo = (ImageView) convertView.findViewById(R.id.chat_image);
            holder.name = (TextView) convertView.findViewById(R.id.chat_name);
            holder.content = (TextView) convertView.findViewById(R.id.chat_content);
            holder.time = (TextView) convertView.findViewById(R.id.chat_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or whitespace-only worker photo falls back to the head portrait path. Either path
        // is appended to the file-host prefix and drawn as a circle, with the icon shown while
        // loading and on error. Disk caching is off and memory caching stays on.
        if (list.get(position).getWorkerphoto() == null || list.get(position).getWorkerphoto().trim().length() == 0) {
            Glide.with(mContext).load("http://files.workmate.example" + list.get(position).getHeadportrait())
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false)
                    .centerCrop().placeholder(R.mipmap.icon)
                    .error(R.mipmap.icon).transform(new GlideCircleTransform(mContext))
                    .into(holder.photo);
        } else {
            Glide.with(mContext).load("http://files.workmate.example" + list.get(position).getWorkerphoto())
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false)
                    .centerCrop().placeholder(R.mipmap.icon)
                    .error(R.mipmap.icon).transform(new GlideCircleTransform(mContext))
                    .into(holder.photo);
        }

        if (!list.get(position).isHuifu()) {
            holder.name.setText(list.get(position).getSendname());
            holder.content.setText(list.get(position).getMessage());
        } else if (list.get(position).isHuifu()) {
            holder.name.setText(list.get(position).getSendname());
            String content = "回复" + "  " + list.get(position).getHuifuname() + " : " + list.get(position).getMessage();
            String huifan = "#ff0000";//回复谁谁谁的颜色
            // The span ends at the length of the text before the first colon. Example: reply-to
            // name "Li" gives "回复  Li : hi", and the part before ":" is "回复  Li " with length 7.
            // Characters 2 to 7 (the two spaces, the name and the trailing space) turn red, and
            // the "回复" prefix keeps its colour. A colon inside the name ends the span early.
            int huifaname = content.split(":")[0].length();//回复的名字长度
            SpannableString msp = new SpannableString(content);//设置评论内容回复谁谁谁
            msp.setSpan(new ForegroundColorSpan(Color.parseColor(huifan)), 2, huifaname, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.content.setText(msp);
        }
        String friendly_time = DateUtils.friendly_time(list.get(position).getCreatetime());
        holder.time.setText(friendly_time);
        return convertView;
    }

    /**
     * The list must be non-null, since getCount calls size() on it.
     */
    public void setData(List<DynamicChat.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView photo;
        TextView name;
        TextView content;
        TextView time;
    }
}
