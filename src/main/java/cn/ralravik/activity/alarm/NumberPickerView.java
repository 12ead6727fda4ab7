/*
 * Draws a vertical wheel picker for a list of strings: the selected item sits centred in a band
 * marked by a grey rectangle and two lines, while its neighbours shrink and fade with distance.
 * Touch moves feed scrollBy, which accumulates a pixel offset and, on passing half a row, steps to
 * the previous or next item and pulls the offset back one row. On release a Scroller fling keeps
 * calling scrollBy through computeScroll until it stops. In loop mode the list itself is rotated
 * and selectedIndex stays fixed; otherwise selectedIndex moves and the offset is clamped at the
 * ends.
 */
package cn.ralravik.activity.alarm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.jalrarel.main.BTNotificationApplication;

import java.util.ArrayList;
import java.util.List;

public class NumberPickerView extends View {


    /**
     * Receives the text of the centred item; called from notifySelected after every scroll step,
     * every reset and every setData.
     */
    public interface OnSelectListener {
        void onSelect(String code);
    }
    private Scroller scroller;//滚动实现类
    private OnSelectListener listener;
    private Typeface typeface;//字体
    /**
     * 文字绘制的水平偏移
     */
    private int positionOffset = 0;
    /**
     * 绘制到view的尺寸 就是view的尺寸
     */
    private int viewWidth, viewHeight;
    /**
     * 相邻数据间距（相对最小字号的倍数）
     */
    private float marginAlpha = 1.8f;
    /**
     * 不画灰色块时text是否仍使用文字颜色
     */
    private boolean textNeedAlpha = false;

    /**
     * Shared by the items and the band lines, and copied for the grey band; drawItems resets its
     * colour, size and alpha each frame because onDraw leaves it set to the line colour.
     */
    private Paint textPaint;
    /**
     * Created once in updateMaxTextWidth with the maxTextSize of that moment, and only used to
     * measure the longest item.
     */
    private Paint measurePaint;

    /**
     * 要显示的数据
     */
    List<String> data;
    /**
     * 中间项是谁（data列表）
     */
    private int selectedIndex;

    /**
     * 当前text的位置（0居中，1靠左）
     */
    private int positionType = 0;

