/*
 * A ViewPager whose swiping stays off until setPagingEnabled(true). While it is off, the pager
 * neither intercepts nor consumes touches, so they pass on and pages change only when set from
 * code.
 */
package com.mirodex.qdfitpro.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
  /**
   * Starts false, so a newly created pager ignores swipes.
   */
  private boolean pagingEnabled = false;

  public CustomViewPager(Context context) {
    super(context);
  }

  public CustomViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (this.pagingEnabled) {
      return super.onInterceptTouchEvent(ev);
    }

    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (this.pagingEnabled) {
      return super.onTouchEvent(ev);
    }

    return false;
  }

  public void setPagingEnabled(boolean enabled) {
    this.pagingEnabled = enabled;
  }
}
