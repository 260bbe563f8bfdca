/*
 * Draws a faint full ring and, over it, a round-capped arc from the top whose sweep is 360 ×
 * progress / 100 degrees. The animation needs no timer: every onDraw works out the current value
 * from the uptime clock and asks for another frame until the drawn value equals the target.
 */
package com.zallazo.ke.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：progress 0~100，从顶部顺时针画；animateProgress 在给定时长内逐帧走到目标。
 */
public class CircularProgressView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float from, to;
    private long startTime, duration;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 3 dp stroke in pixels; at density 2 this is 6 px.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FFCE84"));
    }

    // 0 即清零，并停下进行中的动画
    public void setProgress(float progress) {
        // With duration 0, current() returns the target straight away, which ends a running
        // animation.
        from = to = progress;
        duration = 0;
        invalidate();
    }

    // 在 duration 毫秒内从当前进度走到 target
    public void animateProgress(float target, long duration) {
        // Starts from the value drawn now, so retargeting midway continues smoothly instead of
        // jumping back to the old start.
        from = current();
        to = target;
        startTime = SystemClock.uptimeMillis();
        this.duration = duration;
        invalidate();
    }

    /**
     * Linear interpolation clamped at the target. Example: from 20, to 80, duration 1000 ms, 250
     * ms elapsed gives fraction 0.25 and value 35; after 1000 ms the fraction stays 1.
     */
    private float current() {
        if (duration <= 0) {
            return to;
        }
        float fraction = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) duration);
        return from + (to - from) * fraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float progress = current();
        // Insets the oval by half the stroke so the stroke's outer edge stays inside the view; a 6
        // px stroke gives a 3 px inset.
        float inset = backPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // Starts at -90 degrees, the top; progress 25 sweeps 90 degrees. Values are not clamped,
        // so anything over 100 sweeps a full circle or more.
        canvas.drawArc(oval, -90, 360 * progress / 100, false, progressPaint);
        // Requests the next frame only while the drawn value differs from the target.
        if (progress != to) {
            postInvalidateOnAnimation();
        }
    }
}
