package com.jalrevan.workmate.bean;

import java.util.List;

/**
 * All fields start at Java defaults: ints at 0, doubles at 0.0, and strings and the three nested
 * references at null.
 */
public class ProjectDetails1 extends BaseBean {
    private int requireId;
    private int companyId;
    private String requireName;
    private String workTypeId;
    private int workerNumber;
    /**
     * balanceType, balanceUnit and averageSalary are plain ints with no range checks. Because
     * averageSalary is an int, it holds whole numbers only.
     */
    private int balanceType;
    private int balanceUnit;
    private int averageSalary;
    private String payrollDetails;
    /**
     * requireSex, lowAge and highAge are ints stored as given; no check ties lowAge to highAge, so
     * a lowAge above highAge is kept unchanged.
     */
    private int requireSex;
    private int lowAge;
    private int highAge;
    /**
     * Start and end times are Strings, stored with no parsing or ordering check.
     */
    private String workStartTime;
    private String workEndTime;
    private String workAddress;
    private String workZone;
    private String workDesc;
    private int isStop;
    private String companyTel;
    private String companyName;
    private String companyLinkPerson;
    private String companyPhoto;
    private int isVerify;
    /**
     * count is an independent int. It is not computed from workerInfo, so it need not equal
     * workerInfo.size().
     */
    private int count;
    private String workTypeName;
    private String workDay;
    /**
     * lat and dimension match the same-named doubles in ProjectDetails but are separate fields.
     * Setting them here does not update require or data, and the reverse holds too.
     */
    private double lat;
    private double dimension;

    public int getRequireId() {
        return requireId;
    }

    public void setRequireId(int requireId) {
        this.requireId = requireId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getRequireName() {
        return requireName;
    }

    public void setRequireName(String requireName) {
        this.requireName = requireName;
    }

    public String getWorkTypeId() {
        return workTypeId;
    }

    public void setWorkTypeId(String workTypeId) {
        this.workTypeId = workTypeId;
    }

    public int getWorkerNumber() {
        return workerNumber;
    }

    public void setWorkerNumber(int workerNumber) {
        this.workerNumber = workerNumber;
    }

    public int getBalanceType() {
        return balanceType;
    }

    public void setBalanceType(int balanceType) {
        this.balanceType = balanceType;
    }

    public int getBalanceUnit() {
        return balanceUnit;
    }

    public void setBalanceUnit(int balanceUnit) {
        this.balanceUnit = balanceUnit;
    }

    public int getAverageSalary() {
        return averageSalary;
    }

    public void setAverageSalary(int averageSalary) {
        this.averageSalary = averageSalary;
    }

    public String getPayrollDetails() {
        return payrollDetails;
    }

    public void setPayrollDetails(String payrollDetails) {
        this.payrollDetails = payrollDetails;
    }

    public int getRequireSex() {
        return requireSex;
    }

    public void setRequireSex(int requireSex) {
        this.requireSex = requireSex;
    }

    public int getLowAge() {
        return lowAge;
    }

    public void setLowAge(int lowAge) {
        this.lowAge = lowAge;
    }

    public int getHighAge() {
        return highAge;
    }

    public void setHighAge(int highAge) {
        this.highAge = highAge;
    }

    public String getWorkStartTime() {
        return workStartTime;
    }

    public void setWorkStartTime(String workStartTime) {
        this.workStartTime = workStartTime;
    }

    public String getWorkEndTime() {
        return workEndTime;
    }

    public void setWorkEndTime(String workEndTime) {
        this.workEndTime = workEndTime;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String getWorkZone() {
        return workZone;
    }

    public void setWorkZone(String workZone) {
        this.workZone = workZone;
    }

    public String getWorkDesc() {
        return workDesc;
    }

    public void setWorkDesc(String workDesc) {
        this.workDesc = workDesc;
    }

    public int getIsStop() {
        return isStop;
    }

    public void setIsStop(int isStop) {
        this.isStop = isStop;
    }

    public String getCompanyTel() {
        return companyTel;
    }

    public void setCompanyTel(String companyTel) {
        this.companyTel = companyTel;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyLinkPerson() {
        return companyLinkPerson;
    }

    public void setCompanyLinkPerson(String companyLinkPerson) {
        this.companyLinkPerson = companyLinkPerson;
    }

    public String getCompanyPhoto() {
        return companyPhoto;
    }

    public void setCompanyPhoto(String companyPhoto) {
        this.companyPhoto = companyPhoto;
    }

    public int getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(int isVerify) {
        this.isVerify = isVerify;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getWorkTypeName() {
        return workTypeName;
    }

    public void setWorkTypeName(String workTypeName) {
        this.workTypeName = workTypeName;
    }

    public String getWorkDay() {
        return workDay;
    }

    public void setWorkDay(String workDay) {
        this.workDay = workDay;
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

    /**
     * setRequire stores the ProjectDetails reference without copying, so later changes to that
     * object show through getRequire().
     */
    private ProjectDetails require;

    public ProjectDetails getRequire() {
        return require;
    }

    public void setRequire(ProjectDetails require) {
        this.require = require;
    }

    /**
     * setWorkerInfo stores the list reference as given, and getWorkerInfo returns that same list;
     * it may be null or empty.
     */
    private List<WorkDetails> workerInfo;

    public List<WorkDetails> getWorkerInfo() {
        return workerInfo;
    }

    public void setWorkerInfo(List<WorkDetails> workerInfo) {
        this.workerInfo = workerInfo;
    }

    @Override
    public String toString() {
        // Prints every flat field, then require and data through ProjectDetails.toString and
        // workerInfo through the list's toString. A null nested value prints as null, so a fresh
        // object ends with require=null, workerInfo=null, data=null}. BaseBean state is not
        // included because super.toString() is not called.
        return "ProjectDetails1{" +
                "requireId=" + requireId +
                ", companyId=" + companyId +
                ", requireName='" + requireName + '\'' +
                ", workTypeId='" + workTypeId + '\'' +
                ", workerNumber=" + workerNumber +
                ", balanceType=" + balanceType +
                ", balanceUnit=" + balanceUnit +
                ", averageSalary=" + averageSalary +
                ", payrollDetails='" + payrollDetails + '\'' +
                ", requireSex=" + requireSex +
                ", lowAge=" + lowAge +
                ", highAge=" + highAge +
                ", workStartTime='" + workStartTime + '\'' +
                ", workEndTime='" + workEndTime + '\'' +
                ", workAddress='" + workAddress + '\'' +
                ", workZone='" + workZone + '\'' +
                ", workDesc='" + workDesc + '\'' +
                ", isStop=" + isStop +
                ", companyTel='" + companyTel + '\'' +
                ", companyName='" + companyName + '\'' +
                ", companyLinkPerson='" + companyLinkPerson + '\'' +
                ", companyPhoto='" + companyPhoto + '\'' +
                ", isVerify=" + isVerify +
                ", count=" + count +
                ", workTypeName='" + workTypeName + '\'' +
                ", workDay='" + workDay + '\'' +
                ", lat=" + lat +
                ", dimension=" + dimension +
                ", require=" + require +
                ", workerInfo=" + workerInfo +
                ", data=" + data +
                '}';
    }

    public ProjectDetails getData() {
        return data;
    }

    public void setData(ProjectDetails data) {
        this.data = data;
    }

    /**
     * data is declared after toString but, like require, is a ProjectDetails reference stored
     * without copying; the two may point to different objects or the same one.
     */
    private ProjectDetails data;

}
