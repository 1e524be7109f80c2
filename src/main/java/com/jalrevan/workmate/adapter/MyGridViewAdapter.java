/*
 * Feeds a grid of image URLs or paths. With type 0, the default of the two-argument constructor,
 * each cell shows its image with a delete button, and an entry equal to "上传" (upload) shows the
 * uploading placeholder instead of loading a path. With type 2 the cell is read-only: the image
 * goes into the second ImageView and the delete button is hidden. A delete click works on the list
 * shared with the caller and posts a MsgEvent.MyGridViewAdapter on EventBus carrying true and the
 * removed index, so subscribers can update their own state.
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
import com.jalrevan.workmate.MsgEvent.MsgEvent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.utils.ImageUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MyGridViewAdapter extends BaseAdapter {

    /**
     * 日志tag
     */
    private static final String TAG = "工友帮>>>MyGridViewAdapter";
    private Context mContext;
    private ArrayList<String> dataList;
    private LayoutInflater inflater;
    /**
     * 0 selects the editable cell and 2 the read-only one; any other value binds nothing, leaving
     * the cell as inflated or recycled.
     */
    private int type = 0;

    public MyGridViewAdapter(Context context, ArrayList<String> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(mContext);
    }

    public MyGridViewAdapter(Context context, ArrayList<String> dataList, int type) {
        this.mContext = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(mContext);
        this.type = type;
    }

    /**
     * Swaps the list without notifying; the caller triggers the redraw.
     */
    public void setData(ArrayList<String> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // No null check: the list passed in must be non-null.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_gridview, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_gridview_img);
            holder.imageView1 = (ImageView) convertView.findViewById(R.id.item_gridview_img1);
            holder.delete = (ImageView) convertView.findViewById(R.id.item_gridview_img_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (type == 0) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView1.setVisibility(View.GONE);
            if (!dataList.get(position).equals("上传")) {
                // Square brackets are stripped before loading, e.g. "[a.jpg]" becomes "a.jpg".
                String url1 = dataList.get(position).replace("[", "").replace("]", "");
                Log.e(TAG, "????" + url1);
                Glide.with(mContext)
                        .load(url1)
                        .centerCrop()
                        .into(holder.imageView);

            } else if (dataList.get(position).equals("上传")) {
                Glide.with(mContext).load(R.mipmap.shangchuanzhong).centerCrop().into(holder.imageView);
            }
        } else if (type == 2) {
            holder.delete.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
            holder.imageView1.setVisibility(View.VISIBLE);
            // The same bracket stripping applies to read-only cells.
            String url1 = dataList.get(position).replace("[", "").replace("]", "");
            Glide.with(mContext)
                    .load(url1)
                    .centerCrop()
                    .into(holder.imageView1);
        }
        // The app's temp file is deleted using the path before the entry is removed, because after
        // remove the index points to another item. The removed index is posted after the redraw.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the position of this bind, and the notifyDataSetChanged
                // call rebinds every cell, so each listener gets its updated index.
                ImageUtils.deleteTempFile(dataList.get(position));
                dataList.remove(position);
                notifyDataSetChanged();
                EventBus.getDefault().post(new MsgEvent.MyGridViewAdapter(true, position));
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        ImageView imageView1;

        ImageView delete;
    }

}
