/*
 * Mutable holder for one record of worker, team and work data: identity and contact fields, team
 * membership, work type, pay, dates, location, flags and two nested lists. Every field is reached
 * only through its plain getter and setter pair, with no validation or conversion. toString prints
 * every field except payrollDetails. The data list holds further WorkDetails, so one instance can
 * also act as a container of several records.
 */
package com.jalrevan.workmate.bean;

import java.util.List;

/**
 * Unset int fields read as 0 and unset String and List fields read as null, so callers must handle
 * null for every reference field.
 */
public class WorkDetails extends BaseBean {

    /**
     * Numeric ids such as teamId and workerId are int, while workTypeId below is a String, so the
     * two kinds can't be compared without conversion.
     */
    private int teamId;
    private String workerName;
    private int workerSex;
    private int workerAge;
    private String workerPhoto;
    private String workerLinkTel;
    /**
     * isVerify, isTeam, isRecommend and isStop are int rather than boolean, and the class puts no
     * limit on the values they hold.
     */
    private int isVerify;
    private String teamName;
    private int isTeam;
    private int teamPersonNumber;
    private String workTypeId;
    private String workTypeName;
    /**
     * workTypeName and worktypeName differ only in the case of one letter and are separate fields
     * with separate accessors. Setting one leaves the other unchanged, so check which one a caller
     * reads.
     */
    private String worktypeName;
    /**
     * salary is kept as text and never parsed here, so any arithmetic on it needs conversion by
     * the caller.
     */
    private String salary;
    /**
     * The start, end and creation dates and workDay are Strings, and this class enforces no format
     * on them.
     */
    private String workStartDate;
    private String workEndDate;
    private String workDay;
    private String workCity;
    private String workZone;
    private String serviceZone;
    private String workDetailAddr;
    private String workSkill;
    private int isRecommend;
    private int isStop;
    private String createDatetime;
    /**
     * balanceType and balanceUnit are plain ints with no range checks.
     */
    private int balanceType;
    private int balanceUnit;
    private int workerId;
    /**
     * count is an independent int; nothing here ties it to the size of data or of any other list.
     */
    private int count;
    /**
     * Both lists are stored and returned by reference, so changes made through a getter's result
     * show up in this object.
     */
    private List<ProjectDetails> companyInfo;
    private List<Jineng> workerType;

    /**
     * payrollDetails has its accessors declared ahead of the field, which Java allows; it is the
     * one field that toString leaves out.
     */
    public String getPayrollDetails() {
        return payrollDetails;
    }

    public void setPayrollDetails(String payrollDetails) {
        this.payrollDetails = payrollDetails;
    }

    private String payrollDetails;
    /**
     * data nests records of the same type, and each element may carry its own data list in turn.
     */
    private List<WorkDetails> data;

    public List<ProjectDetails> getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(List<ProjectDetails> companyInfo) {
        this.companyInfo = companyInfo;
    }

    public String getServiceZone() {
        return serviceZone;
    }

    public void setServiceZone(String serviceZone) {
        this.serviceZone = serviceZone;
    }

    public String getWorktypeName() {
        return worktypeName;
    }

