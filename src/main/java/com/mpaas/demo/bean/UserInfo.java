/*
 * Plain data holder for one user or customer record. It has only getters: nothing in the class
 * assigns a field, so each value stays at its Java default (null, 0 or false) unless it is filled
 * reflectively, for example by a JSON mapper. Absent keys therefore read as those defaults, not as
 * errors.
 */
package com.mpaas.demo.bean;

/**
 * 登录用户（appLogin、getUserInfo）与客户主数据（UserInfoActivity）的返回数据
 */
public class UserInfo {
    /**
     * The credential and its prefix are kept as two separate strings; this class never joins them.
     */
    private String token;
    private String tokenPrefix;
    /**
     * An int, so an absent id reads as 0, not null.
     */
    private int id;
    private String realName;
    private String name;
    private String nickname;
    private String phoneNumber;
    private String headImgUrl;
    private String saletoCode;
    /**
     * A boolean, so a missing flag reads as false, the same as a non-admin user.
     */
    private boolean admin;
    /**
     * A single string, not a list; any splitting into several roles happens outside this class.
     */
    private String roles;
    private String customerCode;
    private String customerName;
    /**
     * Kept as text; nothing here parses or checks its format.
     */
    private String createdDate;
    private String subsidiary;
    private String zyOrCtChannel;
    private String channel;
    private String subChannel;
    private String regionTrade;
    private String reseauRegionCode;
    private String reseauRegionName;
    private String salesGroup;
    private String dealType;
    private String diCaiOrJiCai;
    private String addressProvinceCityArea;
    private String specificAddress;
    private String legalPerson;
    private String taxCode;
    private String cooperationTerm;

    public String getToken() {
        return token;
    }

    public String getTokenPrefix() {
        return tokenPrefix;
    }

    public int getId() {
        return id;
    }

    public String getRealName() {
        return realName;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getSaletoCode() {
        return saletoCode;
    }

    public boolean isAdmin() {
        return admin;
    }

    public String getRoles() {
        return roles;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getSubsidiary() {
        return subsidiary;
    }

    public String getZyOrCtChannel() {
        return zyOrCtChannel;
    }

    public String getChannel() {
        return channel;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public String getRegionTrade() {
        return regionTrade;
    }

    public String getReseauRegionCode() {
        return reseauRegionCode;
    }

    public String getReseauRegionName() {
        return reseauRegionName;
    }

    public String getSalesGroup() {
        return salesGroup;
    }

    public String getDealType() {
        return dealType;
    }

    public String getDiCaiOrJiCai() {
        return diCaiOrJiCai;
    }

    public String getAddressProvinceCityArea() {
        return addressProvinceCityArea;
    }

    public String getSpecificAddress() {
        return specificAddress;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public String getCooperationTerm() {
        return cooperationTerm;
    }
}
