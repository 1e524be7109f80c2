/*
 * Holds one response envelope whose data is a list of DataBean entries, each carrying request,
 * user and worker ids, a creation time string and its own list of TbrequireBean entries. The three
 * classes only store and return values through getters and setters; no method filters, copies or
 * checks the lists, so each getter hands back the same list object its setter received. toString
 * chains from the envelope through both lists into every TbrequireBean, so one call can print a
 * large nested tree. Both lists are null until set, so code that iterates them has to handle null
 * as well as empty.
 */
package com.jalrevan.workmate.bean;

import java.util.List;

public class ToMeProject {

    private int code;
    private String message;
    /**
     * Starts null, not empty. A loop over getData() without a null check throws
     * NullPointerException when the list was never set.
     */
    private List<DataBean> data;

    @Override
    public String toString() {
        // The list part uses the list's own toString. For the standard java.util lists that is
        // each element's text inside brackets, so two entries print as data=[DataBean{...},
        // DataBean{...}] and an empty list as data=[].
        return "ToMeProject{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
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

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list object itself, so adding to or clearing that list later also changes
     * what getData returns.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be built with new ToMeProject.DataBean() and put into a list
     * without any envelope.
     */
    public static class DataBean {
        @Override
        public String toString() {
            return "DataBean{" +
                    "requestid=" + requestid +
                    ", userid=" + userid +
                    ", workerid=" + workerid +
                    ", createdatetime='" + createdatetime + '\'' +
                    ", tbrequire=" + tbrequire +
                    '}';
        }

        private int requestid;
        private int userid;
        private int workerid;
        private String createdatetime;
        /**
         * A list even though each DataBean has a single requestid. Nothing limits its size, so it
         * may hold zero, one or many TbrequireBean entries, or be null.
         */
        private List<TbrequireBean> tbrequire;

        public int getRequestid() {
            return requestid;
        }

        public void setRequestid(int requestid) {
            this.requestid = requestid;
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

        public String getCreatedatetime() {
            return createdatetime;
        }

        public void setCreatedatetime(String createdatetime) {
            this.createdatetime = createdatetime;
        }

        public List<TbrequireBean> getTbrequire() {
            return tbrequire;
        }

        /**
         * Stores the reference given, with no copy, so later changes to that list show through
         * getTbrequire and in toString.
         */
        public void setTbrequire(List<TbrequireBean> tbrequire) {
            this.tbrequire = tbrequire;
        }

        /**
         * Static nested two levels deep, written ToMeProject.DataBean.TbrequireBean. Its workerid
         * is a separate field from the enclosing DataBean's workerid, and no code keeps the two
         * equal.
         */
        public static class TbrequireBean {
            @Override
            public String toString() {
                // Prints all 25 fields. serviceprovince, servicecity and companyname are Object
                // fields and print without quotes, so a string stored there shows as bare text
                // while the String fields beside it are quoted.
                return "TbrequireBean{" +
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
                        ", serviceprovince=" + serviceprovince +
                        ", servicecity=" + servicecity +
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
            /**
             * An int here, whereas SecondBean1's TbworkerBean keeps worktypeid as a string, so
             * moving a value between the two needs an explicit conversion.
             */
            private int worktypeid;
            private String worktypename;
            private int workernumber;
            private int usertype;
            private String payrolldetails;
            private int requiresex;
            private String age;
            private int projectcycle;
            /**
             * Typed Object, as are servicecity and companyname, so the getters give no static
             * type. Callers must check with instanceof before casting, and the setter keeps
             * whatever object it receives unchanged.
             */
            private Object serviceprovince;
            private Object servicecity;
            private String servicezone;
            private String workaddress;
            /**
             * Defaults to 0.0, as dimension does, so an unset value cannot be told apart from a
             * real 0.0.
             */
            private double lat;
            private double dimension;
            private String projectbrief;
            /**
             * Plain ints, as are isstop and isdel, with getters named getIsrecommend and so on
             * rather than the boolean is form. No setter limits the range, so any int passes
             * through unchanged.
             */
            private int isrecommend;
            private int isstop;
            /**
             * Kept as a string, so nothing here parses it or checks its format. Comparing two
             * entries by it orders text, not time.
             */
            private String createdatetime;
            private String companytel;
            private Object companyname;
            private String companylinkperson;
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

            public Object getServiceprovince() {
                return serviceprovince;
            }

            public void setServiceprovince(Object serviceprovince) {
                this.serviceprovince = serviceprovince;
            }

            public Object getServicecity() {
                return servicecity;
            }

            public void setServicecity(Object servicecity) {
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
}
