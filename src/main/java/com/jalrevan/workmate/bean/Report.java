/*
 * One class serves as both response and item. The outer object uses code, errorMessage and a data
 * list of Report, while each item uses reportid, reportname and check. Fields that are not set
 * keep their defaults.
 */
package com.jalrevan.workmate.bean;

import java.util.List;

/**
 * 类：举报类型（getReport 的返回，data 为举报类型列表）
 */
public class Report {
    private int code;
    private String errorMessage;
    private List<Report> data;
    private int reportid;
    /**
     * Defaults to false and changes only through setCheck; nothing here keeps just one item
     * checked.
     */
    private boolean check;
    private String reportname;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public List<Report> getData() {
        return data;
    }

    public void setData(List<Report> data) {
        this.data = data;
    }

    public int getReportid() {
        return reportid;
    }

    public void setReportid(int reportid) {
        this.reportid = reportid;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getReportname() {
        return reportname;
    }

    public void setReportname(String reportname) {
        this.reportname = reportname;
    }
}
