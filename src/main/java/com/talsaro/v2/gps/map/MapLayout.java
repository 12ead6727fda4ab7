/*
 * Reports finger drags across this container while leaving the touch events to its children, such
 * as the map view. Each event seen in onInterceptTouchEvent goes to a GestureDetector, whose
 * onScroll passes the scroll distances to the registered TouchMoveListener. Whether to intercept
 * is then left to the default RelativeLayout behaviour. All three constructors create the
 * detector, so it exists however the view is built or inflated.
 */
package com.talsaro.v2.gps.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 地图显示容器控件
 */
public class MapLayout extends RelativeLayout {

    private GestureDetector gestureDetector;
    private TouchMoveListener touchMoveListener;

    public MapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetector();
    }

    public MapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    public MapLayout(Context context) {
        super(context);
        initGestureDetector();
    }

    /**
     * The distances are the previous pointer position minus the current one, so dragging a finger
     * 10px to the right gives distanceX -10.
     */
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (touchMoveListener != null) {
                    touchMoveListener.onTouchMove(distanceX, distanceY);
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
    }

    public void setOnTouchMoveListener(TouchMoveListener touchMoveListener) {
        this.touchMoveListener = touchMoveListener;
    }

    /**
     * The intercept hook sees each event before a child handles it; returning the super result
     * keeps the events going to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        //分发moving事件
        gestureDetector.onTouchEvent(motionEvent);
        return super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * Receives each scroll step with the same signs as GestureDetector's onScroll.
     */
    public interface TouchMoveListener {
        void onTouchMove(float distanceX, float distanceY);
    }
}
