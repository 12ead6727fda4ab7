/*
 * Passes a profile and looper to the GattManager singleton's register method.
 */
package wearable.gatt;

import android.os.Looper;

public class GattDispatchKt {
  public static final void dispatch(WearableProfile profile, Looper looper) {
    GattManager.getInstance().register(profile, looper);
  }
}
