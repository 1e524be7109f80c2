/*
 * Wraps a status code and a list of nested DataBean records, each a flat set of account, profile,
 * location, fee-counter and job-search fields, all held as plain mutable state. Each field has a
 * matching getter and setter that read or write it directly, with no checks, conversion or derived
 * values. Many fields are typed Object, so whatever was stored is returned as is and callers must
 * cast. toString on the outer object renders the list, which in turn renders every DataBean field.
 */
package com.jalrevan.workmate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike Recommended, it has no message or errorMessage field, so only code and data are carried.
 * The outer class is not Serializable, while its DataBean is.
 */
public class Recommendeders {
    @Override
    public String toString() {
        // With code 0 and data null this prints Recommendeders{code=0, data=null}. A non-null list
        // is shown through the list's own toString, which for JDK lists calls each DataBean's
        // toString.
        return "Recommendeders{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    /**
     * Primitive, so an unset code reads as 0.
     */
    private int code;
    /**
     * Null until setData is called; getData hands back this same reference, not a copy.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Implements Serializable with no serialVersionUID, so the JVM derives one from the class
     * shape and any member change alters it. Sixteen fields are typed Object, and serializing an
     * instance fails with NotSerializableException unless each non-null value held there is
     * serializable.
     */
    public static class DataBean implements Serializable {
        private int workerid;
        /**
         * usertel is a String while workerlinktel is Object, so the two cannot be compared or
         * copied without a conversion.
         */
        private String usertel;
        /**
         * Typed Object rather than String, so a value of any type can be stored and its getter
         * returns it unconverted.
         */
        private Object password;
        private String workerphoto;
        /**
         * headportrait is Object here, while Recommended.DataBean types the field of the same name
         * as String, so values cannot move between the two without a cast or conversion.
         */
        private Object headportrait;
        private String workername;
        private int workersex;
        /**
         * Kept as text, not a number, so any comparison must parse it first.
         */
        private String workerage;
        private Object workerlinktel;
        private Object imei;
        private int iseditinformation;
        private int usertype;
        private Object usertoken;
        private Object identityimage1;
        private Object identityimage2;
        /**
         * worktypeid is a String here but an int in Recommended.DataBean and
         * RegistProject.DataBean, so copying between them needs parsing or formatting.
         */
        private String worktypeid;
        private String serviceprovince;
        private String servicecity;
        private String servicezone;
        private Object authcode;
        private Object introauthcode;
        private int isverify;
        /**
         * totalfee, currentfee and totaltackcash are independent ints. The class keeps no relation
         * among them; for example, currentfee is never checked against totalfee.
         */
        private int totalfee;
        private int currentfee;
        private int totaltackcash;
        private int isstopmsg;
        private Object systype;
        private Object appver;
        private Object lastlogintime;
        private String createtime;
        /**
         * isblack, like isverify, isstopmsg and iseditinformation, is an int flag defaulting to 0,
         * and the class attaches no meaning to particular values.
         */
        private int isblack;
        private String seniority;
        private String selfintroduction;
        private String skillscertificate1;
        private String skillscertificate2;
        private String smscontext;
        private String worktypename;
        private int commentsnum;
        /**
         * introduction is Object while selfintroduction is a String, and the two are separate
         * fields with no link between them.
         */
        private Object introduction;
        private Object companyaddress;
        private Object license;
        private Object tbworkerauth;
        /**
         * province, city and zone are fields separate from serviceprovince, servicecity and
         * servicezone, so setting one group leaves the other untouched.
         */
        private String province;
        private String city;
        private String zone;
        private String createdate;
        /**
         * oid and id are separate from workerid, and nothing here links them or checks them
         * against each other.
         */
        private int oid;
        private int id;
        private String findworktypeid;
        /**
         * Kept as raw text like createdate and createtime, with no date parsing or ordering check.
         */
        private String failuredate;
        /**
         * The field is all lower case, but its accessors are getFindworktypeName and
         * setFindworktypeName. Under JavaBeans naming the property is therefore findworktypeName,
         * so tools that go by accessors and tools that go by fields see different names.
         */
        private String findworktypename;

        @Override
        public String toString() {
            // Prints all 51 fields. String fields are single-quoted and Object fields are printed
            // bare through their own toString, so a null String shows as 'null' and a null Object
            // as null. The last entry is labelled findworktypeName, matching the accessors rather
            // than the field.
            return "DataBean{" +
                    "workerid=" + workerid +
                    ", usertel='" + usertel + '\'' +
                    ", password=" + password +
                    ", workerphoto='" + workerphoto + '\'' +
                    ", headportrait=" + headportrait +
                    ", workername='" + workername + '\'' +
                    ", workersex=" + workersex +
                    ", workerage='" + workerage + '\'' +
                    ", workerlinktel=" + workerlinktel +
                    ", imei=" + imei +
                    ", iseditinformation=" + iseditinformation +
                    ", usertype=" + usertype +
                    ", usertoken=" + usertoken +
                    ", identityimage1=" + identityimage1 +
                    ", identityimage2=" + identityimage2 +
                    ", worktypeid='" + worktypeid + '\'' +
                    ", serviceprovince='" + serviceprovince + '\'' +
                    ", servicecity='" + servicecity + '\'' +
                    ", servicezone='" + servicezone + '\'' +
                    ", authcode=" + authcode +
                    ", introauthcode=" + introauthcode +
                    ", isverify=" + isverify +
                    ", totalfee=" + totalfee +
                    ", currentfee=" + currentfee +
                    ", totaltackcash=" + totaltackcash +
                    ", isstopmsg=" + isstopmsg +
                    ", systype=" + systype +
                    ", appver=" + appver +
                    ", lastlogintime=" + lastlogintime +
                    ", createtime='" + createtime + '\'' +
                    ", isblack=" + isblack +
                    ", seniority='" + seniority + '\'' +
                    ", selfintroduction='" + selfintroduction + '\'' +
                    ", skillscertificate1='" + skillscertificate1 + '\'' +
                    ", skillscertificate2='" + skillscertificate2 + '\'' +
                    ", smscontext='" + smscontext + '\'' +
                    ", worktypename='" + worktypename + '\'' +
                    ", commentsnum=" + commentsnum +
                    ", introduction=" + introduction +
                    ", companyaddress=" + companyaddress +
                    ", license=" + license +
                    ", tbworkerauth=" + tbworkerauth +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", zone='" + zone + '\'' +
                    ", createdate='" + createdate + '\'' +
                    ", oid=" + oid +
                    ", id=" + id +
                    ", findworktypeid='" + findworktypeid + '\'' +
                    ", failuredate='" + failuredate + '\'' +
                    ", findworktypeName='" + findworktypename + '\'' +
                    '}';
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getZone() {
            return zone;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public int getOid() {
            return oid;
        }

        public void setOid(int oid) {
            this.oid = oid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFindworktypeid() {
            return findworktypeid;
        }

        public void setFindworktypeid(String findworktypeid) {
            this.findworktypeid = findworktypeid;
        }

        public String getFailuredate() {
            return failuredate;
        }

        public void setFailuredate(String failuredate) {
            this.failuredate = failuredate;
        }

        /**
         * Reads findworktypename; the accessor name carries a capital N that the field lacks.
         */
        public String getFindworktypeName() {
            return findworktypename;
        }

        public void setFindworktypeName(String findworktypeName) {
            this.findworktypename = findworktypeName;
        }

        public int getWorkerid() {
            return workerid;
        }

        public void setWorkerid(int workerid) {
            this.workerid = workerid;
        }

        public String getUsertel() {
            return usertel;
        }

        public void setUsertel(String usertel) {
            this.usertel = usertel;
        }

        public Object getPassword() {
            return password;
        }

        public void setPassword(Object password) {
            this.password = password;
        }

        public String getWorkerphoto() {
            return workerphoto;
        }

        public void setWorkerphoto(String workerphoto) {
            this.workerphoto = workerphoto;
        }

        public Object getHeadportrait() {
            return headportrait;
        }

        public void setHeadportrait(Object headportrait) {
            this.headportrait = headportrait;
        }

        public String getWorkername() {
            return workername;
        }

        public void setWorkername(String workername) {
            this.workername = workername;
        }

        /**
         * An int defaulting to 0; the setter checks no range.
         */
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

        public Object getWorkerlinktel() {
            return workerlinktel;
        }

        public void setWorkerlinktel(Object workerlinktel) {
            this.workerlinktel = workerlinktel;
        }

        public Object getImei() {
            return imei;
        }

        public void setImei(Object imei) {
            this.imei = imei;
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

        public Object getUsertoken() {
            return usertoken;
        }

        public void setUsertoken(Object usertoken) {
            this.usertoken = usertoken;
        }

        public Object getIdentityimage1() {
            return identityimage1;
        }

        public void setIdentityimage1(Object identityimage1) {
            this.identityimage1 = identityimage1;
        }

        public Object getIdentityimage2() {
            return identityimage2;
        }

        public void setIdentityimage2(Object identityimage2) {
            this.identityimage2 = identityimage2;
        }

        /**
         * Returns the String form, which differs from the int worktypeid of the other two DataBean
         * classes.
         */
        public String getWorktypeid() {
            return worktypeid;
        }

        public void setWorktypeid(String worktypeid) {
            this.worktypeid = worktypeid;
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

        public Object getAuthcode() {
            return authcode;
        }

        public void setAuthcode(Object authcode) {
            this.authcode = authcode;
        }

        public Object getIntroauthcode() {
            return introauthcode;
        }

        public void setIntroauthcode(Object introauthcode) {
            this.introauthcode = introauthcode;
        }

        public int getIsverify() {
            return isverify;
        }

        public void setIsverify(int isverify) {
            this.isverify = isverify;
        }

        public int getTotalfee() {
            return totalfee;
        }

        public void setTotalfee(int totalfee) {
            this.totalfee = totalfee;
        }

        public int getCurrentfee() {
            return currentfee;
        }

        public void setCurrentfee(int currentfee) {
            this.currentfee = currentfee;
        }

        public int getTotaltackcash() {
            return totaltackcash;
        }

        public void setTotaltackcash(int totaltackcash) {
            this.totaltackcash = totaltackcash;
        }

        public int getIsstopmsg() {
            return isstopmsg;
        }

        public void setIsstopmsg(int isstopmsg) {
            this.isstopmsg = isstopmsg;
        }

        public Object getSystype() {
            return systype;
        }

        public void setSystype(Object systype) {
            this.systype = systype;
        }

        public Object getAppver() {
            return appver;
        }

        public void setAppver(Object appver) {
            this.appver = appver;
        }

        /**
         * Typed Object rather than a time type, so no parsing happens and callers must inspect
         * whatever was stored.
         */
        public Object getLastlogintime() {
            return lastlogintime;
        }

        public void setLastlogintime(Object lastlogintime) {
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

        public String getSmscontext() {
            return smscontext;
        }

        public void setSmscontext(String smscontext) {
            this.smscontext = smscontext;
        }

        public String getWorktypename() {
            return worktypename;
        }

        public void setWorktypename(String worktypename) {
            this.worktypename = worktypename;
        }

        public int getCommentsnum() {
            return commentsnum;
        }

        public void setCommentsnum(int commentsnum) {
            this.commentsnum = commentsnum;
        }

        public Object getIntroduction() {
            return introduction;
        }

        public void setIntroduction(Object introduction) {
            this.introduction = introduction;
        }

        public Object getCompanyaddress() {
            return companyaddress;
        }

        public void setCompanyaddress(Object companyaddress) {
            this.companyaddress = companyaddress;
        }

        public Object getLicense() {
            return license;
        }

        public void setLicense(Object license) {
            this.license = license;
        }

        /**
         * Returns the stored Object unchanged, like the other Object-typed accessors in this
         * class.
         */
        public Object getTbworkerauth() {
            return tbworkerauth;
        }

        public void setTbworkerauth(Object tbworkerauth) {
            this.tbworkerauth = tbworkerauth;
        }
    }
}
