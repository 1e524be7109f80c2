/*
 * Holds one response envelope made of an int code, two message strings and a single DataBean,
 * which in turn holds one record of product fields and a nested TbworkerBean. All three classes
 * are plain mutable holders: each field is read and written only through its own getter and
 * setter, no method checks or converts a value, and nothing is computed except the toString text.
 * The toString methods chain downward, so printing the envelope prints the DataBean, which prints
 * the TbworkerBean, which prints tbworkerproject through whatever toString its runtime type has.
 * Unset fields keep Java defaults: 0 for int, 0L for long, 0.0 for double and null for references.
 */
package com.jalrevan.workmate.bean;

public class SecondBean1 {


    /**
     * Kept separately from message. Both are plain strings that start as null and change only
     * through their own setters, so a reader must check each one rather than assume one mirrors
     * the other.
     */
    private String errorMessage;


    /**
     * Null until setData is called. The getter returns the stored reference itself, so changes
     * made through that reference show up in this object.
     */
    private DataBean data;
    private String message;


    @Override
    public String toString() {
        // Fields print in the order code, data, message, errorMessage, with the strings wrapped in
        // single quotes. A fresh object with only code 0 prints SecondBean1{code=0, data=null,
        // message='null', errorMessage='null'}, because string concatenation turns a null
        // reference into the text null.
        return "SecondBean1{" +
                "code=" + code +
                ", data=" + data +
                ", message='" + message + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Declared after the methods that use it. In Java a field's position in the class does not
     * limit which methods can read it, so toString above already sees this value.
     */
    private int code;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested, so it holds no link to an outer SecondBean1 and can be created on its own as
     * new SecondBean1.DataBean(). Its values are independent of the envelope's code and messages.
     */
    public static class DataBean {

        @Override
        public String toString() {
            // Lists all 21 fields of this class and ends with tbworker, so one call also builds
            // the full TbworkerBean text. A null tbworker prints as tbworker=null and throws
            // nothing.
            return "DataBean{" +
                    "productid=" + productid +
                    ", menuid=" + menuid +
                    ", parentid=" + parentid +
                    ", workerid=" + workerid +
                    ", producttitle='" + producttitle + '\'' +
                    ", productdescription='" + productdescription + '\'' +
                    ", productprice=" + productprice +
                    ", productdatetime=" + productdatetime +
                    ", releasevalidity=" + releasevalidity +
                    ", views=" + views +
                    ", deliverymethod=" + deliverymethod +
                    ", createtime=" + createtime +
                    ", deliveryaddress='" + deliveryaddress + '\'' +
                    ", picture1='" + picture1 + '\'' +
                    ", picture2='" + picture2 + '\'' +
                    ", picture3='" + picture3 + '\'' +
                    ", picture4='" + picture4 + '\'' +
                    ", sort=" + sort +
                    ", isdel=" + isdel +
                    ", commentsnum=" + commentsnum +
                    ", tbworker=" + tbworker +
                    '}';
        }

        /**
         * Nothing links this bean's workerid to the workerid field of this DataBean, so the two
         * can differ unless the caller keeps them equal.
         */
        private TbworkerBean tbworker;

        /**
         * A long, unlike the int ids and counts, so values beyond the int range fit. This class
         * applies no unit or conversion to it, and neither does productdatetime below.
         */
        private long createtime;

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        /**
         * Starts at 0 and is never updated by this class itself, so it reflects only what was last
         * passed to setCommentsnum.
         */
        private int commentsnum;

        public int getCommentsnum() {
            return commentsnum;
        }

        public void setCommentsnum(int commentsnum) {
            this.commentsnum = commentsnum;
        }


        private int productid;
        private int menuid;
        private int parentid;
        private int workerid;
        private String producttitle;
        private String productdescription;
        /**
         * Stored as a double, so sums of prices carry binary rounding: 0.1 plus 0.2 gives
         * 0.30000000000000004 rather than 0.3. Round or format the value before showing or
         * comparing it.
         */
        private double productprice;
        private long productdatetime;
        private int releasevalidity;
        private int views;
        private int deliverymethod;

        private String deliveryaddress;
        /**
         * Four separate string slots rather than a list. Each is null until set, so code that
         * shows pictures has to check every slot on its own.
         */
        private String picture1;
        private String picture2;
        private String picture3;
        private String picture4;
        private int sort;
        /**
         * A plain int with no range check; like sort above it keeps whatever value the setter
         * receives.
         */
        private int isdel;

        public int getProductid() {
            return productid;
        }

        public void setProductid(int productid) {
            this.productid = productid;
        }

        public int getMenuid() {
            return menuid;
        }

        public void setMenuid(int menuid) {
            this.menuid = menuid;
        }

        public int getParentid() {
            return parentid;
        }

        public void setParentid(int parentid) {
            this.parentid = parentid;
        }

        public int getWorkerid() {
            return workerid;
        }

        public void setWorkerid(int workerid) {
            this.workerid = workerid;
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

        public int getDeliverymethod() {
            return deliverymethod;
        }

        public void setDeliverymethod(int deliverymethod) {
            this.deliverymethod = deliverymethod;
        }



        public String getDeliveryaddress() {
            return deliveryaddress;
        }

        public void setDeliveryaddress(String deliveryaddress) {
            this.deliveryaddress = deliveryaddress;
        }

        public String getPicture1() {
            return picture1;
        }

        public void setPicture1(String picture1) {
            this.picture1 = picture1;
        }

        public String getPicture2() {
            return picture2;
        }

        public void setPicture2(String picture2) {
            this.picture2 = picture2;
        }

        public String getPicture3() {
            return picture3;
        }

        public void setPicture3(String picture3) {
            this.picture3 = picture3;
        }

        public String getPicture4() {
            return picture4;
        }

        public void setPicture4(String picture4) {
            this.picture4 = picture4;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getIsdel() {
            return isdel;
        }

        public void setIsdel(int isdel) {
            this.isdel = isdel;
        }

        public TbworkerBean getTbworker() {
            return tbworker;
        }

        public void setTbworker(TbworkerBean tbworker) {
            this.tbworker = tbworker;
        }

        /**
         * Static nested inside DataBean, so it is written SecondBean1.DataBean.TbworkerBean and
         * needs no DataBean instance to exist.
         */
        public static class TbworkerBean {
            @Override
            public String toString() {
                // The numeric workerid and workersex print bare, while the string fields,
                // workerage and worktypeid among them, print inside single quotes. tbworkerproject
                // prints with no quotes whatever its type.
                return "TbworkerBean{" +
                        "workerid=" + workerid +
                        ", usertel='" + usertel + '\'' +
                        ", workerphoto='" + workerphoto + '\'' +
                        ", workername='" + workername + '\'' +
                        ", workersex=" + workersex +
                        ", workerage='" + workerage + '\'' +
                        ", worktypeid='" + worktypeid + '\'' +
                        ", headportrait='" + headportrait + '\'' +
                        ", seniority='" + seniority + '\'' +
                        ", selfintroduction='" + selfintroduction + '\'' +
                        ", serviceprovince='" + serviceprovince + '\'' +
                        ", servicecity='" + servicecity + '\'' +
                        ", servicezone='" + servicezone + '\'' +
                        ", skillscertificate1='" + skillscertificate1 + '\'' +
                        ", worktypename='" + worktypename + '\'' +
                        ", tbworkerproject=" + tbworkerproject +
                        '}';
            }

            private int workerid;
            private String usertel;
            private String workerphoto;
            private String workername;
            private int workersex;
            /**
             * Kept as a string, as are worktypeid and seniority below, so any numeric use needs a
             * parse by the caller that can fail on null or non-digit text.
             */
            private String workerage;
            private String worktypeid;
            private String headportrait;
            private String seniority;
            private String selfintroduction;
            private String serviceprovince;
            private String servicecity;
            private String servicezone;
            private String skillscertificate1;
            private String worktypename;
            /**
             * Typed as Object, so the getter gives callers no static type. They must test with
             * instanceof and cast before use, and a wrong cast throws ClassCastException.
             */
            private Object tbworkerproject;

            public String getUsertel() {
                return usertel;
            }

            public void setUsertel(String usertel) {
                this.usertel = usertel;
            }

            public int getWorkerid() {
                return workerid;
            }

            public void setWorkerid(int workerid) {
                this.workerid = workerid;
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

            public String getWorktypeid() {
                return worktypeid;
            }

            public void setWorktypeid(String worktypeid) {
                this.worktypeid = worktypeid;
            }

            public String getHeadportrait() {
                return headportrait;
            }

            public void setHeadportrait(String headportrait) {
                this.headportrait = headportrait;
            }

            public String getSeniority() {
                return seniority;
            }

            public void setSeniority(String seniority) {
                this.seniority = seniority;
            }

            public String getSelfintroduction() {
                return selfintroduction;
            }

            public void setSelfintroduction(String selfintroduction) {
                this.selfintroduction = selfintroduction;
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

            public String getSkillscertificate1() {
                return skillscertificate1;
            }

            public void setSkillscertificate1(String skillscertificate1) {
                this.skillscertificate1 = skillscertificate1;
            }

            public String getWorktypename() {
                return worktypename;
            }

            public void setWorktypename(String worktypename) {
                this.worktypename = worktypename;
            }

            public Object getTbworkerproject() {
                return tbworkerproject;
            }

            public void setTbworkerproject(Object tbworkerproject) {
                this.tbworkerproject = tbworkerproject;
            }
        }
    }
}
