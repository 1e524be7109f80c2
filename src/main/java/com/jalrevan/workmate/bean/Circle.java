/*
 * List response made of an int code and a list of DataBean posts. Each post has an author photo
 * and name, a city, a name, content, a numeric createtime, three counters, an isdel flag and a
 * list of ImagesBean. CircleBean.DataBean extends DataBean and adds isIsdel(), so the detail
 * response reuses all of these fields.
 */
package com.jalrevan.workmate.bean;

import java.util.List;

/**
 * 类：工友圈动态列表
 */
public class Circle {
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
        private int did;
        private String workerphoto;
        private String workername;
        private String city;
        private String name;
        private String content;
        /**
         * createtime is a long, unlike the String createtime in Chat.DataBean; this class does not
         * fix its unit.
         */
        private long createtime;
        /**
         * views, clicknum and commentsnum are plain counters with setters; nothing keeps them
         * non-negative or ties them to other data.
         */
        private int views;
        private int clicknum;
        private int commentsnum;
        /**
         * The private flag is read only through isdel(), and CircleBean.DataBean exposes the same
         * value again as isIsdel().
         */
        private boolean isdel;
        /**
         * Null until setImages runs, so check it before iterating.
         */
        private List<ImagesBean> images;

        public int getDid() {
            return did;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public String getWorkerphoto() {
            return workerphoto;
        }

        public void setWorkerphoto(String workerphoto) {
            this.workerphoto = workerphoto;
        }

        public String getWorkername() {
            return workername;
        }

        public void setWorkername(String workername) {
            this.workername = workername;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public int getClicknum() {
            return clicknum;
        }

        public void setClicknum(int clicknum) {
            this.clicknum = clicknum;
        }

        public int getCommentsnum() {
            return commentsnum;
        }

        public void setCommentsnum(int commentsnum) {
            this.commentsnum = commentsnum;
        }

        public boolean isdel() {
            return isdel;
        }

        public void setIsdel(boolean isdel) {
            this.isdel = isdel;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        /**
         * Each entry wraps one image string, so the list holds objects, not bare strings.
         */
        public static class ImagesBean {
            private String image;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
