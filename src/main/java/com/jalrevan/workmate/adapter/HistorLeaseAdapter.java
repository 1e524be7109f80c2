/*
 * Lists a user's own posted listings in one of two modes and lets the user delete or re-publish
 * each one through HTTP posts. Mode 0 shows sale and rental posts from a LeaseBean.DataBean list,
 * and mode 1 shows second-hand posts from a SecondBean.DataBean list. The constructor used sets
 * the mode, and every adapter method then branches on type. getView binds a recycled row and
 * counts the days since posting. It compares that count with the post's cycle to show either an
 * expired badge with a re-publish button or an in-progress badge. Delete goes through a confirm
 * dialog to delete1 or delete2, and re-publish calls registProject or registProject1; on a 200
 * code each callback changes the list or item in place and calls notifyDataSetChanged to redraw.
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
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.BaseBean;
import com.jalrevan.workmate.bean.LeaseBean;
import com.jalrevan.workmate.bean.LeaseInfoBean;
import com.jalrevan.workmate.bean.SecondBean;
import com.jalrevan.workmate.bean.SecondBean1;
import com.jalrevan.workmate.utils.DateUtils;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.view.MyAbHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class HistorLeaseAdapter extends BaseAdapter {
    private static final String TAG = "工友帮>>>HistorLeaseAdapter";
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Rows for mode 0. After construction this is the same list object the caller passed in, so
     * removals made by delete1 also show in the caller's list.
     */
    private List<LeaseBean.DataBean> list;
    /**
     * Rows for mode 1, held the same way as list; only one of the two is read, chosen by type.
     */
    private List<SecondBean.DataBean> list1;
    /**
     * Set only by the three-argument constructor; getCount, getItem, getView and the delete dialog
     * all branch on it.
     */
    private int type = 0;//0:租售   1:二手
    /**
     * HTTP client obtained from MyAbHttpUtil.getInstance; both constructors give it a 10,000 ms
     * timeout before any request here is made.
     */
    protected MyAbHttpUtil abHttpUtil = null;
    /**
     * Builds a mode 0 adapter: type keeps its default of 0, so the log line prints 0. mList must
     * be non-null because its toString is called.
     */
    public HistorLeaseAdapter(Context mContext, List<LeaseBean.DataBean> mList) {


        list = new ArrayList<>();
        list1 = new ArrayList<>();

        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        list = mList;
        abHttpUtil = MyAbHttpUtil.getInstance(mContext);
        abHttpUtil.setTimeout(10 * 1000);
        Log.e(TAG, "材料" + mList.toString() + "<<<<" +type );
    }

    /**
     * Builds an adapter over second-hand rows; passing 1 selects mode 1. mList must be non-null
     * for the log calls.
     */
    public HistorLeaseAdapter(Context mContext, List<SecondBean.DataBean> mList, int type) {


        list = new ArrayList<>();
        list1 = new ArrayList<>();
        Log.e(TAG, "二手" + mList.toString());
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        list1 = mList;
        abHttpUtil = MyAbHttpUtil.getInstance(mContext);
        abHttpUtil.setTimeout(10 * 1000);
        this.type = type;
        Log.e(TAG, "二手" + mList.toString() + "<<<<" +type );
    }

    /**
     * Counts the rows of the list chosen by type; a null list gives 0. Any type other than 0 reads
     * list1.
     */
    @Override
    public int getCount() {
        if (type == 0) {
            return list == null ? 0 : list.size();
        } else {
            return list1 == null ? 0 : list1.size();
        }
    }

    /**
     * Returns the bean at position from the list for the current mode; position must be below
     * getCount().
     */
    @Override
    public Object getItem(int position) {
        if (type == 0) {
            return list.get(position);
        } else {
            return list1.get(position);
        }

    }

    /**
     * Ids follow positions, so after a removal every later row's id shifts down by one.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates the row only when no recycled view is supplied, and keeps the looked-up child
        // views in a ViewHolder tag so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_histor_lease_list, null);
            holder.photo = (ImageView) convertView.findViewById(R.id.item_second_list_photo);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_job_project_image);
            holder.name = (TextView) convertView.findViewById(R.id.item_second_list_name);
            holder.content = (TextView) convertView.findViewById(R.id.item_second_list_content);
            holder.time = (TextView) convertView.findViewById(R.id.item_second_list_time);
            holder.price = (TextView) convertView.findViewById(R.id.item_second_list_price);
            holder.views = (TextView) convertView.findViewById(R.id.item_second_list_views);
            holder.afresh = (TextView) convertView.findViewById(R.id.item_job_project_afresh);
            holder.delete = (TextView) convertView.findViewById(R.id.item_job_project_del);
            holder.type = (ImageView) convertView.findViewById(R.id.item_job_project_image_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Mode 0 binding. A type other than 0 or 1 binds nothing and returns the row as inflated
        // or recycled.
        if (type == 0) {


            //租售判断类型   1租售， 2求租求售
            if (list.get(position).getSalerentaltype() == 1) {
                // Offers show the photo and requests hide it. Within each, saleorrental 1 or 2
                // picks the zu/shou or qiuzu/qiushou badge. Any other value leaves the badge set
                // by the view's previous use.
                holder.photo.setVisibility(View.VISIBLE);
                //  判断租或者售
                if (list.get(position).getSaleorrental() == 1) {          //租

                    holder.type.setImageResource(R.mipmap.zu);

                } else if (list.get(position).getSaleorrental() == 2) {     //售

                    holder.type.setImageResource(R.mipmap.shou);
                }
            } else if (list.get(position).getSalerentaltype() == 2) {
                holder.photo.setVisibility(View.GONE);

                //  判断租或者售
                if (list.get(position).getSaleorrental() == 1) {          //租

                    holder.type.setImageResource(R.mipmap.qiuzu);

                } else if (list.get(position).getSaleorrental() == 2) {     //售

                    holder.type.setImageResource(R.mipmap.qiushou);
                }

            }


            //  photo

            Glide.with(mContext).load("http://files.builder-app.example" + list.get(position).getImage1()).placeholder(R.mipmap.ic_launcher).
                    error(R.mipmap.ic_launcher).centerCrop().into(holder.photo);

            // Title and description are set on every bind, overwriting the recycled row's text.
            holder.name.setText(list.get(position).getGoodstitle());
            holder.content.setText(list.get(position).getSalerentalinfo());


            Log.e(TAG, "时间>>>>" + list.get(position).getCreatetime());
            // createtime is passed through DateUtils.timedate and then friendly_time for the shown
            // text; timedate is used the same way below for the day count.
            String time1 = DateUtils.friendly_time(DateUtils.timedate(list.get(position).getCreatetime()));
            holder.time.setText(time1);

            // The price is cast to int only for this check, so -1 shows the negotiable label; any
            // other value is shown in full after the yuan sign.
            if ((int) list.get(position).getSalerentalprice() != -1) {
                holder.price.setText("￥ " + list.get(position).getSalerentalprice());
            } else {
                holder.price.setText("面议");
            }

            // The shown view count is three times the stored count; for example, 12 stored views
            // show as 36.
            holder.views.setText(String.valueOf(list.get(position).getViews() * 3));

            // The same 28800000 ms is added to both timestamps, so it cancels in the difference.
            // day is whole days since creation, truncated by integer division: 10.6 days elapsed
            // gives 10.
            long time = DateUtils.dataOne(DateUtils.timedate(list.get(position).getCreatetime()));
            long time2 = 28800000 + time;
            long time3 = 28800000 + System.currentTimeMillis();
            int day = (int) ((time3 - time2) / (1000 * 60 * 60 * 24));

            Log.e(TAG, "天数" + day);

            // A day greater than the cycle shows hassussess and the re-publish button; otherwise
            // the row shows going with the button hidden. With a cycle of 7, day 7 is still going
            // and day 8 is expired. Cycle values other than 7, 15, 30 and 60 match no case and
            // leave both views unchanged.
            switch (list.get(position).getPublishcycle()) {
                case 7:
                    if (day > 7) {
                        holder.imageView.setImageResource(R.mipmap.hassussess);
                        holder.afresh.setVisibility(View.VISIBLE);
                    } else {
                        holder.imageView.setImageResource(R.mipmap.going);
                        holder.afresh.setVisibility(View.GONE);
                    }
                    break;
                case 15:
                    if (day > 15) {
                        holder.imageView.setImageResource(R.mipmap.hassussess);
                        holder.afresh.setVisibility(View.VISIBLE);
                    } else {
                        holder.imageView.setImageResource(R.mipmap.going);
                        holder.afresh.setVisibility(View.GONE);
                    }
                    break;
                case 30:
                    if (day > 30) {
                        holder.imageView.setImageResource(R.mipmap.hassussess);
                        holder.afresh.setVisibility(View.VISIBLE);
                    } else {
                        holder.imageView.setImageResource(R.mipmap.going);
                        holder.afresh.setVisibility(View.GONE);
                    }
                    break;
                case 60:
                    if (day > 60) {
                        holder.imageView.setImageResource(R.mipmap.hassussess);
                        holder.afresh.setVisibility(View.VISIBLE);
                    } else {
                        holder.imageView.setImageResource(R.mipmap.going);
                        holder.afresh.setVisibility(View.GONE);
                    }
                    break;
            }




            //删除
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Listeners are set again on every bind, so a recycled row acts on the
                    // position captured in this bind, and the id is read from that entry at click
                    // time.
                    final int id = list.get(position).getSaleid();
                    showToSureAlert(id, position);
                }

            });
            //重新发布
            holder.afresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e(TAG, "时间" + list.get(position).getCreatetime());
                    final int id = list.get(position).getSaleid();
                    // Sends this saleid. On success registProject replaces createtime, and the
                    // next bind recomputes day from the new time.
                    registProject(id, position);
                }
            });


        } else if (type==1){

            // Mode 1 binding, reading list1 instead of list.
            Log.e(TAG, "二手>>>>>>");
            // Mode 1 always loads picture1 with no centerCrop, and it does not change the photo's
            // visibility here.
            Glide.with(mContext).load("http://files.builder-app.example" + list1.get(position).getPicture1()).placeholder(R.mipmap.ic_launcher).error(R
                    .mipmap.ic_launcher).into(holder.photo);

            holder.name.setText(list1.get(position).getProducttitle());
            holder.content.setText(list1.get(position).getProductdescription());

            Log.e(TAG, "时间>>>>" + list1.get(position).getProductdatetime());
            String time2 = DateUtils.friendly_time(DateUtils.timedate(list1.get(position).getProductdatetime()));
            holder.time.setText(time2);

            // Second-hand prices have no negotiable case, so the value is always shown after the
            // yuan sign.
            holder.price.setText("￥ " + list1.get(position).getProductprice());
            holder.views.setText(String.valueOf(list1.get(position).getViews() * 3));

            // Same elapsed-day calculation as mode 0, measured from productdatetime.
            long time5 = DateUtils.dataOne(DateUtils.timedate(list1.get(position).getProductdatetime()));
            long time6 = 28800000 + time5;
            long time7 = 28800000 + System.currentTimeMillis();
            int day = (int) ((time7 - time6) / (1000 * 60 * 60 * 24));

            Log.e(TAG, "天数>>>" + day);

            // Same cycle check as mode 0, with releasevalidity as the cycle in days.
            switch (list1.get(position).getReleasevalidity()) {
                case 7:
                    if (day > 7) {
                        holder.imageView.setImageResource(R.mipmap.hassussess);
                        holder.afresh.setVisibility(View.VISIBLE);
                    } else {
                        holder.imageView.setImageResource(R.mipmap.going);
                        holder.afresh.setVisibility(View.GONE);
                    }
                    break;
                case 15:
                    if (day > 15) {
                        holder.imageView.setImageResource(R.mipmap.hassussess);
                        holder.afresh.setVisibility(View.VISIBLE);
                    } else {
                        holder.imageView.setImageResource(R.mipmap.going);
                        holder.afresh.setVisibility(View.GONE);
                    }
                    break;
                case 30:
                    if (day > 30) {
                        holder.imageView.setImageResource(R.mipmap.hassussess);
                        holder.afresh.setVisibility(View.VISIBLE);
                    } else {
                        holder.imageView.setImageResource(R.mipmap.going);
                        holder.afresh.setVisibility(View.GONE);
                    }
                    break;
                case 60:
                    if (day > 60) {
                        holder.imageView.setImageResource(R.mipmap.hassussess);
                        holder.afresh.setVisibility(View.VISIBLE);
                    } else {
                        holder.imageView.setImageResource(R.mipmap.going);
                        holder.afresh.setVisibility(View.GONE);
                    }
                    break;
            }





            //删除
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes by productid; showToSureAlert routes it to delete2 because type is 1
                    // here.
                    final int id = list1.get(position).getProductid();


                    showToSureAlert(id, position);

                }
            });
            //重新发布
            holder.afresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Log.e(TAG, "时间" + list1.get(position).getProductdatetime());

                    // registProject1 posts this id. On success it replaces productdatetime, so the
                    // row shows going again if the new time falls within the cycle.
                    final int id = list1.get(position).getProductid();

                    registProject1(id, position);
                }
            });

        }


        return convertView;
    }

    /**
     * Re-publishes a second-hand post: logs the rePostSecondary analytics event, posts the
     * productid, and on code 200 copies the returned productdatetime into the row.
     */
    private void registProject1(int id, final int position) {
        MobclickAgent.onEvent(mContext,"rePostSecondary");
        // The bean is captured before the request, so the reply updates this object even if rows
        // shift before it arrives.
        final SecondBean.DataBean item = list1.get(position);
        AbRequestParams params = new AbRequestParams();
        params.put("productid", String.valueOf(id));

        abHttpUtil.post("http://api.builder-app.example/gongyoubang/gyb/rePostSecondary/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "registProject内容" + s);
                SecondBean1 secondBean1 = AbJsonUtil.fromJson(s, SecondBean1.class);
                Log.e(TAG, "实体" + secondBean1.toString());

                // Only code 200 changes state; any other code is logged and otherwise ignored.
                if (secondBean1.getCode() == 200) {
                    Log.e(TAG, "时间>>>" + secondBean1.getData().getProductdatetime());

                    item.setProductdatetime(secondBean1.getData().getProductdatetime());
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // Transport failures are passed to NetIntentl.onFailure along with the endpoint
                // address.
                NetIntentl.onFailure(mContext, i, s, throwable, "http://api.builder-app.example/gongyoubang/gyb/rePostSecondary/v2.0");
            }
        });

    }

    /**
     * Re-publishes a sale or rental post: logs the rePublishSaleRental event, posts the saleid,
     * and on code 200 copies the returned createtime into the row.
     */
    private void registProject(int id, final int position) {
        MobclickAgent.onEvent(mContext,"rePublishSaleRental");
        final LeaseBean.DataBean item = list.get(position);
        AbRequestParams params = new AbRequestParams();
        params.put("saleid", String.valueOf(id));

        abHttpUtil.post("http://api.builder-app.example/gongyoubang/gyb/rePublishSaleRental/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "registProject内容" + s);
                LeaseInfoBean leaseInfoBean = AbJsonUtil.fromJson(s, LeaseInfoBean.class);
                Log.e(TAG, "实体" + leaseInfoBean.toString());

                if (leaseInfoBean.getCode() == 200) {
                    Log.e(TAG, "时间>>>" + leaseInfoBean.getData().getCreatetime());

                    // Only createtime is copied from the reply; notifyDataSetChanged rebinds the
                    // rows, and the day count is recomputed from it.
                    item.setCreatetime(leaseInfoBean.getData().getCreatetime());
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(mContext, i, s, throwable, "http://api.builder-app.example/gongyoubang/gyb/rePublishSaleRental/v2.0");

            }
        });

    }


    //	删除弹框
    private void showToSureAlert(final int id, final int position) {
        // The dialog is shown first, and then its window content is replaced with the
        // delete_notice layout. The two buttons are looked up in that window, so those ids must
        // exist in that layout.
        final AlertDialog dlg = new AlertDialog.Builder(mContext, R.style.dialog).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);

        window.setContentView(R.layout.delete_notice);
        Button btn_sure = (Button) window.findViewById(R.id.btn_sure22);
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel22);

        btn_sure.setOnClickListener(new View.OnClickListener() {

            // Routes by mode: 0 goes to delete1 and 1 goes to delete2. The dialog closes right
            // away, without waiting for the server reply.
            @Override
            public void onClick(View v) {
                //服务器提交ID
                if (type == 0) {
                    delete1(id, position);
                } else if (type == 1) {
                    delete2(id, position);
                }
                dlg.cancel();


            }

        });

        // Cancel only closes the dialog; no request is sent.
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dlg.cancel();
            }

        });
    }

    //删除项目
    private void delete1(int id, final int position) {
        // Logs the deleteSaleRental event and posts the saleid. On code 200 it removes the bean
        // captured before the request through list.remove(item), which matches by equals rather
        // than by index, then redraws.
        MobclickAgent.onEvent(mContext,"deleteSaleRental");
        final LeaseBean.DataBean item = list.get(position);
        AbRequestParams params = new AbRequestParams();
        params.put("saleid", String.valueOf(id));

        abHttpUtil.post("http://api.builder-app.example/gongyoubang/gyb/deleteSaleRental/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int i, String s) {

                // The raw reply is parsed only for its code; any code other than 200 leaves the
                // list unchanged.
                Log.e(TAG, "delete1内容" + s);
                BaseBean baseBean = AbJsonUtil.fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    list.remove(item);
                    //更新数据
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(mContext, i, s, throwable, "http://api.builder-app.example/gongyoubang/gyb/deleteSaleRental/v2.0");
            }
        });


    }

    //删除项目
    private void delete2(int id, final int position) {
        // Mode 1 counterpart of delete1: logs delSecondary, posts the productid, and on code 200
        // removes the captured bean from list1 and redraws.
        MobclickAgent.onEvent(mContext,"delSecondary");
        final SecondBean.DataBean item = list1.get(position);
        AbRequestParams params = new AbRequestParams();
        params.put("productid", String.valueOf(id));

        abHttpUtil.post("http://api.builder-app.example/gongyoubang/gyb/delSecondary/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int i, String s) {

                Log.e(TAG, "delete1内容" + s);
                BaseBean baseBean = AbJsonUtil.fromJson(s, BaseBean.class);
                // The list is changed only on code 200, so a failed or rejected delete keeps the
                // row on screen.
                if (baseBean.getCode() == 200) {
                    list1.remove(item);
                    //更新数据
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(mContext, i, s, throwable, "http://api.builder-app.example/gongyoubang/gyb/delSecondary/v2.0");
            }
        });


    }

    /**
     * Caches one row's child views, stored as the row's tag on first inflate.
     */
    class ViewHolder {
        ImageView photo;
        /**
         * Badge image for the listing kind; it is separate from the adapter's int type field.
         */
        ImageView type;
        TextView name;
        TextView content;
        TextView price;
        TextView time;
        TextView views;
        /**
         * Status image, set to going or hassussess by the cycle check.
         */
        ImageView imageView;
        /**
         * Re-publish button, shown only once the day count is greater than the cycle.
         */
        TextView afresh;
        TextView delete;
    }
}
