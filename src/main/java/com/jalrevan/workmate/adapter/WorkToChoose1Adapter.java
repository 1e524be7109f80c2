/*
 * Area grid adapter over AdministerBean entries, with two modes chosen by type at construction.
 * Mode 0, used by the two-argument constructor, is a single-choice toggle: each bean's check flag
 * drives the styling, and a new selection posts MsgEvent.WorkToChoose1Adapter with its position on
 * the default EventBus. Mode 1 ignores check state and styling and posts the tapped position on
 * every click. Any other type value binds only the text and sets no listener.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.ab.util.AbToastUtil;
import com.jalrevan.workmate.MsgEvent.MsgEvent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.TypeOfWork;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 地区
 */

public class WorkToChoose1Adapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<TypeOfWork.DataBean.AdministerBean> adBean;
    /**
     * Mode switch: 0 is single-choice, 1 posts on every tap. It can only be set through the
     * three-argument constructor.
     */
    private int type = 0;

    public WorkToChoose1Adapter(Context mContext, List<TypeOfWork.DataBean.AdministerBean> adBean) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.adBean = adBean;
    }

    public WorkToChoose1Adapter(Context mContext, List<TypeOfWork.DataBean.AdministerBean> adBean,int type) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.adBean = adBean;
        this.type=type;
    }

    @Override
    public int getCount() {
        return adBean.size();
    }

    @Override
    public Object getItem(int position) {
        return adBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_gridjn, null);
            holder = new ViewHolder();
            holder.name = (Button) convertView.findViewById(R.id.btn_gv_jn);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TypeOfWork.DataBean.AdministerBean bean = adBean.get(position);
        holder.name.setText(bean.getWorktypename());

        // In mode 0, styling follows the bean flag on every bind, so recycled buttons show the
        // right state.
        if (type == 0) {
            if (bean.isCheck()) {
                holder.name.setBackgroundResource(R.mipmap.jn_choice2);
                holder.name.setTextColor(Color.rgb(255, 159, 46));
            } else {
                holder.name.setBackgroundColor(Color.rgb(238, 238, 238));
                holder.name.setTextColor(Color.rgb(74, 74, 74));
            }

            final ViewHolder holder1 = holder;
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // k counts checked beans in the whole list. Example: if one area is already
                    // chosen, k = 1, so tapping another area fails k < 1 and shows the limit toast
                    // instead of switching the selection.
                    int k = 0;
                    for (int i = 0; i < adBean.size(); i++) {
                        if (adBean.get(i).isCheck()) {
                            k++;
                        }
                    }
                    if (!bean.isCheck()) {
                        if (k < 1) {
                            holder1.name.setBackgroundResource(R.mipmap.jn_choice2);
                            holder1.name.setTextColor(Color.rgb(255, 159, 46));
                            bean.setCheck(true);
                            // Position 0 clears every other entry; other positions clear entry 0.
                            // In both cases one event with the tapped position follows.
                            if (position == 0) {
                                holder1.name.setBackgroundResource(R.mipmap.jn_choice2);
                                holder1.name.setTextColor(Color.rgb(255, 159, 46));
                                bean.setCheck(true);
                                for (int j = 1; j < adBean.size(); j++) {
                                    adBean.get(j).setCheck(false);
                                }
                                EventBus.getDefault().post(new MsgEvent.WorkToChoose1Adapter(position));
                            }
                            if (position != 0) {
                                adBean.get(0).setCheck(false);
                                EventBus.getDefault().post(new MsgEvent.WorkToChoose1Adapter(position));
                            }
                        } else {
                            AbToastUtil.showToast(mContext, "最多选择1个地区");
                        }
                    } else {
                        // A tap on the checked entry unchecks it without posting any event.
                        holder1.name.setBackgroundColor(Color.rgb(238, 238, 238));
                        holder1.name.setTextColor(Color.rgb(74, 74, 74));
                        bean.setCheck(false);
                    }
                }
            });
        } else if (type == 1) {
            // Mode 1 sets no colours and never changes a bean's flag. Each tap, including repeat
            // taps on the same button, posts one event with that position.
            Log.e("工友帮", "jinglaile ");
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("工友帮", "jinglaile>>" + position);
                    EventBus.getDefault().post(new MsgEvent.WorkToChoose1Adapter(position));
                }
            });

        }

        // The holder is stored after binding, whatever the mode, so recycled rows can read it
        // back.
        convertView.setTag(holder);

        return convertView;
    }


    public static class ViewHolder {
        Button name;

    }
}
