/*
 * Status response whose payload is a single int. It does not extend BaseBean, so it declares code
 * and errorMessage itself and has no message field; data is 0 when unset.
 */
package com.jalrevan.workmate.bean;

/**
 * 类：data 为一个整数的返回（收藏、申请等状态）
 */
public class BaseBean2 {
    private int code;
    private int data;
    private String errorMessage;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
