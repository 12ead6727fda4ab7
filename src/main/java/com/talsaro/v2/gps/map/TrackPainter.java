/*
 * Turns track points into map overlays through an IMapWrapper, coloring the line by speed. draw
 * clears the map, splits the points wherever getStartIndex changes, breaks each part into runs
 * sharing one speed color and draws each run as a polyline, adding start and end markers for the
 * whole track. Wrapper handles collect in overlays, emptied with the map on every draw.
 */
package com.talsaro.v2.gps.map;

import util.DensityUtil;
import util.PointCache;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.location.GeoBounds;

public class TrackPainter {

    private List<Object> overlays = new ArrayList<>();

    private IMapWrapper mapWrapper;

    public static final int COLOR_GREEN = Color.parseColor("#22c064");

    public static final int COLOR_YELLOW = Color.parseColor("#fff100");
    public static final int COLOR_RED = Color.parseColor("#ff0000");
    public static final int COLOR_LIGHT_BLUE = Color.parseColor("#51cdff");
    public static final int COLOR_WHITE = Color.parseColor("#ffffff");

    public static final int COLOR_GRAY = Color.parseColor("#d5d5d5");

    public static final int DOT_SIZE_PX = DensityUtil.dpToPx(5.0F);

    public static final int LINE_WIDTH_PX = DensityUtil.dpToPx(5.0F);


    /**
     * Two ascending speed thresholds per level split speeds into three bands, one per entry of
     * levelColors.
     */
    private static Map<Integer, Double[]> levelThresholds = new HashMap<>();
    static {
        levelThresholds.put(2,new Double[]{1.5,3.0});
        levelThresholds.put(1,new Double[]{4.0,8.0});
        levelThresholds.put(3,new Double[]{5.0,10.0});
    }
    private static int[] levelColors = {COLOR_GREEN,COLOR_LIGHT_BLUE,COLOR_RED};

    public TrackPainter(IMapWrapper mapWrapper) {
        this.mapWrapper = mapWrapper;
    }

    public void draw(List<GeoBounds> geoList,int level) {
        mapWrapper.clear();
        overlays.clear();
        int size = geoList.size();
        switch (size) {
            case 0:
                break;
            case 1:
                drawDot(geoList.get(0), IMapWrapper.DotType.END);
                break;
            default:
                // split the track wherever the segment index changes
                int subListStartIndex = 0;
                // With start indices 0,0,1,1,1 the loop draws points 0 to 1 at i = 2 and the tail
                // 2 to 4 after the loop; parts share no point, so no line joins them.
                int i = 1;
                for (; i < geoList.size(); i++) {
                    GeoBounds last = geoList.get(i - 1);
                    GeoBounds curr = geoList.get(i);
                    if (curr.getStartIndex() != last.getStartIndex()) {
                        List<GeoBounds> segment = geoList.subList(subListStartIndex, i);
                        drawSegment(segment,level);
                        subListStartIndex = i;
                    }
                }
                drawSegment(geoList.subList(subListStartIndex, i),level);

                drawDot(geoList.get(0), IMapWrapper.DotType.START);
                drawDot(geoList.get(geoList.size() - 1), IMapWrapper.DotType.END);
                break;
        }
    }

    private void drawSegment(List<GeoBounds> geoList,int level) {
        int size = geoList.size();
        switch (size) {
            case 0:

                break;
            case 1:
                // A one-point part cannot form a line, so it gets a middle marker.
                drawDot(geoList.get(0), IMapWrapper.DotType.MIDDLE);
                break;
            default:
                drawColorRuns(geoList,level);
                break;
        }
    }

    private void drawDot(GeoBounds point, IMapWrapper.DotType type) {
        overlays.addAll(mapWrapper.addDotMarker(point,type));
    }

    // draws consecutive points of the same speed color as one polyline
    private void drawColorRuns(List<GeoBounds> list,int level) {
        if (list == null || list.size() < 2) {
            throw new RuntimeException("list长度必须>=2，list = " + (list == null ? list : list.size()));
        }
        List<GeoBounds> run = new ArrayList<>();
        run.add(list.get(0));
        GeoBounds lastPoint = list.get(0);
        // Each point's getEndY value is passed as the speed.
        int lastColor = speedColor(list.get(0).getEndY(),level);
        for (int i = 1; i < list.size(); i++) {
            GeoBounds point = list.get(i);
            int color = speedColor(point.getEndY(),level);
            if (color != lastColor) {
                drawPolyline(run, lastColor);
                run.clear();
                // The new run starts at the previous point so adjacent runs join; with colors G,
                // G, B, B the runs are points 0 to 1 in green and 1 to 3 in blue, so each stretch
                // takes its end point's color.
                run.add(lastPoint);
            }
            run.add(point);
            lastPoint = point;
            lastColor = color;
        }
        drawPolyline(run, lastColor);
    }

    private void drawPolyline(List<GeoBounds> geoList, int color) {
        if (geoList.size() < 2) return;
        if (geoList.size() > 10000) {
            PointCache.trim(geoList);
        }
        overlays.addAll(mapWrapper.drawRoute(color, geoList));
    }


    // picks the color of the first threshold the speed does not exceed
    public static int speedColor(double speed,int paceLevel) {
        // For level 2 (1.5, 3.0): speed 1.0 gives green, 2.0 light blue, 4.0 red. A level without
        // an entry yields null and a NullPointerException.
        Double[] thresholds = levelThresholds.get(paceLevel);
        int colorIndex = 0;
        while (colorIndex < thresholds.length && speed > thresholds[colorIndex]) {
            colorIndex++;
        }
        return levelColors[colorIndex];
    }

}
