/*
 * Holds only the download address of an update, read through getUrl.
 */
package com.mpaas.demo.bean;

/**
 * 版本更新信息（下载地址）
 */
public class VersionInfo {
    private String url;

    public String getUrl() {
        return url;
    }
}
