/*
 * Holds one response envelope of an int code, a message string and a single DataBean whose fields
 * are named for a project's sender, worker count, worker type, pay details, address, service
 * region and two double values. Both classes only store and return values through matching getters
 * and setters, and no method validates, converts or derives anything. toString on the envelope
 * calls the DataBean's toString, so one call prints every field. Only DataBean implements
 * Serializable, so it can go through Java serialization by itself, while the envelope does not
 * implement it.
 */
package com.jalrevan.workmate.bean;

import java.io.Serializable;

public class SysProject {

    private int code;
    /**
     * Null until setData is called. Because DataBean has its own toString, a filled envelope
     * prints the full DataBean text after data=.
     */
    private DataBean data;
    private String message;

    @Override
    public String toString() {
        // With code 200, message ok and no data set, this gives SysProject{code=200, data=null,
        // message='ok'}.
        return "SysProject{" +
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
     * Implements Serializable without a serialVersionUID field, so the JVM derives the version id
     * from the class structure. Adding, removing or retyping a field changes that id, and streams
     * written before the change then fail to deserialize. Every field is a String, int or double,
     * so default serialization can write the whole object.
     */
    public static class DataBean implements Serializable{
        @Override
        public String toString() {
            // Prints all 19 fields. Strings such as createdatetime and age appear quoted, while
            // workernumber, requireid, requiresex, projectcycle, dimension and lat appear bare.
            return "DataBean{" +
                    "sendername='" + sendername + '\'' +
                    ", projectname='" + projectname + '\'' +
                    ", workernumber=" + workernumber +
                    ", companylinkperson='" + companylinkperson + '\'' +
                    ", headportrait='" + headportrait + '\'' +
                    ", workertypename='" + workertypename + '\'' +
                    ", projectbrief='" + projectbrief + '\'' +
                    ", requireid=" + requireid +
                    ", requiresex=" + requiresex +
                    ", workaddress='" + workaddress + '\'' +
                    ", projectcycle=" + projectcycle +
                    ", payrolldetails='" + payrolldetails + '\'' +
                    ", createdatetime='" + createdatetime + '\'' +
                    ", serviceprovince='" + serviceprovince + '\'' +
                    ", servicecity='" + servicecity + '\'' +
                    ", servicezone='" + servicezone + '\'' +
                    ", dimension=" + dimension +
                    ", age='" + age + '\'' +
                    ", lat=" + lat +
                    '}';
        }

        private String sendername;
        private String projectname;
        private int workernumber;
        private String companylinkperson;
        private String headportrait;
        private String workertypename;
        private String projectbrief;
        private int requireid;
        private int requiresex;
        private String workaddress;
        private int projectcycle;
        private String payrolldetails;
        /**
         * A string rather than a number, so this class neither parses nor checks its format.
         * Ordering these values with compareTo compares characters, not points in time.
         */
        private String createdatetime;
        private String serviceprovince;
        private String servicecity;
        private String servicezone;
        /**
         * Defaults to 0.0, as lat does, so a 0.0 here cannot be told apart from a value that was
         * never set.
         */
        private double dimension;
        /**
         * A string, not an int, so a range such as two numbers in one text fits, but any numeric
         * check is left to the caller.
         */
        private String age;
        private double lat;

        public String getCreatedatetime() {
            return createdatetime;
        }

        public void setCreatedatetime(String createdatetime) {
            this.createdatetime = createdatetime;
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

        public String getHeadportrait() {
            return headportrait;
        }

        public void setHeadportrait(String headportrait) {
            this.headportrait = headportrait;
        }

        public String getSendername() {
            return sendername;
        }

        public void setSendername(String sendername) {
            this.sendername = sendername;
        }

        public String getProjectname() {
            return projectname;
        }

        public void setProjectname(String projectname) {
            this.projectname = projectname;
        }

        public int getWorkernumber() {
            return workernumber;
        }

        public void setWorkernumber(int workernumber) {
            this.workernumber = workernumber;
        }

        public String getCompanylinkperson() {
            return companylinkperson;
        }

        public void setCompanylinkperson(String companylinkperson) {
            this.companylinkperson = companylinkperson;
        }

        public String getWorkertypename() {
            return workertypename;
        }

        public void setWorkertypename(String workertypename) {
            this.workertypename = workertypename;
        }

        public String getProjectbrief() {
            return projectbrief;
        }

        public void setProjectbrief(String projectbrief) {
            this.projectbrief = projectbrief;
        }

        public int getRequireid() {
            return requireid;
        }

        public void setRequireid(int requireid) {
            this.requireid = requireid;
        }

        public int getRequiresex() {
            return requiresex;
        }

        public void setRequiresex(int requiresex) {
            this.requiresex = requiresex;
        }

        public String getWorkaddress() {
            return workaddress;
        }

        public void setWorkaddress(String workaddress) {
            this.workaddress = workaddress;
        }

        public int getProjectcycle() {
            return projectcycle;
        }

        public void setProjectcycle(int projectcycle) {
            this.projectcycle = projectcycle;
        }

        public String getPayrolldetails() {
            return payrolldetails;
        }

        public void setPayrolldetails(String payrolldetails) {
            this.payrolldetails = payrolldetails;
        }

        public double getDimension() {
            return dimension;
        }

        public void setDimension(double dimension) {
            this.dimension = dimension;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }
    }
}
