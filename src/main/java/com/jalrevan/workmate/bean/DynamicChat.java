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

    public static class DataBean {
        private int mid;
        private int userid;
        private int workerid;
        private int sendid;
        private int receiveid;
        private int type;
        private int ishuifu;
        private boolean huifu;
        private String sendname;
        private String huifuname;
        private String workerphoto;
        private String message;
        private String createtime;
        private String headportrait;

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public int getWorkerid() {
            return workerid;
        }

        public void setWorkerid(int workerid) {
            this.workerid = workerid;
        }

        public int getSendid() {
            return sendid;
        }

        public void setSendid(int sendid) {
            this.sendid = sendid;
        }

        public int getReceiveid() {
            return receiveid;
        }

        public void setReceiveid(int receiveid) {
            this.receiveid = receiveid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIshuifu() {
            return ishuifu;
        }

        public void setIshuifu(int ishuifu) {
            this.ishuifu = ishuifu;
        }

        public boolean isHuifu() {
            return huifu;
        }

        public void setHuifu(boolean huifu) {
            this.huifu = huifu;
        }

        public String getSendname() {
            return sendname;
        }

        public void setSendname(String sendname) {
            this.sendname = sendname;
        }

        public String getHuifuname() {
            return huifuname;
        }

        public void setHuifuname(String huifuname) {
            this.huifuname = huifuname;
        }

        public String getWorkerphoto() {
            return workerphoto;
        }

        public void setWorkerphoto(String workerphoto) {
            this.workerphoto = workerphoto;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getHeadportrait() {
            return headportrait;
        }

        public void setHeadportrait(String headportrait) {
            this.headportrait = headportrait;
        }
    }
}
