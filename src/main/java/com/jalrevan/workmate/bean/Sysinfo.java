/*
 * List response of message records. Each record has an int type, text content, a creation time
 * kept as a string, and two int ids, workerid and requireid.
 */
package com.jalrevan.workmate.bean;

import java.util.List;

/**
 * 类：系统消息列表
 */
public class Sysinfo {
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
         * An int whose values are not interpreted here; it stays 0 when unset.
         */
        private int type;
        private String msgcontent;
        /**
         * Kept as a String, unlike the long times in Circle and SecondBean.
         */
        private String createdatetime;
        /**
         * workerid and requireid are independent ints; any that is not set stays 0.
         */
        private int workerid;
        private int requireid;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMsgcontent() {
            return msgcontent;
        }

        public void setMsgcontent(String msgcontent) {
            this.msgcontent = msgcontent;
        }

        public String getCreatedatetime() {
            return createdatetime;
        }

        public void setCreatedatetime(String createdatetime) {
            this.createdatetime = createdatetime;
        }

        public int getWorkerid() {
            return workerid;
        }

        public void setWorkerid(int workerid) {
            this.workerid = workerid;
        }

        public int getRequireid() {
            return requireid;
        }

        public void setRequireid(int requireid) {
            this.requireid = requireid;
        }
    }
}
