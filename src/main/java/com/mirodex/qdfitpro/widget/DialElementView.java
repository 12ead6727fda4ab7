/*
 * A draggable RelativeLayout that holds one of two inflated children: a control with an icon and
 * label, or a plain image, chosen by the viewType attribute. init sets defaults and then reads XML
 * attributes, so the attributes decide which child is built. onMeasure caches the view and screen
 * sizes that the drag code uses to clamp movement. onSizeChanged refreshes the parent's size and
 * window position and then pulls the view back above a scaled bottom line. While a touch is in
 * progress it asks an attached NestedScrollView not to intercept, so a drag is not taken over as a
 * scroll.
 */
package com.mirodex.qdfitpro.widget;

import app.cyvefen.ScreenUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirodex.qdfitpro.R;

public class DialElementView extends RelativeLayout {
    /**
     * Touch point at ACTION_DOWN, in this view's own coordinates; each MOVE measures its offset
     * from here.
     */
    private float downX;
    private float downY;
    private int measuredWidth;
    private int measuredHeight;
    private int screenWidth;
    private int screenHeight;
    private boolean enabled;
    private boolean draggable;

    private ImageView imageView;

    private ImageView controlImageView;
    private TextView controlTextView;
    private int controlImageRes;
    private String controlLabel;
    /**
     * 1 selects the control layout with icon and label; any other value selects the image-only
     * layout.
     */
    private int viewType = 1;

    private boolean rangeCircle;
    /**
     * Fraction of the parent's height used as the lowest edge this view may reach; init sets 1.0,
     * which means the full parent height.
     */
    private float bottomRangeScale;

