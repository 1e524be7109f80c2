/*
 * Status-only response with code and errorMessage. It has the same shape as BeanEntity but is a
 * separate class; code stays 0 if never set.
 */
package com.jalrevan.workmate.bean;

/**
 * 类：发布找活的返回
 */
public class Release {
    private int code;
    private String errorMessage;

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
}