    /**
     * initView replaces these with setMaxTextSize(25) and setMinTextSize(22), so the 20 and 17 sp
     * values only last during construction.
     */
    private float maxTextSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 20,
            getResources().getDisplayMetrics());
    private float minTextSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 17,
            getResources().getDisplayMetrics());
    private float maxAlpha = 255;
    private float minAlpha = 120;
    private int textColor = 0x9AC11F;
    /**文字是否加粗*/
    private boolean needBold = false;
    /**
     * 是否需要线
     */
    private boolean needLine = true;

    /**
     * Scaled per-second fling limits from ViewConfiguration; startFling compares the tracker
     * velocity against them.
     */
    private int maxFlingVelocity, minFlingVelocity;//产生离散的最大速度，和最小速度
    /**
     * Y of the last scrollBy input, whose difference is added to scrollOffset; during a fling it
     * holds the Scroller's current Y, which starts at 0 after resetScrollState.
     */
    private float lastTouchY;//上一次滑动的Y位置
    private VelocityTracker velocityTracker;//测量手势 速度的类

    /**
     * When true, stepping rotates the list so selectedIndex stays put and the wheel wraps; when
     * false, selectedIndex moves and stops at both ends.
     */
    private boolean needLoop = true;//是否需要循环

    /**
     * 手指滑动或scroller动画 时 数据要滚动的距离
     */
    private float scrollOffset = 0f;

    private boolean needDrawRect = true;//是否需要画灰色块

    private boolean needDrawItems = true;//是否绘制数据

    private int lineColor = BTNotificationApplication.getInstance().getResources().getColor(android.R.color.darker_gray);//线的颜色

    /**
     * Built on the first edge-fade draw from getHeight() at that time, then reused.
     */
    private Shader edgeShader;
    private boolean edgeFade = false;//边界是否使用渐变色
    public NumberPickerView(Context context) {
        super(context);
        initView();
    }
    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    /**
     * 单位字符串
     */
    private String unitStr = "";
    private Paint unitStrPaint;//用来画单位
    int unitTextColor = BTNotificationApplication.getInstance().getResources().getColor(android.R.color.holo_red_dark);//单位文字颜色
    /**
     * 初始化一下常用常量
     */
    private void initView() {
        data = new ArrayList<>();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
        textPaint.setStyle(Paint.Style.FILL);  //填充实心
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        if (isInEditMode()) {
            for (int i = 0; i < 4; i++) {
                data.add(""+(i+2)*1000);
            }
        }

        setMaxTextSize(25);
        setMinTextSize(22);
        //实例化Scroller
        scroller = new Scroller(getContext());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        //获取产生离散的最大速度，和最小速度
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();

    }
    /**
     * 选中下一项，通过此实现循环
     */
    private void selectNext() {
        // In loop mode the first item moves to the end, so the following item slides into
        // selectedIndex; e.g. [a,b,c] at index 1 becomes [b,c,a], centring c.
        if (needLoop) {
            String first = data.get(0);
            data.remove(0);
            data.add(first);
        } else {
            // Without looping the index stops at the last item.
            if (selectedIndex < data.size() - 1)
                selectedIndex++;

        }
    }
    /**
     * 滚动数据真正的核心类
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // Called by the framework on each draw; the Scroller starts at Y 0 with lastTouchY reset
        // to 0, so feeding its current Y to scrollBy moves the wheel by the same delta a finger
        // would.
        if (scroller.computeScrollOffset()) {
            // When the fling reaches its end the offset is cleared and the current item is
            // reported; until then the postInvalidate in scrollBy keeps frames, and so this
            // method, coming.
            if (scroller.getCurrY() == scroller.getFinalY()) { // over
                resetScrollState();
            } else {
                int y = scroller.getCurrY();
                scrollBy(y);//对于滑动过程中，每次刷新都得刷新一次Y偏移量的距离
            }
        }
    }
    /**
     * @param canvas
     * @param position 画list指定position
     * @param type     -1、上方   1、下方
     */
    private void drawItem(Canvas canvas, int position, int type) {
        // Distance of the item from the centre line: position rows of marginAlpha*minTextSize,
        // plus scrollOffset times type. With type -1 the item is drawn at centre - tranY, so items
        // in both directions end up shifted down by scrollOffset.
        float tranY = marginAlpha * minTextSize * position + scrollOffset * type;

        //1->0
        float scale = calculateScale(maxTextSize, tranY);

        // scale is 1 at the centre and falls to 0 at maxTextSize pixels away, and size and alpha
        // interpolate with it; e.g. max 50px, min 44px, tranY 25 gives scale 0.75, size 48.5 and
        // alpha 120+0.75*135, about 221.
        float textSize = (maxTextSize - minTextSize) * scale + minTextSize;
        textPaint.setTextSize(textSize);
        textPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        //得到baseLineY后才能把Y偏移带入
        double tmpY = (float) (viewHeight / 2.0 + type * tranY);

        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();

        // Subtracting the midpoint of the font's top and bottom puts the text's vertical centre on
        // tmpY, since top is negative.
        float baseLineY = (float) (tmpY - (fmi.bottom / 2.0 + fmi.top / 2.0));
        //文字的起始点居中
        float x;
        switch (positionType) {
            case 1:
                // Left layout: with centred alignment the item is centred within the widest item's
                // width measured from the left edge; maxTextWidth stays 0 until a unit string and
                // data are both set.
                x = maxTextWidth / 2;
                break;
            default:
                x = (float) (viewWidth / 2.0);
        }

        // Items above read selectedIndex - position and items below read selectedIndex + position;
        // drawItems only asks for indexes inside the list.
        canvas.drawText(data.get(selectedIndex + type * position),x + positionOffset,baseLineY,textPaint);
    }
    /**
     * Width at maxTextSize of the item with the most characters; it places left-layout text and
     * the unit string.
     */
    private float maxTextWidth;
    private void updateMaxTextWidth(){
        // Only measured when a unit string is set and data is non-empty; otherwise the previous
        // width is kept.
        if(!TextUtils.isEmpty(unitStr)&&data!=null&&data.size()!=0){
            int maxWordIndex = 0;
            for (int i=0;i<data.size();i++){
                // The strict comparison keeps the first of equally long items; character count,
                // not rendered width, picks the item.
                if(data.get(maxWordIndex).length()<data.get(i).length()){
                    maxWordIndex = i;
                }
            }
            if(measurePaint==null){
                measurePaint = new Paint();
                measurePaint.setTextSize(maxTextSize);
            }
            maxTextWidth = measurePaint.measureText(data.get(maxWordIndex));
        }
    }

    /***
     * 通知监听器当前选中的数据
     */
    private void notifySelected() {
        // Reads data.get(selectedIndex), so data must be non-empty whenever a listener is set.
        if (listener != null)
            listener.onSelect(data.get(selectedIndex));
    }

    /**
     * 绘制数据
     *
     * @param canvas
     */
    private void drawItems(Canvas canvas) {
        // Items take the text colour when the grey band is drawn or textNeedAlpha is set, and the
        // system dark grey otherwise.
        if(needDrawRect || textNeedAlpha==true) {
            textPaint.setColor(textColor);
        }else {
            textPaint.setColor(getResources().getColor(android.R.color.darker_gray));

        }
        // The centre item's distance from the centre line is just scrollOffset, so at rest its
        // scale is 1.
        float scale = calculateScale(maxTextSize, scrollOffset);

        float textSize = (maxTextSize - minTextSize) * scale + minTextSize;
        textPaint.setTextSize(textSize);
        // Alpha is set after setColor because setColor also replaces the paint's alpha.
        textPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        textPaint.setFakeBoldText(needBold);
        if(typeface != null){
            textPaint.setTypeface(typeface);
        }

        float x;
        switch (positionType) {
            case 1:
                x = maxTextWidth/ 2;
                break;
            default:
                x = (float) (viewWidth / 2.0);
        }

        // The centre item follows the finger: a positive scrollOffset draws it below the middle.
        double tmpY = (float) ((double) viewHeight / 2d + (double) scrollOffset);

        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();

        float baseLineY = (float) (tmpY - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(data.get(selectedIndex), x + positionOffset, baseLineY, textPaint);

        int position = 1;
        // 上
        while (selectedIndex - position >= 0) {
            drawItem(canvas, position,  -1);
            position++;
        }

        position = 1;
        // 下
        while ((selectedIndex + position) < data.size()) {
            drawItem(canvas, position,  1);
            position++;
        }
    }


    /**
     * 计算scale
     *
     * @param r       半径
     * @param tranY y相对于中心点的偏移
     * @return
     */
    private float calculateScale(float r, float tranY) {
        // Parabolic falloff 1 - (tranY/r)^2, clamped at 0; e.g. r 50 with tranY 0 gives 1 and
        // tranY 50 or more gives 0, and a negative tranY gives the same value as its positive.
        float ratio = (float) (1 - Math.pow(tranY / r, 2f));
        return ratio < 0 ? 0 : ratio;
    }
    /**
     * 选中上一项，通过此实现循环
     */
    private void selectPrevious() {
        // Loop mode moves the last item to the front, so the previous item lands at selectedIndex;
        // e.g. [a,b,c] at index 1 becomes [c,a,b], centring a.
        if (needLoop) {
            String last = data.get(data.size() - 1);
            data.remove(data.size() - 1);
            data.add(0, last);
        } else {
            if (selectedIndex > 0)
                selectedIndex--;
        }
    }


    public String getCurrentSelectedStr() {
        return data.get(selectedIndex);
    }

    /**
     * 设置data
     *
     * @param list
     */
    public void setData(List<String> list) {
        // -1 selects the middle item.
        setDataWithPosition(list, -1);
    }

    /**
     * 设置data 和选择项
     *
     * @param list
     */
    public void setDataWithPosition(List<String> list, int position) {
        // The caller's list is kept, not copied, and loop mode rotates it in place, so the caller
        // sees its order change.
        data = list;
        updateMaxTextWidth();
        // Loop mode keeps selectedIndex at size/2 and rotates the list to bring the requested item
        // there; e.g. [a,b,c,d,e] with position 4 calls selectNext twice, giving [c,d,e,a,b] with
        // e at index 2.
        selectedIndex = data.size() / 2;//默认指向中间项
        if(position<0){
            position = data.size() / 2;
        }
        // Positions past the end clamp to the last item.
        if(position> data.size()-1){
            position = data.size()-1;
        }

        if(needLoop){
            if (position > selectedIndex) {
                for (int i = 0; i < position -selectedIndex; i++) {
                    selectNext();
                }
            } else if (position < selectedIndex) {
                for (int i = 0; i < selectedIndex - position; i++) {
                    selectPrevious();
                }
            }
        }else {
            selectedIndex = position;
        }
        notifySelected();
        postInvalidate();
    }

    public void setEdgeFade(boolean edgeFade) {
        this.edgeFade = edgeFade;
    }

    /**
     * Row spacing is marginAlpha * minTextSize pixels; it also sets the band height, the line
     * positions and the half-row threshold in scrollBy.
     */
    public void setMarginAlpha(float marginAlpha) {
        this.marginAlpha = marginAlpha;
    }

    /**
     * The value goes through dpToPx, which uses sp units, and is truncated to whole pixels.
     */
    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = dpToPx(maxTextSize);
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = dpToPx(minTextSize);
    }

    public void setNeedLine(boolean needLine) {
        this.needLine = needLine;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        listener = onSelectListener;
    }

    /**
     * Horizontal shift in sp, added to every item's x and to the unit string's x.
     */
    public void setPosition(int position) {
        positionOffset = dpToPx(position);
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    /**
     * Sets the index directly, without notifying the listener or redrawing.
     */
    public void setSelected(int selected) {
        selectedIndex = selected;
    }

    public void setTextNeedAlpha(boolean textNeedAlpha) {
        this.textNeedAlpha = textNeedAlpha;
    }

    public void setmColorText(int mColorText) {
        this.textColor = mColorText;
    }

    /**
     * 根据手机的分辨率从 sp 单位 转成为 px(像素)
     */
    public int dpToPx(float dpValue) {
        // Converts with the scaled-pixel unit and the application's display metrics, then
        // truncates to int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dpValue,
                BTNotificationApplication.getInstance().getResources().getDisplayMetrics());
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The grey band is drawn with a copy, leaving textPaint's colour and shader for the items.
        Paint textPaint_2 = new Paint(textPaint);
        textPaint_2.setShader(null);
        if(needDrawRect) {//默认画灰色块
            textPaint_2.setColor(getResources().getColor(android.R.color.darker_gray));
            // The band is one row (marginAlpha*minTextSize) tall, centred on the view's vertical
            // middle, and matches the two lines drawn below.
            canvas.drawRect(0, viewHeight / 2 - marginAlpha * minTextSize / 2 , viewWidth, viewHeight / 2 + marginAlpha * minTextSize / 2 , textPaint_2);
        }
        if (edgeFade) {
            if (edgeShader == null) {
                // The gradient runs white at the top and bottom edges and black across the middle
                // half of the height.
                edgeShader = new LinearGradient(0, 0, 0, getHeight(),
                        new int[]{Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE},
                        new float[]{0.0f, 0.25f, 0.75f, 1.0f},
                        Shader.TileMode.CLAMP);
            }
            textPaint.setShader(edgeShader);
        }
        if(needDrawItems) {//是否绘制数据
            drawItems(canvas);
        }
        if(needLine) {
            // The shader is cleared and the colour changed on textPaint itself; drawItems sets its
            // colour again on the next frame.
            textPaint.setShader(null);
            textPaint.setColor(lineColor);
            canvas.drawLine(0, viewHeight / 2 + marginAlpha * minTextSize / 2, viewWidth, viewHeight / 2 + marginAlpha * minTextSize / 2, textPaint);
            canvas.drawLine(0, viewHeight / 2 - marginAlpha * minTextSize / 2, viewWidth, viewHeight / 2 - marginAlpha * minTextSize / 2, textPaint);
        }
        if(!TextUtils.isEmpty(unitStr)){
            if(unitStrPaint==null){
                unitStrPaint = new Paint();
                unitStrPaint.setAntiAlias(true);
                unitStrPaint.setColor(unitTextColor);
                unitStrPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,19, getResources().getDisplayMetrics()));
            }

            Paint.FontMetrics fontMetrics = unitStrPaint.getFontMetrics();
            // The unit sits 15dp right of the widest item's right edge: maxTextWidth past
            // positionOffset in left layout, or half of it past the centre otherwise.
            if(positionType==1){//如果是在右边
                canvas.drawText(unitStr,positionOffset + maxTextWidth + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15, getResources().getDisplayMetrics()),viewHeight/2 - (fontMetrics.top + fontMetrics.bottom)/2 , unitStrPaint);
            }else {//如果在中间
                canvas.drawText(unitStr,positionOffset + (viewWidth+ maxTextWidth)/2 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15, getResources().getDisplayMetrics()),viewHeight/2 - (fontMetrics.top + fontMetrics.bottom)/2 , unitStrPaint);
            }
        }
    }

    /**
     * 重置状态
     */
    private void resetScrollState() {
        // Snaps any partial offset to 0, so the current item is drawn exactly centred, and clears
        // lastTouchY so a fling that starts at Y 0 yields deltas.
        scrollOffset = 0;
        lastTouchY = 0;
        updateSelection();
        postInvalidate();
    }

    /**
     * 通知当前选中项
     */
    private void updateSelection() {
        notifySelected();
    }

    /**
     * 记录测量后的宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the measured size is stored; item positions, the band and the lines are computed
        // from these values.
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        postInvalidate();
    }

    /**
     * 手指 触摸事件监听
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        // The tracker is obtained on first touch and kept for later gestures.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);//向测量滚动速度的类中添加触摸事件
        switch (action) {
            case MotionEvent.ACTION_DOWN://触摸点按下
                //检测是否按下
                scroller.forceFinished(true);
                onTouchDown(y);
                // Returning true on DOWN keeps the following MOVE and UP events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE://触摸点移动
                scrollBy(y);//改变偏移量
                return true;
            case MotionEvent.ACTION_CANCEL://触摸事件被拦截
            case MotionEvent.ACTION_UP://触摸点抬起
                // Release first snaps to the current item, then startFling may begin an animation
                // from there.
                resetScrollState();
                startFling();
                break;
        }
        return true;
    }

    /**
     * 当手指滑动的时候计算y方向需要移动的距离
     */
    private void scrollBy(float y) {

        // The offset grows by the finger's travel since the last call; a positive value means it
        // moved down.
        scrollOffset += y - lastTouchY;

        //如果一直超过头或者飞过了，就选前一个或后一个
        if (scrollOffset > marginAlpha * minTextSize / 2 && (needLoop || selectedIndex > 0)) {
            selectPrevious();
            scrollOffset -= marginAlpha * minTextSize;
        } else if (scrollOffset < -marginAlpha * minTextSize / 2 && (needLoop || selectedIndex < data.size() - 1)) {
            selectNext();
            scrollOffset += marginAlpha *  minTextSize;
        } else if (!needLoop) {
            // At either end of the list the offset stops at half a row, also during a fling.
            scrollOffset = Math.max(-marginAlpha * minTextSize / 2, Math.min(marginAlpha * minTextSize / 2, scrollOffset));
        }

        // The listener hears the current item on every call, whether or not it changed.
        updateSelection();//更新当前选中的项
        postInvalidate();
        lastTouchY = y;

    }
    /**
     * 手指抬起时根据速度产生惯性滑动
     */
    private void startFling() {
        // Velocity is computed per 500 ms, and a fling only starts above the minimum fling
        // velocity.
        velocityTracker.computeCurrentVelocity(500);//测量速度 每500毫秒滑动多少像素
        float yVelocity = velocityTracker.getYVelocity();
        if (Math.abs(yVelocity) > minFlingVelocity) {
            int velocity = (int) yVelocity;
            if (yVelocity < 0) {
                // Velocity is capped at half the maximum in each direction; e.g. with a maximum of
                // 8000, -5000 becomes -4000.
                velocity = yVelocity < -(maxFlingVelocity / 2) ? -maxFlingVelocity /2 : velocity;
            } else {
                velocity = yVelocity > maxFlingVelocity / 2 ? maxFlingVelocity / 2 : velocity;
            }
            resetScrollState();
            // Starts at Y 0 with unbounded limits; computeScroll feeds the Scroller's Y into
            // scrollBy, whose lastTouchY was just reset to 0.
            scroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        }
    }
    private void onTouchDown(float y) {
        lastTouchY = y;
        scrollOffset = 0;
    }
    /**
     * 设置文字是否加粗
     * @param needBold
     */
    public void setNeedBold(boolean needBold) {
        this.needBold = needBold;
        postInvalidate();
    }
    /**线的颜色
     * @param lineColor
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        postInvalidate();
    }
    /**
     * 设置是否需要画灰色块
     * @param needDrawRect
     */
    public void setNeedDrawRecw(boolean needDrawRect) {
        this.needDrawRect = needDrawRect;
        postInvalidate();
    }
    /**
     * 设置是否需要循环
     * @param needLoop
     */
    public void setNeedLoop(boolean needLoop) {
        // Only affects later stepping; a list already rotated keeps its order.
        this.needLoop = needLoop;
        postInvalidate();
    }


    /**
     * 设置text是居左，还是居中，还是居右
     * @param textAlign
     */
    public void setTextAlign(Paint.Align textAlign){
        textPaint.setTextAlign(textAlign);
        postInvalidate();
    }
    /**
     * 设置字体
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        postInvalidate();
    }
    /**
     * 设置单位
     */
    public void setUnitStr(String unitStr) {
        this.unitStr = unitStr;
        // Re-measures maxTextWidth, which is only measured while a unit string is set; no redraw
        // is posted here.
        updateMaxTextWidth();
    }
    /**
     * 设置单位文字颜色
     */
    public void setUnitTextColor(int unitTextColor) {
        this.unitTextColor = unitTextColor;
        postInvalidate();
    }

}
