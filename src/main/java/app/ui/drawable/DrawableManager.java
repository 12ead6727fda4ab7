/*
 * Gives one shared instance that holds a new DataRepository and a Drawable fetched once from
 * iIu4e28LLL1_2.ILil using the XUI context; each call returns those same objects.
 */
package app.ui.drawable;

import android.graphics.drawable.Drawable;

import com.xuexiang.xui.utils.iIu4e28LLL1_2;

import repository.DataRepository;

/**
 * @Description: 提供Drawable（单例模式）
 */
public class DrawableManager {
  private static volatile DrawableManager instance;
  private DataRepository store;

  private Drawable drawable;

  private DrawableManager() {
    store = new DataRepository();

    // 通过库的工具方法获取Drawable
    drawable = iIu4e28LLL1_2.ILil(com.xuexiang.xui.XUI.getContext());
  }

  public static DrawableManager getInstance() {
    // Double-checked locking: volatile lets other threads see the fully built object, and the
    // inner check prevents a second construction.
    if (instance == null) {
      synchronized (DrawableManager.class) {
        if (instance == null) {
          instance = new DrawableManager();
        }
      }
    }
    return instance;
  }

  public DataRepository getStore() {
    return store;
  }


  public Drawable getDrawable() {
    return drawable;
  }
}
