package com.jalrevan.workmate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Has the same code, message and errorMessage fields as ProjectBean, but data is one DataBean
 * here, so code reading this response must not treat data as a list.
 */
public class ProjectListBean {

    private int code;
    private DataBean data;
    private String message;
    private String errorMessage;

    @Override
    public String toString() {
        // Prints data through DataBean.toString, which in turn prints tbworkerproject through the
        // list's toString. A fresh object prints ProjectListBean{code=0, data=null,
        // message='null', errorMessage='null'}.
        return "ProjectListBean{" +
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
     * DataBean is a static nested class, so it can be built without an outer ProjectListBean. All
     * its fields start null except workerid, which starts at 0.
     */
    public static class DataBean {
        private int workerid;
        private String selfintroduction;
        /**
         * The six certificate slots are separate String fields, not a list. Each has its own
         * getter and setter, and an unset slot stays null.
         */
        private String skillscertificate1;
        private String skillscertificate2;
        private String skillscertificate3;
        private String skillscertificate4;
        private String skillscertificate5;
        private String skillscertificate6;
        /**
         * Holds the list reference passed to setTbworkerproject without copying; it is null until
         * set.
         */
        private List<TbworkerprojectBean> tbworkerproject;

        @Override
        public String toString() {
            // Each certificate string is quoted, so an unset one prints as
            // skillscertificate1='null' and so on.
            return "DataBean{" +
                    "workerid=" + workerid +
                    ", selfintroduction='" + selfintroduction + '\'' +
                    ", skillscertificate1='" + skillscertificate1 + '\'' +
                    ", skillscertificate2='" + skillscertificate2 + '\'' +
                    ", skillscertificate3='" + skillscertificate3 + '\'' +
                    ", skillscertificate4='" + skillscertificate4 + '\'' +
                    ", skillscertificate5='" + skillscertificate5 + '\'' +
                    ", skillscertificate6='" + skillscertificate6 + '\'' +
                    ", tbworkerproject=" + tbworkerproject +
                    '}';
        }

        /**
         * The getters and setters for certificates 2 to 6 come before those of workerid; their
         * order in the class has no effect.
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

        public String getSelfintroduction() {
            return selfintroduction;
        }

        public void setSelfintroduction(String selfintroduction) {
            this.selfintroduction = selfintroduction;
        }

        public String getSkillscertificate1() {
            return skillscertificate1;
        }

        public void setSkillscertificate1(String skillscertificate1) {
            this.skillscertificate1 = skillscertificate1;
        }

        public List<TbworkerprojectBean> getTbworkerproject() {
            return tbworkerproject;
        }

        public void setTbworkerproject(List<TbworkerprojectBean> tbworkerproject) {
            this.tbworkerproject = tbworkerproject;
        }

        /**
         * Implements Serializable, and its fields are only ints and Strings, so an instance can go
         * through Java serialization on its own. DataBean and ProjectListBean do not implement
         * Serializable, so writing either of them with ObjectOutputStream throws
         * NotSerializableException.
         */
        public static class TbworkerprojectBean implements Serializable {
            /**
             * Has the same six fields as ProjectBean.DataBean, but the two classes are unrelated
             * types, so a value of one cannot be passed where the other is expected.
             */
            private int projectid;
            private int workerid;
            private String projectname;
            private String projectzone;
            private String projectendtime;
            private String projectdescription;

            @Override
            public String toString() {
                // Quotes each String field, so a missing projectname prints as projectname='null',
                // while unset ids print 0.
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
