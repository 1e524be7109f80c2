package com.jalrevan.workmate.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {
    /** 与各页面的 SDPATH 相同的目录 */
    private static final String SDPATH = Environment.getExternalStorageDirectory() + "/formats/";

    /** 把图片以 JPEG 存到 SDPATH/fileName，返回文件的绝对路径，保存失败时返回 null */
    public static String saveBitToSD(Bitmap bitmap, String fileName) {
        File dir = new File(SDPATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file.getAbsolutePath();
    }
}
