/*
 * Shows TechniqueBean entries (work types) as grid buttons, with at most one entry checked. The
 * check flag is kept on each bean, so views are redrawn from the data. Tapping an unchecked entry
 * while none is checked highlights it and posts MsgEvent.WorkChooseAdapter with its position on
 * the default EventBus. Tapping the checked entry unchecks it without posting.
 * notifyDataSetChanged(int) lets the owner reset every selection at once.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 工种（工种类型）选择适配器
 */

public class WorkChooseAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<TypeOfWork.DataBean.TechniqueBean> teBean;
    private List<Integer> positions = new ArrayList<>();

    public WorkChooseAdapter(Context mContext, List<TypeOfWork.DataBean.TechniqueBean> teBean) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.teBean = teBean;
        if (positions.size() != 0) {
            positions.clear();
        }
    }


    @Override
    public int getCount() {
        return this.teBean.size();
    }

    @Override
    public Object getItem(int position) {
        return this.teBean.get(position);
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
        // The bean is captured final, so the listener checks and updates the entry this row was
        // bound to.
        final TypeOfWork.DataBean.TechniqueBean bean = teBean.get(position);
        holder.name.setText(bean.getWorktypename());

        // Styling is reapplied from the flag on each bind, so a recycled button does not keep
        // another entry's look.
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
                // k is the number of checked beans in the whole list. Example: with one entry
                // chosen, k = 1, so tapping a different entry fails k < 1 and only shows the
                // toast.
                int k = 0;
                for (int i = 0; i < teBean.size(); i++) {
                    if (teBean.get(i).isCheck()) {
                        k++;
                    }
                }
                if (!bean.isCheck()) {
                    if (k < 1) {//单选
                        finalHolder.name.setBackgroundResource(R.mipmap.jn_choice2);
                        finalHolder.name.setTextColor(Color.rgb(255, 159, 46));
                        bean.setCheck(true);
                        // For position 0, every other entry is set unchecked before posting. For
                        // any other position, entry 0 is cleared. Each successful check posts
                        // exactly one event.
                        if (position == 0) {
                            finalHolder.name.setBackgroundResource(R.mipmap.jn_choice2);
                            finalHolder.name.setTextColor(Color.rgb(255, 159, 46));
                            bean.setCheck(true);
                            for (int j = 1; j < teBean.size(); j++) {
                                teBean.get(j).setCheck(false);
                            }
                            EventBus.getDefault().post(new MsgEvent.WorkChooseAdapter(position));
                        }
                        if (position != 0) {
                            teBean.get(0).setCheck(false);
                            EventBus.getDefault().post(new MsgEvent.WorkChooseAdapter(position));
                        }

                    } else {
                        AbToastUtil.showToast(mContext, "只能选择1个工种");
                    }
                } else {
                    // Unchecking works regardless of k and posts no event.
                    finalHolder.name.setBackgroundColor(Color.rgb(238, 238, 238));
                    finalHolder.name.setTextColor(Color.rgb(74, 74, 74));
                    bean.setCheck(false);
                }
            }

        });

        // The tag is set after binding for both new and recycled rows, so the next reuse finds the
        // holder.
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Only type 1 does anything: it unchecks every bean, empties positions, then calls the
     * inherited notifyDataSetChanged() so visible buttons restyle. Any other value does nothing,
     * not even a refresh.
     */
    public void notifyDataSetChanged(int type) {
        if (type == 1) {
            for (int i = 0; i < teBean.size(); i++) {
                teBean.get(i).setCheck(false);
            }
            positions.clear();
            notifyDataSetChanged();
        }
    }

    public class ViewHolder {
        Button name;

    }
}