    public void setWorktypeName(String worktypeName) {
        this.worktypeName = worktypeName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Jineng> getWorkerType() {
        return workerType;
    }

    public void setWorkerType(List<Jineng> workerType) {
        this.workerType = workerType;
    }

    public int getWorkerId() {
        return workerId;
    }

    public void setWorkerId(int workerId) {
        this.workerId = workerId;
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

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public int getWorkerSex() {
        return workerSex;
    }

    public void setWorkerSex(int workerSex) {
        this.workerSex = workerSex;
    }

    public int getWorkerAge() {
        return workerAge;
    }

    public void setWorkerAge(int workerAge) {
        this.workerAge = workerAge;
    }

    public String getWorkerPhoto() {
        return workerPhoto;
    }

    public void setWorkerPhoto(String workerPhoto) {
        this.workerPhoto = workerPhoto;
    }

    public String getWorkerLinkTel() {
        return workerLinkTel;
    }

    public void setWorkerLinkTel(String workerLinkTel) {
        this.workerLinkTel = workerLinkTel;
    }

    public int getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(int isVerify) {
        this.isVerify = isVerify;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getIsTeam() {
        return isTeam;
    }

    public void setIsTeam(int isTeam) {
        this.isTeam = isTeam;
    }

    public int getTeamPersonNumber() {
        return teamPersonNumber;
    }

    public void setTeamPersonNumber(int teamPersonNumber) {
        this.teamPersonNumber = teamPersonNumber;
    }

    public String getWorkTypeId() {
        return workTypeId;
    }

    public void setWorkTypeId(String workTypeId) {
        this.workTypeId = workTypeId;
    }

    public String getWorkTypeName() {
        return workTypeName;
    }

    public void setWorkTypeName(String workTypeName) {
        this.workTypeName = workTypeName;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getWorkStartDate() {
        return workStartDate;
    }

    public void setWorkStartDate(String workStartDate) {
        this.workStartDate = workStartDate;
    }

    public String getWorkEndDate() {
        return workEndDate;
    }

    public void setWorkEndDate(String workEndDate) {
        this.workEndDate = workEndDate;
    }

    public String getWorkDay() {
        return workDay;
    }

    public void setWorkDay(String workDay) {
        this.workDay = workDay;
    }

    public String getWorkCity() {
        return workCity;
    }

    public void setWorkCity(String workCity) {
        this.workCity = workCity;
    }

    public String getWorkZone() {
        return workZone;
    }

    public void setWorkZone(String workZone) {
        this.workZone = workZone;
    }

    public String getWorkDetailAddr() {
        return workDetailAddr;
    }

    public void setWorkDetailAddr(String workDetailAddr) {
        this.workDetailAddr = workDetailAddr;
    }

    public String getWorkSkill() {
        return workSkill;
    }

    public void setWorkSkill(String workSkill) {
        this.workSkill = workSkill;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getIsStop() {
        return isStop;
    }

    public void setIsStop(int isStop) {
        this.isStop = isStop;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    /**
     * Returns the stored list itself, not a copy; it is null until setData is called.
     */
    public List<WorkDetails> getData() {
        return data;
    }

    public void setData(List<WorkDetails> data) {
        this.data = data;
    }

    /**
     * Builds one line that lists every field except payrollDetails. The lists print through their
     * elements' toString, so entries in data print their own nested data recursively, and a long
     * list yields a long string.
     */
    @Override
    public String toString() {
        return "WorkDetails{" +
                "teamId=" + teamId +
                ", workerName='" + workerName + '\'' +
                ", workerSex=" + workerSex +
                ", workerAge=" + workerAge +
                ", workerPhoto='" + workerPhoto + '\'' +
                ", workerLinkTel='" + workerLinkTel + '\'' +
                ", isVerify=" + isVerify +
                ", teamName='" + teamName + '\'' +
                ", isTeam=" + isTeam +
                ", teamPersonNumber=" + teamPersonNumber +
                ", workTypeId='" + workTypeId + '\'' +
                ", workTypeName='" + workTypeName + '\'' +
                ", worktypeName='" + worktypeName + '\'' +
                ", salary='" + salary + '\'' +
                ", workStartDate='" + workStartDate + '\'' +
                ", workEndDate='" + workEndDate + '\'' +
                ", workDay='" + workDay + '\'' +
                ", workCity='" + workCity + '\'' +
                ", workZone='" + workZone + '\'' +
                ", serviceZone='" + serviceZone + '\'' +
                ", workDetailAddr='" + workDetailAddr + '\'' +
                ", workSkill='" + workSkill + '\'' +
                ", isRecommend=" + isRecommend +
                ", isStop=" + isStop +
                ", createDatetime='" + createDatetime + '\'' +
                ", balanceType=" + balanceType +
                ", balanceUnit=" + balanceUnit +
                ", workerId=" + workerId +
                ", count=" + count +
                ", companyInfo=" + companyInfo +
                ", workerType=" + workerType +
                ", data=" + data +
                '}';
    }
}
