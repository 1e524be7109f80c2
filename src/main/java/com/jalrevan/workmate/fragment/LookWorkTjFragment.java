/*
 * Shows one paged list chosen by the type argument: 1 loads recommended projects for the stored
 * worker id, 2 loads job-seeking workers, and 3 loads sale/rental materials or search results over
 * them. Each loader POSTs the shared currentpage with a page size of 15 and captures that page
 * number. On success it clears its list for page 1, otherwise appends, then notifies an adapter
 * created on first use. Pull-to-refresh resets currentpage to 1 and load-more increments it before
 * rerunning the loader for the type. Loads on show or resume happen only while isVisible is true,
 * and tapping a row opens the matching detail activity.
 */
package com.jalrevan.workmate.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.jalrevan.workmate.activity.EquipmentDetailsActivity;
import com.jalrevan.workmate.activity.Perfectdata3Activity;
import com.jalrevan.workmate.activity.ProjestDetailActivity;
import com.jalrevan.workmate.activity.WorkerDetailActivity;
import com.jalrevan.workmate.adapter.LeaseAdapter;
import com.jalrevan.workmate.adapter.RecommendedAdapter;
import com.jalrevan.workmate.adapter.ReleaseAdapter;
import com.jalrevan.workmate.base.BaseFragment;
import com.jalrevan.workmate.bean.LeaseBean;
import com.jalrevan.workmate.bean.Recommended;
import com.jalrevan.workmate.bean.Recommendeders;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class LookWorkTjFragment extends BaseFragment implements AdapterView.OnItemClickListener,OnRefreshListener,OnLoadmoreListener{

    private SmartRefreshLayout refreshLayout;
    private Context mContext;
    private ListView pListView;
    private static final String TAG = "工友帮>>>LookWorkTjFragment";
    /**
     * List kind from the arguments: 1 projects, 2 workers, 3 materials; any other value, including
     * 0 when no arguments were set, loads nothing and ignores taps.
     */
    private int type;
    //項目推薦
    private List<Recommended.DataBean> listRec = new ArrayList<>();
    /**
     * Created by the first successful project response and bound to pListView; later responses
     * only notify it because it holds the same listRec reference.
     */
    private RecommendedAdapter adapter;
    //找工作的
    private List<Recommendeders.DataBean> listRec1 = new ArrayList<>();
    /**
     * Bound on the first successful worker response, then only notified, since it reads listRec1
     * directly.
     */
    private ReleaseAdapter adapter1;
    /**
     * One-based page number shared by all four loaders; each request snapshots it so late
     * responses can be compared against the current value.
     */
    private int currentpage =1;
    /**
     * Page size sent as the pagesize form field.
     */
    private String size ="15";
    /**
     * Shared by both the material list and search results, so a page-1 response from either one
     * replaces whatever the other had shown.
     */
    private List<LeaseBean.DataBean> list1 = new ArrayList<>();
    private LeaseAdapter adapter2;
    private String searchContent;
    /**
     * Last visibility reported to onFragmentVisibleChange; onResume and screening only send
     * requests while it is true.
     */
    private boolean isVisible;
    private JumpInterface mJumpInterface;
    /**
     * Which type-3 loader refresh and load-more repeat: 1 after intiDatesMaterial, 2 after Search;
     * while still 0, neither request is sent.
     */
    private int searchtype=0;


    /**
     * Stores type in the arguments bundle rather than a field so onCreate can read it back after
     * the fragment is recreated.
     */
    public static LookWorkTjFragment newInstance(int type) {
        LookWorkTjFragment fragment = new LookWorkTjFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Bundle bundle = getArguments();
        if (bundle!=null){
            type = bundle.getInt("type", 0);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the JumpInterface built next is used by onItemClick to start
        // detail activities.
        View view = inflater.inflate(R.layout.look_fragment,null);
        mJumpInterface = new JumpInterface(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initViews must run before addListener, because it assigns pListView, which addListener
        // dereferences.
        initViews(view);
        addListener();
        super.onViewCreated(view, savedInstanceState);

    }

    private void addListener() {
        pListView.setOnItemClickListener(this);
    }

    private void initViews(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);
        // The header and footer are built with mContext, which onCreate has already set from the
        // host activity.
        refreshLayout.setRefreshHeader(new BezierRadarHeader(mContext).setPrimaryColor(Color.parseColor("#558ED5")));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setLoadmoreFinished(false);
        // Load-more may fire even when fewer than a screenful of rows is shown, so a short first
        // page can still request page 2.
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        pListView = (ListView) view.findViewById(R.id.PullableListView);
        pListView.setVerticalScrollBarEnabled(false);
    }

    /**
     * Restarts the material list at page 1 whatever the type and without checking isVisible.
     */
    public void setDate(){
        Log.e(TAG, "没有");
        currentpage = 1;
        intiDatesMaterial();

    }

    /**
     * 搜索
     * @param searchContent
     */
    public void screening(String searchContent) {
        // Resets to page 1 and keeps the term for Search; when hidden no request is sent, and the
        // kept term is reused only when refresh or load-more finds searchtype set to 2.
        Log.e(TAG, "搜索求购");
        currentpage = 1;
        this.searchContent = searchContent;

        if (isVisible){
            Search();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LookWorkTjFragment");
        // The page is reset here before reloading, whereas onFragmentVisibleChange reloads with
        // whatever page was last requested.
        currentpage = 1;
        if (isVisible){
            if (type==1){
                initDatesPrjectTj();
            }else if (type==2){
                initDatesWorkTj();
            }else if (type==3){
                Log.e(TAG, "材料求租求购");
                intiDatesMaterial();
            }
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Records visibility first so later onResume and screening calls see the current value,
        // then loads the list for the type.
        Log.e(TAG, "hhhh1111"+isVisible);
        this.isVisible = isVisible;
        if (isVisible){
            if (type==1){
                initDatesPrjectTj();
            }else if (type==2){
                initDatesWorkTj();
            }else if (type==3){
                Log.e(TAG, "材料求租求购");
                intiDatesMaterial();
            }

        }
    }

    private void Search() {
        MobclickAgent.onEvent(mContext,"searchSaleRental1");
        // Marks search as the active type-3 source so refresh and load-more rerun the search
        // instead of the plain list.
        searchtype =2;
        AbRequestParams parasm = new AbRequestParams();
        parasm.put("searchkey",searchContent);
        parasm.put("currentpage",String.valueOf(currentpage));
        parasm.put("pagesize",size);
        // Page requested by this call; the callbacks compare it with currentpage, which may have
        // changed before the reply arrives.
        final int page = currentpage;
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/searchSaleRental/v2.0", parasm, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {


            }

            @Override
            public void onFinish() {


            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(mContext, i, s, throwable,"http://api.workmate.example/gongyoubang/gyb/searchSaleRental/v2.0");
                // Undoes a load-more that failed, so the next load-more asks for the same page
                // again; e.g. page 2 fails while currentpage is still 2, so it returns to 1. Page
                // 1 and requests overtaken by a refresh are left alone.
                if (page > 1 && page == currentpage) currentpage = page - 1;

            }

            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "搜索租赁列表"+s);
                LeaseBean bean = AbJsonUtil.fromJson(s, LeaseBean.class);
                // Drops replies for a page beyond the current one; e.g. loading page 3, then
                // refreshing to page 1, makes the late page-3 reply return here.
                if (bean == null || page > currentpage) return;
                if (bean.getCode()==200){
                    // Page 1 starts a fresh result set, so earlier material or search rows are
                    // cleared before appending.
                    if (page == 1) {
                        list1.clear();
                    }
                    list1.addAll(bean.getData());
                    // Both success paths call clearAnim1 on the host, which must therefore be a
                    // Perfectdata3Activity for this cast to hold.
                    if (adapter2==null){
                        adapter2 = new LeaseAdapter(mContext, list1);
                        pListView.setAdapter(adapter2);
                        adapter2.notifyDataSetChanged();
                        ((Perfectdata3Activity)mContext).clearAnim1();
                    }else{
                        adapter2.notifyDataSetChanged();
                        ((Perfectdata3Activity)mContext).clearAnim1();
                    }
                }else if (bean.getCode()==1000114){
                    // For this code, only a page-1 reply empties the shown list; a later page
                    // keeps existing rows and only shows the toast.
                    AbToastUtil.showToast(mContext,"暂无数据");
                    if (page==1){
                        list1.clear();
                        if (adapter2!=null){
                            adapter2.notifyDataSetChanged();
                        }
                    }
                    ((Perfectdata3Activity)mContext).clearAnim1();
                }else if (bean.getCode()==1000094){
                    AbToastUtil.showToast(mContext,"暂无数据");
                }

            }
        });
    }


    private void initDatesWorkTj() {
        Log.e(TAG, "求职工人");
        MobclickAgent.onEvent(mContext,"getFindWorkList");
        AbRequestParams params = new AbRequestParams();
        params.put("currentpage",String.valueOf(currentpage));
        params.put("pagesize",size);
        // Snapshot of the requested page used by the stale-reply and rollback checks below, as in
        // Search.
        final int page = currentpage;
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/getFindWorkList/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(mContext, i, s, throwable,"http://api.workmate.example/gongyoubang/gyb/getFindWorkList/v2.0");
                if (page > 1 && page == currentpage) currentpage = page - 1;
            }

            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "initDatesWorkTj内容"+s);
                Recommendeders bean = AbJsonUtil.fromJson(s, Recommendeders.class);
                // Same staleness rule as Search: a reply for a page past currentpage is ignored.
                if (bean == null || page > currentpage) return;
                if (bean.getCode() == 200) {
                    if (page == 1) {
                        listRec1.clear();
                    }
                    listRec1.addAll(bean.getData());
                    if (adapter1 == null) {
                        adapter1 = new ReleaseAdapter(mContext, listRec1);
                        pListView.setAdapter(adapter1);
                        adapter1.notifyDataSetChanged();
                    }else{
                        adapter1.notifyDataSetChanged();
                    }
                }else if (bean.getCode()==1000134){
                    // A later page with this code leaves the list unchanged and only shows the
                    // toast.
                    AbToastUtil.showToast(mContext,"暂无数据");
                }
            }
        });

    }
    /**
     * 租售
     */
    private void intiDatesMaterial() {
        // Makes the plain list the active type-3 source until a search replaces it.
        searchtype = 1;
        MobclickAgent.onEvent(mContext,"getSaleRentalList1");
        AbRequestParams params = new AbRequestParams();

        params.put("currentpage", String.valueOf(currentpage));
        params.put("pagesize",size);
        params.put("type","2");
        // Logs the decoded form string of the request parameters.
        Log.e(TAG, URLDecoder.decode(params.getParamString()));
        // Snapshot of the requested page for the checks in onFailure and onSuccess.
        final int page = currentpage;
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/getSaleRentalList/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                // Unlike the other loaders, this one shows a blocking loading dialog for the
                // duration of the request; onFinish dismisses it.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(mContext, i, s, throwable,"http://api.workmate.example/gongyoubang/gyb/getSaleRentalList/v2.0");
                if (page > 1 && page == currentpage) currentpage = page - 1;
            }


            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "租赁列表"+s);
                LeaseBean bean = AbJsonUtil.fromJson(s, LeaseBean.class);
                ((Perfectdata3Activity)mContext).clearAnim1();
                // clearAnim1 has already run for every reply, including null or stale ones, before
                // this check returns.
                if (bean == null || page > currentpage) return;
                if (bean.getCode()==200){
                    if (page == 1) {
                        list1.clear();
                    }
                    list1.addAll(bean.getData());
                    if (adapter2 == null) {
                        adapter2 = new LeaseAdapter(mContext, list1);
                        pListView.setAdapter(adapter2);
                        adapter2.notifyDataSetChanged();
                    }else{
                        adapter2.notifyDataSetChanged();
                    }
                }else{
                    // Any code other than 200 shows the toast and leaves the current rows in
                    // place.
                    AbToastUtil.showToast(mContext,"暂无数据");
                }

            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LookWorkTjFragment");
    }

    private void initDatesPrjectTj() {
        MobclickAgent.onEvent(mContext,"recommendedProject");
        AbRequestParams params = new AbRequestParams();
        // Sends the stored worker id; AbSharedUtil.getInt supplies its default when none was
        // saved.
        params.put("workerid",String.valueOf(AbSharedUtil.getInt(mContext, "workerid")));
        params.put("currentpage",String.valueOf(currentpage));
        params.put("pagesize",size);
        final int page = currentpage;
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/recommendedProject/v2.0", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                NetIntentl.onFailure(mContext, i, s, throwable, "http://api.workmate.example/gongyoubang/gyb/recommendedProject/v2.0");
                if (page > 1 && page == currentpage) currentpage = page - 1;
            }

            @Override
            public void onSuccess(int i, String s) {
                Log.e(TAG, "找工作推荐内容"+s);
                Recommended bean = AbJsonUtil.fromJson(s, Recommended.class);
                // Stale or unparseable replies are discarded here before any list change.
                if (bean == null || page > currentpage) return;
                if (bean.getCode() == 200){
                    if (page == 1) {
                        listRec.clear();
                    }
                    listRec.addAll(bean.getData());
                    if (adapter == null) {
                        adapter = new RecommendedAdapter(mContext, listRec);
                        pListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }else{
                        adapter.notifyDataSetChanged();
                    }
                }else if(bean.getCode()==1000048){
                    // Reads currentpage, not page, so the toast chosen and whether page-1 rows are
                    // cleared depend on the page requested most recently.
                    if (currentpage!=1){
                        AbToastUtil.showToast(mContext,"没有更多数据");
                    }else{
                        AbToastUtil.showToast(mContext,"暂无数据");
                        if (adapter!=null){
                            listRec.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e(TAG, "开始");
        // A refresh always restarts at page 1, so each loader clears its list when the reply
        // arrives.
        currentpage=1;
        if (type==1){
            initDatesPrjectTj();
        }else if (type==2){
            initDatesWorkTj();
        }else if (type==3){
            Log.e(TAG, "材料租售");
            if (searchtype==1){
                intiDatesMaterial();
            }else if (searchtype == 2){
                Search();
            }
        }
        Log.e(TAG, "结束");
        // Ends the refresh animation after 2000 ms regardless of whether the request has returned.
        refreshLayout.finishRefresh(2000);
    }
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Advances before the loader snapshots it; onFailure rolls it back if the request fails.
        currentpage++;
        if (type==1){
            initDatesPrjectTj();
        }else if (type==2){
            initDatesWorkTj();
        }else if (type==3){
            Log.e(TAG, "材料租售");
            if (searchtype==1){
                intiDatesMaterial();
            }else if (searchtype == 2){
                Search();
            }
        }
        // Ends the load-more animation after 2000 ms, independent of the reply.
        refreshLayout.finishLoadmore(2000);
    }

    /**
     * The clicked position indexes the list for the current type, which is the list bound to
     * pListView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (type==1){
            // An empty list means no data has loaded for this type yet, so the tap does nothing.
            if (listRec.size()!=0){
                Recommended.DataBean bean = listRec.get(position);
                mJumpInterface.JumpStringRecommend(ProjestDetailActivity.class,bean);
            }
        }else if (type==2){
            //点击跳到详情里
            if(listRec1.size()!=0){
                Recommendeders.DataBean bean = listRec1.get(position);
                mJumpInterface.JumpStringRecommenders(WorkerDetailActivity.class,bean);
            }
        }else if (type==3){
            //租售
            if (list1.size()!=0){
                // Only the sale id from the row is passed, with 2 as the third argument to
                // JumpFor.
                final int saleid = list1.get(position).getSaleid();
                mJumpInterface.JumpFor(EquipmentDetailsActivity.class,saleid,2);
            }
        }

    }
}
