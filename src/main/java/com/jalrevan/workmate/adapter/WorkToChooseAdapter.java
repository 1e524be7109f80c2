/*
 * Skill grid adapter over TechniqueBean entries that records chosen rows in two places: check
 * flags on the beans and a list of positions. In mode 0 (the default), up to three entries can be
 * checked. Each check or uncheck updates positions and posts MsgEvent.WorkToChooseAdapter, built
 * from that list, on the default EventBus. In mode 1, every tap appends its position and posts,
 * with no flags and no limit. notifyDataSetChanged(int) with 1 resets both records.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 技能
 */

public class WorkToChooseAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<TypeOfWork.DataBean.TechniqueBean> teBean;
    /**
     * Positions of chosen rows in tap order. The same list object is passed to every posted event.
     */
    private List<Integer> positions = new ArrayList<>();
    /**
     * 0 selects the three-item toggle mode; 1 selects append-on-tap mode.
     */
    private int type = 0;

    public WorkToChooseAdapter(Context mContext, List<TypeOfWork.DataBean.TechniqueBean> teBean) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.teBean = teBean;
        if (positions.size() != 0) {
            positions.clear();
        }

    }

    public WorkToChooseAdapter(Context mContext, List<TypeOfWork.DataBean.TechniqueBean> teBean,int type) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.teBean = teBean;
        if (positions.size() != 0) {
            positions.clear();
        }
        this.type=type;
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
        final TypeOfWork.DataBean.TechniqueBean bean = teBean.get(position);
        holder.name.setText(bean.getWorktypename());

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
                    // k counts checked beans across the list. Example: with three checked, tapping
                    // a fourth gives k = 3, fails k < 3 and only shows the toast. With two
                    // checked, the tap succeeds and positions grows to three.
                    int k = 0;
                    for (int i = 0; i < teBean.size(); i++) {
                        if (teBean.get(i).isCheck()) {
                            k++;
                        }
                    }
                    if (!bean.isCheck()) {
                        if (k < 3) {
                            holder1.name.setBackgroundResource(R.mipmap.jn_choice2);
                            holder1.name.setTextColor(Color.rgb(255, 159, 46));
                            bean.setCheck(true);
                            // The position is appended before posting, so the event is built from
                            // the updated selection.
                            positions.add(position);
                            EventBus.getDefault().post(new MsgEvent.WorkToChooseAdapter(positions));
                        } else {
                            AbToastUtil.showToast(mContext, "最多选择3项技能");
                        }
                    } else {
                        holder1.name.setBackgroundColor(Color.rgb(238, 238, 238));
                        holder1.name.setTextColor(Color.rgb(74, 74, 74));
                        bean.setCheck(false);
                        // Removes entries equal to this position. positions.get(i) is unboxed for
                        // the == test, so values compare numerically, not by reference.
                        for (int i = 0; i < positions.size(); i++) {
                            if (positions.get(i) == position) {
                                positions.remove(i);
                            }
                        }
                        // Unlike the single-choice adapters, unchecking also posts, so listeners
                        // receive the current list after removal.
                        EventBus.getDefault().post(new MsgEvent.WorkToChooseAdapter(positions));
                    }
                }
            });
        } else if (type == 1) {
            Log.e("工友帮", "jinglaile ");
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("工友帮", "jinglaile>>" + position);
                    // Mode 1 appends on every tap without checking flags, so repeated taps add the
                    // same position again.
                    positions.add(position);
                    EventBus.getDefault().post(new MsgEvent.WorkToChooseAdapter(positions));
                }
            });

        }

        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Only type 1 resets: every bean is unchecked, positions is emptied, then the inherited
     * notifyDataSetChanged() redraws the grid. Other values leave everything unchanged.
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
