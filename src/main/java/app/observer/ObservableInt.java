/*
 * Holds one shared int, created lazily by getInstance; setValue stores the value, then calls
 * onChanged on each listener in its list, which can read it back via getValue.
 */
package app.observer;

import java.util.ArrayList;

/**
 * @Description: 监听Int的变化
 */
public class ObservableInt {
  private static ObservableInt instance;
  private ArrayList<Listener> listeners = new ArrayList<Listener>();
  private int value = 0;

  private ObservableInt(){

  }

  private void notifyListeners(){
    for (Listener listener:listeners){
      listener.onChanged();
    }
  }

  public static ObservableInt getInstance(){
    if (instance == null){
      instance = new ObservableInt();
    }
    return instance;
  }
  /**
   * Listeners are notified even when the new value equals the old one.
   */
  public void setValue(int value){
    this.value = value;

    notifyListeners();
  }

  public int getValue(){
    return this.value;
  }

}
