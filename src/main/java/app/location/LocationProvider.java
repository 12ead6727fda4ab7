/*
 * Defines a start/stop location source that reports fixes to an OnLocationChangedListener, fetches
 * a single fix on request and measures the distance between two points. BaseLocationProvider holds
 * the listener and the one-shot flag that implementations share.
 */
package app.location;

import android.location.Location;
import android.os.Bundle;

public interface LocationProvider
{

    void start();//开启定位

    void stop();//关闭定位

    /** 自定义的定位回调接口
     */
    public interface OnLocationChangedListener
    {

        /** 定位结果回调
         */
        void onMyLocationChange(Location location);
    }

    /** 请求一次定位，得到结果后停止
     */
    void requestLocation();

    /** 根据定位得到两点计算距离
     */
    double distance(Location point1, Location point2);

    abstract class BaseLocationProvider implements LocationProvider
    {

        /**
         * Subclasses set it in requestLocation and clear it on the first fix, which also stops
         * updates.
         */
        protected boolean waitingForFix = false;
        protected OnLocationChangedListener listener;

        public BaseLocationProvider(OnLocationChangedListener listener){
            setListener(listener);
        }


        protected void notifyLocation(Location location, int gpsNumber) {
            // With no listener the fix is dropped; otherwise its extras are set to a new bundle
            // that holds the satellite count under "gpsNum".
            if (listener != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("gpsNum", gpsNumber);
                location.setExtras(bundle);
                // 定位回调函数
                listener.onMyLocationChange(location);
            }
        }

        public void setListener(OnLocationChangedListener listener) {
            this.listener = listener;
        }
    }

}
