/*
 * Binds a post's image list to grid cells of user_img_item. Each cell holds three ImageViews, and
 * just one of them is shown. Which one depends on the total number of images, not on the position,
 * so every cell in one grid uses the same view. The chosen view loads its image with Glide from a
 * fixed host prefix plus the image path, center-cropped, with an icon as placeholder and on error.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.Circle;

import java.util.List;

public class SmallpicAdapter extends BaseAdapter {
	public static final String TAG = "工友帮>>>SmallpicAdapter";
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Its size decides both the cell count and which of the three image views every cell uses.
	 */
	private List<Circle.DataBean.ImagesBean> sms;

	public SmallpicAdapter(Context mContext, List<Circle.DataBean.ImagesBean> sms) {
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		this.sms = sms;
	}

	@Override
	public int getCount() {
		return sms.size();
	}

	@Override
	public Object getItem(int position) {
		return sms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.user_img_item, null);
            viewHolder.imageview = (ImageView) convertView.findViewById(R.id.NoScrollGridView_iamgeview);
            viewHolder.imageview1 = (ImageView) convertView.findViewById(R.id.NoScrollGridView_iamgeview1);
            viewHolder.imageview2 = (ImageView) convertView.findViewById(R.id.NoScrollGridView_iamgeview2);
            convertView.setTag(viewHolder);
		} else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

		// the image size depends on how many images are shown
		if (sms.size() == 1) {
			Log.e(TAG, "哈哈哈哈>>1");
			// Each branch sets all three visibilities, because a recycled cell may have shown a
			// different view for an earlier grid.
			viewHolder.imageview.setVisibility(View.VISIBLE);
			viewHolder.imageview1.setVisibility(View.GONE);
			viewHolder.imageview2.setVisibility(View.GONE);
			// Center-cropping fills the chosen view whatever the image's own aspect ratio.
			Glide.with(mContext).load("http://files.example" + sms.get(position).getImage())
					.centerCrop()
					.placeholder(R.mipmap.icon)
					.error(R.mipmap.icon)
					.into(viewHolder.imageview);
		}else if (sms.size() == 2 || sms.size() == 4) {
			Log.e(TAG, "哈哈哈哈>>2 or 4");
			// Two and four images share this view, so both counts get the same cell size.
			viewHolder.imageview1.setVisibility(View.VISIBLE);
			viewHolder.imageview.setVisibility(View.GONE);
			viewHolder.imageview2.setVisibility(View.GONE);
			Glide.with(mContext).load("http://files.example" + sms.get(position).getImage())
					.centerCrop()
					.placeholder(R.mipmap.icon)
					.error(R.mipmap.icon)
					.into(viewHolder.imageview1);
		}else if (sms.size() == 3 || sms.size() > 4) {
			Log.e(TAG, "哈哈哈哈>>3 or >4");
			// Three images and any count above four share this view.
			viewHolder.imageview2.setVisibility(View.VISIBLE);
			viewHolder.imageview.setVisibility(View.GONE);
			viewHolder.imageview1.setVisibility(View.GONE);
			Glide.with(mContext).load("http://files.example" + sms.get(position).getImage())
					.centerCrop()
					.placeholder(R.mipmap.icon)
					.error(R.mipmap.icon)
					.into(viewHolder.imageview2);
		}

		return convertView;
	}

	/**
	 * Holds the three alternative image views of one cell, one per image-count group.
	 */
	class ViewHolder {
		ImageView imageview, imageview1, imageview2;
	}

}
