/*
 * Minimal status response with only code and errorMessage; code stays 0 if never set.
 */
package com.jalrevan.workmate.bean;

/**
 * 类：v3 接口（发送验证码）的返回，成功时 code 为 1
 */
public class BeanEntity {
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
