/*
 * Binds a list of people to rows that show a round avatar, a name, an optional sex and age line,
 * and two buttons: one opens the phone dialer and one starts a chat. The constructor used fixes
 * the mode for the instance's life. Mode 0 reads from list, and any other mode reads from list1.
 * getCount, getItem and getView all branch on that same type field. Before a chat opens, the
 * person is written into DemoHelper's contact list with a w- prefixed id. Rows are recycled
 * through a ViewHolder kept in each row's tag.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.activity.ChatActivity;
import com.jalrevan.workmate.bean.Recommendeders;
import com.jalrevan.workmate.chatui.DemoHelper;

import java.util.ArrayList;
import java.util.List;

public class InviteAdapter extends BaseAdapter {
    private static final String TAG = "工友帮>>>InviteAdapter";
    private LayoutInflater inflater;
    /**
     * Backing list for mode 0. It stays an empty list when the three-argument constructor is used.
     */
    private List<Recommendeders.DataBean> list = new ArrayList<>();
    /**
     * Backing list for any nonzero mode. The two-argument constructor leaves it empty.
     */
    private List<Recommendeders.DataBean> list1 = new ArrayList<>();
    /**
     * Chooses which list feeds the adapter. It defaults to 0, so the two-argument constructor
     * always means mode 0.
     */
    private int type = 0;
    private Context context;

    public InviteAdapter(Context context, List<Recommendeders.DataBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The caller's list reference is kept, not copied. Later changes to that list appear after
        // notifyDataSetChanged.
        this.list = list;
    }

    /**
     * If type is 0 here, the adapter reads list, which this constructor leaves empty, so getCount
     * returns 0.
     */
    public InviteAdapter(Context context, List<Recommendeders.DataBean> list1, int type) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list1 = list1;
        this.type = type;

    }

    @Override
    public int getCount() {
        int count = 0;
        // Reports zero rows when no context is held. Otherwise it counts whichever list the mode
        // selects, and a null list counts as empty.
        if (context != null) {
            if (type == 0) {
                count = list == null ? 0 : list.size();
            } else {
                count = list1 == null ? 0 : list1.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Expects a position below getCount(). Unlike getCount, it has no null check on the active
        // list.
        return type == 0 ? list.get(position) : list1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled view is supplied. The holder caches the five child views
        // so later binds skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_invite, null);
            holder = new ViewHolder();
            holder.Name = (TextView) convertView.findViewById(R.id.tv_invite_name);
            holder.call = (TextView) convertView.findViewById(R.id.tv_invite_call);
            holder.photo = (ImageView) convertView.findViewById(R.id.iv_invite_icon);
            holder.age_sex = (TextView) convertView.findViewById(R.id.tv_invite_info);
            holder.chat = (TextView) convertView.findViewById(R.id.tv_invite_chat);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (type == 0) {
            //招工人的
            Log.e(TAG, "招工人>>>>>>");
            final Recommendeders.DataBean bean = list.get(position);
            holder.Name.setText(bean.getWorkername());
            // Sex code 1 adds the male label and code 2 the female label, each followed by a slash
            // and the age. For example, sex 2 with age 35 shows the female label, then / 35. Any
            // other code blanks the line so a recycled row does not keep the previous person's
            // text.
            if (bean.getWorkersex() == 1) {
                holder.age_sex.setText("男 / " + bean.getWorkerage());
            } else if (bean.getWorkersex() == 2) {
                holder.age_sex.setText("女 / " + bean.getWorkerage());
            } else {
                holder.age_sex.setText("");
            }
            // A worker photo that is null or only whitespace falls back to the head portrait path.
            // Either path is appended to the same file server base, circle-cropped, and uses the
            // app icon as placeholder and error image.
            if (bean.getWorkerphoto() == null || bean.getWorkerphoto().trim().length() == 0) {
                Glide.with(context)
                        .load("http://files.workmate.example" + bean.getHeadportrait())
                        .transform(new GlideCircleTransform(context))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.icon)
                        .error(R.mipmap.icon)
                        .into(holder.photo);
            } else {
                Glide.with(context)
                        .load("http://files.workmate.example" + bean.getWorkerphoto())
                        .transform(new GlideCircleTransform(context))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.icon)
                        .error(R.mipmap.icon)
                        .into(holder.photo);
            }
            // Listeners are set again on every bind, replacing those from the row's earlier use.
            // This way a recycled row always acts on the bean now at this position.
            holder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dial action only fills the dialer with the tel: number. The user still
                    // places the call.
                    Intent intent = new Intent("android.intent.action.DIAL");
                    Uri data = Uri.parse("tel:" + bean.getUsertel());
                    intent.setData(data);
                    context.startActivity(intent);
                }
            });
            holder.chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<EaseUser> userList = new ArrayList<>();
                    // The contact id is the worker id with a w- prefix; for example, worker 42
                    // becomes w-42. The same string goes to ChatActivity as userId, so the saved
                    // contact and the opened chat share one id.
                    EaseUser user = new EaseUser("w-" + bean.getWorkerid());
                    EaseCommonUtils.setUserInitialLetter(user);
                    if (bean.getWorkerphoto() == null || bean.getWorkerphoto().trim().length() == 0) {
                        user.setAvatar("http://files.workmate.example" + bean.getHeadportrait());
                    } else {
                        user.setAvatar("http://files.workmate.example" + bean.getWorkerphoto());
                    }
                    user.setNickname(bean.getWorkername());
                    userList.add(user);
                    // Marks contacts as synced, saves the one-user list through DemoHelper, then
                    // notifies sync listeners. All of this runs before ChatActivity starts, so the
                    // contact is saved before the chat screen opens.
                    DemoHelper.getInstance().getModel().setContactSynced(true);
                    DemoHelper.getInstance().updateContactList(userList);
                    DemoHelper.getInstance().notifyContactsSyncListener(true);
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("userId", "w-" + bean.getWorkerid());
                    intent.putExtra("userName", bean.getWorkername());
                    context.startActivity(intent);
                }
            });

        } else {
            //找工作的
            Log.e(TAG, "找工作>>>>>>");
            final Recommendeders.DataBean bean = list1.get(position);
            holder.Name.setText(bean.getWorkername());
            // INVISIBLE hides the sex and age line but keeps its space in the layout. Since the
            // mode never changes for an instance, this line is never shown again.
            holder.age_sex.setVisibility(View.INVISIBLE);
            if (bean.getWorkerphoto() == null || bean.getWorkerphoto().trim().length() == 0) {
                Glide.with(context)
                        .load("http://files.workmate.example" + bean.getHeadportrait())
                        .transform(new GlideCircleTransform(context))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.icon)
                        .error(R.mipmap.icon)
                        .into(holder.photo);
            } else {
                Glide.with(context)
                        .load("http://files.workmate.example" + bean.getWorkerphoto())
                        .transform(new GlideCircleTransform(context))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.icon)
                        .error(R.mipmap.icon)
                        .into(holder.photo);
            }
            holder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("android.intent.action.DIAL");
                    Uri data = Uri.parse("tel:" + bean.getUsertel());
                    intent.setData(data);
                    context.startActivity(intent);
                }
            });
            holder.chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Unlike mode 0, no avatar is set on this contact, only its id and nickname.
                    List<EaseUser> userList = new ArrayList<>();
                    EaseUser user = new EaseUser("w-" + bean.getWorkerid());
                    EaseCommonUtils.setUserInitialLetter(user);
                    user.setNickname(bean.getWorkername());
                    userList.add(user);
                    DemoHelper.getInstance().getModel().setContactSynced(true);
                    DemoHelper.getInstance().updateContactList(userList);
                    DemoHelper.getInstance().notifyContactsSyncListener(true);
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("userId", "w-" + bean.getWorkerid());
                    intent.putExtra("userName", bean.getWorkername());
                    context.startActivity(intent);
                }
            });

        }
        convertView.setTag(holder);
        return convertView;

    }

    /**
     * Holds a row's child views. It is stored as the row's tag and read back when the row is
     * recycled.
     */
    static class ViewHolder{
        TextView Name;
        ImageView photo;
        TextView age_sex;
        TextView call;
        TextView chat;

    }

}
