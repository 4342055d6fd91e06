/*
 * Holds eleven String attributes of one customer, each with a plain getter and setter and no logic
 * of its own. No constructor sets any field, so every attribute reads back as null until its
 * setter is called. Nothing links the fields to one another, so they can be filled in any order.
 */
package com.mpaas.demo.bean;

public class CustomerInfo {
    private String tagCode;
    private String manageCustomerCode;
    private String salesGroupCode;
    private String channel;
    private String subChannel;
    private String customerSpecialLabel;
    private String customerCode;
    private String tradeCode;
    private String customerFlag;
    private String channelGroup;
    private String customerName;

    /**
     * Each setter stores the reference exactly as given, including null or an empty string, with
     * no trimming, format check or length limit, so any validation must happen before the value is
     * set.
     */
    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public void setManageCustomerCode(String manageCustomerCode) {
        this.manageCustomerCode = manageCustomerCode;
    }

    public void setSalesGroupCode(String salesGroupCode) {
        this.salesGroupCode = salesGroupCode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public void setCustomerSpecialLabel(String customerSpecialLabel) {
        this.customerSpecialLabel = customerSpecialLabel;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public void setCustomerFlag(String customerFlag) {
        this.customerFlag = customerFlag;
    }

    public void setChannelGroup(String channelGroup) {
        this.channelGroup = channelGroup;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Each getter returns the stored reference unchanged, so callers must handle null for any
     * field that was never set.
     */
    public String getTagCode() {
        return tagCode;
    }

    public String getManageCustomerCode() {
        return manageCustomerCode;
    }

    public String getSalesGroupCode() {
        return salesGroupCode;
    }

    public String getChannel() {
        return channel;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public String getCustomerSpecialLabel() {
        return customerSpecialLabel;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public String getCustomerFlag() {
        return customerFlag;
    }

    public String getChannelGroup() {
        return channelGroup;
    }

    public String getCustomerName() {
        return customerName;
    }
}
