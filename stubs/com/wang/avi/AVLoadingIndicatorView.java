/*
 * Stand-in for com.wang.avi's AVLoadingIndicatorView (not served here): a small loading view
 * that draws a turning arc while it is shown.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    public void smoothToShow() {
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float start = (System.currentTimeMillis() / 3) % 360;
        // This stub ignores the indicator attributes that the real view reads and always draws a
        // white arc.
        canvas.drawArc(6, 6, getWidth() - 6, getHeight() - 6, start, 270, false, paint);
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
