package com.jalrevan.workmate.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

/**
 * 本地图片：读取与删除。路径可带 "file://" 前缀。
 */
public class ImageUtils {
    private static final String FILE_PREFIX = "file://";

    private static String toPath(String path) {
        if (path != null && path.startsWith(FILE_PREFIX)) {
            return path.substring(FILE_PREFIX.length());
        }
        return path;
    }

    /** 读取本地图片，读不到时为 null */
    public static Bitmap getUriBitmap(String path) {
        return BitmapFactory.decodeFile(toPath(path));
    }

    /** app 自己写临时图片的目录（外部存储下）：拍照和压缩的 WBPicture、另存的 formats */
    private static final String[] TEMP_DIRS = {"WBPicture", "formats"};

    /** 删除 app 自己写下的临时图片；别处的文件（如相册里的照片）不动 */
    public static void deleteTempFile(String path) {
        File file = new File(toPath(path));
        for (String dir : TEMP_DIRS) {
            if (new File(Environment.getExternalStorageDirectory(), dir).equals(file.getParentFile())) {
                file.delete();
            }
        }
    }
}
