/*
 * TextureView that keeps a SurfaceTexture supplied by the caller and puts it back on the view each
 * time the view is attached to a window. setCacheSurfaceTexture must be called before attachment
 * for that texture to be used.
 */
package com.youku.playerservice.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;

public class MoveableTextureView extends TextureView {
    private SurfaceTexture cacheSurfaceTexture;

    public MoveableTextureView(Context context) {
        super(context);
    }

    public MoveableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveableTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCacheSurfaceTexture(SurfaceTexture surfaceTexture) {
        cacheSurfaceTexture = surfaceTexture;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skips the call when the cached texture is already current; setSurfaceTexture exists only
        // from API 16.
        if (getSurfaceTexture() != cacheSurfaceTexture && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setSurfaceTexture(cacheSurfaceTexture);
        }
    }
}
