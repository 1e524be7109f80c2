/*
 * One class serves as both the response and each list item. The outer object carries code and a
 * data list of Banner, and each item carries image, url and the three share fields. Because both
 * levels share the class, an item also has code and data, and the outer object also has image and
 * url. Any field that is not set keeps its default, 0 or null.
 */
package com.jalrevan.workmate.bean;

import java.util.List;

/**
 * 类：轮播图（getShowPic 的返回，data 为轮播图列表）
 */
public class Banner {
    private int code;
    /**
     * The list holds Banner again, so the type sets no limit on nesting depth.
     */
    private List<Banner> data;
    private String image;
    private String url;
    private String shareurl;
    private String sharetitle;
    private String sharediscription;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<Banner> getData() {
        return data;
    }

    public void setData(List<Banner> data) {
        this.data = data;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getSharediscription() {
        return sharediscription;
    }

    public void setSharediscription(String sharediscription) {
        this.sharediscription = sharediscription;
    }
}
