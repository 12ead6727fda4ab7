/*
 * Draws a dashed ring, a white progress arc that grows clockwise from the top, and a scrolling
 * waveform line that ends in a dot. onSizeChanged must run before start3, because it sizes the
 * sample arrays from the view width, seeds the last third with a sine wave and sets the ring
 * bounds. start3 launches two threads: a sweep thread that grows sweepAngle to 360 and then calls
 * finish, and a countdown thread that later starts a wave thread, which advances waveIndex every
 * 100 ms. The threads reach onDraw only through shared fields and postInvalidate. finish raises
 * the flags that stop the sweep and wave loops and blank the view.
 */
package com.mirodex.qdfitpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.mirodex.qdfitpro.R;

import java.util.Arrays;

public class RingView extends View {
    private Context context;
    private int viewWidth;
    private int viewHeight;
    private int centerX;
    private int centerY;
    private int radius = 200;
    private Paint ringPaint;
    private Paint progressPaint;
    private DrawFilter drawFilter;
    private RectF arcBounds;
    private final int baseOffset = 50;
    /**
     * Written by the wave thread and read by onDraw, so it is volatile; it is the sample drawn at
     * the left edge of the path.
     */
    private volatile int waveIndex = 0;
    private float angleStep=0;
    private float amplitude=200;
    private float[] waveValues;
    private final int initialIndex = 0;
    private int sampleCount;
    private Paint dotPaint;
    private Paint linePaint;
    Path wavePath = new Path();
    public RingView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public RingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The isInEditMode guards skip resource colour lookups when the view is rendered in the
        // layout editor.
        if (!isInEditMode()) {
            ringPaint.setColor(context.getResources().getColor(R.color.gray_aa));
        }
        ringPaint.setStrokeWidth(50);
        ringPaint.setStyle(Paint.Style.STROKE);

