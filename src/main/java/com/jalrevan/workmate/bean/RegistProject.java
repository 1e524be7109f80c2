/*
 * Holds a status code, a message and a single DataBean record of project, location and company
 * fields, where Recommended carries a list of similar records. The fields are plain mutable state,
 * read and written directly through getter and setter pairs with no validation or derived values.
 * toString on the outer object embeds the DataBean's own toString, so one call renders both
 * levels.
 */
package com.jalrevan.workmate.bean;

/**
 * Neither this class nor its DataBean implements Serializable, unlike the DataBean classes in
 * Recommended and Recommendeders.
 */
public class RegistProject {
    @Override
    public String toString() {
        // With code 0 and data and message both null this prints RegistProject{code=0, data=null,
        // message='null'}.
        return "RegistProject{" +
                "code=" + code +
                ", data=" + data +
                ", message='" + message + '\'' +
                '}';
    }

    private int code;
    /**
     * A single record rather than a list; null until setData is called, and getData returns this
     * same reference.
     */
    private DataBean data;
    private String message;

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
     * Has the same first 25 fields as Recommended.DataBean, in the same order, with companyname
     * typed Object instead of String. It lacks isverify, workerphoto, headportrait, tbworker,
     * totalworker, commentsnum and selftype. The types are unrelated, so one cannot be passed
     * where the other is expected, and values must be copied field by field.
     */
    public static class DataBean {
        @Override
        public String toString() {
            // companyname is printed without quotes because it is typed Object, while the other
            // text fields are single-quoted. A null companyname therefore shows as null and a null
            // companytel as 'null'.
            return "DataBean{" +
                    "requireid=" + requireid +
                    ", workerid=" + workerid +
                    ", projectname='" + projectname + '\'' +
                    ", worktypeid=" + worktypeid +
                    ", worktypename='" + worktypename + '\'' +
                    ", workernumber=" + workernumber +
                    ", usertype=" + usertype +
                    ", payrolldetails='" + payrolldetails + '\'' +
                    ", requiresex=" + requiresex +
                    ", age='" + age + '\'' +
                    ", projectcycle=" + projectcycle +
                    ", serviceprovince='" + serviceprovince + '\'' +
                    ", servicecity='" + servicecity + '\'' +
                    ", servicezone='" + servicezone + '\'' +
                    ", workaddress='" + workaddress + '\'' +
                    ", lat=" + lat +
                    ", dimension=" + dimension +
                    ", projectbrief='" + projectbrief + '\'' +
                    ", isrecommend=" + isrecommend +
                    ", isstop=" + isstop +
                    ", createdatetime='" + createdatetime + '\'' +
                    ", companytel='" + companytel + '\'' +
                    ", companyname=" + companyname +
                    ", companylinkperson='" + companylinkperson + '\'' +
                    ", isdel=" + isdel +
                    '}';
        }

        private int requireid;
        private int workerid;
        private String projectname;
        private int worktypeid;
        private String worktypename;
        private int workernumber;
        private int usertype;
        private String payrolldetails;
        private int requiresex;
        private String age;
        private int projectcycle;
        private String serviceprovince;
        private String servicecity;
        private String servicezone;
        private String workaddress;
        /**
         * lat and dimension default to 0.0, so an unset pair cannot be told apart from a stored
         * 0.0.
         */
        private double lat;
        private double dimension;
        private String projectbrief;
        private int isrecommend;
        private int isstop;
        private String createdatetime;
        private String companytel;
        /**
         * Typed Object, so getCompanyname returns whatever was stored with no conversion, and
         * callers wanting text must check its type or use String.valueOf.
         */
        private Object companyname;
        private String companylinkperson;
        /**
         * Like isrecommend and isstop, isdel is an int flag that defaults to 0, and no values are
         * checked here.
         */
        private int isdel;

        public int getRequireid() {
            return requireid;
        }

        public void setRequireid(int requireid) {
            this.requireid = requireid;
        }

        public int getWorkerid() {
            return workerid;
        }

        public void setWorkerid(int workerid) {
            this.workerid = workerid;
        }

        public String getProjectname() {
            return projectname;
        }

        public void setProjectname(String projectname) {
            this.projectname = projectname;
        }

        public int getWorktypeid() {
            return worktypeid;
        }

        public void setWorktypeid(int worktypeid) {
            this.worktypeid = worktypeid;
        }

        public String getWorktypename() {
            return worktypename;
        }

        public void setWorktypename(String worktypename) {
            this.worktypename = worktypename;
        }

        public int getWorkernumber() {
            return workernumber;
        }

        public void setWorkernumber(int workernumber) {
            this.workernumber = workernumber;
        }

        public int getUsertype() {
            return usertype;
        }

        public void setUsertype(int usertype) {
            this.usertype = usertype;
        }

        public String getPayrolldetails() {
            return payrolldetails;
        }

        public void setPayrolldetails(String payrolldetails) {
            this.payrolldetails = payrolldetails;
        }

        public int getRequiresex() {
            return requiresex;
        }

        public void setRequiresex(int requiresex) {
            this.requiresex = requiresex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public int getProjectcycle() {
            return projectcycle;
        }

        public void setProjectcycle(int projectcycle) {
            this.projectcycle = projectcycle;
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

        public String getWorkaddress() {
            return workaddress;
        }

        public void setWorkaddress(String workaddress) {
            this.workaddress = workaddress;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getDimension() {
            return dimension;
        }

        public void setDimension(double dimension) {
            this.dimension = dimension;
        }

        public String getProjectbrief() {
            return projectbrief;
        }

        public void setProjectbrief(String projectbrief) {
            this.projectbrief = projectbrief;
        }

        public int getIsrecommend() {
            return isrecommend;
        }

        public void setIsrecommend(int isrecommend) {
            this.isrecommend = isrecommend;
        }

        public int getIsstop() {
            return isstop;
        }

        public void setIsstop(int isstop) {
            this.isstop = isstop;
        }

        public String getCreatedatetime() {
            return createdatetime;
        }

        public void setCreatedatetime(String createdatetime) {
            this.createdatetime = createdatetime;
        }

        public String getCompanytel() {
            return companytel;
        }

        public void setCompanytel(String companytel) {
            this.companytel = companytel;
        }

        public Object getCompanyname() {
            return companyname;
        }

        public void setCompanyname(Object companyname) {
            this.companyname = companyname;
        }

        public String getCompanylinkperson() {
            return companylinkperson;
        }

        public void setCompanylinkperson(String companylinkperson) {
            this.companylinkperson = companylinkperson;
        }

        public int getIsdel() {
            return isdel;
        }

        public void setIsdel(int isdel) {
            this.isdel = isdel;
        }
    }
}
