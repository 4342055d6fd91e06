/*
 * Generic holder with an integer code, a message and typed data, read and written only through
 * plain getters and setters; the class itself never checks or limits the code value.
 */
package com.mpaas.demo.bean;

/**
 * 返回给 H5 的 JSAPI 结果：code（200 成功 / 500 失败）、msg、data
 */
public class ApiResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