        // Copies the ring paint's 50 px stroke and style, so progress ticks cover the ring ticks
        // exactly and differ only in colour.
        progressPaint = new Paint(ringPaint);
        progressPaint.setColor(Color.WHITE);

        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        // Converts 5 dp to pixels; this is how many samples the wave advances per 100 ms tick, for
        // example 15 at density 3.
        waveStep = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStrokeWidth(5);
        if (!isInEditMode()) {
            dotPaint.setColor(context.getResources().getColor(R.color.white));
        }
        // dotPaint keeps the default fill style for the solid dot; this copy switches to stroke so
        // the path draws as a line rather than a filled shape.
        linePaint = new Paint(dotPaint);
        linePaint.setStrokeWidth(5);
        linePaint.setStyle(Paint.Style.STROKE);

    }
      private final int stepSize = 5;
    /**
     * Places samples one pixel apart, starting with waveIndex at x = baseOffset + 20, runs to the
     * array end, then wraps to indices 0..waveIndex-1, so the array spans sampleCount pixels and
     * raising waveIndex scrolls it left. Y is viewHeight / 2 minus the sample, so positive samples
     * rise above the centre line.
     */
    private void buildWavePath() {
        wavePath.reset();
        wavePath.moveTo(baseOffset + 20, viewHeight / 2 -  waveValues[waveIndex] );
        // tailLength is the number of pixels that samples waveIndex..end occupy, so the wrapped
        // samples start at baseOffset + 20 + tailLength.
        int tailLength = sampleCount - waveIndex;

        // 当前点之后连续为0的最后一个索引
        int backStart = -1;
        for (int i = waveIndex + 1; i < sampleCount && waveValues[i] == 0; i++) {
            backStart = i;
        }

        // Example: waveIndex 10 with zeros at 11..14 gives backStart 14 and one flat segment to x
        // = 75 in place of four separate points.
        if (backStart != -1) {
            // 连续为0的部分合并为一段平线
            wavePath.lineTo(baseOffset + 20 + (backStart - waveIndex) + 1, viewHeight / 2 );

            // 继续绘制该段之后的所有点
            int x = baseOffset + 20 + (backStart - waveIndex) + 2;
            for (int i = backStart + 1; i < sampleCount; i++) {
                wavePath.lineTo(x, viewHeight / 2 -  waveValues[i]  );
                x += 1;
            }
        } else {
             int x = baseOffset + 20 + 1;
            for (int i = waveIndex  + 1; i < sampleCount; i++) {
                wavePath.lineTo(x, viewHeight / 2 -  waveValues[i]  );
                x += 1;
            }
        }

        // 数组开头连续为0的最后一个索引
        int backEnd = -1;
        for (int i = 0; i < waveIndex && waveValues[i] == 0; i++) {
            backEnd = i;
        }

        int x;
    // A leading zero run 0..backEnd becomes one flat segment on the centre line, followed by the
    // remaining samples up to waveIndex - 1.
    if (backEnd != -1) {
        // 开头连续为0，单独处理
        wavePath.lineTo(baseOffset + 20 + tailLength, viewHeight / 2 );
        x = baseOffset + 20 + tailLength + backEnd;
        wavePath.lineTo(x, viewHeight / 2  );
        for (int i = backEnd + 1; i < waveIndex ; i++) {
            x += 1;
            wavePath.lineTo(x, viewHeight / 2 - waveValues[i]  );
        }

    } else {
         x = baseOffset + 20 + tailLength;
        for (int i = 0; i < waveIndex; i++) {
            wavePath.lineTo(x, viewHeight / 2 - waveValues[i]  );
            x += 1;
        }
    }
    }
    private void startWave() {
        // Returns early once a running wave thread has set rising, so later countdown endings do
        // not start a second scroller.
        if (rising) return;
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        rising = true;
                        while (!stopped) {
                            int nextIndex = waveIndex + waveStep;
                            // Resets to 0 rather than carrying the remainder over; for example,
                            // with sampleCount 940 and waveStep 15, index 930 jumps to 0, not 5.
                            if (nextIndex >= sampleCount) {
                                nextIndex = 0;
                            }
                            waveIndex = nextIndex;
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                            }
                            // postInvalidate is used because drawing must happen on the UI thread,
                            // not on this worker.
                            postInvalidate();
                        }
                        rising = false;
                    }
                }
        ).start();
    }

    /**
     * Advances one degree every 80 ms, so a full sweep takes 360 × 80 ms = 28.8 s.
     */
    private void startSweep() {
        sweepAngle = 0;
        sweeping = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (sweeping && sweepAngle < ( 360 )) {
                    sweepAngle += 1;
                    try { Thread.sleep(80); } catch (InterruptedException e) {e.printStackTrace();}
                    postInvalidate();
                }
                // Whether the loop reached 360 or sweeping was cleared, the arc is hidden and
                // finish runs.
                sweepAngle = -1;
                finish();
            }
        }).start();
    }

    private volatile boolean sweeping = false;
    private volatile boolean waving = false;
    private volatile boolean counting = false;
    private volatile boolean countdownStarted = false;   // 倒数线程是否已启动
    private volatile boolean rising = false;
    /**
     * Clears the stopped and finished flags left by an earlier finish before starting the threads;
     * waving is set now, so the wave is already drawn while the countdown runs.
     */
    public void start3(){
        stopped = false;
        waving = true;
        finished = false;
        startSweep();
        startCountdown();
    }
    private int countdown = 0;       // 当前倒计时值
    // ========== 启动/控制方法 ==========
    private void startCountdown() {
        counting = true;  // 保证倒数控制开关开启

        // 只有首次才启动后台线程
        if (!countdownStarted) {
            // countdownStarted is set by the thread itself and cleared by finish, so calling
            // start3 after finish starts a fresh countdown thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    countdownStarted = true;
                    countdown = sampleCount - 1;  // 从最后一个索引开始

                    // 倒数循环：只要 counting 为 true 就一直运行
                    while ( counting) {
                        try {
                            Thread.sleep(1000);  // 每1秒执行一次
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // 倒数阶段：执行波形左移动画
                        while (  countdown > 0) {
                            // Each pass copies the first length - countdown samples into
                            // displayValues starting at countdown; with 940 samples, countdown 939
                            // copies one sample to the end and countdown 1 copies 939, and the
                            // whole run takes about 939 × 5 ms.
                            try {
                                System.arraycopy(waveValues, 0, displayValues, countdown ,
                                        waveValues.length - countdown);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            countdown--;
                            try {
                                Thread.sleep(5);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            postInvalidate();   // 触发重绘
                        }
                        // 只有倒数完全结束才会退出上面的 while 循环

                        counting = false; // 倒数结束，等待下一次启动
                        // After one full countdown, counting is false, so the outer loop ends and
                        // the thread exits right after starting the wave scroller.
                        waving = true;
                        startWave();
                    }
                }
            }).start();
        }

    }





    /**
     * -1 hides the progress arc; values 0..360 give the degrees swept from the top.
     */
    private int sweepAngle = -1;  // -1表示不绘制扇形
    private float[] displayValues;

    private int waveStep ;
    private volatile boolean stopped = false;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Once finished is set nothing is drawn, so finish leaves the view blank until start3
        // clears the flag.
        if (finished){
            return;
        }
        canvas.setDrawFilter(drawFilter);
        // 120 one-degree ticks spaced 3 degrees apart form the dashed ring.
        for (int currentAngle = 0; currentAngle < 360; currentAngle = currentAngle + 3) {
            canvas.drawArc(arcBounds, currentAngle, 1, false, ringPaint);
        }

        if (sweepAngle != -1) {
            // 画从 -90° 开始，累计 sweepAngle 度
            for (int currentAngle = -90; currentAngle < sweepAngle - 90; currentAngle = currentAngle + 3) {
                 canvas.drawArc(arcBounds, currentAngle, 1, false, progressPaint);

            }
        }

        if ( waving  ) {
            try {
                // 重建波形路径，然后绘制
                buildWavePath();
                canvas.drawPath(wavePath, linePaint);
                // 绘制当前点以突出显示（绘制一个实心圆/小点）
                int dotX = sampleCount + 20 + baseOffset;
                float dotY = viewHeight / 2 -   waveValues[waveIndex] ;

                canvas.drawCircle(dotX, dotY, 10f, dotPaint);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewHeight = h;
        viewWidth = w;
        // Leaves baseOffset plus 20 px on each side; for example, width 1080 gives 940 samples,
        // one per pixel.
        this.sampleCount = viewWidth - baseOffset * 2 -40 ;
        countdown = sampleCount-1;
        // Integer division happens before the float store; for example, height 1080 gives 980 / 4
        // = 245.
        this.amplitude = (viewHeight - 100)/4;
        this.waveValues = new float[sampleCount];
        this.displayValues = new float[sampleCount];
        Arrays.fill(waveValues, -0);  // 初始为 0（平线）
        Arrays.fill(displayValues, -1);
        // Three full sine periods span the whole array, so the last third seeded below holds about
        // one period and the rest stays flat.
        this.angleStep = (float) (Math.PI*2 / sampleCount * 3 );


        int leftFront = sampleCount/3*2;

        for (int i = leftFront; i < sampleCount; i++) {
            waveValues[i]  = (float) (amplitude * Math.sin(angleStep * i)+ 0);
        }
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        // The radius leaves 25 px, half of the 50 px stroke, so the ring's outer edge reaches the
        // left and right sides; for example, width 1080 gives radius 515.
        radius = centerX - baseOffset / 2;

        // 计算外接正方形（宽高等于圆直径）
        float left = centerX - radius;
        float top = centerY - radius;
        float right = centerX + radius;
        float bottom = centerY + radius;

        // 初始化 arcBounds
        arcBounds = new RectF(left, top, right, bottom);

    }

    private boolean finished = false;
    public void finish() {
        // stopped ends the wave loop and sweeping ends the sweep loop; clearing countdownStarted
        // lets the next start3 start a new countdown thread.
        finished = true;
        sweeping = false;
        stopped = true;
        waving = false;
        rising = false;
        countdownStarted = false;
        postInvalidate();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
                postInvalidate();
            }
        }).start();
    }
}
