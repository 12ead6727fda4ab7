package app.sport.track;

import cn.ralravik.data.sql.entity.DevMixSport;
import cn.ralravik.data.sql.entity.HeartData;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

/**
 * TrackPresenter 的数据接口回调
 */
public interface TrackCallback {

    /**
     * 加载运动数据
     */
    void onSportLoaded(DevMixSport exerciseVOBean);

    /**
     * 加载心率数据
     */
    void onHeartDataLoaded(ArrayList<HeartData> trackList);

    /**
     * 加载关键点坐标及其范围
     */
    void onRouteLoaded(ArrayList<LatLng> keyTrackList, LatLngBounds latLngBounds);
}
