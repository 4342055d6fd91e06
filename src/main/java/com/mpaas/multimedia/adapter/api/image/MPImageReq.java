/*
 * Describes one image source and derives a path string plus a LoadType from whichever source
 * setter ran last. Each source setter stores its value and then calls generateImagePath, so the
 * latest call decides loadType and path. Earlier source fields keep their values but no longer
 * drive the path. setPath overwrites the path without touching loadType.
 */
package com.mpaas.multimedia.adapter.api.image;

public class MPImageReq {
    private String url;
    private String cloudId;
    private int resId;
    private String assets;
    private byte[] bytes;
    private LoadType loadType;
    private String path;

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
        generateImagePath(LoadType.CLOUD_ID);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
        generateImagePath(LoadType.URL);
    }

    public String getAssets() {
        return assets;
    }

    public void setAssets(String assets) {
        this.assets = assets;
        generateImagePath(LoadType.ASSETS);
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
        generateImagePath(LoadType.RES_ID);
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
        generateImagePath(LoadType.BYTES);
    }

    public LoadType getLoadType() {
        return loadType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void generateImagePath(LoadType loadType) {
        this.loadType = loadType;
        switch (loadType) {
            case URL:
                this.path = this.url;
                break;
            case CLOUD_ID:
                this.path = this.cloudId;
                break;
            case ASSETS:
                // A null assets value is concatenated as the text "null".
                this.path = "file:///[asset]/" + this.assets;
                break;
            case RES_ID:
                this.path = "res://" + "drawable/" + this.resId;
                break;
            case BYTES:
                break;
        }
    }

    public enum LoadType {
        URL,
        CLOUD_ID,
        RES_ID,
        ASSETS,
        BYTES
    }
}
