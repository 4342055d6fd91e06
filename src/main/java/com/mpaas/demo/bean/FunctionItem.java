/*
 * Describes one entry of a function menu, which is either a title placeholder or a clickable item
 * with image, background, link, module code and status. The three constructors pick the kind: a
 * plain title, a title that also records how many fixed sub-items follow it, or a full item. Any
 * field a constructor leaves out keeps its declared default. The click count and click time are
 * set only through their setters.
 */
package com.mpaas.demo.bean;

public class FunctionItem {
    private String name;       // 菜单Item名称
    /**
     * Boxed Boolean rather than boolean, so setSelect(null) is accepted, and unboxing that null
     * later throws NullPointerException.
     */
    private Boolean  isSelect   = false;  // 是否被选中
    private String   imageUrl   = "";
    private String   background = "";
    private Boolean  isTitle    = false;  // 是否是标题占位
    private int      subItemCount = 0;  // 如果是Fixed条目，表示固定的Item子条目个数
    private String   linkUrl     = "";
    /**
     * Both start at zero, and no constructor sets them.
     */
    private int clickNum;
    private long clickTime;
    /** 业务模块代码*/
    private String systemCode;
    /** 模块状态*/
    private int enableFlag;

    /**
     * Title-only form: isSelect stays false, the three URL and background strings stay "",
     * subItemCount stays 0, systemCode stays null and enableFlag stays 0.
     */
    public FunctionItem(String name, Boolean isTitle) {
        this.name = name;
        this.isTitle = isTitle;
    }

    /**
     * Same as the two-argument form but also records subItemCount, for example new
     * FunctionItem("Common", true, 4) makes a title followed by 4 fixed items.
     */
    public FunctionItem(String name, Boolean isTitle, int subItemCount) {
        this.name = name;
        this.isTitle = isTitle;
        this.subItemCount = subItemCount;
    }

    /**
     * Full-item form: isTitle keeps its default false and subItemCount stays 0, while every passed
     * value, including null strings, replaces the field defaults.
     */
    public FunctionItem(String name, Boolean isSelect, String imageUrl, String background, String linkUrl, String systemCode, int enableFlag) {
        this.name = name;
        this.isSelect = isSelect;
        this.imageUrl = imageUrl;
        this.background = background;
        this.linkUrl = linkUrl;
        this.systemCode = systemCode;
        this.enableFlag = enableFlag;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public int getEnableFlag() {
        return enableFlag;
    }

    public void setEnableFlag(int enableFlag) {
        this.enableFlag = enableFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public Boolean getTitle() {
        return isTitle;
    }

    public void setTitle(Boolean title) {
        isTitle = title;
    }

    public int getSubItemCount() {
        return subItemCount;
    }

    public void setSubItemCount(int subItemCount) {
        this.subItemCount = subItemCount;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public long getClickTime() {
        return clickTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    /**
     * Lists every field, with the String fields quoted, so a null value prints as 'null'.
     */
    @Override
    public String toString() {
        return "FunctionItem{" +
                "name='" + name + '\'' +
                ", isSelect=" + isSelect +
                ", imageUrl='" + imageUrl + '\'' +
                ", background='" + background + '\'' +
                ", isTitle=" + isTitle +
                ", subItemCount=" + subItemCount +
                ", linkUrl='" + linkUrl + '\'' +
                ", clickNum=" + clickNum +
                ", clickTime=" + clickTime +
                ", systemCode='" + systemCode + '\'' +
                ", enableFlag=" + enableFlag +
                '}';
    }
}
