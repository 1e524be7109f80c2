/*
 * Holds a parsed reply listing work types in two groups, along with a status code and two message
 * strings. The outer object carries code, message and errorMessage. Its DataBean holds two lists
 * whose JSON keys come from Gson @SerializedName annotations, not from the field names. Each list
 * item carries a work-type id and name, two int fields and a boolean isCheck flag. Every method
 * only stores, returns or prints a field, so whoever fills the object sets what the values mean.
 */
package com.jalrevan.workmate.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TypeOfWork {

    /**
     * Stays 0 when the input has no code key, because Gson keeps the field's default in that case,
     * so a missing code and a code of 0 look the same to callers.
     */
    private int code;
    /**
     * Null when the input has no data object, so callers must check it before calling getTechnique
     * or getAdminister.
     */
    private DataBean data;
    private String message;
    private String errorMessage;

    @Override
    public String toString() {
        // Joins the fields by plain concatenation, so a null string prints as 'null' inside
        // quotes. With nothing set the result is TypeOfWork{code=0, data=null, message='null',
        // errorMessage='null'}, while a set data expands through DataBean.toString and each item's
        // own toString.
        return "TypeOfWork{" +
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
     * Either list stays null when its key is absent, while an empty JSON array gives an empty list
     * instead.
     */
    public static class DataBean {
        /**
         * Gson reads and writes this field under the annotated key, not under the name Technique.
         * The Java name can change freely, but the annotation must keep matching the key in the
         * input.
         */
        @SerializedName("技术岗")
        private List<TechniqueBean> Technique;

        @Override
        public String toString() {
            return "DataBean{" +
                    "Technique=" + Technique +
                    ", Administer=" + Administer +
                    '}';
        }

        @SerializedName("管理岗")
        private List<AdministerBean> Administer;

        public List<TechniqueBean> getTechnique() {
            return Technique;
        }

        public void setTechnique(List<TechniqueBean> Technique) {
            this.Technique = Technique;
        }

        public List<AdministerBean> getAdminister() {
            return Administer;
        }

        public void setAdminister(List<AdministerBean> Administer) {
            this.Administer = Administer;
        }

        /**
         * Has the same five fields as AdministerBean but is a distinct type, so one list cannot
         * hold items of the other, and code handling both groups has to name each type.
         */
        public static class TechniqueBean {

            private int worktypeid;
            private String worktypename;
            private int isdel;
            private int categoryworktype;
            /**
             * Not annotated, so Gson maps it to a key named isCheck. It stays false when the input
             * lacks that key, and setCheck lets callers change it after parsing.
             */
            private boolean isCheck;

            @Override
            public String toString() {
                return "TechniqueBean{" +
                        "worktypeid=" + worktypeid +
                        ", worktypename='" + worktypename + '\'' +
                        ", isdel=" + isdel +
                        ", categoryworktype=" + categoryworktype +
                        ", isCheck=" + isCheck +
                        '}';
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

            public int getIsdel() {
                return isdel;
            }

            public void setIsdel(int isdel) {
                this.isdel = isdel;
            }

            public int getCategoryworktype() {
                return categoryworktype;
            }

            public void setCategoryworktype(int categoryworktype) {
                this.categoryworktype = categoryworktype;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }
        }

        /**
         * Mirrors TechniqueBean field for field, with isCheck and setCheck placed first; a change
         * to the fields of one is not carried over to the other.
         */
        public static class AdministerBean {

            private int worktypeid;
            private String worktypename;
            private int isdel;
            private int categoryworktype;
            private boolean isCheck;

            @Override
            public String toString() {
                return "AdministerBean{" +
                        "worktypeid=" + worktypeid +
                        ", worktypename='" + worktypename + '\'' +
                        ", isdel=" + isdel +
                        ", categoryworktype=" + categoryworktype +
                        ", isCheck=" + isCheck +
                        '}';
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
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

            public int getIsdel() {
                return isdel;
            }

            public void setIsdel(int isdel) {
                this.isdel = isdel;
            }

            public int getCategoryworktype() {
                return categoryworktype;
            }

            public void setCategoryworktype(int categoryworktype) {
                this.categoryworktype = categoryworktype;
            }
        }
    }
}
