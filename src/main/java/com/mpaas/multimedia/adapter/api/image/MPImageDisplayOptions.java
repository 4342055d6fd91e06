/*
 * Holds immutable image display settings and turns them into the multimedia library's
 * DisplayImageOptions for a load request. Callers set the width, height, scale type, placeholder,
 * bitmap plugin and memory-cache flag on the nested Builder. build() copies them into a new
 * instance, and the package-level toDisplayImageOptions then forwards each setting that was
 * actually given. Width and height only reach the library when positive, and a null scale type,
 * placeholder or plugin is skipped, while the cache flag is always passed. ScaleType maps this
 * API's scaling modes onto the library's CutScaleType.
 */
package com.mpaas.multimedia.adapter.api.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.ImageWorkerPlugin;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.CutScaleType;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.load.DisplayImageOptions;

public class MPImageDisplayOptions {

    private int width;
    private int height;
    private ScaleType scaleType;
    private Drawable placeholder;
    private MPImagePlugin imagePlugin;
    private boolean cacheInMem;

    /**
     * Private, so instances come only from Builder.build(), which fills every field directly.
     */
    private MPImageDisplayOptions() {

    }


    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public ScaleType getScaleType() {
        return this.scaleType;
    }

    public Drawable getPlaceholder() {
        return this.placeholder;
    }

    public MPImagePlugin getImagePlugin() {
        return this.imagePlugin;
    }

    public boolean isCacheInMem() {
        return this.cacheInMem;
    }

    /**
     * Builds a fresh library options object on each call, and a null context leaves the builder's
     * context unset. Only given settings are applied: a Builder with width(300) and no height call
     * yields a width of 300 and no height, because the default -1 fails the > 0 test.
     */
    DisplayImageOptions toDisplayImageOptions(Context cxt) {
        DisplayImageOptions.Builder displayBuilder = new DisplayImageOptions.Builder();
        if (cxt != null) {
            displayBuilder.setContext(cxt);
        }
        // Zero or negative, including the Builder default of -1, leaves this dimension to the
        // library.
        if (this.width > 0) {
            displayBuilder.width(this.width);
        }
        if (this.height > 0) {
            displayBuilder.height(this.height);
        }
        if (this.placeholder != null) {
            displayBuilder.showImageOnLoading(this.placeholder);
        }
        if (this.scaleType != null) {
            displayBuilder.imageScaleType(this.scaleType.toCutScaleType());
        }
        if (this.imagePlugin != null) {
            // Wraps the plugin as an ImageWorkerPlugin that ignores the task model and hands only
            // the source bitmap to MPImagePlugin.process, returning its result unchanged.
            displayBuilder.setProcessor(new ImageWorkerPlugin() {
                @Override
                public Bitmap process(APMultimediaTaskModel task, Bitmap source) {
                    return MPImageDisplayOptions.this.imagePlugin.process(source);
                }

                @Override
                public String getPluginKey() {
                    return null;
                }
            });
        }
        // Unlike the other settings, this one is applied unconditionally, so a flag that was never
        // set passes false.
        displayBuilder.cacheInMem(this.cacheInMem);
        return displayBuilder.build();
    }


    /**
     * The integer codes from getValue run from 0 to 4 in declaration order and play no part in the
     * CutScaleType mapping below.
     */
    public enum ScaleType {
        NONE(0),
        KEEP_RATIO(1),
        CENTER_CROP(2),
        EXACTLY_STRETCHED(3),
        SCALE_AUTO_LIMIT(4);
        private int v;

        ScaleType(int v) {
            this.v = v;
        }

        public final int getValue() {
            return v;
        }

        /**
         * NONE maps to the library's NONE_SAFE rather than to a same-named constant.
         * SCALE_AUTO_LIMIT is handled by the default branch, so any constant not listed also maps
         * to SCALE_AUTO_LIMIT.
         */
        final CutScaleType toCutScaleType() {
            switch (this) {
                case NONE:
                    return CutScaleType.NONE_SAFE;
                case KEEP_RATIO:
                    return CutScaleType.KEEP_RATIO;
                case CENTER_CROP:
                    return CutScaleType.CENTER_CROP;
                case EXACTLY_STRETCHED:
                    return CutScaleType.EXACTLY_STRETCHED;
                default:
                    return CutScaleType.SCALE_AUTO_LIMIT;
            }
        }
    }

    /**
     * Fields start unset: width and height at -1, references null and cacheInMem false. Setters
     * return the builder for chaining and do no validation.
     */
    public static final class Builder {
        private int width = -1;
        private int height = -1;
        private ScaleType scaleType;
        private Drawable placeholder;
        private MPImagePlugin imagePlugin;
        private boolean cacheInMem;

        public Builder() {
        }

        public final MPImageDisplayOptions.Builder width(int width) {
            this.width = width;
            return this;
        }

        public final MPImageDisplayOptions.Builder height(int height) {
            this.height = height;
            return this;
        }

        public final MPImageDisplayOptions.Builder scaleType(ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public final MPImageDisplayOptions.Builder placeholder(Drawable placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public final MPImageDisplayOptions.Builder cacheInMem(boolean cacheFlag) {
            this.cacheInMem = cacheFlag;
            return this;
        }

        public final MPImageDisplayOptions.Builder imagePlugin(MPImagePlugin imagePlugin) {
            this.imagePlugin = imagePlugin;
            return this;
        }

        /**
         * Copies the current values into a new instance, so later setter calls on the builder
         * don't change options already built. The plugin and placeholder references are shared
         * with the builder.
         */
        public final MPImageDisplayOptions build() {
            MPImageDisplayOptions displayOptions = new MPImageDisplayOptions();
            displayOptions.height = this.height;
            displayOptions.imagePlugin = this.imagePlugin;
            displayOptions.placeholder = this.placeholder;
            displayOptions.scaleType = this.scaleType;
            displayOptions.width = this.width;
            displayOptions.cacheInMem = this.cacheInMem;
            return displayOptions;
        }
    }
}
