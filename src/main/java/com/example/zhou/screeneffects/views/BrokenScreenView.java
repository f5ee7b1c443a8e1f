/*
 * Draws a bitmap centred on each place the view is pressed, plays a click for each press and
 * removes old points over time. Presses add coordinates to two parallel lists, and a timer thread
 * posts a message every two seconds whose handler drops a random run of the oldest points; both
 * paths redraw. The bitmap is chosen once from the stored "pKey" value. mCount and mMaxLength move
 * together so the lists never hold more than 30 points, and StopSound ends the timer thread and
 * frees the sound pool.
 */
package com.example.zhou.screeneffects.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.example.zhou.screeneffects.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class BrokenScreenView extends View {
    private SoundPool mSoundPool;
    private Map<Integer, Integer> mSoundMap = new HashMap<>();
    /**
     * Id of the most recently started stream; StopSound stops only this one.
     */
    private int mStreamId;
    private Thread mTrimThread;

    private int imgResource;
    private int mCount = 0; //计算点击了多少次
    /**
     * Not a fixed cap: presses and trims both raise it, and mMaxLength - mCount always equals 30
     * minus the number of stored points, so the lists top out at 30.
     */
    private int mMaxLength = 30; //计算最多绘制到一次性绘制多少点
    SPUtils spUtils = SPUtils.getInstance();


    public BrokenScreenView(Context context, AttributeSet attrs) {
        // mPaint and handler are declared further down, but their initializers run before this
        // body, so both are ready here.
        super(context, attrs);
        //初始化画笔
        mPaint.setAntiAlias(true);

        mPaint.setColor(Color.BLUE);
        //画笔宽度
        mPaint.setStrokeWidth(2f);
        //保持屏幕常亮
        setKeepScreenOn(true);
        //设置可获得焦点
        this.setFocusable(true);
        //可以长按
        setLongClickable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            mSoundPool = new SoundPool.Builder()
                    //同时播放的流的最大数量
                    .setMaxStreams(5)
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {
            // Older API: a pool of up to 5 streams on the system audio stream.
            mSoundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 5);
        }
        // Stores the id returned by load under key 1, where playSound looks it up. Loading runs in
        // the background, so a press before it finishes may play nothing.
        mSoundMap.put(1, mSoundPool.load(context, R.raw.click, 1));

        //根据保存的key选择要绘制的bitmap
        int pKey = spUtils.getInt("pKey", 0);
        // Keys 1, 2 and 3 pick heads2, heads5 and heads4; 0, the default when nothing is stored,
        // picks heads55.
        if (pKey != 0) {
            //获取到的key值不是0
            switch (pKey) {
                case 1://蓝色
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.heads2);
                    break;
                case 2://白色
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.heads5);
                    break;
                case 3://绿色
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.heads4);
                    break;
            }
        } else {//默认的
            //创建一个bitmap
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.heads55);
        }
        //初始化x,y点
        mXpoint = new ArrayList<Float>();
        mYpoint = new ArrayList<Float>();
        // Posts message 0 to handler every 2000 ms until StopSound interrupts it. handleMessage does
        // the trimming and redraw, so this thread never touches the lists.
        mTrimThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    handler.sendEmptyMessage(0);
                }

            }
        });
        mTrimThread.start();

    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates the view, which for a
     * view is the UI thread that also delivers touches, so trimming and onTouchEvent never run at
     * the same time.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                //随机移除一部分已绘制的点
                if (mCount != 0 && mXpoint.size() != 0) {
                    // The bound is redrawn from 0..size on each pass, so the loop ends once a draw
                    // is not above i; since i < draw <= size, remove(0) always has a point. With 4
                    // points, a draw of 3 removes one, a draw of 2 at i=1 removes another, and any
                    // draw from 0..2 at i=2 stops the loop, leaving 2. Each removal raises
                    // mMaxLength to free a slot.
                    for (int i = 0; i < new Random().nextInt(mXpoint.size() + 1); i++) {
                        mXpoint.remove(0);
                        mYpoint.remove(0);
                        mMaxLength++;
                    }
                }
                // Redraws on every tick, even when nothing was removed.
                postInvalidate();
            }


        }
    };
    //画笔
    private Paint mPaint = new Paint();
    //绘制的Bitmap
    private Bitmap bitmap;
    //屏幕x和y的集合
    private ArrayList<Float> mXpoint;
    private ArrayList<Float> mYpoint;


    /**
     * Draws the bitmap once per stored point, centred on it: a 100-px-wide bitmap at x=250 gets
     * left edge 200. The half sizes use integer division.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制bitmap
        for (int i = 0; i < mXpoint.size(); i++) {
            //在Xpoint和ypoint绘制图片
            canvas.drawBitmap(bitmap, mXpoint.get(i) - bitmap.getWidth() / 2, mYpoint.get(i) - bitmap.getHeight() / 2, null);
        }
    }

    //当touch事件发生时会调用该函数
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first finger down adds a point; moves and lifts add nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            playSound();
            mXpoint.add(event.getX());
            mYpoint.add(event.getY());
            //invalidate();这个函数是不能在除了ui线程进行被调用的
            postInvalidate();
            //每次按下增加计数
            mCount++;
            // When the press count passes the slot counter, the oldest point is dropped and the
            // counter raised, which keeps the lists at 30. With no trims, the 31st press gives
            // mCount 31 > 30, drops one point and sets mMaxLength to 31.
            if (mCount > mMaxLength) {
                mXpoint.remove(0);
                mYpoint.remove(0);
                mMaxLength++;
            }
            Log.e("BrokenScreenView", "点击一次后总绘制的总数是：" + mMaxLength);
        }
        // The view is long-clickable, so the default handler consumes the press and later events
        // of the gesture still arrive.
        return super.onTouchEvent(event);
    }

    /**
     * Plays the loaded click at full volume on both channels, with priority 0, no loop and normal
     * rate, and keeps the stream id for StopSound.
     */
    public void playSound() {
        if (mSoundMap.get(1) != null) {
            mStreamId = mSoundPool.play(mSoundMap.get(1), 1F, 1F, 0, 0, 1F);
        }
    }

    /**
     * Releases the pool after stopping the last stream, and ends the trim thread. The pool cannot
     * play again after this.
     */
    public void StopSound() {
        mSoundPool.stop(mStreamId);
        mSoundPool.release();
        mTrimThread.interrupt();
    }
}