    private int parentHeight;
    private int parentWidth;
    private float lastRawX;
    private float lastRawY;
    private NestedScrollView scrollView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The superclass still dispatches to children, but its result is ignored and true is
        // always returned, so this view reports every event as handled.
        super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (scrollView != null) {
                // On finger up, the scroll view may intercept again; every other action, including
                // cancel, keeps interception blocked.
                scrollView.requestDisallowInterceptTouchEvent(false);
            }
        } else {
            if (scrollView != null) {
                scrollView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return true;
    }
    private Context context;

    private int windowX;
    private int windowY;
    private int halfWidth;
    private int centerX;
    private int centerY;

    public DialElementView(Context context) {
        super(context);
    }

    public DialElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DialElementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final Drawable getControlImageDrawable() {
        ImageView imageView = controlImageView;
        if (imageView != null) {
            return imageView.getDrawable();
        }
        return null;
    }

    public int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name, so the value follows the
        // device's own system resources.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    private final boolean isWithinBottom(float posY) {
        // True when the view's bottom edge at posY stays at or above the scaled parent bottom.
        // Example: parentHeight 400, scale 0.8, height 50, posY 300 gives 320 − 350 < 0, so false.
        return ((parentHeight * bottomRangeScale) - (posY + getHeight()) >= 0.0d);
    }

    /**
     * Moves the view up so that it does not go past the scaled bottom of the parent.
     */
    public final void alignToBottom() {
        if (!isWithinBottom(getY())) {
            // Continuing the example, y becomes 320 − 50 = 270, so the bottom edge sits exactly on
            // the limit.
            setY((parentHeight * bottomRangeScale) - getHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        screenWidth = ScreenUtil.getScreenWidth(context);
        // Subtracts the status bar so the drag limit below matches the area under it; both screen
        // values are refreshed on every measure pass.
        screenHeight = ScreenUtil.getScreenHeight(context)-getStatusBarHeight();
    }

    public final void setBottomRangeScale(float scale) {
        bottomRangeScale = scale;
    }

    /**
     * Reads the parent's size and window position and derives its center.
     */
    private final void updateParentMetrics() {
        if (getParent() instanceof ViewGroup) {
            ViewGroup localViewGroup = (ViewGroup) getParent();
            int[] arrayOfInt = new int[2];
            localViewGroup.getLocationInWindow(arrayOfInt);
            parentHeight = localViewGroup.getMeasuredHeight();
            parentWidth = localViewGroup.getMeasuredWidth();
            // With rangeCircle on, the parent area is made square using its shorter side; a 400 by
            // 300 parent becomes 300 by 300, so halfWidth is 150.
            if (rangeCircle && (parentHeight != parentWidth)) {
                // If parent layout is not square
                if (parentHeight < parentWidth) {
                    parentWidth = parentHeight;
                } else {
                    parentHeight = parentWidth;
                }
            }
            windowX = arrayOfInt[0];
            windowY = arrayOfInt[1];
            halfWidth = parentWidth / 2;
            centerX = windowX + halfWidth;
            // halfWidth is used for both axes, which is exact only when the area was made square
            // above.
            centerY = windowY + halfWidth;
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Parent metrics must be refreshed first because alignToBottom reads parentHeight.
        updateParentMetrics();
        alignToBottom();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public final void setScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null != event) {
            if (draggable) {
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getX() - downX;
                        float dy = event.getY() - downY;
                        // Moves under 10 px on both axes are ignored, so small jitter from a tap
                        // does not shift the view.
                        if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                            int left = (int) (getLeft() + dx);
                            int right = left + measuredWidth;
                            int top = (int) (getTop() + dy);
                            int bottom = top + measuredHeight;
                            // Clamping keeps the width intact: if left comes out as −5, left
                            // becomes 0 and right becomes measuredWidth, instead of the view
                            // shrinking.
                            if (left < 0) {
                                left = 0;
                                right = left + measuredWidth;
                            } else if (right > screenWidth) {
                                right = screenWidth;
                                left = right - measuredWidth;
                            }

                            if (top < 0) {
                                top = 0;
                                bottom = top + measuredHeight;
                            } else if (bottom > screenHeight) {
                                bottom = screenHeight;
                                top = bottom - measuredHeight;
                            }
                            // Places the view directly through layout(), so the new position lasts
                            // until the parent runs its next layout pass.
                            layout(left, top, right, bottom);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        lastRawX = rawX;
                        lastRawY = rawY;
                        // Up and cancel store the final raw screen position and return false
                        // without calling the superclass handler.
                        return false;
                    case MotionEvent.ACTION_CANCEL:
                        lastRawX = rawX;
                        lastRawY = rawY;
                        return false;
                    default:
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public final void setIsRangeCircle(boolean isRangeCircle) {
        rangeCircle = isRangeCircle;
    }

    private final void inflateViews(Context context) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_dial_element_control_item, null);
            controlImageView = (ImageView) view.findViewById(R.id.controlIv);
            // controlImageRes is 0 when the attribute is missing, since readAttributes falls back
            // to 0.
            controlImageView.setImageResource(controlImageRes);
            controlTextView = (TextView) view.findViewById(R.id.tv_dial_el_control);
            if (null != controlTextView) {
                controlTextView.setText(this.controlLabel);
            }
            addView(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_dial_element_image_item, null);
            imageView = (ImageView) view.findViewById(R.id.iv_dial_el_image);
            addView(view);
        }
    }

    private final void readAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by index in this order: 0 enabled, 1 draggable, 2 viewType, 3
        // control image, 4 label. The booleans and viewType fall back to the values set in init.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, cn.dortafen.sport.R.styleable.DialElementView);
        enabled = typedArray.getBoolean(0, enabled);
        draggable = typedArray.getBoolean(1, draggable);
        controlImageRes = typedArray.getResourceId(3, 0);
        viewType = typedArray.getInteger(2, viewType);
        controlLabel = typedArray.getString(4);
        // The TypedArray is recycled once all values are copied into fields.
        typedArray.recycle();
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        this.enabled = true;
        this.draggable = true;
        this.controlLabel = "80";
        this.rangeCircle = true;
        this.bottomRangeScale = 1.0F;
        readAttributes(context, attrs);
        // Inflation must follow readAttributes, because viewType and the control icon and label
        // come from the attributes.
        inflateViews(context);

    }

    public final void setImageDrawable(Drawable drawable) {
        ImageView imageView = this.imageView;
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public final void setControlImageDrawable(Drawable drawable) {
        ImageView imageView = this.controlImageView;
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * Despite its name, this changes the control icon, not the plain image, so it does nothing in
     * the image variant.
     */
    public final void setImageRes(int res) {
        ImageView imageView = this.controlImageView;
        if (null != imageView) {
            imageView.setImageResource(res);
        }
    }

    public final void setTextColor(int color) {
        TextView textView = this.controlTextView;
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setTextVisibility(int visibility) {
        TextView textView = this.controlTextView;
        if (textView != null) {
            textView.setVisibility(visibility);
        }
    }
}
