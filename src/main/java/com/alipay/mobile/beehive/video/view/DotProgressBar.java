/*
 * A view that draws a row of evenly spaced dots and fills them from the left to show the progress
 * value out of a maximum. Setting the progress schedules a redraw, and onDraw draws every dot
 * faint, then draws the dots that progress has reached in a brighter paint on top.
 */
package com.alipay.mobile.beehive.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotProgressBar extends View {

    private int dotCount = 10;
    private int dotRadius = 6;

    private int progress = 0;
    private int maxProgress = 100;

    private Paint backgroundPaint;
    private Paint progressPaint;

    public DotProgressBar(Context context) {
        super(context);
        initPaints();
    }

    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DotProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Both paints are white; only the alpha differs, 100 for the empty dots and 200 for the filled
     * ones.
     */
    private void initPaints() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setARGB(100, 255, 255, 255);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setARGB(200, 255, 255, 255);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        int dotCount = this.dotCount;
        int dotRadius = this.dotRadius;

        // Splits the width left after the dot diameters into one gap per dot. With width 200, 10
        // dots and radius 6: (200 - 120) / 10 = 8, so padding is 4, the first centre is at 10 and
        // each centre is 20 further on.
        int gap = (width - dotCount * 2 * dotRadius) / dotCount;

        int padding = gap / 2;

        int cy = height / 2;
        int cx = dotRadius + padding;
        for (int i = 0; i < this.dotCount; i++) {
            canvas.drawCircle(cx, cy, this.dotRadius, backgroundPaint);
            cx += this.dotRadius * 2 + gap;
        }

        cx = dotRadius + padding;
        for (int i = 0; i < this.dotCount; i++) {
            // The rounded percentage at the dot's right edge. With the numbers above, the first
            // dot needs (16 / 200 * 100) + 0.5, truncated to 8, and the last needs 98. Filling
            // stops at the first dot that progress does not reach.
            int progressTemp = (int) (((float) (cx + dotRadius) / width * maxProgress) + 0.5f);
            if (progress >= progressTemp) {
                canvas.drawCircle(cx, cy, this.dotRadius, progressPaint);
                cx += this.dotRadius * 2 + gap;
            } else {
                break;
            }
        }

    }

}
