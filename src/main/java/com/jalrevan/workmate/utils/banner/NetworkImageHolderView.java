package com.jalrevan.workmate.utils.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.jalrevan.workmate.R;

/**
 * 轮播图的一页：网络图片
 */
public class NetworkImageHolderView implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        imageView.setContentDescription(data);
        Glide.with(context).load(data).placeholder(R.mipmap.icon).error(R.mipmap.icon).into(imageView);
    }
}
