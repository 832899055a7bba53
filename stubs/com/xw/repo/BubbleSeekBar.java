/*
 * Stand-in for BubbleSeekBar (com.xw.repo), which no registry serves: a plain seek bar
 * (a track and a thumb) whose progress, from 0 to its max, follows the finger along it.
 */
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Maps a touch's x across the padded track to progress clamped to 0..max, reports it to the
 * listener, and draws a grey track with a dark filled part and round thumb; unlike the library, no
 * bubble shows the value.
 */
public class BubbleSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float max = 100;
    private float progress;
    private c_2 listener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getMax() {
        return max;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public void setOnProgressChangedListener(c_2 listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return false;
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        if (track > 0)
            setProgress(max * (event.getX() - getPaddingLeft()) / track);
        if (listener != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                listener.b(this, getProgress(), progress / max);
                listener.c(this, getProgress(), progress / max);
            } else {
                listener.a(this, getProgress(), progress / max);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * progress / max;
        paint.setStrokeWidth(y / 4);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(getPaddingLeft(), y, x, y, paint);
        canvas.drawCircle(x, y, y / 2, paint);
    }

    /** Progress listener: a() while the finger moves, b() when it lifts, c() after that. */
    public interface c_2 {
        void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void b(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void c(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
    }
}
