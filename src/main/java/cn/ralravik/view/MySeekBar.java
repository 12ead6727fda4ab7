/*
 * Five-step horizontal slider drawn on a View: a blue bar with six dots, a red filled part and a
 * red text label showing the progress and the touch state. onTouchEvent records the finger's x
 * position and a touching flag, then calls invalidate. onDraw derives the progress from that
 * position, snapping to the nearest dot once the finger lifts. It clamps the progress to
 * 0..segmentCount and draws either the dragged state or the snapped state. The listener is called
 * on every redraw and again on finger up, so it can receive the same value several times.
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

public class MySeekBar extends View {
    private Paint progressPaint;// 画笔
    private int progress;// 当前的进度
    private int margin;// 边距

    private int barColor;// 进度条颜色
    private int redColor;// 进度颜色

    private float strokeWidth;// 线的宽度

    private Paint textPaint;// 文字画笔

    private Paint barPaint;// 底个颜色条画笔

    /**
     * Last touch x in view pixels; onDraw treats 0 as meaning there is no pending position.
     */
    private float touchX;// 手指滑动的横坐标
    private float touchY;// 手指滑动的纵坐标
    private boolean touching =false;//是否按下

    private int segmentCount;//等分的段数
    /**
     * Recomputed at the start of each onDraw from the current width, then used by the touch
     * handlers to convert x into steps.
     */
    private int stepWidth;   //每一段的宽度
    private float[] pointPositions;//计算每个点的位置

    /**
     * Starts as an empty listener, so the calls in onDraw and onTouchEvent need no setup; setting
     * null stops the calls.
     */
    private OnProgressChangedListener listener;

    /**
     * 进度回调接口
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);
    }


    public MySeekBar(Context context) {
        this(context, null);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        listener = new OnProgressChangedListener() {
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
        strokeWidth = 8;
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
        // Five segments give six dots, so pointPositions needs segmentCount + 1 entries.
        segmentCount = 5;
        margin = 10;
        progress=1;
        pointPositions=new float[segmentCount+1];
    }

    /**
     * Rounds to the nearest whole step, with halves going away from zero; the int cast applies
     * before the division by 10, so 2.6 gives 26 + 5 = 31, then 3; 2.4 gives 29, then 2; -0.6
     * gives -11, then -1.
     */
    int roundToStep(float v){
        float dv = v*10+5*((v>0)?1:(v<0)?-1:0);
        return (int)dv/10;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制底层线条
        canvas.drawLine(0, getHeight()/2, getWidth()-margin*2, getHeight()/2, barPaint);


        // Integer division, so any remainder is left unused at the right; a 520 px wide view gives
        // (520 - 20) / 5 = 100, with dots at 10, 110, ... 510.
        stepWidth = (getWidth()-margin*2)/segmentCount;


        //绘制5格点
        pointPositions[0]=margin;//第一个点 位置偏移
        for(int i=0;i<segmentCount+1;i++){
            canvas.drawCircle(margin+stepWidth*i, getHeight()/2, margin, barPaint);
            pointPositions[i]=margin+stepWidth*i;//计算每个点坐标
        }

        for (int i = 0;i<=segmentCount;i++){
            Log.d("rd95","points["+i+"]========>"+pointPositions[i]);
        }


        // Clamping here limits values from setProgress and the truncated drag value from
        // ACTION_MOVE before anything is drawn.
        if (progress>segmentCount)progress =segmentCount;
        if (progress<0)progress=0;
        // A touchX of 0 means there is no pending touch position. The first redraw after a touch
        // ends takes progress from touchX and then clears it, so later setProgress values stay.
        if (!touching && touchX!=0){
            progress = roundToStep((touchX-margin)/stepWidth);
            if (progress >segmentCount)progress =segmentCount;
            if (progress<0)progress=0;
            touchX = 0;
        }


        // While dragging, the red line and thumb follow the finger instead of snapping to a dot.
        if (touching){
            Log.d("rd95", "isTouching" + touching);
            //绘制最左端按钮
            canvas.drawCircle(margin, getHeight() / 2, margin, progressPaint);
            // 绘制已划过区域
            canvas.drawLine(0, getHeight() / 2, touchX, getHeight() / 2, progressPaint);
            //绘制点按钮
            canvas.drawCircle(touchX,getHeight()/2,margin*1.1f,progressPaint);

            // Fills dots 1 to progress that the finger has passed; dot 0 is already drawn above,
            // so the reached dots show red.
            for (int i=0;i<progress;i++){
                if(touchX>pointPositions[i]){
                    Log.d("rd95","mWidth"+touchX);
                    Log.d("rd95","points[i]"+i+"========>"+pointPositions[i]);
                    canvas.drawCircle(margin+stepWidth*(i+1),getHeight()/2,margin,progressPaint);
                }
            }

            // 绘制显示进度文字
            canvas.drawText(progress + ":" + touching, touchX, getHeight() / 2.0f - margin * 3, textPaint);

        }else {
            // After release, the red line and dots end at the snapped dot for progress.
            canvas.drawLine(0, getHeight() / 2, stepWidth*progress+margin, getHeight() / 2, progressPaint);
            //绘制进度点
            for (int i=0;i<progress+1;i++){
                canvas.drawCircle(margin+stepWidth*i,getHeight()/2,margin,progressPaint);

            }
            // 绘制显示进度文字
            canvas.drawText(progress + ":" + touching, margin+stepWidth*progress-7, getHeight() / 2.0f - margin * 2, textPaint);

        }

        // Reports on every redraw, not only when the value changes.
        if (listener != null) {
            listener.onProgressChanged(getProgress());
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true below keeps the rest of the gesture coming to this view after
        // ACTION_DOWN.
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
                    // Stops the grandparent from taking over the gesture, for example as a scroll,
                    // while the finger is on the bar.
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
                // the same value and reports it again. For example, 265 gives 3 both times.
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
                // Truncates toward zero rather than rounding, so 2.9 steps shows as 2 while
                // dragging; onDraw clamps the result.
                progress =(int) ((event.getX()-margin)/stepWidth);
                // Only the right edge is limited here; positions left of margin pass through
                // unchanged.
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
        // No redraw and no clamping here; the value is clamped and shown on the next onDraw.
        this.progress = progress;
    }

    /**
     * 设置进度监听事件
     *
     * @param listener 接口
     */
    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }


}
