/*
 * Read-only pair of a title and an image string, which only getters read.
 */
package com.mpaas.demo.bean;

/**
 * 应用入口（标题和图标）
 */
public class LatelyAppBean {
    private String title;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
