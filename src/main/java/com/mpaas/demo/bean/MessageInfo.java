/*
 * Read-only message row holding a title string and its getter.
 */
package com.mpaas.demo.bean;

/**
 * 消息栏的一条消息
 */
public class MessageInfo {
    private String title;

    public String getTitle() {
        return title;
    }
}
