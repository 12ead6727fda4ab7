/*
 * Loads one workout's record, GPS route and heart data for a TrackCallback. loadTrack stores the
 * sport, and loadRoute and loadHeartData need it set because they read its start and end times.
 * loadRoute drops points that jump too far for the elapsed time, thins the rest to more than 15 m
 * spacing, converts them with CoordinateConverter.toGcj02, and reports them with their bounds.
 */
package app.sport.track;

import android.location.Location;
import android.util.Log;

import cn.ralravik.data.sql.entity.DevMixSport;
import cn.ralravik.data.sql.entity.GpsPoint;
import cn.ralravik.data.sql.entity.HeartData;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

import app.sport.DataManagerRegistry;

import app.common.util.PreferenceStore;
import app.common.util.CoordinateConverter;

/**
 * 加载运动轨迹，并进行坐标系的转换。
 */
public class TrackPresenter {

    /**
     * 运动数据
     */
    private DevMixSport sport;

    /**
     * 数据接口
     */
    private TrackCallback callback;

    public TrackPresenter(TrackCallback callback) {
        this.callback = callback;
    }

    /**
     * 加载运动数据
     *
     */
    public void loadTrack(DevMixSport sport) {
        // The sport is stored before the loads because both read its time window; the callback
        // therefore sees the sport before the route and the heart data.
        this.sport = sport;
        callback.onSportLoaded(sport);
        loadRoute();
        loadHeartData();
    }

    /**
     * 请求路线数据
     */
    public void loadRoute() {
        ArrayList<LatLng> keyTrackList = new ArrayList<>();
        // The GPS query gets the start and end times divided by 1000, while the heart-data query
        // gets them undivided.
        List<GpsPoint> list = DataManagerRegistry.getInstance().getDataManager()
                .queryGpsPoints("" + PreferenceStore.getInstance().getUserId(),
                        sport.getStartTime() / 1000, sport.getEndTime() / 1000,
                        PreferenceStore.getInstance().getBlueAddress());
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        List<GpsPoint> interList = new ArrayList<>();
        List<GpsPoint> endList = new ArrayList<>();
        // An empty result makes list.get(0) throw, and the catch swallows it, so endList stays
        // empty and an empty route is reported.
        try {
            GpsPoint interpointStart = list.get(0);

            interList.add(interpointStart);

            Log.e("qob", "Time " + interpointStart.getTimestamp() + " Speed " + interpointStart.getAltitude());

            // The predecessor (interpointStart) is dropped only when it is farther than tFactDis
            // metres from the current point while the current point is nearer than that to the
            // next one. For example, a gap of 10 gives tFactDis = 60, so 80 m back and 30 m onward
            // drops the predecessor. At i = 1 the predecessor is the first point, which is already
            // in interList.
            for (int i = 1; i < list.size() - 1; i++) {
                GpsPoint interpoint = list.get(i);
                GpsPoint interpointNext = list.get(i + 1);

                float[] ret1 = new float[1];
                Location.distanceBetween(interpointStart.getLatitude(), interpointStart.getLongitude(),
                        interpoint.getLatitude(), interpoint.getLongitude(),
                        ret1);
                float tDis1 = ret1[0];
                Location.distanceBetween(interpoint.getLatitude(), interpoint.getLongitude(),
                        interpointNext.getLatitude(), interpointNext.getLongitude(),
                        ret1);

                float tDis2 = ret1[0];

                long tSpaceTime = interpoint.getTimestamp() - interpointStart.getTimestamp();
                float tFactDis = 6 * tSpaceTime;

                Log.e("qob", "Time " + interpoint.getTimestamp() + " Dist1 " + tDis1 + " Dist2 " + tDis2 + " FactDis " + tFactDis + " tSpaceTime " + tSpaceTime + " Speed " + interpoint.getAltitude());
                if (!((tDis1 > tFactDis) && (tDis2 < tFactDis))) {
                    interList.add(interpointStart);
                }
                interpointStart = interpoint;
            }
            // Each point is judged when the loop reaches the one after it, so the last two are
            // added here.
            interList.add(interpointStart);
            // With a single point the loop is skipped and that point is already in interList
            // twice, so the guard stops one more copy.
            if (list.size() > 1) {
                interList.add(list.get(list.size() - 1));
            }

            Log.e("qob", "原始点个数: " + list.size() + " 筛选个数: " + interList.size());
            // 距离15米抽稀
            endList.add(interList.get(0));
            interpointStart = interList.get(0);
            for (int i = 1; i < interList.size(); i++) {
                GpsPoint interpoint = interList.get(i);
                float[] ret1 = new float[1];

                // interpointStart starts at the first kept point here. After that,
                // it tracks the last point kept.
                Location.distanceBetween(interpointStart.getLatitude(), interpointStart.getLongitude(),
                        interpoint.getLatitude(), interpoint.getLongitude(),
                        ret1);
                // Distances are in metres. For example, points 10 m and then 20 m from the last
                // kept point keep only the second, which becomes the new anchor. A repeated point,
                // at 0 m, is always skipped.
                if (ret1[0] > 15) {
                    endList.add(interpoint);
                    interpointStart = interpoint;
                }
            }
        } catch (Exception e) {
        }

        Log.e("qob", "原始点个数: " + list.size() + " 筛选个数: " + endList.size());

        for (GpsPoint tempPoint : endList) {
            LatLng tempLat = new LatLng(tempPoint.getLatitude(), tempPoint.getLongitude());
            // Points are converted before they are added to the bounds, so the bounds match the
            // coordinates passed to the callback.
            LatLng LLPoint = CoordinateConverter.toGcj02(tempLat.latitude, tempLat.longitude);
            keyTrackList.add(LLPoint);
            builder.include(LLPoint);
        }

        try {
            // LatLngBounds.Builder.build() throws when no point was included, so an empty route is
            // reported with null bounds.
            callback.onRouteLoaded(keyTrackList, builder.build());
        } catch (Exception e) {
            callback.onRouteLoaded(keyTrackList, null);
        }
    }

    /**
     * 请求心率数据
     */
    public void loadHeartData() {
        ArrayList<HeartData> heartDataList = new ArrayList<>();
        // The heart query gets the raw times as strings plus the literal "1"; its result is copied
        // into an ArrayList to match the callback's parameter type.
        heartDataList.addAll(DataManagerRegistry.getInstance().getUploadHelper()
                .fetchHeartData("" + PreferenceStore.getInstance().getUserId(),
                        sport.getStartTime() + "", sport.getEndTime() + "", "1", PreferenceStore.getInstance().getBlueAddress()));
        callback.onHeartDataLoaded(heartDataList);
    }

}
