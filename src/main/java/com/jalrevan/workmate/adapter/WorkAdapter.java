/*
 * Lists work types by binding each TechniqueBean's work-type name into the single TextView of an
 * item_screening row. Recycled rows are reused through a ViewHolder kept in the row's tag.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.TypeOfWork;

import java.util.List;

public class WorkAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Read on every call, so changes to this list show after the view is refreshed, and a null
	 * list throws in getCount.
	 */
	private List<TypeOfWork.DataBean.TechniqueBean> teBeen;

	public WorkAdapter(Context mContext, List<TypeOfWork.DataBean.TechniqueBean> teBeen){
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(this.mContext);
		this.teBeen = teBeen;
	}

	@Override
	public int getCount() {
		return teBeen.size();
	}

	@Override
	public Object getItem(int position) {
		return teBeen.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hodler;
		// Only a null convertView is inflated. A recycled row hands back the holder saved in its
		// tag.
		if (null == convertView) {
			hodler = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_screening, null);
			hodler.name = (TextView) convertView.findViewById(R.id.tv_screening_name);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHolder) convertView.getTag();
		}
		// The position is below getCount, so this get stays in range of the same list.
		hodler.name.setText(teBeen.get(position).getWorktypename());
		return convertView;
	}

	class ViewHolder{
		TextView name;
	}

}
