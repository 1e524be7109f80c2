/*
 * List response of topics in which each DataBean has a tid and a name. TopicAdapter shows the
 * name, and callers read the tid from the same item.
 */
package com.jalrevan.workmate.bean;

import java.util.List;

/**
 * 类：话题列表
 */
public class Topic {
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

    public static class DataBean {
        /**
         * Stays 0 when unset.
         */
        private int tid;
        private String name;

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
