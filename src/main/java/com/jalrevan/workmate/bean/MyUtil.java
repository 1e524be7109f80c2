/*
 * Holds application-wide values in static fields, each read and written through a static getter
 * and setter pair with no other logic. Because every field is static, one value exists per loaded
 * class. A setter call made anywhere replaces what every later getter call returns everywhere
 * else. Nothing is computed or checked, so values stay at their Java defaults (null, 0, 0.0 or the
 * stated false) until some caller sets them, and readers must cope with unset values.
 */
package com.jalrevan.workmate.bean;

import java.util.List;

/**
 * All members are static, so callers use MyUtil.getX() and MyUtil.setX(...) directly rather than
 * through an instance.
 */
public class MyUtil {
    /**
     * fee is declared here but its accessors appear further down; it starts at 0 and any int
     * passes through setFee unchanged.
     */
    private static int fee;

    /**
     * hasbanner1 starts false from its initializer and stays false until setHasbanner1(true). It
     * is not tied to banner1, so it can read true while getBanner1() still returns null.
     */
    public static boolean isHasbanner1() {
        return hasbanner1;
    }

    public static void setHasbanner1(boolean hasbanner1) {
        MyUtil.hasbanner1 = hasbanner1;
    }

    private static boolean hasbanner1 = false;
    private static String zpimage;
    /**
     * Returns the same list reference that setBanner1 stored, so changes a caller makes to that
     * list are seen by every other reader; null until set.
     */
    public static List<Banner> getBanner1() {
        return banner1;
    }

    public static void setBanner1(List<Banner> banner1) {
        MyUtil.banner1 = banner1;
    }

    private static List<Banner> banner1;
    public static String getZpurl() {
        return zpurl;
    }

    public static void setZpurl(String zpurl) {
        MyUtil.zpurl = zpurl;
    }

    private static String zpurl;

    public static String getZpimage() {
        return zpimage;
    }

    public static void setZpimage(String zpimage) {
        MyUtil.zpimage = zpimage;
    }
    public static String getFabu_quyu() {
        return fabu_quyu;
    }

    public static void setFabu_quyu(String fabu_quyu) {
        MyUtil.fabu_quyu = fabu_quyu;
    }

    private static String fabu_quyu;

    public static String getFabu_province() {
        return fabu_province;
    }

    public static void setFabu_province(String fabu_province) {
        MyUtil.fabu_province = fabu_province;
    }

    private static String fabu_province;

    public static String getFabu_city() {
        return fabu_city;
    }

    public static void setFabu_city(String fabu_city) {
        MyUtil.fabu_city = fabu_city;
    }

    private static String fabu_city;

    public static String getProvince() {
        return province;
    }

    public static void setProvince(String province) {
        MyUtil.province = province;
    }

    private static String province;

    public static String getFabu_address() {
        return fabu_address;
    }

    public static void setFabu_address(String fabu_address) {
        MyUtil.fabu_address = fabu_address;
    }

    private static String fabu_address;
    /**
     * wherego is a plain int starting at 0; setWherego does no range check, so any int is stored
     * as given.
     */
    private static int wherego;

    public static int getWherego() {
        return wherego;
    }

    public static void setWherego(int wherego) {
        MyUtil.wherego = wherego;
    }

    /**
     * hasbanner and banner are separate from hasbanner1 and banner1; each flag and list is set
     * independently of the other pair.
     */
    public static boolean isHasbanner() {
        return hasbanner;
    }

    public static void setHasbanner(boolean hasbanner) {
        MyUtil.hasbanner = hasbanner;
    }

    private static boolean hasbanner = false;

    public static List<Banner> getBanner() {
        return banner;
    }

    public static void setBanner(List<Banner> banner) {
        MyUtil.banner = banner;
    }

    private static List<Banner> banner;

    public static String getAboutUsImage() {
        return aboutUsImage;
    }

    public static void setAboutUsImage(String aboutUsImage) {
        MyUtil.aboutUsImage = aboutUsImage;
    }

    private static String aboutUsImage;

    public static int getIsStopMsg() {
        return isStopMsg;
    }

    public static void setIsStopMsg(int isStopMsg) {
        MyUtil.isStopMsg = isStopMsg;
    }

    /**
     * isStopMsg is an int, not a boolean, and starts at 0.
     */
    private static int isStopMsg;

    public static int getFee() {
        return fee;
    }

    public static void setFee(int fee) {
        MyUtil.fee = fee;
    }

    public static String getQu() {
        return qu;
    }

    public static void setQu(String qu) {
        MyUtil.qu = qu;
    }

    public static String getAddress() {
        return address;
    }

    public static void setAddress(String address) {
        MyUtil.address = address;
    }

    public static double getLat() {
        return lat;
    }

    public static void setLat(double lat) {
        MyUtil.lat = lat;
    }

    public static double getLng() {
        return lng;
    }

    public static void setLng(double lng) {
        MyUtil.lng = lng;
    }

    public static String getCode() {
        return code;
    }

    public static void setCode(String code) {
        MyUtil.code = code;
    }

    public static String getCity() {
        return city;
    }

    public static void setCity(String city) {
        MyUtil.city = city;
    }

    /**
     * These location fields start null (the strings) or 0.0 (lat and lng), so a reader cannot tell
     * an unset coordinate from a stored 0.0.
     */
    private static String qu;
    private static String address;
    private static String code;
    private static String city;
    private static double lat;
    private static double lng;
}
