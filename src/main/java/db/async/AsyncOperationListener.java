/*
 * Callback that receives a finished greenDAO AsyncOperation.
 */
package db.async;

import org.greenrobot.greendao.async.AsyncOperation;

public interface AsyncOperationListener {
  void onOperationCompleted(AsyncOperation operation);
}
