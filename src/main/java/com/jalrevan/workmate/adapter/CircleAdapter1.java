/*
 * Binds a caller-owned list of circle posts into recycled list rows and handles each row's
 * actions. getView caches the row's views in a ViewHolder stored as the row tag, fills them from
 * lists.get(position), and attaches click listeners that capture that position. Delete goes
 * through a confirmation dialog and then deleteHttp, which removes the post from lists on success.
 * A like tap goes to postPraise, which writes the server's new like state into the bean and the
 * row. Comment taps go out through JumpInterface and image taps open ImagePagerActivity, both
 * carrying the post's did. The type given at construction picks delete mode (1) or share mode (2)
 * for the top-right button.
 */
package com.jalrevan.workmate.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.activity.CommentDetailsActivity;
import com.jalrevan.workmate.activity.ImagePagerActivity;
import com.jalrevan.workmate.bean.Circle;
import com.jalrevan.workmate.utils.DateUtils;
import com.jalrevan.workmate.utils.JumpInterface;
import com.jalrevan.workmate.utils.NetIntentl;
import com.jalrevan.workmate.utils.UpTitle;
import com.jalrevan.workmate.view.HKDialogLoading;
import com.jalrevan.workmate.view.Image.PictureConfig;
import com.jalrevan.workmate.view.MyAbHttpUtil;
import com.jalrevan.workmate.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The per-row buttons and network calls all work on the shared lists field, so the adapter must be
 * built with the same list object the caller keeps using.
 */
public class CircleAdapter1 extends BaseAdapter {

    private static final String TAG = "工友帮>>>CircleAdapter1";

    /**
     * The caller's list object: deleteHttp removes from it and postPraise changes its beans in
     * place, so the caller sees both changes.
     */
    private List<Circle.DataBean> lists;
    private Context mContext;
    private LayoutInflater inflater;
    private MyAbHttpUtil abHttpUtil;
    /**
     * Shown only while the delete request runs. The like request shows no progress.
     */
    private HKDialogLoading loading;
    /**
     * 1 shows the delete button and 2 shows the share button plus medal icons. Any other value
     * sets up neither button.
     */
    private int type;
    private JumpInterface mJumpInterface;

