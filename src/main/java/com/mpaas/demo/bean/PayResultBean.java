/*
 * Single-field holder whose data string is read through its one getter.
 */
package com.mpaas.demo.bean;

/**
 * H5 查询支付结果的参数：data 为订单号
 */
public class PayResultBean {
    private String data;

    public String getData() {
        return data;
    }
}
