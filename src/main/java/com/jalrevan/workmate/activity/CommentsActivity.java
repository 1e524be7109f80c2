/*
 * Shows the comments and replies for one item in a pull-to-refresh list, paging through a server
 * endpoint fifteen rows at a time; the item's kind (type), id and comment count (num) arrive as
 * intent extras. Tapping a row opens a bottom popup where a reply is typed and posted, and a
 * successful reply is inserted at the top of the list and raises num. Long-pressing a row asks for
 * confirmation, then requests deletion and, on success, removes the row and lowers num. The list,
 * the page counter and num are shared by the load, reply and delete callbacks. num goes back to
 * the caller in the result intent when the screen is left by the back key or the back label.
 */
package com.jalrevan.workmate.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.adapter.ChatAdapter;
import com.jalrevan.workmate.base.BaseActivity;
import com.jalrevan.workmate.bean.Chat;
import com.jalrevan.workmate.bean.DynamicChat;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论页面
 */

public class CommentsActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener,
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private static final String TAG = "工友帮>>>CommentsActivity";
    private TextView tvBack;
    private TextView tvTitle;
    /**
     * Holds the most recently opened reply popup so the reply callback can close it; each row tap
     * replaces it with a new instance.
     */
    private PopupWindows mPopupWindows;
    /**
     * 1-based page number sent to the server; reset to 1 on resume and refresh, raised on
     * load-more, and stepped back when a later page fails.
     */
    private int currentpage = 1;
    /**
     * Kept as a string because it is passed straight into the request parameters.
     */
    private String pagesize = "15";
    private SmartRefreshLayout refreshLayout;

    private ListView pListView;

    /**
     * Assigned when a reply popup is built and used by the reply callback to hide the keyboard, so
     * it is only set after at least one popup has opened.
     */
    private InputMethodManager imm;

    /**
     * Backing list shared with the adapter; loads, replies and deletions all change it in place
     * and then notify the adapter.
     */
    private List<DynamicChat.DataBean> list = new ArrayList<>();
    private ChatAdapter adapter;
    /**
     * type selects both the server query and the screen named in the result intent (1 to 4); id is
     * sent as receiveid; num is the comment count returned to the caller. All three default to 0
     * when the extra is missing.
     */
    private int type;
    private int id;
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be looked up before initDates and addlisteners, because both use the view
        // fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        initViews();
        initDates();
        addlisteners();
    }

    private void addlisteners() {
        tvBack.setOnClickListener(this);
        pListView.setOnItemClickListener(this);
        pListView.setOnItemLongClickListener(this);
    }

    private void initDates() {
        tvTitle.setText("评论");
        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getIntExtra("id", 0);
        num = getIntent().getIntExtra("num", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CommentsActivity");
        MobclickAgent.onResume(this);
        // Reloading from page 1 on every resume keeps the list current after returning from
        // another screen and drops any extra pages loaded earlier.
        currentpage = 1;
        getDate();
    }

    private void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        // Header and footer are the animations shown while pulling down to refresh and while
        // loading the next page.
        refreshLayout.setRefreshHeader(new BezierRadarHeader(this).setPrimaryColor(Color.parseColor("#558ED5")));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        //设置 加载所有数据后 Footer提示
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setLoadmoreFinished(false);
        // Allows load-more to fire even when the first page does not fill the screen, so a short
        // list can still request further pages.
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        //刷新监听
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        pListView = (ListView) findViewById(R.id.material_listview);
        pListView.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currentpage = 1;
        getDate();
        // The spinner is closed after a fixed 2000 ms delay, independent of when or whether the
        // request actually completes.
        refreshLayout.finishRefresh(2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page number is raised before the request; if that request fails, the failure handler
        // steps it back so the same page is asked for again next time.
        currentpage++;
        getDate();
        refreshLayout.finishLoadmore(2000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                Intent intent = new Intent();
                // The type chooses which detail screen the result intent names; for any other
                // value the intent carries no class, but num is still returned.
                if (type == 1) {
                    intent.setClass(this, ProjestDetailActivity.class);
                } else if (type == 2) {
                    intent.setClass(this, WorkerDetailActivity.class);
                } else if (type == 3) {
                    intent.setClass(this, EquipmentDetailsActivity.class);
                } else if (type == 4) {
                    intent.setClass(this, SecondDetailsActivity.class);
                }
                // The caller reads num to update its comment count, which reflects the replies
                // added and deletions made here.
                intent.putExtra("num", num);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommentsActivity");
        MobclickAgent.onPause(this);
    }

    public class PopupWindows extends PopupWindow {

        /**
         * Constructing the popup also shows it at the bottom of parent and opens the keyboard, so
         * creating an instance is all a caller needs to do. mid is the id of the comment being
         * answered.
         */
        public PopupWindows(final Context mContext, final View parent, final int mid) {

            View view = View.inflate(mContext, R.layout.dialog_ping, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            final EditText etMessage = (EditText) view.findViewById(R.id.et_message);
            etMessage.setHint("请填写回复内容");
            etMessage.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            TextView tvSend = (TextView) view.findViewById(R.id.tv_send);

            // 设置弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 设置弹出窗体可点击
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setTouchable(true);
            // 设置弹出窗体的View
            this.setContentView(view);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            this.update();

            imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);

            tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isEmpty shows its own toast on blank input, so nothing else happens here in
                    // that case.
                    if (!isEmpty(etMessage)) {
                        Log.e(TAG, "lis>>>" + list.toString());
                        String content = etMessage.getText().toString().trim();
                        setRevert(content, mid, etMessage);
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the same result as the back label: the target screen chosen by type
        // plus the current num.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            if (type == 1) {
                intent.setClass(this, ProjestDetailActivity.class);
            } else if (type == 2) {
                intent.setClass(this, WorkerDetailActivity.class);
            } else if (type == 3) {
                intent.setClass(this, EquipmentDetailsActivity.class);
            } else if (type == 4) {
                intent.setClass(this, SecondDetailsActivity.class);
            }
            intent.putExtra("num", num);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void getDate() {
        Log.e(TAG, "tyoe" + type);
        Log.e(TAG, "id" + id);
        MobclickAgent.onEvent(this, "queryMessAndHuifu1");
        AbRequestParams params = new AbRequestParams();
        // The page is captured at call time because currentpage may change (refresh or another
        // load-more) before this response arrives.
        final int page = currentpage;
        params.put("currentpage", String.valueOf(currentpage));
        params.put("pagesize", pagesize);
        params.put("receiveid", String.valueOf(id));
        params.put("type", String.valueOf(type));
        // type and receiveid together identify which item's comments are fetched; currentpage and
        // pagesize select the slice.
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/queryMessAndHuifu/v2.0", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                // 获取数据开始
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // 获取数据成功会调用这里
                Log.e(TAG, "chatList内容" + content);
                DynamicChat bean = AbJsonUtil.fromJson(content, DynamicChat.class);
                if (bean != null && bean.getCode() == 200) {
                    // Page 1 replaces the list, later pages append to it; for example, a refresh
                    // after loading pages 1 to 3 clears 45 rows and shows only the new first 15.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(bean.getData());
                    // The adapter is created on the first successful load and reused afterwards,
                    // since it wraps the same list object.
                    if (adapter == null) {
                        adapter = new ChatAdapter(CommentsActivity.this, list);
                        pListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFinish() {
                // 完成后调用，失败，成功，都要掉
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // 失败，调用
                NetIntentl.onFailure(CommentsActivity.this, statusCode, content, error, "http://api.workmate.example/gongyoubang/gyb/queryMessAndHuifu/v2.0");
                // The counter is stepped back only for a failed later page that is still the
                // current one. For example, load-more to page 3 fails, currentpage goes back to 2,
                // and the next load-more requests 3 again. A refresh in the meantime resets it to
                // 1, so no step back happens.
                if (page > 1 && currentpage == page) {
                    currentpage--;
                }
            }

        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's mid identifies the comment that the reply will be attached to.
        int mid = list.get(position).getMid();
        mPopupWindows = new PopupWindows(this, pListView, mid);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int mid = list.get(position).getMid();
        showAlterDialog(position, mid);
        // Returning true consumes the long press so the normal item click does not also fire and
        // open the reply popup.
        return true;
    }

    private void showAlterDialog(final int position, final int mid) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Outside taps do not close the dialog; only the two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.delete_notice);
        //确定
        Button sur = (Button) window.findViewById(R.id.btn_sure22);
        //取消
        Button cal = (Button) window.findViewById(R.id.btn_cancel22);
        cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent and the dialog closed at once; the row is removed only
                // later, when the server confirms.
                deleteComments(position, mid);
                dialog.dismiss();
            }
        });
    }

    //删除评论
    private void deleteComments(final int position, final int mid) {
        MobclickAgent.onEvent(this, "deleteMessageinfo1");
        AbRequestParams params = new AbRequestParams();
        // The logged-in worker id is read from shared preferences and sent along with mid, so the
        // server can decide whether this user may delete the comment.
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("mid", String.valueOf(mid));
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/deleteMessageinfo/v2.0", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                // 获取数据开始
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // 获取数据成功会调用这里
                Log.e(TAG, statusCode + "删除" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    // Any code other than 200 is reported to the user as a lack of permission to
                    // delete another person's comment.
                    if (code == 200) {
                        // The row is found by mid, not by the position passed in, so the correct
                        // row is removed even if the list was reloaded while the dialog was open.
                        // Only the first match is removed.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getMid() == mid) {
                                list.remove(i);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // num drops by one so the count returned to the caller matches the list.
                        num = num - 1;
                    } else {
                        AbToastUtil.showToast(CommentsActivity.this, "无权删除他人评论!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // 完成后调用，失败，成功，都要掉
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // 失败，调用
                NetIntentl.onFailure(CommentsActivity.this, statusCode, content, error, "http://api.workmate.example/gongyoubang/gyb/deleteMessageinfo/v2.0");
            }

        });
    }

    // 输入框是否为空
    private boolean isEmpty(EditText content) {
        // Input is trimmed first, so text made only of spaces counts as empty.
        if (StrUtil.isEmpty(content.getText().toString()
                .trim())) {
            AbToastUtil.showToast(this, "请输入评论内容");
            return true;
        } else {
            return false;
        }
    }


    //对评论进行回复
    private void setRevert(String content, int mid, final EditText etMessage) {
        MobclickAgent.onEvent(this, "huifuMess1");
        AbRequestParams params = new AbRequestParams();
        params.put("mid", String.valueOf(mid));
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(this, "workerid")));
        params.put("message", content);
        // type is sent with the reply so the server files it under the same kind of item as the
        // list.
        params.put("type", String.valueOf(type));
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/huifuMess/v2.0", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                // 获取数据开始
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // 获取数据成功会调用这里
                Log.e(TAG, "setRevert内容" + content);
                // On success the server's reply record is copied field by field into a list row,
                // so it can be shown without reloading.
                Chat chat = AbJsonUtil.fromJson(content, Chat.class);
                if (chat != null && chat.getCode() == 200) {
                    num = num + 1;
                    DynamicChat.DataBean bean2 = new DynamicChat.DataBean();
                    bean2.setCreatetime(chat.getData().getCreatetime());
                    bean2.setIshuifu(chat.getData().getIshuifu());
                    bean2.setMessage(chat.getData().getMessage());
                    bean2.setMid(chat.getData().getMid());
                    bean2.setReceiveid(chat.getData().getReceiveid());
                    bean2.setSendid(chat.getData().getSendid());
                    bean2.setSendname(chat.getData().getSendname());
                    bean2.setType(chat.getData().getType());
                    bean2.setUserid(chat.getData().getUserid());
                    bean2.setHuifu(chat.getData().isHuifu());
                    bean2.setHuifuname(chat.getData().getHuifuname());
                    bean2.setWorkerphoto(chat.getData().getWorkerphoto());
                    Log.e(TAG, "回复内容" + bean2.toString());
                    // Inserting at index 0 puts the new reply at the top of the list without a
                    // reload.
                    list.add(0, bean2);
                    if (adapter == null) {
                        Log.e(TAG, "适配器空");
                        adapter = new ChatAdapter(CommentsActivity.this, list);
                        pListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        Log.e(TAG, "适配器不空");
                        adapter.setData(list);
                        adapter.notifyDataSetChanged();
                    }
                    // The keyboard is hidden, the text cleared and the popup closed only after a
                    // successful post; on failure the popup stays open with the typed text kept.
                    if (mPopupWindows != null && mPopupWindows.isShowing()) {
                        imm.hideSoftInputFromWindow(etMessage.getWindowToken(), 0);
                        etMessage.setText("");
                        mPopupWindows.dismiss();
                    }
                }
            }

            @Override
            public void onFinish() {
                // 完成后调用，失败，成功，都要掉
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // 失败，调用
                NetIntentl.onFailure(CommentsActivity.this, statusCode, content, error, "http://api.workmate.example/gongyoubang/gyb/huifuMess/v2.0");
            }

        });
    }
}
