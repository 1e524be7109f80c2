/*
 * Shows feed posts with avatar, author, city, view count, text with a coloured topic prefix,
 * relative time, like and comment counts, an image grid and a share button. getView binds each row
 * through a cached ViewHolder and wires per-row click handlers. Comment and image taps open other
 * screens through the JumpInterface or ImagePagerActivity. Share opens the share panel, with
 * umShareListener reporting the result, and like calls postPraise. postPraise posts the like
 * toggle and, on success, writes the returned count and liked flag back into the same list entry,
 * so later binds show the new state.
 */
package com.jalrevan.workmate.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

public class CircleAdapter extends BaseAdapter {
    private static final String TAG = "工友帮>>>CircleAdapter";
    private Context mContext;
    private List<Circle.DataBean> lists;
    private LayoutInflater inflater;
    private HKDialogLoading loading;
    private MyAbHttpUtil abHttpUtil;
    private JumpInterface mJumpInterface;

    /**
     * The image pager and the share panel both cast mContext to Activity, so the adapter must be
     * built with an Activity context. jumpInterface receives comment taps.
     */
    public CircleAdapter(Context mContext, List<Circle.DataBean> lists, JumpInterface jumpInterface) {
        this.mContext = mContext;
        this.lists = lists;
        this.inflater = LayoutInflater.from(mContext);
        this.abHttpUtil = MyAbHttpUtil.getInstance(this.mContext);
        this.abHttpUtil.setTimeout(10000);
        loading = new HKDialogLoading(mContext, R.style.HKDialog);
        mJumpInterface = jumpInterface;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_circle_list, null);
            holder.photo = (ImageView) convertView.findViewById(R.id.item_circle_photo);
            holder.name = (TextView) convertView.findViewById(R.id.item_circle_name);
            holder.address = (TextView) convertView.findViewById(R.id.item_circle_address);
            holder.content = (TextView) convertView.findViewById(R.id.item_circle_content);
            holder.time = (TextView) convertView.findViewById(R.id.item_circle_time);
            holder.myGridView = (MyGridView) convertView.findViewById(R.id.item_circle_mygridview);
            holder.pinglun = (TextView) convertView.findViewById(R.id.item_circle_pinglun);
            holder.dianzan = (TextView) convertView.findViewById(R.id.item_circle_dianzan);
            holder.share = (ImageView) convertView.findViewById(R.id.item_circle_share);
            holder.liang = (TextView) convertView.findViewById(R.id.item_circle_liang);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The avatar path is appended to the file-host prefix and drawn as a circle with default
        // caching.
        Glide.with(mContext).load("http://files.workmate.example" + lists.get(position).getWorkerphoto())
                .centerCrop().placeholder(R.mipmap.icon)
                .error(R.mipmap.icon).transform(new GlideCircleTransform(mContext))
                .into(holder.photo);
        holder.name.setText(lists.get(position).getWorkername());
        holder.address.setText(lists.get(position).getCity());
        holder.liang.setText(String.valueOf(lists.get(position).getViews()));

        // When the post has a name, it is passed through UpTitle.setTitle and placed before the
        // content; otherwise only the content is used.
        String content1 = "";
        if (lists.get(position).getName() != null) {
            String title = UpTitle.setTitle(lists.get(position).getName());
            String text = lists.get(position).getContent();
            //设置要显示的文本
            content1 = title + text;
        } else if (lists.get(position).getName() == null) {
            content1 = lists.get(position).getContent();
        }

