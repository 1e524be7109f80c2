package com.jalrevan.workmate.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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

    /** 删除本地图片文件 */
    public static void deleteTempFile(String path) {
        File file = new File(toPath(path));
        if (file.exists()) {
            file.delete();
        }
    }
}
