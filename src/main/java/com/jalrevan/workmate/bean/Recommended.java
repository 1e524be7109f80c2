/*
 * Carries a status code, a message, an error message and a list of nested DataBean records, each a
 * flat set of project, location, company and worker fields, as plain mutable state with no
 * validation or logic. Values enter only through the setters or reflective field access and leave
 * through the getters. Nothing ties one field to another, so any order of set calls gives the same
 * object. The two toString methods nest: the outer one renders the list, which in turn renders
 * each DataBean, giving one line that shows the whole structure.
 */
package com.jalrevan.workmate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Not Serializable itself, unlike its nested DataBean, so only the records in data can go through
 * Java serialization on their own.
 */
public class Recommended {
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null message prints
        // as 'null' inside the quotes. With code 0 and message, data and errorMessage all null,
        // the result is Recommended{code=0, message='null', data=null, errorMessage='null'}. The
        // fields appear in a different order from their declarations.
        return "Recommended{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }

    /**
     * Defaults to null and is set independently of code, so a caller must check it directly rather
     * than infer it from code.
     */
    private String errorMessage;
    /**
     * A primitive, so an unset value reads as 0, which cannot be told apart from an explicit 0.
     */
    private int code;
    private String message;
    /**
     * Stays null until setData is called, so callers iterating it must handle null as well as an
     * empty list.
     */
    private List<DataBean> data;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result are seen by
     * this object and by every other holder of the reference.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Implements Serializable, so every non-transient field value must also be serializable for
     * writing to succeed. tbworker is typed Object, so whatever it holds must implement
     * Serializable or writing fails with NotSerializableException. No serialVersionUID is
     * declared, so the JVM computes one from the class shape, and adding or removing members
     * changes it.
     */
    public static class DataBean implements Serializable{
        @Override
        public String toString() {
            // Lists all 32 fields, with String fields quoted and numeric ones bare. tbworker,
            // typed Object, is printed through its own toString or as null. A newly added field
            // appears in this output only if it is also added here.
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
                    ", companyname='" + companyname + '\'' +
                    ", companylinkperson='" + companylinkperson + '\'' +
                    ", isdel=" + isdel +
                    ", isverify=" + isverify +
                    ", workerphoto='" + workerphoto + '\'' +
                    ", headportrait='" + headportrait + '\'' +
                    ", tbworker=" + tbworker +
                    ", totalworker=" + totalworker +
                    ", commentsnum=" + commentsnum +
                    ", selftype=" + selftype +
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
        /**
         * Held as a String, not a number, so any range check or comparison must parse it first.
         */
        private String age;
        private int projectcycle;
        private String serviceprovince;
        private String servicecity;
        private String servicezone;
        private String workaddress;
        /**
         * lat and dimension are doubles defaulting to 0.0, so an unset pair reads as 0.0, 0.0
         * rather than as absent.
         */
        private double lat;
        private double dimension;
        private String projectbrief;
        /**
         * isrecommend, isstop, isdel and isverify are int flags, not booleans, so they default to
         * 0 and accept any int; nothing here gives particular values a meaning.
         */
        private int isrecommend;
        private int isstop;
        /**
         * Kept as raw text; no parsing or format check happens in this class.
         */
        private String createdatetime;
        private String companytel;
        private String companyname;
        private String companylinkperson;
        private int isdel;
        private int isverify;
        private String workerphoto;
        private String headportrait;
        /**
         * Typed Object, so its getter returns whatever was stored with no type checking, and
         * callers must cast or inspect it.
         */
        private Object tbworker;
        private int totalworker;
        private int commentsnum;
        private int selftype;

        public int getSelftype() {
            return selftype;
        }

        public void setSelftype(int selftype) {
            this.selftype = selftype;
        }

        public int getCommentsnum() {
            return commentsnum;
        }

        public void setCommentsnum(int commentsnum) {
            this.commentsnum = commentsnum;
        }

        public String getServicecity() {
            return servicecity;
        }

        public void setServicecity(String servicecity) {
            this.servicecity = servicecity;
        }

        public Object getTbworker() {
            return tbworker;
        }

        public void setTbworker(Object tbworker) {
            this.tbworker = tbworker;
        }

        public int getTotalworker() {
            return totalworker;
        }

        public void setTotalworker(int totalworker) {
            this.totalworker = totalworker;
        }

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

        public String getServiceprovince() {
            return serviceprovince;
        }

        public void setServiceprovince(String serviceprovince) {
            this.serviceprovince = serviceprovince;
        }

        public int getUsertype() {
            return usertype;
        }

        public void setUsertype(int usertype) {
            this.usertype = usertype;
        }

        public int getIsverify() {
            return isverify;
        }

        public void setIsverify(int isverify) {
            this.isverify = isverify;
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

        public String getServicezone() {
            return servicezone;
        }

        public void setServicezone(String servicezone) {
            this.servicezone = servicezone;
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

        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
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
    }
}
