/*
 * Builds a photo picker from the device's media store. initDatas fills allList with image paths
 * that exist on disk, newest first, and AlbumAdapter shows them in a grid with a selected or
 * unselected mark. Each tap toggles a path in dataList, up to max. The finish button returns the
 * chosen paths as the "dataList" extra with RESULT_OK. Subclasses change only the cap, by
 * overriding getMaxNum.
 */
package com.jalrevan.workmate.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册选图：列出手机里的图片，最多选 (上限 - 已选的 num) 张，
 * “完成”后以 "dataList"（图片绝对路径）返回。
 * 上限 4 张（货物发布、租赁发布），AlbumActivity1 为 9 张，AlbumActivity2 为 6 张。
 */
public class AlbumActivity extends BaseActivity {
    private static final String TAG = "工友帮>>>AlbumActivity";
    private TextView tvBack;
    private TextView tvTitle;
    private GridView gridView;
    private Button btnFinish;
    private AlbumAdapter adapter;
    private ArrayList<String> allList = new ArrayList<>();//相册里的图片
    private ArrayList<String> dataList = new ArrayList<>();//选中的图片
    private int max;//本次最多可选张数

    /**
     * 最多照片数
     */
    protected int getMaxNum() {
        return 4;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // The caller passes "num", the count already picked elsewhere, so only the remainder can
        // be picked here. For example, with a cap of 4 and num 1, max is 3. A missing extra counts
        // as 0. If num is at or above the cap, max is zero or negative and every new tap shows the
        // limit toast.
        max = getMaxNum() - getIntent().getIntExtra("num", 0);
        initViews();
        initDatas();
    }

    private void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        gridView = (GridView) findViewById(R.id.gv_album);
        btnFinish = (Button) findViewById(R.id.btn_album_finish);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a selected path unselects it even when the cap is reached. A new path is
                // added only while fewer than max are selected. The toast quotes the full cap from
                // getMaxNum, not max, and returns early so the grid is not redrawn.
                String path = allList.get(position);
                if (dataList.contains(path)) {
                    dataList.remove(path);
                } else if (dataList.size() < max) {
                    dataList.add(path);
                } else {
                    mToast(AlbumActivity.this, "最多上传" + getMaxNum() + "张照片");
                    return;
                }
                // Redraws the grid so getView re-reads dataList and updates each visible mark.
                adapter.notifyDataSetChanged();
            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //没选图片就和返回一样，不带结果
                if (dataList.size() != 0) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("dataList", dataList);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    private void initDatas() {
        tvTitle.setText("相册");
        //查询手机里的图片，新的在前
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with a null path, or whose file is no longer on disk, are skipped, so
                // allList holds only files that can be loaded.
                if (path != null && new File(path).exists()) {
                    allList.add(path);
                }
            }
            // The cursor is closed once every row is read. A null cursor leaves allList empty.
            cursor.close();
        }
        // An empty list still gets an adapter below, which gives an empty grid plus the toast.
        if (allList.size() == 0) {
            mToast(this, getString(R.string.cant_find_pictures));
        }
        adapter = new AlbumAdapter();
        gridView.setAdapter(adapter);
    }

    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return allList.size();
        }

        @Override
        public Object getItem(int position) {
            return allList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the picture and the mark are both set on every call. A reused
            // row would otherwise show another path's image and state.
            if (convertView == null) {
                convertView = LayoutInflater.from(AlbumActivity.this).inflate(R.layout.item_album, parent, false);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.item_album_img);
            ImageView choose = (ImageView) convertView.findViewById(R.id.item_album_choose);
            String path = allList.get(position);
            Glide.with(AlbumActivity.this).load(new File(path)).centerCrop().into(img);
            // The mark reflects whether this path is currently in dataList.
            choose.setImageResource(dataList.contains(path) ? R.mipmap.yixuan : R.mipmap.weixuan);
            return convertView;
        }
    }
}
