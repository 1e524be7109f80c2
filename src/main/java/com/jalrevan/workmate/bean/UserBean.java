/*
 * Stores one user's profile, account and money figures as plain fields, plus a nested UserBean in
 * data, which lets one type describe both an outer object and the user nested under its data key.
 * Every method only returns, sets or prints a field, and no value is checked or converted. Ids,
 * counts and times are split between int, double and String, so callers must use the type each
 * getter returns rather than assume a number. No field carries a serialized-name annotation, so a
 * name-based JSON mapper such as Gson would match keys to these exact lowercase names.
 */
package com.jalrevan.workmate.bean;

/**
 * Extends BaseBean, but toString below prints only the fields declared here, so whatever BaseBean
 * holds does not show up in that text.
 */
public class UserBean extends BaseBean {

    @Override
    public String toString() {
        // Reads fields directly rather than through getters and ends with data, whose own toString
        // runs in turn. A chain one level deep prints the outer fields, then data=UserBean{...}
        // with the inner fields and data=null at its end. data must never point back to this
        // object or an outer one, or this recursion would not end.
        return "UserBean{" +
                "workerid=" + workerid +
                ", usertel='" + usertel + '\'' +
                ", password='" + password + '\'' +
                ", workerphoto='" + workerphoto + '\'' +
                ", workername='" + workername + '\'' +
                ", workersex=" + workersex +
                ", workerage='" + workerage + '\'' +
                ", imei='" + imei + '\'' +
                ", workerlinktel='" + workerlinktel + '\'' +
                ", identityimage1='" + identityimage1 + '\'' +
                ", identityimage2='" + identityimage2 + '\'' +
                ", worktypeid='" + worktypeid + '\'' +
                ", worktypename='" + worktypename + '\'' +
                ", serviceprovince='" + serviceprovince + '\'' +
                ", servicecity='" + servicecity + '\'' +
                ", servicezone='" + servicezone + '\'' +
                ", authcode='" + authcode + '\'' +
                ", introauthcode='" + introauthcode + '\'' +
                ", usertoken='" + usertoken + '\'' +
                ", usertype=" + usertype +
                ", isverify=" + isverify +
                ", totalfee=" + totalfee +
                ", currentfee=" + currentfee +
                ", totaltackcash=" + totaltackcash +
                ", isstopmsg=" + isstopmsg +
                ", systype=" + systype +
                ", appver='" + appver + '\'' +
                ", lastlogintime='" + lastlogintime + '\'' +
                ", createtime='" + createtime + '\'' +
                ", isblack=" + isblack +
                ", headportrait='" + headportrait + '\'' +
                ", seniority='" + seniority + '\'' +
                ", selfintroduction='" + selfintroduction + '\'' +
                ", skillscertificate1='" + skillscertificate1 + '\'' +
                ", skillscertificate2='" + skillscertificate2 + '\'' +
                ", smscontext='" + smscontext + '\'' +
                ", iseditinformation=" + iseditinformation +
                ", commentsnum='" + commentsnum + '\'' +
                ", introduction='" + introduction + '\'' +
                ", companyaddress='" + companyaddress + '\'' +
                ", license='" + license + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * An int, so a missing value reads as 0, while the String fields below read as null when
     * missing.
     */
    private int workerid;
    private String usertel;
    private String password;
    private String workerphoto;
    private String workername;
    private int workersex;
    /**
     * Kept as a String, so no numeric or range check applies, and arithmetic needs an explicit
     * parse such as Integer.parseInt, which throws on empty or non-numeric text.
     */
    private String workerage;
    private String imei;
    private String workerlinktel;
    private String identityimage1;
    private String identityimage2;
    /**
     * A String here but an int in TypeOfWork's item beans, so matching a user to a listed work
     * type needs a conversion. For example, the int 12 only equals this field once String.valueOf
     * turns it into "12".
     */
    private String worktypeid;
    private String worktypename;
    private String serviceprovince;
    private String servicecity;
    private String servicezone;
    private String authcode;
    private String introauthcode;
    private String usertoken;
    private int usertype;
    private int isverify;
    /**
     * totalfee and totaltackcash are doubles and can hold fractions, while currentfee between them
     * is an int and holds only whole numbers. Mixing them promotes to double, for example 10.5 + 3
     * gives 13.5.
     */
    private double totalfee;
    private int currentfee;
    private double totaltackcash;
    /**
     * isstopmsg, isblack, isverify and iseditinformation are plain ints with no boolean
     * conversion, so any number the input sends is kept as it is.
     */
    private int isstopmsg;
    private int systype;
    private String appver;
    /**
     * Times are raw Strings, so they keep whatever format the input used. Comparing them as text
     * orders them correctly only if every value shares one fixed-width format.
     */
    private String lastlogintime;
    private String createtime;
    private int isblack;
    private String headportrait;
    private String seniority;
    private String selfintroduction;
    private String skillscertificate1;
    private String skillscertificate2;
    private String smscontext;
    private int iseditinformation;
    /**
     * A count held as a String, unlike the int fields above, so an absent value is null rather
     * than 0.
     */
    private String commentsnum;
    private String introduction;
    private String companyaddress;
    private String license;

    /**
     * The getter and setter pairs do not follow the field order; each pair only reads or writes
     * its same-named field.
     */
    public String getCommentsnum() {
        return commentsnum;
    }

    public void setCommentsnum(String commentsnum) {
        this.commentsnum = commentsnum;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCompanyaddress() {
        return companyaddress;
    }

    public void setCompanyaddress(String companyaddress) {
        this.companyaddress = companyaddress;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getServiceprovince() {
        return serviceprovince;
    }

    public void setServiceprovince(String serviceprovince) {
        this.serviceprovince = serviceprovince;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public int getIseditinformation() {
        return iseditinformation;
    }

    public void setIseditinformation(int iseditinformation) {
        this.iseditinformation = iseditinformation;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getUsertel() {
        return usertel;
    }

    public void setUsertel(String usertel) {
        this.usertel = usertel;
    }

    public String getSmscontext() {
        return smscontext;
    }

    public void setSmscontext(String smscontext) {
        this.smscontext = smscontext;
    }

    public String getIntroauthcode() {
        return introauthcode;
    }

    public void setIntroauthcode(String introauthcode) {
        this.introauthcode = introauthcode;
    }

    public int getWorkerid() {
        return workerid;
    }

    public void setWorkerid(int workerid) {
        this.workerid = workerid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getWorkerlinktel() {
        return workerlinktel;
    }

    public void setWorkerlinktel(String workerlinktel) {
        this.workerlinktel = workerlinktel;
    }

    public String getIdentityimage1() {
        return identityimage1;
    }

    public void setIdentityimage1(String identityimage1) {
        this.identityimage1 = identityimage1;
    }

    public String getIdentityimage2() {
        return identityimage2;
    }

    public void setIdentityimage2(String identityimage2) {
        this.identityimage2 = identityimage2;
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

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public int getIsverify() {
        return isverify;
    }

    public void setIsverify(int isverify) {
        this.isverify = isverify;
    }

    public double getTotalfee() {
        return totalfee;
    }

    public void setTotalfee(double totalfee) {
        this.totalfee = totalfee;
    }

    public int getCurrentfee() {
        return currentfee;
    }

    public void setCurrentfee(int currentfee) {
        this.currentfee = currentfee;
    }

    public double getTotaltackcash() {
        return totaltackcash;
    }

    public void setTotaltackcash(double totaltackcash) {
        this.totaltackcash = totaltackcash;
    }

    public int getIsstopmsg() {
        return isstopmsg;
    }

    public void setIsstopmsg(int isstopmsg) {
        this.isstopmsg = isstopmsg;
    }

    public int getSystype() {
        return systype;
    }

    public void setSystype(int systype) {
        this.systype = systype;
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public String getLastlogintime() {
        return lastlogintime;
    }

    public void setLastlogintime(String lastlogintime) {
        this.lastlogintime = lastlogintime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getIsblack() {
        return isblack;
    }

    public void setIsblack(int isblack) {
        this.isblack = isblack;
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

    public String getSkillscertificate1() {
        return skillscertificate1;
    }

    public void setSkillscertificate1(String skillscertificate1) {
        this.skillscertificate1 = skillscertificate1;
    }

    public String getSkillscertificate2() {
        return skillscertificate2;
    }

    public void setSkillscertificate2(String skillscertificate2) {
        this.skillscertificate2 = skillscertificate2;
    }

    /**
     * Another UserBean nested inside this one. It is null unless set, and its own data may hold a
     * further level, so code that walks the chain must stop at the first null.
     */
    private UserBean data;

    /**
     * Returns the nested object itself, so changes made through it show up inside this bean too.
     */
    public UserBean getData() {
        return data;
    }

    /**
     * Stores the given reference without copying it, so later changes to the passed object also
     * show here.
     */
    public void setData(UserBean data) {
        this.data = data;
    }
}
