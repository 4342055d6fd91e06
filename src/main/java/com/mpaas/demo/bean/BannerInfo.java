/*
 * Read-only holder for one carousel entry: a numeric id, a title, an image address and a target
 * address, with getters and no setters.
 */
package com.mpaas.demo.bean;

/**
 * 首页轮播图
 */
public class BannerInfo {
    private int id;
    private String title;
    private String imageUrl;
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
