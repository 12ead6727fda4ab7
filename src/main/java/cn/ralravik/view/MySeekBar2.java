/*
 * Ten-step slider like MySeekBar, with a thicker bar whose ends are rounded by small circles, and
 * with its own measuring. Touch events store a position and a touching flag, then invalidate.
 * onDraw derives the progress by rounding the stored position to the nearest step, and clamps both
 * the position and the progress. It then draws the thumb at the finger while touching, or at the
 * snapped step afterwards. It reuses MySeekBar's listener type and calls it on every redraw and on
 * finger up.
 */
package cn.ralravik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Ten-step slider with rounded bar ends. Its progress comes from the last touch position at draw
 * time, or from setProgress, which clears that position.
 */
public class MySeekBar2 extends View {
    private Paint progressPaint;// 画笔
    private int progress;// 当前的进度
    private int margin;// 边距

    private int barColor;// 进度条颜色
    private int redColor;// 进度颜色

    private float strokeWidth;// 线的宽度

    private Paint textPaint;// 文字画笔

    private Paint barPaint;// 底个颜色条画笔

    /**
     * Not reset after a touch ends, so each redraw keeps deriving progress from the last touch
     * until setProgress sets it back to 0.
     */
    private float touchX;// 手指滑动的横坐标
    private float touchY;// 手指滑动的纵坐标
    private boolean touching =false;//是否按下

    private int segmentCount;//等分的段数
    /**
     * Integer pixels per step; a 600 px wide view gives (600 - 20) / 10 = 58, with step points at
     * 10, 68, ... 590.
     */
    private int stepWidth;   //每一段的宽度
    private float[] pointPositions;//计算每个点的位置

    private MySeekBar.OnProgressChangedListener listener;



    public MySeekBar2(Context context) {
        this(context, null);
    }

