/*
 * Carries a status code and a list of records, each a DataBean with ids, text, four image strings,
 * a price, counters and several int fields; both levels only store and return values and build
 * toString text from them. The outer toString prints data through the list's own toString, which
 * calls DataBean.toString on every element, so one call on a LeaseBean renders the whole list.
 */
package com.jalrevan.workmate.bean;

import java.util.List;

/**
 * 类：租赁信息
 */
public class LeaseBean {

    /**
     * An int, so it reads 0 until set; this class gives the value no meaning and checks no range.
     */
    private int code;
    /**
     * Null until setData is called; null and an empty list are both kept as given, and nothing
     * here tells them apart.
     */
    private List<DataBean> data;

    /**
     * With code 0 and no data set, this returns LeaseBean{code=0, data=null}; with an empty
     * ArrayList it returns LeaseBean{code=0, data=[]}.
     */
    @Override
    public String toString() {
        return "LeaseBean{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list object itself, so adding to or removing from that list later changes
     * what getData and toString see.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without a LeaseBean instance. Unlike
     * LeaseInfoBean.DataBean it has cmenuname and isstop, types image4 as a String and has no
     * nested tbworker record.
     */
    public static class DataBean {

        private int saleid;
        private int workerid;
        private String goodstitle;
        private String salerentalinfo;
        /**
         * image1 to image4 are four separate String fields rather than a list, so a record has
         * exactly four image slots and any of them may be null.
         */
        private String image1;
        private String image2;
        private String image3;
        private String image4;
        private int salerentalcycle;
        private int publishcycle;
        /**
         * A double, so a whole amount prints with a fraction: 12 shows as 12.0 in toString, while
         * 12.5 shows as 12.5.
         */
        private double salerentalprice;
        private int menuid;
        private String cmenuname;
        private String salerentaladdress;
        private int salerentaldelivery;
        /**
         * A long, so values past the int range, such as 3000000000, fit; toString prints the plain
         * digits.
         */
        private long createtime;
        private int isstop;
        private int isdel;
        private int orderno;
        private int views;
        private int commentsnum;
        private int saleorrental;
        private int salerentaltype;
        private int isfapiao;
        private int isyunfei;
        /**
         * An int, so a fractional rate cannot be stored in this field.
         */
        private int taxrate;

        /**
         * Lists every field in declaration order; String fields are wrapped in single quotes and
         * numbers are not, so a null goodstitle prints as goodstitle='null', the same as the
         * four-letter text null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "saleid=" + saleid +
                    ", workerid=" + workerid +
                    ", goodstitle='" + goodstitle + '\'' +
                    ", salerentalinfo='" + salerentalinfo + '\'' +
                    ", image1='" + image1 + '\'' +
                    ", image2='" + image2 + '\'' +
                    ", image3='" + image3 + '\'' +
                    ", image4='" + image4 + '\'' +
                    ", salerentalcycle=" + salerentalcycle +
                    ", publishcycle=" + publishcycle +
                    ", salerentalprice=" + salerentalprice +
                    ", menuid=" + menuid +
                    ", cmenuname='" + cmenuname + '\'' +
                    ", salerentaladdress='" + salerentaladdress + '\'' +
                    ", salerentaldelivery=" + salerentaldelivery +
                    ", createtime=" + createtime +
                    ", isstop=" + isstop +
                    ", isdel=" + isdel +
                    ", orderno=" + orderno +
                    ", views=" + views +
                    ", commentsnum=" + commentsnum +
                    ", saleorrental=" + saleorrental +
                    ", salerentaltype=" + salerentaltype +
                    ", isfapiao=" + isfapiao +
                    ", isyunfei=" + isyunfei +
                    ", taxrate=" + taxrate +
                    '}';
        }

        /**
         * Each accessor from here on reads or writes one field with no checks, so setters accept
         * negative ints, null Strings and any double alike.
         */
        public String getCmenuname() {
            return cmenuname;
        }

        public void setCmenuname(String cmenuname) {
            this.cmenuname = cmenuname;
        }

        public int getSaleid() {
            return saleid;
        }

        public void setSaleid(int saleid) {
            this.saleid = saleid;
        }

        public int getWorkerid() {
            return workerid;
        }

        public void setWorkerid(int workerid) {
            this.workerid = workerid;
        }

        public String getGoodstitle() {
            return goodstitle;
        }

        public void setGoodstitle(String goodstitle) {
            this.goodstitle = goodstitle;
        }

        public String getSalerentalinfo() {
            return salerentalinfo;
        }

        public void setSalerentalinfo(String salerentalinfo) {
            this.salerentalinfo = salerentalinfo;
        }

        public String getImage1() {
            return image1;
        }

        public void setImage1(String image1) {
            this.image1 = image1;
        }

        public String getImage2() {
            return image2;
        }

        public void setImage2(String image2) {
            this.image2 = image2;
        }

        public String getImage3() {
            return image3;
        }

        public void setImage3(String image3) {
            this.image3 = image3;
        }

        public String getImage4() {
            return image4;
        }

        public void setImage4(String image4) {
            this.image4 = image4;
        }

        public int getSalerentalcycle() {
            return salerentalcycle;
        }

        public void setSalerentalcycle(int salerentalcycle) {
            this.salerentalcycle = salerentalcycle;
        }

        public int getPublishcycle() {
            return publishcycle;
        }

        public void setPublishcycle(int publishcycle) {
            this.publishcycle = publishcycle;
        }

        public double getSalerentalprice() {
            return salerentalprice;
        }

        /**
         * Accepts any double, including negative values, NaN and infinities; toString then prints
         * NaN or Infinity for it.
         */
        public void setSalerentalprice(double salerentalprice) {
            this.salerentalprice = salerentalprice;
        }

        public int getMenuid() {
            return menuid;
        }

        public void setMenuid(int menuid) {
            this.menuid = menuid;
        }

        public String getSalerentaladdress() {
            return salerentaladdress;
        }

        public void setSalerentaladdress(String salerentaladdress) {
            this.salerentaladdress = salerentaladdress;
        }

        public int getSalerentaldelivery() {
            return salerentaldelivery;
        }

        public void setSalerentaldelivery(int salerentaldelivery) {
            this.salerentaldelivery = salerentaldelivery;
        }

        public long getCreatetime() {
            return createtime;
        }

        /**
         * Takes a long, so an int argument widens to long without a cast.
         */
        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public int getIsstop() {
            return isstop;
        }

        public void setIsstop(int isstop) {
            this.isstop = isstop;
        }

        public int getIsdel() {
            return isdel;
        }

        public void setIsdel(int isdel) {
            this.isdel = isdel;
        }

        public int getOrderno() {
            return orderno;
        }

        public void setOrderno(int orderno) {
            this.orderno = orderno;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public int getCommentsnum() {
            return commentsnum;
        }

        public void setCommentsnum(int commentsnum) {
            this.commentsnum = commentsnum;
        }

        public int getSaleorrental() {
            return saleorrental;
        }

        public void setSaleorrental(int saleorrental) {
            this.saleorrental = saleorrental;
        }

        public int getSalerentaltype() {
            return salerentaltype;
        }

        public void setSalerentaltype(int salerentaltype) {
            this.salerentaltype = salerentaltype;
        }

        public int getIsfapiao() {
            return isfapiao;
        }

        public void setIsfapiao(int isfapiao) {
            this.isfapiao = isfapiao;
        }

        public int getIsyunfei() {
            return isyunfei;
        }

        public void setIsyunfei(int isyunfei) {
            this.isyunfei = isyunfei;
        }

        public int getTaxrate() {
            return taxrate;
        }

        public void setTaxrate(int taxrate) {
            this.taxrate = taxrate;
        }
    }
}
