/*
 * Mutable holder pairing a target page with a URL for an electronic signature; both start null and
 * the setters accept any value.
 */
package com.mpaas.demo.bean;

/**
 * 电子签名URL对象
 */
public class EletronSign {
    private String targetPage;
    private String url;

    public String getTargetPage() {
        return targetPage;
    }

    public void setTargetPage(String targetPage) {
        this.targetPage = targetPage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
