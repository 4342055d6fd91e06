/*
 * Plain holder for a response envelope with a string code, a message and untyped data, read and
 * written only through getters and setters; nothing here checks code, and data stays an Object for
 * the caller to convert.
 */
package com.mpaas.demo.base;

/**
 * 接口返回的通用外层：code、msg、data（data 由调用方再转成具体的 bean）
 */
public class HttpResult {
    private String code;
    private String msg;
    private Object data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
