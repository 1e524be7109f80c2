package com.jalrevan.workmate.bean;

import java.util.List;

/**
 * Fields start at 0 or null. setData stores the caller's list reference as is, so data is null
 * until set and may also be empty.
 */
public class ProjectBean {

    private int code;
    private String message;
    private String errorMessage;
    private List<DataBean> data;

    @Override
    public String toString() {
        // Null strings print as 'null' inside quotes, so a fresh object renders as
        // ProjectBean{code=0, message='null', errorMessage='null', data=null}. A set data list is
        // printed through the list's own toString, which calls DataBean.toString for each row.
        return "ProjectBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", data=" + data +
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * DataBean is a static nested class, so rows can be created without an enclosing ProjectBean.
     * projectendtime is kept as a String, so no date parsing or checking happens here.
     */
    public static class DataBean {
        private int projectid;
        private int workerid;
        private String projectname;
        private String projectzone;
        private String projectendtime;
        private String projectdescription;

        @Override
        public String toString() {
            // Same quoting rule as the outer toString: an unset row prints projectid=0, workerid=0
            // and each string as 'null'.
            return "DataBean{" +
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
