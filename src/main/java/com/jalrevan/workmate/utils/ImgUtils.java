package com.jalrevan.workmate.utils;

/**
 * 图片地址：服务器返回的相对路径加上图片服务器地址
 */
public class ImgUtils {
    private static final String IMG_HOST = "http://files.workmate.example";

    public static String setImgUrl(String path) {
        return IMG_HOST + path;
    }
}
