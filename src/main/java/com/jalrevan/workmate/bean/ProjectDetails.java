package com.jalrevan.workmate.bean;

/**
 * Fields are split across the class body, with servicecity and serviceprovince near the top and
 * lat through isdel after toString. Declaration order has no effect on behavior; all are instance
 * fields.
 */
public class ProjectDetails extends BaseBean {

    private int requireid;
    private int workerid;
    private String projectname;
    /**
     * worktypeid is a String, unlike the int requireid and workerid, so it is stored as text with
     * no numeric checks.
     */
    private String worktypeid;
    private String worktypename;
    private int workernumber;
    private String payrolldetails;
    private int requiresex;
    /**
     * age is held as a String, unlike the int fields around it, so no numeric check or parsing
     * applies to it here.
     */
    private String age;
    private int projectcycle;
    private String workaddress;

    public String getServicecity() {
        return servicecity;
    }

    public void setServicecity(String servicecity) {
        this.servicecity = servicecity;
    }

    public String getServiceprovince() {
        return serviceprovince;
    }

    public void setServiceprovince(String serviceprovince) {
        this.serviceprovince = serviceprovince;
    }

    private String servicecity;
    private String serviceprovince;

    @Override
    public String toString() {
        // Lists only the fields declared in this class and does not call super.toString(), so any
        // BaseBean state is left out. String fields are quoted and a null one prints as 'null',
        // for example projectname='null'; unset ints print 0 and unset doubles print 0.0.
        return "ProjectDetails{" +
                "requireid=" + requireid +
                ", workerid=" + workerid +
                ", projectname='" + projectname + '\'' +
                ", worktypeid='" + worktypeid + '\'' +
                ", worktypename='" + worktypename + '\'' +
                ", workernumber=" + workernumber +
                ", payrolldetails='" + payrolldetails + '\'' +
                ", requiresex=" + requiresex +
                ", age='" + age + '\'' +
                ", projectcycle=" + projectcycle +
                ", workaddress='" + workaddress + '\'' +
                ", lat=" + lat +
                ", dimension=" + dimension +
                ", serviceprovince='" + serviceprovince + '\'' +
                ", servicecity='" + servicecity + '\'' +
                ", servicezone='" + servicezone + '\'' +
                ", projectbrief='" + projectbrief + '\'' +
                ", isrecommend=" + isrecommend +
                ", isstop=" + isstop +
                ", createdatetime='" + createdatetime + '\'' +
                ", companytel='" + companytel + '\'' +
                ", companyname='" + companyname + '\'' +
                ", companylinkperson='" + companylinkperson + '\'' +
                ", isdel=" + isdel +
                '}';
    }

    /**
     * lat and dimension are doubles defaulting to 0.0, so an unset position reads the same as a
     * stored 0.0.
     */
    private double lat;
    private double dimension;
    private String servicezone;
    private String projectbrief;
    /**
     * isrecommend, isstop and isdel are ints, not booleans. Any int value is stored unchanged, and
     * each starts at 0.
     */
    private int isrecommend;
    private int isstop;
    /**
     * createdatetime is a String, so this class enforces no date format.
     */
    private String createdatetime;
    /**
     * The company contact fields are plain strings stored as given and start null.
     */
    private String companytel;
    private String companyname;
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

    public String getWorktypeid() {
        return worktypeid;
    }

    public void setWorktypeid(String worktypeid) {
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
}
