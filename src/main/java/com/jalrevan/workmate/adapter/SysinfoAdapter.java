/*
 * Renders system messages as rows of title, content, time and an underlined action link. The title
 * comes from the message's numeric type. Whether the link shows, what it says and what a click
 * does depend on phrases found in the content, and type 6 hides the link. setList swaps the
 * backing list without notifying the view.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.activity.CertificationActivity;
import com.jalrevan.workmate.bean.Sysinfo;

import java.util.ArrayList;
import java.util.List;

public class SysinfoAdapter extends BaseAdapter {
	private static final String TAG = "工友帮>>>SysinfoAdapter";
	private LayoutInflater inflater;
	private List<Sysinfo.DataBean> list = new ArrayList<>();
	private Context context;

	public SysinfoAdapter(Context ctx, List<Sysinfo.DataBean> list) {
		inflater = LayoutInflater.from(ctx);
		this.list = list;
		this.context = ctx;
	}

	@Override
	public int getCount() {
		// Returns 0 while either the context or the list is null, so a null list shows no rows.
		// getItem and getView are then asked only for positions below this count.
		if (context != null && list != null) {
			return list.size();
		} else {
			return 0;
		}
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
			convertView = inflater.inflate(R.layout.daapter_sys, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_msg_title);
			holder.content = (TextView) convertView.findViewById(R.id.tv_msg_content);
			holder.dateTime = (TextView) convertView.findViewById(R.id.tv_msg_time);
			holder.more = (TextView) convertView.findViewById(R.id.tv_msg_more);
			// The underline is set once, at inflation, so recycled rows keep it.
			holder.more.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Sysinfo.DataBean udates = list.get(position);
		// Content is tested in order. The first phrase hides the link. The second phrase shows it
		// unless the type is 6. Any other content shows a details label whose click does nothing.
		if (udates.getMsgcontent().indexOf("已经通过审核") != -1){
			holder.more.setVisibility(View.GONE);
		}else if (udates.getMsgcontent().indexOf("没有通过审核") != -1) {
			holder.more.setVisibility(View.VISIBLE);
			// Type 6 hides the link again. For every other type the label is set here.
			if (udates.getType() == 6){
				holder.more.setVisibility(View.GONE);
			}else {
				holder.more.setText("重新认证>");
			}
			holder.more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The stored int under "type" is read when the link is clicked, not when the
					// row is bound. CertificationActivity opens only when that value is 2; any
					// other value does nothing.
					int resource = AbSharedUtil.getInt(context,"type");
					if(resource==2){
						Intent intent = new Intent(context, CertificationActivity.class);
						context.startActivity(intent);
					}
				}
			});
		}else{
			holder.more.setVisibility(View.VISIBLE);
			holder.more.setText("查看详情>");
			// Replacing the listener here stops a recycled row from keeping the certification
			// click set by the earlier branch.
			holder.more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}
		// Types 1 to 6 each map to a fixed title. Any other type clears the title, so a recycled
		// row does not keep an old one.
		if(udates.getType()==4){
			holder.title.setText("邀请通知");
		}else if(udates.getType()==2){
			holder.title.setText("招工通知");
		}else if (udates.getType()==3){//审核通知
			holder.title.setText("审核通知");
		}else if (udates.getType() == 1){
			holder.title.setText("意向通知");
		}else if (udates.getType() == 5){
			holder.title.setText("到期通知");
		}else if (udates.getType() == 6){
			holder.title.setText("提现通知");
		}else {
			holder.title.setText("");
		}
		// Content and time are set on every bind, so recycled rows never show stale text.
		holder.content.setText(udates.getMsgcontent());
		holder.dateTime.setText(udates.getCreatedatetime());
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * Only the reference is replaced. Nothing here calls notifyDataSetChanged, so the list view
	 * shows the new data once that is called.
	 */
	public void setList(List<Sysinfo.DataBean> adlist) {
		this.list = adlist;
	}

	static class ViewHolder {
		TextView title;
		TextView content;
		TextView dateTime;
		TextView more;

	}
}
