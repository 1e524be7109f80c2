/*
 * Holds the status fields that responses share. Unset fields default to code 0 and null strings,
 * so a code of 0 cannot be told apart from a code that was never set.
 */
package com.jalrevan.workmate.bean;

/**
 * 类：接口返回的公共部分（code、message、errorMessage）；data 由子类各自声明
 */
public class BaseBean {
    private int code;
    private String message;
    private String errorMessage;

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

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