    public MySeekBar2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySeekBar2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        listener = new MySeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {

            }
        };
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        barColor = Color.BLUE;
        redColor = Color.RED;
        strokeWidth = 12;
        barPaint = new Paint();
        barPaint.setColor(barColor);
        barPaint.setStrokeWidth(strokeWidth);
        barPaint.setAntiAlias(true);
        progressPaint = new Paint();
        progressPaint.setColor(redColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(redColor);
        textPaint.setTextSize(20);
        segmentCount = 10;
        margin = 10;
        progress=1;
        pointPositions=new float[segmentCount+1];
    }

    /**
     * Nearest whole number with halves going away from zero; the int cast comes before the
     * division by 10, as in MySeekBar.
     */
    int roundToStep(float v){
        float dv = v*10+5*((v>0)?1:(v<0)?-1:0);
        return (int)dv/10;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // 绘制底层线条
        canvas.drawLine(strokeWidth/2, getHeight()/2, getWidth()-margin-strokeWidth/2, getHeight()/2, barPaint);
        //绘制底层头尾圆弧
        canvas.drawCircle(strokeWidth/2,getHeight()/2,strokeWidth/2,barPaint);
        // Right end cap, centred where the bar line ends, at width - margin - strokeWidth / 2.
        canvas.drawCircle(getWidth()-margin*1-strokeWidth/2, getHeight()/2,strokeWidth/2, barPaint);


        // Computed before the touch position is converted, since the rounding below divides by it.
        stepWidth = (getWidth()-margin*2)/segmentCount;


        //计算各分段点坐标
        pointPositions[0]=margin;//第一个点 位置偏移
        for(int i=0;i<segmentCount+1;i++){
            pointPositions[i]=margin+stepWidth*i;//计算每个点坐标
        }

        for (int i = 0;i<=segmentCount;i++){
            Log.d("rd95","points["+i+"]========>"+pointPositions[i]);

        }




        // A touchX of 0 means there is no touch position (before any touch, or after setProgress),
        // so the progress stays as it is.
        if (touchX != 0) progress = roundToStep((touchX-margin)/stepWidth);

        /**
         * touchX的位置限定
         */
        if (touchX != 0 && touchX<margin)touchX=margin;
        else if (touchX>getWidth()-margin)touchX=getWidth()-margin;

        /**
         * progress 进度限定
         */
        if (progress >segmentCount)progress =segmentCount;
        // Clamping runs on every draw, so out-of-range setProgress values are limited too; a touch
        // at x = 5 with width 600 gives roundToStep(-0.086) = 0, and touchX moves to 10.
        if (progress<0)progress=0;


        // After release, the same rounding runs again on the clamped touchX, so the thumb snaps to
        // a step point; x = 330 gives 320 / 58 = 5.52, rounded to 6, drawn at 10 + 58 * 6 = 358.
        if (!touching ){//非touching状态
            if (touchX!=0) {
                progress = roundToStep((touchX-margin)/stepWidth);

                if (progress >segmentCount)progress =segmentCount;
                if (progress<0)progress=0;
            }

            canvas.drawCircle(strokeWidth/2,getHeight()/2,strokeWidth/2,progressPaint);
            //绘制进度点
            canvas.drawCircle(margin+stepWidth*progress,getHeight()/2,margin,progressPaint);
            //绘制已滑过区域线条
            canvas.drawLine(strokeWidth/2, getHeight() / 2, stepWidth*progress+margin, getHeight() / 2, progressPaint);
            // 绘制显示进度文字
            canvas.drawText(progress + ":" + touching, margin+stepWidth*progress-7, getHeight() / 2.0f - margin * 2, textPaint);

        }else {//touching 状态
            // While touching, the thumb follows touchX, and the label shows the rounded progress
            // computed above, not the truncated value from ACTION_MOVE.
            Log.d("rd95", "isTouching" + touching);
            // 绘制已划过区域
            canvas.drawLine(strokeWidth/2, getHeight() / 2, touchX, getHeight() / 2, progressPaint);

            //绘制点按钮与最左端按钮
            canvas.drawCircle(strokeWidth/2, getHeight() / 2, strokeWidth/2, progressPaint);
            canvas.drawCircle(touchX,getHeight()/2,margin*1.0f,progressPaint);

            // Only logs; no dots are drawn for the passed steps in this view.
            for (int i=0;i<progress;i++){
                if(touchX>pointPositions[i]){
                    Log.d("rd95","mWidth"+touchX);
                    Log.d("rd95","points[i]"+i+"========>"+pointPositions[i]);
                }
            }
            // 绘制显示进度文字
            canvas.drawText(progress + ":" + touching, touchX, getHeight() / 2.0f - margin * 3, textPaint);
        }

        // Called on every redraw as well as on finger up.
        if (listener != null) {
            listener.onProgressChanged(getProgress());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSpecWhith = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Without an exact width, the default is segmentCount*margin*6 = 600 px, kept within any
        // at-most limit.
        if (widthSpecWhith != MeasureSpec.EXACTLY){
            widthSpecSize = widthSpecWhith == MeasureSpec.AT_MOST ? Math.min(segmentCount*margin*6, widthSpecSize) : segmentCount*margin*6;
            setMinimumWidth(widthSpecSize);
        }



        // Without an exact height, the default is margin*6 = 60 px, kept within any at-most limit.
        if (heightSpecMode!=MeasureSpec.EXACTLY){
            heightSpecSize = heightSpecMode == MeasureSpec.AT_MOST ? Math.min(margin*6, heightSpecSize) : margin*6;
            setMinimumHeight(heightSpecSize);

        }
        // With an exact spec, the given size is used unchanged.
        setMeasuredDimension(widthSpecSize,heightSpecSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event, so the whole gesture stays with this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("rd9511", "ACTION_DOWN");
                //按下
                touching=true;
                touchX = event.getX();//获取触摸事件触摸位置的x坐标
                touchY = event.getY();
                //解决移动冲突
                if (getParent().getParent()!=null){
                    Log.d("rd95",getParent().getParent().toString());
                    // Asks the grandparent not to intercept the rest of the gesture.
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                //抬起事件
                Log.d("rd9511", "ACTION_UP");
                touchX =event.getX();
                touchY =event.getY();
                touching=false;
                // Rounded and clamped as in onDraw for the listener call below. The redraw then stores
                // the same value and reports it again.
                progress = Math.max(0, Math.min(segmentCount, roundToStep((event.getX()-margin)/stepWidth)));
                invalidate();
                if (listener !=null){
                    listener.onProgressChanged(getProgress());
                }

                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("rd9511", "ACTION_MOVE");
                //移动事件
                touching=true;
                // Truncated value; onDraw replaces it with the rounded value from touchX, so it
                // only stands when touchX is exactly 0.
                progress =(int) ((event.getX()-margin)/stepWidth);
                // Limits only the right side; onDraw then clamps touchX to the range margin to
                // width - margin.
                touchX = (getWidth() < event.getX()) ? getWidth() : event.getX();// 判断滑动距离是否超过进度条长度
                touchY = event.getY();
                Log.d("rd9511", "ACTION_MOVE Y"+touchY+";"+"getHeight "+getHeight());
                Log.d("rd9511", "ACTION_MOVE " + touching);
                invalidate();// 重绘
                break;
        }
        return true;
    }

    /**
     * 获取当前的进度
     *
     * @return 当前进度
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 设置当前的进度
     *
     * @param progress 要更新的进度
     */
    public void setProgress(int progress) {
        this.progress = progress;
        // Clearing touchX stops onDraw from overwriting this value with the last touch; the redraw
        // clamps it to 0..segmentCount.
        touchX = 0;
        invalidate();
    }

    /**
     * 设置进度监听事件
     *
     * @param listener 接口
     */
    public void setOnProgressChangedListener(MySeekBar.OnProgressChangedListener listener) {
        // Replaces the default empty listener; passing null stops the callbacks.
        this.listener = listener;
    }


}
