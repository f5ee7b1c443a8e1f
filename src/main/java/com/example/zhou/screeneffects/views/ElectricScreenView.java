/*
 * Stores the latest touch point from onTouchEvent and redraws. While the finger is down, onDraw
 * draws a bold pass and then a thin pass of the same bolt on top, both from the centre of the top
 * edge to that point.
 */
package com.example.zhou.screeneffects.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * View that, while a finger is down, draws lightning from the middle of its top edge to the finger
 * with the paints of ElectricScreenPaint. Lifting the finger clears it.
 */
public class ElectricScreenView extends View {
    //闪电的递归深度
    private static final int DEPTH = 40;
    private ElectricScreenPaint mPaint = new ElectricScreenPaint();
    private boolean mTouching;
    private float mX;
    private float mY;

    public ElectricScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTouching) {
            // The bold layer is drawn first so that the thin bolt lies over it.
            mPaint.drawLightningBold(getWidth() / 2f, 0, mX, mY, DEPTH, canvas);
            mPaint.drawLightning(getWidth() / 2f, 0, mX, mY, DEPTH, canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // DOWN and MOVE keep the bolt showing. UP or CANCEL turn it off, so the redraw invalidate
        // triggers clears the bolt, although the coordinates are still updated.
        mTouching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        mX = event.getX();
        mY = event.getY();
        //每次移动都重新绘制
        invalidate();
        return true;
    }
}
