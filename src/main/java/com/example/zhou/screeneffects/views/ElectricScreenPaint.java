/*
 * Builds four stroke paints for lightning, a thin and a bold one each with a blurred glow twin,
 * coloured from the stored "colorKey" value, and draws randomised bolts with them. Each draw
 * method splits a segment at a jittered midpoint and recurses on both halves at half the depth. It
 * draws a straight piece once a random roll beats the depth. The constructor configures the paints
 * once, and both draw methods then only read them; they are public fields.
 */
package com.example.zhou.screeneffects.views;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.blankj.utilcode.util.SPUtils;

import java.util.Random;

public class ElectricScreenPaint {
    SPUtils spUtils = SPUtils.getInstance();
    /**
     * Thin core stroke, near-white at alpha 248; the colour switch below leaves its colour alone.
     */
    public Paint lightningColorPaint = new Paint();
    public Paint lightningColorPaintBold = new Paint();
    public Paint lightningGlowPaint = new Paint();
    public Paint lightningGlowPaintBold = new Paint();


    public ElectricScreenPaint() {
        //画笔
        lightningColorPaint.setAntiAlias(true);
        //防抖动
        lightningColorPaint.setDither(true);
        lightningColorPaint.setColor(Color.argb(248, 255, 255, 255));
        lightningColorPaint.setStrokeWidth(1);
        //设置空心
        lightningColorPaint.setStyle(Paint.Style.STROKE);
        //设置线段样式是圆的
        lightningColorPaint.setStrokeJoin(Paint.Join.ROUND);
        lightningColorPaint.setStrokeCap(Paint.Cap.ROUND);


        // set() copies every attribute of lightningColorPaint, so this must follow its setup. The
        // width, alpha and blur set next override the copy.
        lightningGlowPaint.set(lightningColorPaint);
        lightningGlowPaint.setAlpha(235);
        lightningGlowPaint.setStrokeWidth(7);
        //使得线段边缘模糊。可以产生一种暗淡发光的效果
        lightningGlowPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));


        lightningColorPaintBold.setAntiAlias(true);
        lightningColorPaintBold.setDither(true);
        // Its colour is set only by the switch below; for keys outside 0 to 3 it keeps the default
        // black of a new Paint.
        lightningColorPaintBold.setStrokeWidth(3);
        lightningColorPaintBold.setStyle(Paint.Style.STROKE);
        lightningColorPaintBold.setStrokeJoin(Paint.Join.ROUND);
        lightningColorPaintBold.setStrokeCap(Paint.Cap.ROUND);


        // Copies the bold paint before it has a colour, so the bold glow also takes its colour
        // from the switch below.
        lightningGlowPaintBold.set(lightningColorPaintBold);
        lightningGlowPaintBold.setAlpha(200);
        lightningGlowPaintBold.setStrokeWidth(10);
        // Blur radius 15 spreads the stroke edge both inward and outward, giving a soft halo
        // around the line.
        lightningGlowPaintBold.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));


        //传递过来的颜色值
        int colorKey = spUtils.getInt("colorKey", 0);
        // Key 0 gives red, and 1 to 3 give blue, white and green. Other values leave the colours
        // as above, and lightningColorPaint stays near-white in every case.
        if (colorKey != 0) {
            //点击以后得到值赋值
            switch (colorKey) {
                case 1:
                    //设置光的颜色值
                    lightningGlowPaint.setColor(Color.BLUE);
                    lightningColorPaintBold.setColor(Color.BLUE);
                    lightningGlowPaintBold.setColor(Color.BLUE);
                    break;
                case 2:
                    //设置光的颜色值
                    lightningGlowPaint.setColor(Color.WHITE);
                    lightningColorPaintBold.setColor(Color.WHITE);
                    lightningGlowPaintBold.setColor(Color.WHITE);
                    break;
                case 3:
                    //设置光的颜色值
                    lightningGlowPaint.setColor(Color.GREEN);
                    lightningColorPaintBold.setColor(Color.GREEN);
                    lightningGlowPaintBold.setColor(Color.GREEN);
                    break;
            }
        } else {//默认值
            lightningGlowPaint.setColor(Color.RED);
            lightningColorPaintBold.setColor(Color.RED);
            lightningGlowPaintBold.setColor(Color.RED);
        }

    }

    //递归画闪电的方法，可以看成是一个二叉树，在左右孩子上各产生一个闪电
    public void drawLightning(float fromX, float fromY,
                              float toX, float toY, int depth, Canvas canvas) {
        // A fresh Random on every call, so each call gives a new bolt shape.
        Random random = new Random();
        // nextInt(7) yields 0..6, so depth 6 or more always splits. Depth 0 draws with chance 6 in
        // 7, or else splits again at depth 0 on the exact midpoint. Depth halves by integer
        // division at each level (20, 10, 5, 2, 1, 0), so recursion stops by chance, not at a
        // fixed level.
        if (depth < random.nextInt(7)) {
            //用线绘制一条边。先画颜色，再画一个发光边
            canvas.drawLine(fromX, fromY, toX, toY, lightningColorPaint);
            canvas.drawLine(fromX, fromY, toX, toY, lightningColorPaint);
            canvas.drawLine(fromX, fromY, toX, toY, lightningGlowPaintBold);
        } else {
            //在两个点的中点附近随机偏移出一个新的点
            float newX, newY;

            if (random.nextBoolean()) {
                // The offset is (0..7 - 0.5) * depth, so -0.5 to 6.5 times depth, added or
                // subtracted on a coin flip. From x 0 to 100 at depth 10, a draw of 3 gives 50
                // plus or minus 25, so 75 or 25.
                newX = (float) ((fromX + toX) / 2 + (random.nextInt(8) - 0.5) * depth);
            } else {
                newX = (float) ((fromX + toX) / 2 - (random.nextInt(8) - 0.5) * depth);

            }
            if (random.nextBoolean()) {
                // Vertical jitter draws from 0..4, so it spans -0.5 to 4.5 times depth, narrower
                // than the horizontal jitter.
                newY = (float) ((fromY + toY) / 2 + (random.nextInt(5) - 0.5) * depth);
            } else {
                newY = (float) ((fromY + toY) / 2 - (random.nextInt(5) - 0.5) * depth);

            }
            //两个递归，一个递归到左孩子，一个递归到右孩子
            drawLightning(fromX, fromY, newX, newY, depth / 2, canvas);
            // The second half starts from the far end, so both halves end at the jittered point.
            drawLightning(toX, toY, newX, newY, depth / 2, canvas);
        }
    }

    /**
     * Uses the same subdivision as drawLightning; only the leaf strokes differ.
     */
    public void drawLightningBold(float fromX, float fromY,
                                  float toX, float toY, int depth, Canvas canvas) {
        Random random = new Random();

        if (depth < random.nextInt(7)) {
            //用线绘制一条边。先画颜色，再画一个发光边
            canvas.drawLine(fromX, fromY, toX, toY, lightningColorPaintBold);
            canvas.drawLine(fromX, fromY, toX, toY, lightningColorPaint);
            canvas.drawLine(fromX, fromY, toX, toY, lightningGlowPaintBold);
        } else {
            //在两个点的中点附近随机偏移出一个新的点
            float newX, newY;

            if (random.nextBoolean()) {
                newX = (float) ((fromX + toX) / 2 + (random.nextInt(8) - 0.5) * depth);
            } else {
                newX = (float) ((fromX + toX) / 2 - (random.nextInt(8) - 0.5) * depth);

            }
            if (random.nextBoolean()) {
                newY = (float) ((fromY + toY) / 2 + (random.nextInt(5) - 0.5) * depth);
            } else {
                newY = (float) ((fromY + toY) / 2 - (random.nextInt(5) - 0.5) * depth);

            }


            //两个递归，一个递归到左孩子，一个递归到右孩子
            drawLightningBold(fromX, fromY, newX, newY, depth / 2, canvas);
            drawLightningBold(toX, toY, newX, newY, depth / 2, canvas);
        }
    }


}
