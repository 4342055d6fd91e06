/*
 * Read-only notice holder whose fields are read through getters alone. It implements Serializable
 * so a whole notice can be passed between screens; every field is an int or a String, so the
 * object serializes without extra work.
 */
package com.mpaas.demo.bean;

import java.io.Serializable;

/**
 * 公告：templateId 1/2/3 为弹窗样式，9999 为视频页面（PlayerActivity 以 Serializable 接收）
 */
public class NoticeInfo implements Serializable {
    private int id;
    /**
     * Defaults to 0 when absent, which matches none of the values the class comment lists.
     */
    private int templateId;
    private String buttonLink;
    private String mvurlUrl;
    private String activityDetailsPictureUrl;
    private String title;
    private String content;
    private String pictureUrl;
    private String buttonName;

    public int getId() {
        return id;
    }

    public int getTemplateId() {
        return templateId;
    }

    public String getButtonLink() {
        return buttonLink;
    }

    public String getMvurlUrl() {
        return mvurlUrl;
    }

    public String getActivityDetailsPictureUrl() {
        return activityDetailsPictureUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getButtonName() {
        return buttonName;
    }
}
