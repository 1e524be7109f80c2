/*
 * Detail response with an int code and a single post. Its DataBean inherits every field and
 * accessor of Circle.DataBean, so a detail post carries the same data as a list post.
 */
package com.jalrevan.workmate.bean;

/**
 * 类：一条工友圈动态的详情
 */
public class CircleBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 一条动态：与 Circle.DataBean 相同，点赞状态这里读作 isIsdel()。
     */
    public static class DataBean extends Circle.DataBean {
        public boolean isIsdel() {
            return isdel();
        }
    }
}