    /**
     * The 10000 ms timeout is set on the helper returned by getInstance, before any request is
     * posted from this adapter.
     */
    public CircleAdapter1(Context context, List<Circle.DataBean> lists, JumpInterface jumpInterface, int type) {
        mContext = context;
        this.lists = lists;
        inflater = LayoutInflater.from(context);
        abHttpUtil = MyAbHttpUtil.getInstance(context);
        abHttpUtil.setTimeout(10000);
        loading = new HKDialogLoading(context, R.style.HKDialog);
        mJumpInterface = jumpInterface;
        this.type = type;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift down by one for every row below a deleted post.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_circle_list1, null);
            holder.photo = convertView.findViewById(R.id.item_circle_photo);
            holder.photo1 = (ImageView) convertView.findViewById(R.id.item_circle_photo1);
            holder.name = convertView.findViewById(R.id.item_circle_name);
            holder.address = convertView.findViewById(R.id.item_circle_address);
            holder.content = convertView.findViewById(R.id.item_circle_content);
            holder.time = convertView.findViewById(R.id.item_circle_time);
            holder.myGridView = convertView.findViewById(R.id.item_circle_mygridview);
            holder.pinglun = convertView.findViewById(R.id.item_circle_pinglun);
            holder.dianzan = convertView.findViewById(R.id.item_circle_dianzan);
            holder.delete = (ImageView) convertView.findViewById(R.id.item_circle_delete);
            holder.liang = convertView.findViewById(R.id.item_circle_liang);
            // The holder travels with the row, so a recycled convertView skips the findViewById
            // calls and goes to the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // photo1 is hidden for type 1. For type 2 it is also hidden when the name is null.
        if (type == 1) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setImageResource(R.mipmap.delete1);
            // A new listener is set on every bind, so a recycled row never keeps the position it
            // had before.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG,"hehe1111");
                    int did = lists.get(position).getDid();
                    delete(did, position);
                }
            });
            holder.photo1.setVisibility(View.GONE);
        } else if (type == 2) {
            if (lists.get(position).getName() != null) {
                // Only the first three rows get a medal icon, and only when the post's name equals
                // this one fixed topic string. For example, a post at position 1 with that name
                // shows the yinfutou icon.
                if (lists.get(position).getName().equals("#拍客大赛#")) {
                    if (position == 0) {
                        holder.photo1.setVisibility(View.VISIBLE);
                        holder.photo1.setImageResource(R.mipmap.jinfutou);
                    } else if (position == 1) {
                        holder.photo1.setVisibility(View.VISIBLE);
                        holder.photo1.setImageResource(R.mipmap.yinfutou);
                    } else if (position == 2) {
                        holder.photo1.setVisibility(View.VISIBLE);
                        holder.photo1.setImageResource(R.mipmap.tongfutou);
                    } else {
                        holder.photo1.setVisibility(View.GONE);
                    }
                } else {
                    holder.photo1.setVisibility(View.GONE);
                }
            } else {
                holder.photo1.setVisibility(View.GONE);
            }

            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setImageResource(R.mipmap.fenxianghui);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share description is the content cut to 20 characters. A 25-character
                    // content becomes its first 20 characters followed by "....", while a
                    // 20-character content is used whole.
                    String texts = "";
                    Log.e(TAG,"hehe");

                    if (lists.get(position).getContent().length() <= 20){
                        texts = lists.get(position).getContent();
                    } else if(lists.get(position).getContent().length() > 20){
                        texts = lists.get(position).getContent().substring(0,20) +"....";
                    }

                    UMImage image = new UMImage(mContext,R.mipmap.icon1);//资源文件
                    // The shared web page is chosen by appending the post's did to the share
                    // address.
                    UMWeb  web = new UMWeb("http://happ.workmate.example/web/circleShare.html?did=" + lists.get(position).getDid());
                    web.setTitle("分享了" + lists.get(position).getWorkername() + "的动态");//标题
                    web.setDescription(texts);//描述
                    web.setThumb(image);
                    // mContext is cast to Activity here, so type 2 needs an Activity context or
                    // this throws ClassCastException.
                    new ShareAction((Activity) mContext).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                            .setCallback(umShareListener).open();
                }
            });

        }

        // getWorkerphoto holds a path that is appended to the file host. The default icon shows
        // while loading and on error, and the result is cropped to a circle.
        Glide.with(mContext).load("http://files.workmate.example" + lists.get(position).getWorkerphoto())
                .centerCrop()
                .placeholder(R.mipmap.icon)
                .error(R.mipmap.icon)
                .transform(new GlideCircleTransform(mContext))
                .into((holder.photo));

        holder.name.setText(lists.get(position).getWorkername());
        holder.address.setText(lists.get(position).getCity());

        // When the post has a name, the topic prefix from UpTitle.setTitle is placed before the
        // content.
        String title = "";
        if (lists.get(position).getName() != null){
            title = UpTitle.setTitle(lists.get(position).getName()) + lists.get(position).getContent();
        }else {
            title = lists.get(position).getContent();
        }

        // If the title has a '#', everything before its first space is coloured. For "#Topic#
        // hello", split(" ")[0] is "#Topic#", so index is 7 and characters 0 to 6 turn blue. With
        // no space, split returns the whole title and all of it is coloured.
        if (title.indexOf("#") != -1){
            int index = title.split(" ")[0].length();
            String color = "#558ED5";
            SpannableString spannableString = new SpannableString(title);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0,index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.content.setText(spannableString);
        } else if (title.indexOf("#") == -1){
            holder.content.setText(lists.get(position).getContent());
        }

        // createtime is in seconds. The 1000L keeps the product a long, because 1,600,000,000 ×
        // 1000 would overflow an int before reaching DateUtils.timedate.
        String str = DateUtils.friendly_time(DateUtils.timedate(lists.get(position).getCreatetime() * 1000L));

        holder.time.setText(str);

        holder.dianzan.setText(String.valueOf(lists.get(position).getClicknum()));
        Drawable drawable;

        // isdel drives the like icon: true shows the filled yizan icon and false shows the plain
        // zan icon. postPraise flips the same flag.
        if (lists.get(position).isdel()) {
            drawable = mContext.getResources().getDrawable(R.mipmap.yizan);
            holder.dianzan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else if (!lists.get(position).isdel()) {
            drawable = mContext.getResources().getDrawable(R.mipmap.zan);
            holder.dianzan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        holder.liang.setText(String.valueOf(lists.get(position).getViews()));
        holder.pinglun.setText(String.valueOf(lists.get(position).getCommentsnum()));

        // The comment screen gets the post id, request code 100 and the current like state, so it
        // can open already marked as liked.
        holder.pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int did = lists.get(position).getDid();
                boolean isZan = lists.get(position).isdel();
                mJumpInterface.JumpCircleObject(CommentDetailsActivity.class, did, 100, isZan);
            }
        });

        // A final copy of the holder lets the listener hand postPraise the exact views to update
        // when the response arrives.
        final ViewHolder holder1 = holder;
        holder.dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int did = lists.get(position).getDid();
                postPraise(did, holder1, position);
            }
        });

        // Column count by image count: 1, 2 and 3 images use that many columns, 4 images use 2
        // columns (a 2×2 block), more than 4 use 3 columns, and 0 hides the grid. Each bind builds
        // a fresh SmallpicAdapter for the post's image list.
        if (lists.get(position).getImages().size() == 1) {
            Log.e(TAG, "图片只有1个>>>" + lists.get(position).getImages().size());
            SmallpicAdapter adapter = null;
            holder.myGridView.setVisibility(View.VISIBLE);
            holder.myGridView.setNumColumns(1);
            adapter = new SmallpicAdapter(mContext, lists.get(position).getImages());
            holder.myGridView.setAdapter(adapter);
        } else if (lists.get(position).getImages().size() == 2) {
            Log.e(TAG, "图片只有2个>>>" + lists.get(position).getImages().size());
            SmallpicAdapter adapter = null;
            holder.myGridView.setVisibility(View.VISIBLE);
            holder.myGridView.setNumColumns(2);
            adapter = new SmallpicAdapter(mContext, lists.get(position).getImages());
            holder.myGridView.setAdapter(adapter);
        } else if (lists.get(position).getImages().size() == 3) {
            Log.e(TAG, "图片只有3个>>>" + lists.get(position).getImages().size());
            SmallpicAdapter adapter = null;
            holder.myGridView.setVisibility(View.VISIBLE);
            holder.myGridView.setNumColumns(3);
            adapter = new SmallpicAdapter(mContext, lists.get(position).getImages());
            holder.myGridView.setAdapter(adapter);
        } else if (lists.get(position).getImages().size() == 4) {
            Log.e(TAG, "图片只有4个>>>" + lists.get(position).getImages().size());
            SmallpicAdapter adapter = null;
            holder.myGridView.setVisibility(View.VISIBLE);
            holder.myGridView.setNumColumns(2);
            adapter = new SmallpicAdapter(mContext, lists.get(position).getImages());
            holder.myGridView.setAdapter(adapter);
        } else if (lists.get(position).getImages().size() > 4) {
            Log.e(TAG, "图片超过4个>>>" + lists.get(position).getImages().size());
            SmallpicAdapter adapter = null;
            holder.myGridView.setVisibility(View.VISIBLE);
            holder.myGridView.setNumColumns(3);
            adapter = new SmallpicAdapter(mContext, lists.get(position).getImages());
            holder.myGridView.setAdapter(adapter);
        } else {
            holder.myGridView.setVisibility(View.GONE);
        }

        // Full image URLs are built here so the pager gets absolute addresses in the same order as
        // the grid.
        final ArrayList<String> sms = new ArrayList<>();
        for (int i = 0; i < lists.get(position).getImages().size(); i++) {
            sms.add("http://files.workmate.example" + lists.get(position).getImages().get(i).getImage());
        }


        /**
         * 点击图片集
         */
        holder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position1 is the tapped image inside the grid. position is still the post's row,
            // used only for the did.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                Log.e(TAG, "图片集合" + sms.toString() + "当前位置" + position);
                int did = lists.get(position).getDid();
                PictureConfig config = new PictureConfig.Builder()
                        .setListData(sms)
                        .setPosition(position1)
                        .setIsShowNumber(true)
                        .needDownload(false)
                        .build();
                // The pager starts for result with request code 100 and the post id, so the result
                // comes back to the hosting Activity.
                ImagePagerActivity.startActivityForResult((Activity) mContext, config, 100, did);
            }
        });

        return convertView;

    }

    /**
     * Asks for confirmation before deleting. The layout is set on the window after show(), because
     * AlertDialog installs its own content when first shown and would replace a layout set
     * earlier.
     */
    private void delete(final int did, final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.delete_notice);

        Button sur = (Button) window.findViewById(R.id.btn_sure22);
        sur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is passed on so it closes only after the server confirms the delete.
                // On failure it stays open.
                deleteHttp(did, position, dialog);
            }
        });

        Button cal = (Button) window.findViewById(R.id.btn_cancel22);
        cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the did to the delete endpoint after logging an analytics event. Only a reply with
     * code 200 dismisses the dialog, removes lists[position] and redraws. Any other code leaves
     * everything unchanged, and malformed JSON is only printed. The position is the one captured
     * when the row was bound.
     */
    private void deleteHttp(int did, final int position, final AlertDialog dialog) {
        MobclickAgent.onEvent(mContext, "deleteDynamic");
        AbRequestParams params = new AbRequestParams();
        params.put("did", String.valueOf(did));

        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/deleteDynamic/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                // Shows the loading dialog and stops touches outside it from cancelling it.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Network errors are handed to NetIntentl together with the endpoint address.
                NetIntentl.onFailure(mContext, statusCode, content, error, "http://api.workmate.example/gongyoubang/gyb/deleteDynamic/v2.0");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject object = new JSONObject(content);
                    int code = object.getInt("code");
                    if (code == 200) {
                        dialog.dismiss();
                        lists.remove(position);
                        notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends a like toggle for did with the current worker id from shared preferences. On code 200,
     * data holds the new like count, and a negative value means the toggle failed and shows a
     * toast. The message text says whether the post became liked or unliked, and that sets isdel
     * and the icon. The count is written to the bean, the bean's view count is raised by one
     * locally, and the holder's views are set directly before notifyDataSetChanged rebinds every
     * row from the updated beans.
     */
    private void postPraise(final int did, final ViewHolder holder, final int position) {
        MobclickAgent.onEvent(mContext, "workerClick1");
        AbRequestParams params = new AbRequestParams();
        params.put("did", String.valueOf(did));
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(mContext, "workerid")));

        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/workerClickNew/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                NetIntentl.onFailure(mContext, statusCode, content, error, "http://api.workmate.example/gongyoubang/gyb/workerClickNew/v2.0");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, statusCode + "点赞" + content);
                try {
                    JSONObject object = new JSONObject(content);
                    int code = object.getInt("code");
                    if (code == 200) {
                        int msg = object.getInt("data");
                        if (msg > -1) {
                            Log.e(TAG, " > -1");
                            Drawable drawable = null;

                            // The server's message is compared with two fixed texts: the first
                            // marks the post liked and the second unliked.
                            if (object.getString("message").equals("点赞成功")) {
                                Log.e(TAG, " 点赞成功 -1");
                                drawable = mContext.getResources().getDrawable(R.mipmap.yizan);
                                lists.get(position).setIsdel(true);
                            } else if (object.getString("message").equals("取消点赞")) {
                                Log.e(TAG, " 取消点赞 -1");
                                drawable = mContext.getResources().getDrawable(R.mipmap.zan);
                                lists.get(position).setIsdel(false);
                            }

                            lists.get(position).setClicknum(object.getInt("data"));
                            lists.get(position).setViews(lists.get(position).getViews() + 1);
                            holder.dianzan.setText(String.valueOf(lists.get(position).getClicknum()));
                            holder.dianzan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            notifyDataSetChanged();
                            Log.e(TAG, " data -1");
                        } else {
                            AbToastUtil.showToast(mContext, "操作失败");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Holds the eleven child views of one inflated row, found once and reused while the row is
     * recycled.
     */
    class ViewHolder {
        ImageView photo;
        ImageView photo1;
        TextView name;
        TextView address;
        TextView content;
        TextView time;
        MyGridView myGridView;
        TextView pinglun;
        TextView dianzan;
        ImageView delete;
        TextView liang;
    }

    /**
     * Receives the result of the share panel opened in type 2. Success shows a confirmation toast,
     * an error shows the throwable's message (or the platform name when it is null), and a cancel
     * names the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(mContext, "分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, platform + " 分享失败了", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

}
