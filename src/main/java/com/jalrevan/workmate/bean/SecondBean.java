/*
 * List response made of an int code and a list of DataBean items. Each item holds an id, a title,
 * a description, a double price, a long datetime, an int validity, a view count, one picture
 * string and a category name. All fields are set only through setters, and unset fields keep their
 * defaults.
 */
package com.jalrevan.workmate.bean;

import java.util.List;

/**
 * 类：二手物品列表
 */
public class SecondBean {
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
        private int productid;
        private String producttitle;
        private String productdescription;
        /**
         * The price is a double, so a decimal such as 0.1 is held as a binary approximation, not
         * exactly.
         */
        private double productprice;
        /**
         * A long whose unit this class does not fix.
         */
        private long productdatetime;
        /**
         * A plain int with no range check.
         */
        private int releasevalidity;
        private int views;
        /**
         * There is only one picture field, so each item carries at most one image string.
         */
        private String picture1;
        /**
         * Stored as given; nothing links it to a SecondOneBean menu id.
         */
        private String cmenuname;

        public int getProductid() {
            return productid;
        }

        public void setProductid(int productid) {
            this.productid = productid;
        }

        public String getProducttitle() {
            return producttitle;
        }

        public void setProducttitle(String producttitle) {
            this.producttitle = producttitle;
        }

        public String getProductdescription() {
            return productdescription;
        }

        public void setProductdescription(String productdescription) {
            this.productdescription = productdescription;
        }

        public double getProductprice() {
            return productprice;
        }

        public void setProductprice(double productprice) {
            this.productprice = productprice;
        }

        public long getProductdatetime() {
            return productdatetime;
        }

        public void setProductdatetime(long productdatetime) {
            this.productdatetime = productdatetime;
        }

        public int getReleasevalidity() {
            return releasevalidity;
        }

        public void setReleasevalidity(int releasevalidity) {
            this.releasevalidity = releasevalidity;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public String getPicture1() {
            return picture1;
        }

        public void setPicture1(String picture1) {
            this.picture1 = picture1;
        }

        public String getCmenuname() {
            return cmenuname;
        }

        public void setCmenuname(String cmenuname) {
            this.cmenuname = cmenuname;
        }
    }
}
