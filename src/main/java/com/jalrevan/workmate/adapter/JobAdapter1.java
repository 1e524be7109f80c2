/*
 * Lists the user's posted projects, showing name, zone and address, a period label, a status icon,
 * and buttons to republish or delete. Status comes from comparing the whole days since creation
 * with the project period. A timed period that has run out shows the finished icon and the
 * republish button. Republish posts the project's requireId at once, while delete posts it only
 * after a confirm dialog. On a 200 code, the adapter either updates the item's creation time or
 * removes the item, then refreshes the list.
 */
package com.jalrevan.workmate.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.BaseBean;
import com.jalrevan.workmate.bean.Recommended;
import com.jalrevan.workmate.bean.RegistProject;
import com.jalrevan.workmate.utils.DateUtils;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.view.MyAbHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class JobAdapter1 extends BaseAdapter {
    private static final String TAG = "工友帮>>>JobAdapter1";
    private LayoutInflater inflater;
    private List<Recommended.DataBean> list = new ArrayList<>();
    private Context context;
    /**
     * Shared HTTP helper. The constructor sets its timeout to 1000 * 10 = 10,000 ms.
     */
    protected MyAbHttpUtil abHttpUtil;

    public JobAdapter1(Context context, List<Recommended.DataBean> list) {
        inflater = LayoutInflater.from(context);
        abHttpUtil = MyAbHttpUtil.getInstance(context);
        abHttpUtil.setTimeout(1000 * 10);

        this.list = list;
        this.context = context;

    }

    @Override
    public int getCount() {
        // Reports zero rows if either the context or the list is null.
        return (context == null || list == null) ? 0 : list.size();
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
        if (convertView == null) {
            // Inflates only when no recycled row is given, and caches the six child views in the
            // holder.
            convertView = inflater.inflate(R.layout.adapterjob2, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.item_job_project_name);
            holder.address = (TextView) convertView.findViewById(R.id.item_job_project_address);
            holder.time = (TextView) convertView.findViewById(R.id.item_job_project_time);
            holder.afresh = (TextView) convertView.findViewById(R.id.item_job_project_afresh);
            holder.delete = (TextView) convertView.findViewById(R.id.item_job_project_del);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_job_project_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Recommended.DataBean bean = list.get(position);
        holder.name.setText(bean.getProjectname());
        // Zone and street address are joined by one space.
        holder.address.setText(bean.getServicezone() + " " + bean.getWorkaddress());
        // The same 8-hour offset (8 * 3600 * 1000 = 28,800,000 ms) is added to both timestamps.
        // Because of that, their difference and the day count are unchanged by it.
        long createdatetime = DateUtils.dataOne(bean.getCreatedatetime()) + 8 * 3600 * 1000;
        Log.e(TAG, "创建" + DateUtils.dataOne(bean.getCreatedatetime()));
        long currentTimeMillis = System.currentTimeMillis() + 8 * 3600 * 1000;
        Log.e(TAG, "最新" + createdatetime);
        // Integer division by 86,400,000 ms floors to whole days. For example, a project created
        // 7.5 days ago gives 648,000,000 / 86,400,000 = 7.
        int day = (int) ((currentTimeMillis - createdatetime) / (24 * 60 * 60 * 1000));
        Log.e(TAG, "项目发布后距离现在>>" + day + "<<天");
        // Periods 0, 1 and 2 always show the ongoing icon with republish hidden. Periods 7, 30, 90
        // and 180 are day counts; once the elapsed days reach them, the row switches to the
        // finished icon and shows republish.
        if (bean.getProjectcycle() == 0) {
            holder.time.setText("面议");
            holder.imageView.setImageResource(R.mipmap.going);
            holder.afresh.setVisibility(View.GONE);
        } else if (bean.getProjectcycle() == 1) {
            holder.time.setText("打突击(随时)");
            holder.imageView.setImageResource(R.mipmap.going);
            holder.afresh.setVisibility(View.GONE);
        } else if (bean.getProjectcycle() == 7) {
            holder.time.setText("一周");
            // The test is inclusive, so a one-week project at exactly 7 elapsed days is already
            // shown as finished.
            if (day >= 7) {
                holder.imageView.setImageResource(R.mipmap.hassussess);
                holder.afresh.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setImageResource(R.mipmap.going);
                holder.afresh.setVisibility(View.GONE);
            }
        } else if (bean.getProjectcycle() == 30) {
            holder.time.setText("一个月");
            if (day >= 30) {
                holder.imageView.setImageResource(R.mipmap.hassussess);
                holder.afresh.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setImageResource(R.mipmap.going);
                holder.afresh.setVisibility(View.GONE);
            }
        } else if (bean.getProjectcycle() == 90) {
            holder.time.setText("三个月");
            if (day >= 90) {
                holder.imageView.setImageResource(R.mipmap.hassussess);
                holder.afresh.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setImageResource(R.mipmap.going);
                holder.afresh.setVisibility(View.GONE);
            }
        } else if (bean.getProjectcycle() == 180) {
            holder.time.setText("半年");
            if (day >= 180) {
                holder.imageView.setImageResource(R.mipmap.hassussess);
                holder.afresh.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setImageResource(R.mipmap.going);
                holder.afresh.setVisibility(View.GONE);
            }
        } else if (bean.getProjectcycle() == 2) {
            holder.time.setText("长期");
            holder.imageView.setImageResource(R.mipmap.going);
            holder.afresh.setVisibility(View.GONE);
        } else {
            // Any other period blanks the label and leaves the icon and republish button as the
            // recycled row last had them.
            holder.time.setText("");
        }
        // Both listeners read the list at click time using the captured position, so they take the
        // requireId of whatever item is then at that index.
        holder.afresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = list.get(position).getRequireid();
                registProject(id, position);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int id = list.get(position).getRequireid();
                showToSureAlert(id, position);
            }
        });

        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Records an analytics event, then posts the requireId. The item is captured before the
     * request so the response updates that same object.
     */
    private void registProject(final int id, final int position) {
        MobclickAgent.onEvent(context, "republishProject");
        AbRequestParams params = new AbRequestParams();
        params.put("requireId", String.valueOf(id));
        final Recommended.DataBean item = list.get(position);
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/republishProject/v2.0", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // Failures are handed to NetIntentl.onFailure together with the endpoint that was
                // called.
                NetIntentl.onFailure(context, statusCode, content, error, "http://api.workmate.example/gongyoubang/gyb/republishProject/v2.0");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "registProject内容" + content);
                RegistProject bean = AbJsonUtil.fromJson(content, RegistProject.class);
                // A null parse result is ignored without further action.
                if (bean == null) {
                    return;
                }
                Log.e(TAG, "实体" + bean.toString());
                // On code 200 the response's creation time replaces the item's own. The refresh
                // reruns getView, which recomputes the day count and status from that new time.
                if (bean.getCode() == 200) {
                    item.setCreatedatetime(bean.getData().getCreatedatetime());
                    notifyDataSetChanged();
                }

            }
        });
    }

    private void showToSureAlert(final int id, final int position) {

        // The custom layout is set on the window after show(). AlertDialog installs its own layout
        // when first shown, which would replace content set earlier.
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.dialog).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.delete_notice);
        Button btn_sure = (Button) window.findViewById(R.id.btn_sure22);
        Button btn_canc = (Button) window.findViewById(R.id.btn_cancel22);
        // Confirm starts the delete request and closes the dialog. Cancel only closes it.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete1(id, position);
                dlg.cancel();
            }
        });
        btn_canc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.cancel();
            }
        });

    }

    private void delete1(int id, final int position) {
        // Records an analytics event and posts the requireId. As with republish, the item is
        // captured before the request is sent.
        MobclickAgent.onEvent(context, "deleteHistoryProject");
        AbRequestParams params = new AbRequestParams();
        params.put("requireId", String.valueOf(id));
        final Recommended.DataBean item = list.get(position);
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/deleteHistoryProject/v2.0", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                NetIntentl.onFailure(context, statusCode, content, error, "http://api.workmate.example/gongyoubang/gyb/deleteHistoryProject/v2.0");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "delete1内容" + content);
                BaseBean bean = AbJsonUtil.fromJson(content, BaseBean.class);
                if (bean == null) {
                    return;
                }
                if (bean.getCode() == 200) {
                    // Removes the captured object rather than an index, so that same item is
                    // removed even if positions shifted while the request was pending.
                    list.remove(item);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Caches the row's child views and is stored as the row's tag for reuse.
     */
    static class ViewHolder {
        TextView name;//项目名称
        TextView address;//详细地址（区县+街道）
        TextView time;//工作周期
        TextView afresh;//重新发布
        TextView delete;//删除
        ImageView imageView;
    }
}
