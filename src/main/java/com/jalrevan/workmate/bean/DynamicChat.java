/*
 * List response whose DataBean items inherit every Chat.DataBean field and accessor and add
 * headportrait, so code that takes a Chat.DataBean also accepts these items.
 */
package com.jalrevan.workmate.bean;

import java.util.List;

/**
 * 类：留言及回复列表
 */
public class DynamicChat {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一条评论或回复：与 Chat.DataBean 相同，另有头像 headportrait。
     */
    public static class DataBean extends Chat.DataBean {
        /**
         * Null until set, and kept apart from the inherited workerphoto field.
         */
        private String headportrait;

        public String getHeadportrait() {
            return headportrait;
        }

        public void setHeadportrait(String headportrait) {
            this.headportrait = headportrait;
        }
    }
}
