/*
 * Holds a reply with a status code, two message strings and one worker's profile in data. That
 * profile includes a list of projects. The outer class has the same four fields and accessors as
 * TypeOfWork but a different data type, so the two cannot be swapped. DataBean keeps the worker's
 * service province, city and zone, work type, up to six certificate strings and a list of
 * TbworkerprojectBean items, each tied to a worker id. Every method only stores, returns or prints
 * a field, and no annotation renames any key, so a name-based JSON mapper would use the field
 * names as written.
 */
package com.jalrevan.workmate.bean;

import java.util.List;

/**
 * No constructor is declared, so the default one leaves code at 0 and the other three fields null
 * until they are set.
 */
public class WorkBean {

    /**
     * Defaults to 0 when absent, which cannot be told apart from an explicit 0.
     */
    private int code;
    private DataBean data;
    private String message;
    private String errorMessage;

    @Override
    public String toString() {
        // Follows the same layout as the other reply beans: null strings print as 'null' in
        // quotes, and data expands through DataBean.toString.
        return "WorkBean{" +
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
     * A flat worker record plus a project list. Unlike UserBean it has no password, token or fee
     * fields.
     */
    public static class DataBean {

        @Override
        public String toString() {
            // Prints workerphoto without the quotes used for the other strings, so an empty photo
            // shows nothing after the equals sign rather than ''. The project list prints as null
            // when unset, as [] when empty, and otherwise as each item's own toString between
            // brackets.
            return "DataBean{" +
                    "workerid=" + workerid +
                    ", workerphoto=" + workerphoto +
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
                    ", skillscertificate2='" + skillscertificate2 + '\'' +
                    ", skillscertificate3='" + skillscertificate3 + '\'' +
                    ", skillscertificate4='" + skillscertificate4 + '\'' +
                    ", skillscertificate5='" + skillscertificate5 + '\'' +
                    ", skillscertificate6='" + skillscertificate6 + '\'' +
                    ", worktypename='" + worktypename + '\'' +
                    ", tbworkerproject=" + tbworkerproject +
                    '}';
        }

        private int workerid;
        private String  workerphoto;
        private String workername;
        private int workersex;
        private String workerage;
        /**
         * A String, as in UserBean, while TypeOfWork's items use an int, so an item id of 7
         * matches only the text "7".
         */
        private String worktypeid;
        private String headportrait;
        private String seniority;
        private String selfintroduction;
        private String serviceprovince;
        private String servicecity;
        private String servicezone;
        /**
         * Six separate certificate slots rather than a list, so each has its own getter and setter
         * and any unused slot stays null; UserBean holds only the first two.
         */
        private String skillscertificate1;
        private String skillscertificate2;
        private String skillscertificate3;
        private String skillscertificate4;
        private String skillscertificate5;
        private String skillscertificate6;
        private String worktypename;
        /**
         * Null until set or parsed, and the getter hands out this same list, so callers that add
         * or remove items change the bean's contents.
         */
        private List<TbworkerprojectBean> tbworkerproject;

        /**
         * Accessors do not follow the field order; each pair only touches its same-named field.
         */
        public String getSkillscertificate2() {
            return skillscertificate2;
        }

        public void setSkillscertificate2(String skillscertificate2) {
            this.skillscertificate2 = skillscertificate2;
        }

        public String getSkillscertificate3() {
            return skillscertificate3;
        }

        public void setSkillscertificate3(String skillscertificate3) {
            this.skillscertificate3 = skillscertificate3;
        }

        public String getSkillscertificate4() {
            return skillscertificate4;
        }

        public void setSkillscertificate4(String skillscertificate4) {
            this.skillscertificate4 = skillscertificate4;
        }

        public String getSkillscertificate5() {
            return skillscertificate5;
        }

        public void setSkillscertificate5(String skillscertificate5) {
            this.skillscertificate5 = skillscertificate5;
        }

        public String getSkillscertificate6() {
            return skillscertificate6;
        }

        public void setSkillscertificate6(String skillscertificate6) {
            this.skillscertificate6 = skillscertificate6;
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

        public List<TbworkerprojectBean> getTbworkerproject() {
            return tbworkerproject;
        }

        public void setTbworkerproject(List<TbworkerprojectBean> tbworkerproject) {
            this.tbworkerproject = tbworkerproject;
        }

        /**
         * One project row whose workerid repeats the outer worker's id; nothing here checks that
         * the two agree.
         */
        public static class TbworkerprojectBean {

            private int projectid;
            private int workerid;
            private String projectname;
            private String projectzone;
            /**
             * A plain String, so no date parsing happens here and any format the input uses is
             * kept as it is.
             */
            private String projectendtime;
            private String projectdescription;

            @Override
            public String toString() {
                // Prints all six fields in declaration order and quotes only the four strings.
                // With nothing set it gives TbworkerprojectBean{projectid=0, workerid=0,
                // projectname='null', projectzone='null', projectendtime='null',
                // projectdescription='null'}.
                return "TbworkerprojectBean{" +
                        "projectid=" + projectid +
                        ", workerid=" + workerid +
                        ", projectname='" + projectname + '\'' +
                        ", projectzone='" + projectzone + '\'' +
                        ", projectendtime='" + projectendtime + '\'' +
                        ", projectdescription='" + projectdescription + '\'' +
                        '}';
            }

            public int getProjectid() {
                return projectid;
            }

            public void setProjectid(int projectid) {
                this.projectid = projectid;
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

            public String getProjectzone() {
                return projectzone;
            }

            public void setProjectzone(String projectzone) {
                this.projectzone = projectzone;
            }

            public String getProjectendtime() {
                return projectendtime;
            }

            public void setProjectendtime(String projectendtime) {
                this.projectendtime = projectendtime;
            }

            public String getProjectdescription() {
                return projectdescription;
            }

            public void setProjectdescription(String projectdescription) {
                this.projectdescription = projectdescription;
            }
        }
    }
}
