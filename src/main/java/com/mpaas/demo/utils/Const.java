/*
 * Holds app-wide constants and the signed-in session as static fields, so every screen in the
 * process sees the same values once the login flow stores them through the setters. It also
 * carries a fixed table that maps permission names and module button codes to permission codes,
 * filled once when the class loads, and a helper that asks PackageManager whether a package is
 * installed. Nothing here resets the session fields; each keeps its value until it is set again.
 */
package com.mpaas.demo.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.mpaas.demo.bean.CustomerInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 全局常量与登录后的会话信息（HomeActivity/MainActivity 写入，其他页面读取）
 */
public class Const {

    /** 小程序 appId，MainActivity 按“我的采购”模块的 systemCode 改写 */
    public static String APPID = "2021000000000001";

    /** 保存图片到相册的目录 */
    public static final String PICTURES = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + Environment.DIRECTORY_PICTURES;

    /**
     * Session values start as null, and each getter returns null until its setter has run.
     */
    private static String TOKEN;
    private static String TokenPrefix;
    private static String Name;
    private static String SaletoCode;
    /** 是否主账户："1" 或 "0" */
    private static String IsAdmin;
    /** 角色名，用"，"拼接 */
    private static String Roles;
    private static String Phone;
    private static String UserId;
    /** 登录账号名 */
    private static String TokenName;
    /**
     * The whole customer record, held by reference exactly as passed to setCustomerInfo.
     */
    private static CustomerInfo customerInfo;
    /**
     * Write-only here: the class has a setter for the push token but no getter.
     */
    private static String PushToken;

    /**
     * 权限名称（或模块按钮编码）与权限编码的对照
     */
    public static class SpinnerEntityItem {
        /**
         * Public mutable fields, so callers can read or change an entry in place.
         */
        public String name;
        public String code;

        public SpinnerEntityItem(String name, String code) {
            this.name = name;
            this.code = code;
        }
    }

    /**
     * 权限对照表：修改手机号、修改登录密码和各模块的按钮编码，对应权限菜单的一级编码
     */
    public static List<SpinnerEntityItem> permissions = new ArrayList<>();

    static {
        // Entries are added in this order, so iteration order is fixed: the two account actions
        // 101 and 102 come first, then the twelve module codes 201 to 212, fourteen entries in
        // all. The list is public and mutable, so entries added later by other code also appear.
        permissions.add(new SpinnerEntityItem("修改手机号", "101"));
        permissions.add(new SpinnerEntityItem("修改登录密码", "102"));
        permissions.add(new SpinnerEntityItem("APP_YGC", "201"));         // 易工程
        permissions.add(new SpinnerEntityItem("APP_PURCHASE", "202"));    // 我的采购
        permissions.add(new SpinnerEntityItem("APP_ESIGN", "203"));       // 电子签章
        permissions.add(new SpinnerEntityItem("APP_CLASSROOM", "204"));   // 营销课堂
        permissions.add(new SpinnerEntityItem("APP_YLH", "205"));         // 易理货
        permissions.add(new SpinnerEntityItem("APP_FINANCE", "206"));     // 我的财务
        permissions.add(new SpinnerEntityItem("APP_BUSINESS", "207"));    // 业务办理
        permissions.add(new SpinnerEntityItem("APP_AFTERSALE", "208"));   // 售后
        permissions.add(new SpinnerEntityItem("APP_BALANCE", "209"));     // 我的余额
        permissions.add(new SpinnerEntityItem("APP_LIVE", "210"));        // 直播
        permissions.add(new SpinnerEntityItem("APP_QA", "211"));          // 易问e答
        permissions.add(new SpinnerEntityItem("APP_PROMOTE", "212"));     // 智家推广
    }

    /**
     * 检查应用是否已安装
     */
    public static boolean checkAppInstalled(String pkgName, Context context) {
        PackageInfo packageInfo;
        try {
            // Flags 0 asks for no extra package details. Only a NameNotFoundException counts as
            // not installed; any returned PackageInfo means the package is present.
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * Plain static accessors: each setter overwrites the shared value for the whole process, and
     * the last write wins.
     */
    public static String getTOKEN() {
        return TOKEN;
    }

    public static void setTOKEN(String TOKEN) {
        Const.TOKEN = TOKEN;
    }

    public static String getTokenPrefix() {
        return TokenPrefix;
    }

    public static void setTokenPrefix(String tokenPrefix) {
        TokenPrefix = tokenPrefix;
    }

    public static String getName() {
        return Name;
    }

    public static void setName(String name) {
        Name = name;
    }

    public static String getSaletoCode() {
        return SaletoCode;
    }

    public static void setSaletoCode(String saletoCode) {
        SaletoCode = saletoCode;
    }

    public static String getIsAdmin() {
        return IsAdmin;
    }

    public static void setIsAdmin(String isAdmin) {
        IsAdmin = isAdmin;
    }

    public static String getRoles() {
        return Roles;
    }

    public static void setRoles(String roles) {
        Roles = roles;
    }

    public static String getPhone() {
        return Phone;
    }

    public static void setPhone(String phone) {
        Phone = phone;
    }

    public static String getUserId() {
        return UserId;
    }

    public static void setUserId(String userId) {
        UserId = userId;
    }

    public static String getTokenName() {
        return TokenName;
    }

    public static void setTokenName(String tokenName) {
        TokenName = tokenName;
    }

    public static CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    public static void setCustomerInfo(CustomerInfo customerInfo) {
        Const.customerInfo = customerInfo;
    }

    public static void setPushToken(String pushToken) {
        PushToken = pushToken;
    }
}
