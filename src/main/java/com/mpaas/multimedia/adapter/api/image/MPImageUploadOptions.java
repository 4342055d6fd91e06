/*
 * Collects image upload settings and converts them, inside the package, into the library's
 * APImageUploadOption. The compressed width and height are copied as they are, and the Quality
 * enum is mapped by name onto the library's quality constants. All fields are mutable through
 * plain setters with no validation; quality starts as DEFAULT and the int fields start at 0.
 */
package com.mpaas.multimedia.adapter.api.image;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageUploadOption;

public class MPImageUploadOptions {
    private int compressedWidth;
    private int compressedHeight;
    private Quality quality = Quality.DEFAULT;
    private int timeout;

    public int getCompressedWidth() {
        return compressedWidth;
    }

    public void setCompressedWidth(int compressedWidth) {
        this.compressedWidth = compressedWidth;
    }

    public int getCompressedHeight() {
        return compressedHeight;
    }

    public void setCompressedHeight(int compressedHeight) {
        this.compressedHeight = compressedHeight;
    }

    public Quality getQuality() {
        return quality;
    }

    public void setQuality(Quality quality) {
        this.quality = quality;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Builds a new option object on each call. For example, a width of 800, a height of 600 and
     * HIGH produce image_x 800, image_y 600 and QUALITITY.HIGH.
     */
    APImageUploadOption toAPImageUploadOption() {
        APImageUploadOption option = new APImageUploadOption();
        option.setImage_x(compressedWidth);
        option.setImage_y(compressedHeight);
        // quality is DEFAULT unless set.
        switch (quality) {
            case ORIGINAL: {
                option.setQua(APImageUploadOption.QUALITITY.ORIGINAL);
                break;
            }
            case LOW: {
                option.setQua(APImageUploadOption.QUALITITY.LOW);
                break;
            }
            case MIDDLE: {
                option.setQua(APImageUploadOption.QUALITITY.MIDDLE);
                break;
            }
            case HIGH: {
                option.setQua(APImageUploadOption.QUALITITY.HIGH);
                break;
            }
            case DEFAULT: {
                option.setQua(APImageUploadOption.QUALITITY.DEFAULT);
                break;
            }
            case WEBP: {
                option.setQua(APImageUploadOption.QUALITITY.WEBP);
                break;
            }
            // Reached only by Quality constants not listed above; each of the current six has its
            // own case.
            default: {
                option.setQua(APImageUploadOption.QUALITITY.DEFAULT);
            }
        }
        //todo timeout
        return option;
    }

    /**
     * The mapping above goes by name, not by ordinal, so reordering these constants doesn't change
     * the converted quality.
     */
    public enum Quality {
        ORIGINAL,
        HIGH,
        MIDDLE,
        LOW,
        WEBP,
        DEFAULT
        ;
    }

}
