/*
 * Carries a status code, a message and one record, and that record in turn embeds a TbworkerBean
 * with its own set of String, int, double and Object fields. The three levels nest by reference:
 * LeaseInfoBean holds one DataBean, which holds one TbworkerBean. Each toString concatenates its
 * own fields and reaches the next level through string concatenation, so one call on the outer
 * object renders all three. Nothing is validated or derived; every value is stored and returned as
 * set.
 */
package com.jalrevan.workmate.bean;

public class LeaseInfoBean {

    /**
     * An int, so it reads 0 until set; no value is checked or given meaning here.
     */
    private int code;
    /**
     * A single record, unlike LeaseBean, which holds a list; null until setData is called.
     */
    private DataBean data;
    /**
     * Null until set; toString then shows message='null'.
     */
    private String message;

    /**
     * With code 0, no data and message "ok" this returns LeaseInfoBean{code=0, data=null,
     * message='ok'}; a set data is expanded through DataBean.toString, which in turn expands
     * tbworker.
     */
    @Override
    public String toString() {
        return "LeaseInfoBean{" +
                "code=" + code +
                ", data=" + data +
                ", message='" + message + '\'' +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference itself, so changes made through that DataBean afterwards show in
     * getData and toString.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested, so new LeaseInfoBean.DataBean() works without an outer instance; it holds one
     * record plus an optional nested tbworker.
     */
    public static class DataBean {

        private int saleid;
        private int workerid;
        private String goodstitle;
        private String salerentalinfo;
        private String image1;
        private String image2;
        private String image3;
        /**
         * Typed Object, unlike the String image1 to image3, so any value can be stored and a
         * caller must check its runtime type before treating it as text.
         */
        private Object image4;
        private int salerentalcycle;
        private int publishcycle;
        /**
         * A double, so 12 prints as 12.0 and the field accepts NaN, infinities and negative values
         * alike.
         */
        private double salerentalprice;
        private int menuid;
        private String salerentaladdress;
        private int salerentaldelivery;
        /**
         * A long here, while TbworkerBean.createtime is a String; nothing in this file converts
         * one into the other.
         */
        private long createtime;
        private int isdel;
        private int orderno;
        private int views;
        private int commentsnum;
        private int saleorrental;
        private int salerentaltype;
        private int isfapiao;
        private int isyunfei;
        private int taxrate;
        /**
         * Null until setTbworker is called; toString then prints tbworker=null instead of failing,
         * since concatenation turns a null reference into the text null.
         */
        private TbworkerBean tbworker;

        /**
         * Lists fields in declaration order; String fields are single-quoted, while image4 and
         * tbworker print unquoted through their own toString or as null.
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
                    ", image4=" + image4 +
                    ", salerentalcycle=" + salerentalcycle +
                    ", publishcycle=" + publishcycle +
                    ", salerentalprice=" + salerentalprice +
                    ", menuid=" + menuid +
                    ", salerentaladdress='" + salerentaladdress + '\'' +
                    ", salerentaldelivery=" + salerentaldelivery +
                    ", createtime=" + createtime +
                    ", isdel=" + isdel +
                    ", orderno=" + orderno +
                    ", views=" + views +
                    ", commentsnum=" + commentsnum +
                    ", saleorrental=" + saleorrental +
                    ", salerentaltype=" + salerentaltype +
                    ", isfapiao=" + isfapiao +
                    ", isyunfei=" + isyunfei +
                    ", taxrate=" + taxrate +
                    ", tbworker=" + tbworker +
                    '}';
        }

        /**
         * Each accessor from here on reads or writes one field with no checks; the getter order
         * has no effect on toString, which follows field order.
         */
        public int getTaxrate() {
            return taxrate;
        }

        public void setTaxrate(int taxrate) {
            this.taxrate = taxrate;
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

        /**
         * Returns whatever object was stored, so a caller casting it to String gets a
         * ClassCastException if another type was set.
         */
        public Object getImage4() {
            return image4;
        }

        /**
         * Accepts any object, including a String, a number or null, with no conversion.
         */
        public void setImage4(Object image4) {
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
         * Accepts any double, including NaN, which toString then prints as NaN.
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

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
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

        public TbworkerBean getTbworker() {
            return tbworker;
        }

        /**
         * Keeps the reference, so one TbworkerBean set on several DataBean objects is shared, and
         * a change through any of them shows in all.
         */
        public void setTbworker(TbworkerBean tbworker) {
            this.tbworker = tbworker;
        }

        /**
         * Static nested inside DataBean, so new LeaseInfoBean.DataBean.TbworkerBean() can be built
         * with no outer instances; it mixes ints, doubles, Strings and Object fields whose type is
         * left open.
         */
        public static class TbworkerBean {

            private int workerid;
            private String usertel;
            private String password;
            private String workerphoto;
            private String headportrait;
            private String workername;
            private int workersex;
            /**
             * A String rather than an int, so numeric comparison or arithmetic needs the caller to
             * parse it first.
             */
            private String workerage;
            private String workerlinktel;
            private String imei;
            private int iseditinformation;
            private int usertype;
            private String usertoken;
            /**
             * identityimage1 and identityimage2 are typed Object, so any value can be stored and
             * reading them as text needs a type check.
             */
            private Object identityimage1;
            private Object identityimage2;
            /**
             * A String here, while Jineng.workTypeId is an int; nothing in this code converts
             * between the two.
             */
            private String worktypeid;
            private String worktypename;
            private String serviceprovince;
            private String servicecity;
            private String servicezone;
            private String authcode;
            private Object introauthcode;
            private int isverify;
            /**
             * totalfee, currentfee and totaltackcash are doubles that read 0.0 until set, and
             * nothing here keeps them consistent with each other.
             */
            private double totalfee;
            private double currentfee;
            private double totaltackcash;
            private int isstopmsg;
            private Object systype;
            private Object appver;
            /**
             * lastlogintime and createtime are kept as Strings and are never parsed, so their
             * format is whatever the caller stores.
             */
            private String lastlogintime;
            private String createtime;
            private int isblack;
            private String seniority;
            private Object selfintroduction;
            private Object skillscertificate1;
            private Object skillscertificate2;
            /**
             * Typed Object here although DataBean.commentsnum is an int; the two fields are
             * separate and never linked.
             */
            private Object commentsnum;

            /**
             * Lists every field in declaration order; the Object-typed fields print unquoted
             * through their own toString, or as null when unset.
             */
            @Override
            public String toString() {
                return "TbworkerBean{" +
                        "workerid=" + workerid +
                        ", usertel='" + usertel + '\'' +
                        ", password='" + password + '\'' +
                        ", workerphoto=" + workerphoto +
                        ", headportrait='" + headportrait + '\'' +
                        ", workername='" + workername + '\'' +
                        ", workersex=" + workersex +
                        ", workerage='" + workerage + '\'' +
                        ", workerlinktel='" + workerlinktel + '\'' +
                        ", imei='" + imei + '\'' +
                        ", iseditinformation=" + iseditinformation +
                        ", usertype=" + usertype +
                        ", usertoken='" + usertoken + '\'' +
                        ", identityimage1=" + identityimage1 +
                        ", identityimage2=" + identityimage2 +
                        ", worktypeid='" + worktypeid + '\'' +
                        ", worktypename='" + worktypename + '\'' +
                        ", serviceprovince='" + serviceprovince + '\'' +
                        ", servicecity='" + servicecity + '\'' +
                        ", servicezone='" + servicezone + '\'' +
                        ", authcode='" + authcode + '\'' +
                        ", introauthcode=" + introauthcode +
                        ", isverify=" + isverify +
                        ", totalfee=" + totalfee +
                        ", currentfee=" + currentfee +
                        ", totaltackcash=" + totaltackcash +
                        ", isstopmsg=" + isstopmsg +
                        ", systype=" + systype +
                        ", appver=" + appver +
                        ", lastlogintime='" + lastlogintime + '\'' +
                        ", createtime='" + createtime + '\'' +
                        ", isblack=" + isblack +
                        ", seniority='" + seniority + '\'' +
                        ", selfintroduction=" + selfintroduction +
                        ", skillscertificate1=" + skillscertificate1 +
                        ", skillscertificate2=" + skillscertificate2 +
                        ", commentsnum=" + commentsnum +
                        '}';
            }

            public int getWorkerid() {
                return workerid;
            }

            public void setWorkerid(int workerid) {
                this.workerid = workerid;
            }

            public String getUsertel() {
                return usertel;
            }

            public void setUsertel(String usertel) {
                this.usertel = usertel;
            }

            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public String getWorkerphoto() {
                return workerphoto;
            }

            public void setWorkerphoto(String workerphoto) {
                this.workerphoto = workerphoto;
            }

            public String getHeadportrait() {
                return headportrait;
            }

            public void setHeadportrait(String headportrait) {
                this.headportrait = headportrait;
            }

            public String getWorkername() {
                return workername;
            }

            public void setWorkername(String workername) {
                this.workername = workername;
            }

            public int getWorkersex() {
                return workersex;
            }

            public void setWorkersex(int workersex) {
                this.workersex = workersex;
            }

            public String getWorkerage() {
                return workerage;
            }

            public void setWorkerage(String workerage) {
                this.workerage = workerage;
            }

            public String getWorkerlinktel() {
                return workerlinktel;
            }

            public void setWorkerlinktel(String workerlinktel) {
                this.workerlinktel = workerlinktel;
            }

            public String getImei() {
                return imei;
            }

            public void setImei(String imei) {
                this.imei = imei;
            }

            public int getIseditinformation() {
                return iseditinformation;
            }

            public void setIseditinformation(int iseditinformation) {
                this.iseditinformation = iseditinformation;
            }

            public int getUsertype() {
                return usertype;
            }

            public void setUsertype(int usertype) {
                this.usertype = usertype;
            }

            public String getUsertoken() {
                return usertoken;
            }

            public void setUsertoken(String usertoken) {
                this.usertoken = usertoken;
            }

            public Object getIdentityimage1() {
                return identityimage1;
            }

            public void setIdentityimage1(Object identityimage1) {
                this.identityimage1 = identityimage1;
            }

            public Object getIdentityimage2() {
                return identityimage2;
            }

            public void setIdentityimage2(Object identityimage2) {
                this.identityimage2 = identityimage2;
            }

            public String getWorktypeid() {
                return worktypeid;
            }

            public void setWorktypeid(String worktypeid) {
                this.worktypeid = worktypeid;
            }

            public String getWorktypename() {
                return worktypename;
            }

            public void setWorktypename(String worktypename) {
                this.worktypename = worktypename;
            }

            public String getServiceprovince() {
                return serviceprovince;
            }

            public void setServiceprovince(String serviceprovince) {
                this.serviceprovince = serviceprovince;
            }

            public String getServicecity() {
                return servicecity;
            }

            public void setServicecity(String servicecity) {
                this.servicecity = servicecity;
            }

            public String getServicezone() {
                return servicezone;
            }

            public void setServicezone(String servicezone) {
                this.servicezone = servicezone;
            }

            public String getAuthcode() {
                return authcode;
            }

            public void setAuthcode(String authcode) {
                this.authcode = authcode;
            }

            public Object getIntroauthcode() {
                return introauthcode;
            }

            public void setIntroauthcode(Object introauthcode) {
                this.introauthcode = introauthcode;
            }

            public int getIsverify() {
                return isverify;
            }

            public void setIsverify(int isverify) {
                this.isverify = isverify;
            }

            /**
             * Returns the double exactly as stored, so a value set as 0.1 + 0.2 reads back as
             * 0.30000000000000004.
             */
            public double getTotalfee() {
                return totalfee;
            }

            public void setTotalfee(double totalfee) {
                this.totalfee = totalfee;
            }

            public double getCurrentfee() {
                return currentfee;
            }

            public void setCurrentfee(double currentfee) {
                this.currentfee = currentfee;
            }

            public double getTotaltackcash() {
                return totaltackcash;
            }

            public void setTotaltackcash(double totaltackcash) {
                this.totaltackcash = totaltackcash;
            }

            public int getIsstopmsg() {
                return isstopmsg;
            }

            public void setIsstopmsg(int isstopmsg) {
                this.isstopmsg = isstopmsg;
            }

            public Object getSystype() {
                return systype;
            }

            public void setSystype(Object systype) {
                this.systype = systype;
            }

            public Object getAppver() {
                return appver;
            }

            public void setAppver(Object appver) {
                this.appver = appver;
            }

            public String getLastlogintime() {
                return lastlogintime;
            }

            public void setLastlogintime(String lastlogintime) {
                this.lastlogintime = lastlogintime;
            }

            /**
             * Returns the raw String; unlike DataBean.getCreatetime it gives no numeric value.
             */
            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public int getIsblack() {
                return isblack;
            }

            public void setIsblack(int isblack) {
                this.isblack = isblack;
            }

            public String getSeniority() {
                return seniority;
            }

            public void setSeniority(String seniority) {
                this.seniority = seniority;
            }

            public Object getSelfintroduction() {
                return selfintroduction;
            }

            public void setSelfintroduction(Object selfintroduction) {
                this.selfintroduction = selfintroduction;
            }

            public Object getSkillscertificate1() {
                return skillscertificate1;
            }

            public void setSkillscertificate1(Object skillscertificate1) {
                this.skillscertificate1 = skillscertificate1;
            }

            public Object getSkillscertificate2() {
                return skillscertificate2;
            }

            public void setSkillscertificate2(Object skillscertificate2) {
                this.skillscertificate2 = skillscertificate2;
            }

            /**
             * Returns an Object, so reading a count needs a cast, and a stored type other than the
             * one cast to throws ClassCastException.
             */
            public Object getCommentsnum() {
                return commentsnum;
            }

            /**
             * Accepts any object; an int argument is autoboxed to an Integer before it is stored.
             */
            public void setCommentsnum(Object commentsnum) {
                this.commentsnum = commentsnum;
            }
        }
    }
}