        // If the combined text contains '#', everything before its first space is coloured blue.
        // Example: "#Topic# hello" has first token "#Topic#" of length 7, so characters 0 to 7 are
        // coloured. Text starting with a space gives an empty first token and no colour. Without a
        // '#', only the raw content is shown, so a title is not displayed.
        if (content1.indexOf("#") != -1) {
            int huifaname = content1.split(" ")[0].length();//话题标题的长度
            String huifan = "#558ED5";//话题标题的颜色
            SpannableString msp = new SpannableString(content1);
            msp.setSpan(new ForegroundColorSpan(Color.parseColor(huifan)), 0, huifaname, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.content.setText(msp);
        } else if (content1.indexOf("#") == -1) {
            holder.content.setText(lists.get(position).getContent());
        }

        // createtime is taken as seconds and multiplied by 1000L to get milliseconds. The long
        // literal keeps large values from overflowing an int: 3,000,000 × 1000 = 3,000,000,000,
        // which is above the int maximum of 2,147,483,647.
        String friendly_time = DateUtils.friendly_time(DateUtils.timedate(lists.get(position).getCreatetime() * 1000L));
        holder.time.setText(friendly_time);

        holder.dianzan.setText(String.valueOf(lists.get(position).getClicknum()));
        // isdel is read as the liked flag: true shows the filled like icon and false the empty
        // one. Both branches set the drawable because a recycled holder may still carry another
        // post's icon.
        if (lists.get(position).isdel()) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.yizan);
            holder.dianzan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else if (!lists.get(position).isdel()) {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.zan);
            holder.dianzan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        holder.pinglun.setText(String.valueOf(lists.get(position).getCommentsnum()));
        holder.pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the post id, request code 100 and the current liked state so the detail
                // screen opens on this post.
                int did = lists.get(position).getDid();
                boolean isZan = lists.get(position).isdel();
                mJumpInterface.JumpCircleObject(CommentDetailsActivity.class, did, 100, isZan);
            }
        });

        // The column count follows the number of images: 1→1, 2→2, 3→3, 4→2 (a 2×2 block), 5 or
        // more→3, and with none the grid is hidden. Each branch sets visibility again, since the
        // recycled row may have hidden the grid for an earlier post.
        if (lists.get(position).getImages().size() == 1) {
            holder.myGridView.setVisibility(View.VISIBLE);
            holder.myGridView.setNumColumns(1);
            SmallpicAdapter adapter = new SmallpicAdapter(mContext, lists.get(position).getImages());
            holder.myGridView.setAdapter(adapter);
        } else if (lists.get(position).getImages().size() == 2) {
            holder.myGridView.setVisibility(View.VISIBLE);
            holder.myGridView.setNumColumns(2);
            SmallpicAdapter adapter = new SmallpicAdapter(mContext, lists.get(position).getImages());
            holder.myGridView.setAdapter(adapter);
        } else if (lists.get(position).getImages().size() == 3) {
            holder.myGridView.setVisibility(View.VISIBLE);
            holder.myGridView.setNumColumns(3);
            SmallpicAdapter adapter = new SmallpicAdapter(mContext, lists.get(position).getImages());
            holder.myGridView.setAdapter(adapter);
        } else if (lists.get(position).getImages().size() == 4) {
            holder.myGridView.setVisibility(View.VISIBLE);
            holder.myGridView.setNumColumns(2);
            SmallpicAdapter adapter = new SmallpicAdapter(mContext, lists.get(position).getImages());
            holder.myGridView.setAdapter(adapter);
        } else if (lists.get(position).getImages().size() > 4) {
            holder.myGridView.setVisibility(View.VISIBLE);
            holder.myGridView.setNumColumns(3);
            SmallpicAdapter adapter = new SmallpicAdapter(mContext, lists.get(position).getImages());
            holder.myGridView.setAdapter(adapter);
        } else {
            holder.myGridView.setVisibility(View.GONE);
        }

        // The click listener needs a final reference to this row's holder, so postPraise can
        // update the like text directly once the request returns.
        final ViewHolder finalHolder = holder;
        holder.dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int did = lists.get(position).getDid();
                postPraise(did, finalHolder, position);
            }
        });

        // Builds full image URLs in grid order, so the tapped cell's index pos selects the same
        // picture in the pager.
        final ArrayList<String> sms = new ArrayList<>();
        for (int i = 0; i < lists.get(position).getImages().size(); i++) {
            final String netpath = "http://files.workmate.example" + lists.get(position).getImages().get(i).getImage();
            sms.add(netpath);
        }
        holder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                int did = lists.get(position).getDid();
                PictureConfig config = new PictureConfig.Builder()
                        .setListData(sms)//图片数据List<String> list
                        .setPosition(pos)//图片下标（第几张）
                        .setIsShowNumber(true)//是否显示数字指示器
                        .needDownload(false)//是否显示下载按钮
                        .build();
                // The pager is opened for a result with request code 100 and the post id.
                ImagePagerActivity.startActivityForResult((Activity) mContext, config, 100, did);
            }
        });

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content1 = "";
                // The share description is the content cut to its first 20 characters plus "...."
                // when longer. For example, a 25-character text becomes its first 20 characters
                // followed by "....".
                if (lists.get(position).getContent().length() <= 20) {
                    content1 = lists.get(position).getContent();
                } else if (lists.get(position).getContent().length() > 20) {
                    content1 = lists.get(position).getContent().substring(0, 20) + "....";
                }
                UMImage image = new UMImage(mContext, R.mipmap.icon1);//资源文件
                // The shared link carries the post id as the did query parameter, and the title
                // names the author.
                UMWeb web = new UMWeb("http://share.workmate.example/web/circleShare.html?did=" + lists.get(position).getDid());
                web.setTitle("分享了" + lists.get(position).getWorkername() + "的动态");
                web.setDescription(content1);
                web.setThumb(image);
                new ShareAction((Activity) mContext).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener).open();
            }
        });
        return convertView;
    }

    /**
     * Only tells the user the outcome through toasts. On error it shows the throwable's message
     * when there is one, and otherwise the platform name with a failure text.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext,"分享成功啦",Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
                Toast.makeText(mContext,t.getMessage(), Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(mContext,platform+" 分享失败了",Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext,platform+" 分享取消了",Toast.LENGTH_SHORT).show();
        }
    };

    //点赞
    private void postPraise(int did, final ViewHolder finalHolder1, final int position) {
        // Records an analytics event for each like tap before the request is sent.
        MobclickAgent.onEvent(mContext, "workerClick");
        final AbRequestParams params = new AbRequestParams();
        params.put("did", String.valueOf(did));
        // The worker id is read from shared preferences under "workerid".
        params.put("workerid", String.valueOf(AbSharedUtil.getInt(mContext, "workerid")));
        abHttpUtil.post("http://api.workmate.example/gongyoubang/gyb/workerClickNew/v2.0", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e("工友帮>>>CircleAdapter", statusCode + "点赞" + content);
                try {
                    JSONObject jsStr = new JSONObject(content);
                    // Only code 200 is handled, and other codes give no visible reaction. Within
                    // it, a data value of -1 or less shows a failure toast.
                    if (jsStr.getInt("code") == 200) {
                        if (jsStr.getInt("data")>-1) {
                            Log.e("工友帮>>>CircleAdapter", " > -1");
                            Drawable drawable = null;
                            // The message text decides the new state: the like text sets liked
                            // with the filled icon, and the cancel text sets unliked with the
                            // empty icon. Any other message leaves drawable null, which removes
                            // the icon while the count still updates.
                            if (jsStr.getString("message").equals("点赞成功")) {
                                Log.e("工友帮>>>CircleAdapter", " " + "点赞成功" + " -1");
                                drawable = mContext.getResources().getDrawable(R.mipmap.yizan);
                                lists.get(position).setIsdel(true);//设置点赞的状态
                            } else if (jsStr.getString("message").equals("取消点赞")) {
                                Log.e("工友帮>>>CircleAdapter", " " + "取消点赞" + " -1");
                                drawable = mContext.getResources().getDrawable(R.mipmap.zan);
                                lists.get(position).setIsdel(false);//设置点赞的状态
                            }
                            // data holds the new like count and replaces the local one. The local
                            // view count also goes up by one.
                            lists.get(position).setClicknum(jsStr.getInt("data"));
                            lists.get(position).setViews(lists.get(position).getViews() + 1);
                            finalHolder1.dianzan.setText(String.valueOf(lists.get(position).getClicknum()));
                            finalHolder1.dianzan.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            // Rebinding every visible row from the updated list keeps the display
                            // right even if the captured holder has since been reused for another
                            // position.
                            notifyDataSetChanged();
                            Log.e("工友帮>>>CircleAdapter", " data -1");
                        } else {
                            AbToastUtil.showToast(mContext, "操作失败");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Failures are handed to NetIntentl.onFailure together with the request URL.
                NetIntentl.onFailure(mContext, statusCode, content, error, "http://api.workmate.example/gongyoubang/gyb/workerClickNew/v2.0");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    class ViewHolder {
        ImageView photo;
        TextView name;
        TextView address;
        TextView content;
        TextView time;
        MyGridView myGridView;
        TextView pinglun;
        TextView dianzan;
        ImageView share;
        TextView liang;
    }
}
