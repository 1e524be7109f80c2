/*
 * Shows AdministerBean entries (areas, per the class comment) as grid buttons, with at most one
 * entry checked at a time. Check state lives on each bean through isCheck and setCheck, so getView
 * redraws from the beans and the click handler changes them directly. A new selection posts
 * MsgEvent.WorkChoose1Adapter with its position on the default EventBus. Deselecting only clears
 * the flag and restyles the button; no event is posted.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;
import android.graphics.Color;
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
 * 工种（地区）选择适配器
 */

public class WorkChoose1Adapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The list is shared with the caller; the adapter writes check flags into these beans.
     */
    private List<TypeOfWork.DataBean.AdministerBean> adBean;

    public WorkChoose1Adapter(Context mContext, List<TypeOfWork.DataBean.AdministerBean> adBean) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.adBean = adBean;
    }

    @Override
    public int getCount() {
        return this.adBean.size();
    }

    @Override
    public Object getItem(int position) {
        return this.adBean.get(position);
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
            // Recycled rows find their holder in the tag, which is set near the end of this method
            // for both new and reused views.
            holder = (ViewHolder) convertView.getTag();
        }
        final TypeOfWork.DataBean.AdministerBean bean = adBean.get(position);
        holder.name.setText(bean.getWorktypename());

        // Styling is reapplied from the bean's flag on every bind, because a recycled button may
        // still carry another entry's look.
        if (bean.isCheck()) {
            holder.name.setBackgroundResource(R.mipmap.jn_choice2);
            holder.name.setTextColor(Color.rgb(255, 159, 46));
        } else {
            holder.name.setBackgroundColor(Color.rgb(238, 238, 238));
            holder.name.setTextColor(Color.rgb(74, 74, 74));
        }

        final ViewHolder finalHolder = holder;
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // k counts checked entries across the whole list, not only the visible rows.
                // Example: with one entry already checked, k = 1, so tapping any other unchecked
                // entry fails k < 1 and only shows the limit toast; the user must uncheck the
                // chosen entry first.
                int k = 0;
                for (int i = 0; i < adBean.size(); i++) {
                    if (adBean.get(i).isCheck()) {
                        k++;
                    }
                }
                if (!bean.isCheck()) {
                    if (k < 1) {
                        finalHolder.name.setBackgroundResource(R.mipmap.jn_choice2);
                        finalHolder.name.setTextColor(Color.rgb(255, 159, 46));
                        bean.setCheck(true);
                        // Position 0 also sets every other entry unchecked before posting. Any
                        // other position clears entry 0 instead. Either way, one event carries the
                        // tapped position.
                        if (position == 0) {
                            finalHolder.name.setBackgroundResource(R.mipmap.jn_choice2);
                            finalHolder.name.setTextColor(Color.rgb(255, 159, 46));
                            bean.setCheck(true);
                            for (int j = 1; j < adBean.size(); j++) {
                                adBean.get(j).setCheck(false);
                            }
                            EventBus.getDefault().post(new MsgEvent.WorkChoose1Adapter(position));
                        }
                        if (position != 0) {
                            adBean.get(0).setCheck(false);
                            EventBus.getDefault().post(new MsgEvent.WorkChoose1Adapter(position));
                        }
                    } else {
                        AbToastUtil.showToast(mContext, "最多选择1个地区");
                    }
                } else {
                    // Tapping a checked entry unchecks it whatever k is, which frees the single
                    // slot.
                    finalHolder.name.setBackgroundColor(Color.rgb(238, 238, 238));
                    finalHolder.name.setTextColor(Color.rgb(74, 74, 74));
                    bean.setCheck(false);
                }
            }
        });

        convertView.setTag(holder);

        return convertView;
    }


    public static class ViewHolder {
        Button name;

    }
}
