/*
 * Splits a list of device sleep samples into naps, and then splits each nap into typed sleep-stage
 * segments. Both public entry points, analyzeSleep and getDailySegments, store the list in the
 * shared rawData field and flag wake stretches with markWakeRanges. They then walk the list from
 * its last index toward index 0, opening naps with isSleepWindow or isStableSleep and closing them
 * with isWakeEpoch or a wake-flagged sample, while fillNapStages builds each nap's stage nodes.
 * mergeNaps picks the night's naps, joins close neighbours and flattens their nodes. analyzeSleep
 * stores the result as one database row, and getDailySegments returns it reshaped. The helpers
 * read rawData and naps, so they only work after an entry point has set both.
 */
package app.sleep;

import android.util.Log;

import ce.com.cenewbluesdk.entity.k6.SleepRawData;

import cn.ralravik.data.sql.entity.SleepData;
import cn.ralravik.util.L;

import app.common.util.PreferenceStore;
import app.sport.DataManagerRegistry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 睡眠分析器
 */
public class SleepAnalyzer {

    /**
     * Created on the first getInstance call and shared afterwards; all analysis state below lives
     * in this one object.
     */
    private static SleepAnalyzer instance;

    /**
     * Naps of at least 60 minutes found by the latest walk; the list is cleared at the start of
     * each walk and read by mergeNaps and printNaps.
     */
    List<NapDataStruct> naps;
    /**
     * Samples of the current run; fillNapStages, mergeNaps and sumStepsBetween index it with the
     * positions stored in naps, so it must stay the same list from walk to merge.
     */
    List<SleepRawData> rawData;
    /**
     * Nap under construction in analyzeSleep; it is created only when null, so a nap opened but
     * not closed by the end of one call is still held here when the next call starts.
     */
    NapDataStruct currentNap;
    /**
     * Set from the date argument by each entry point.
     */
    Calendar calendar;

    /**
     * Synchronized so that two first calls racing each other cannot build two instances.
     */
    public static synchronized SleepAnalyzer getInstance() {
        if (instance == null) {
            instance = new SleepAnalyzer();
        }
        return instance;
    }

    /**
     * Debug output only; one log line per nap kept by the last walk.
     */
    private void printNaps() {

        for (NapDataStruct nap : naps) {

            L.d("rd95", "printNapArr: " + nap.toString());
        }
    }


    /**
     * Private so that instances come only from getInstance.
     */
    private SleepAnalyzer() {
    }

    /**
     * Sets bit 1 of the mode on samples inside long wake runs or getting-up runs; the rest of the
     * class reads that bit as "wake-flagged".
     */
    public void markWakeRanges(List<SleepRawData> rawdata) {
        List<IndexRange> wrinfo = new ArrayList<>();
        int len = rawdata.size();
        // wake counts consecutive samples with an awake count over 18 and a deep value over 17;
        // getUp counts consecutive samples whose mode is exactly 4.
        int wake = 0;
        int getUp = 0;
        int i = 0;
        for (i = 0; i < len; i++) {
            SleepRawData cur = rawdata.get(i);
            if (cur.getAwakeCount() > 18 && cur.getDeepSleep() > 17) {
                wake++;
            } else {
                // A wake run needs more than 15 samples, and its range also takes in sample i that
                // broke it. Example: a run at 4..19 broken at 20 gives start 20-16=4 and end 21,
                // so samples 4..20 are marked.
                if (wake > 15) {
                    IndexRange range = new IndexRange();
                    range.endIndex = i + 1;
                    range.startIndex = i - wake;
                    wrinfo.add(range);
                }
                wake = 0;
            }
            if (cur.getMode() == 4) {
                getUp++;
            } else {
                // A getting-up run needs only two samples, and it also takes in the breaking
                // sample.
                if (getUp > 1) {
                    IndexRange range = new IndexRange();
                    range.endIndex = i + 1;
                    range.startIndex = i - getUp;
                    wrinfo.add(range);
                }
                getUp = 0;
            }
        }
        // After the loop i equals len, so a run still open at the end of the list is closed at the
        // list end with no extra sample.
        if (wake > 15) {
            IndexRange range = new IndexRange();
            range.endIndex = i;
            range.startIndex = i - wake;
            wrinfo.add(range);
        }
        if (getUp > 1) {
            IndexRange range = new IndexRange();
            range.endIndex = i;
            range.startIndex = i - getUp;
            wrinfo.add(range);
        }
        // Marking happens only after the scan so that the mode == 4 test above sees unmodified
        // modes, since a marked 4 becomes 5. Overlapping ranges are harmless because OR-ing the
        // bit twice changes nothing.
        for (IndexRange item : wrinfo) {
            for (int x = item.startIndex; x < item.endIndex; x++) {
                SleepRawData cur = rawdata.get(x);
                cur.setMode(cur.getMode() | 1);
            }
        }
    }

    /**
     * 检查是否为清醒数据
     */
    public boolean isWakeEpoch(SleepRawData entity) {

        // A single reading past its limit is enough: heart rate over 30, state over 60, strength
        // over 120, turn count over 40, or an awake count under 4. A sample counts as sleep only
        // when all five stay inside.
        if (entity.getHeartRate() > 30 || entity.getState() > 60 ||
                entity.getStrength() > 120 || entity.getTurnCount() > 40
                || entity.getAwakeCount() < 4) {
            L.d("NapCheck", "entity  time=" + entity.getDateTime());


            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查是否处于稳定睡眠
     */
    public boolean isSleepWindow(List<SleepRawData> arr) {
        // An empty list makes arr.get(0) throw; the outer catch then returns false.
        try {
            int len = arr.size();
            ExerciseProfile profile = newWindowParams(arr.get(0).getHour());
            int index = 0;
            for (SleepRawData entity : arr) {
                try {
                    // A wake-flagged sample anywhere in the window rejects it.
                    if ((entity.getMode() & 1) == 1) {
                        return false;
                    }
                    // Heart rate under 13 and state under 20 apply to every sample. The first
                    // sample may have a turn count under 30 and an awake count over 12, while
                    // later samples need under 20 and over 14.
                    if (index == 0) {
                        if (entity.getHeartRate() < 13 && entity.getState() < 20 && entity.getTurnCount() < 30 && entity.getAwakeCount() > 12) {
                            index++;
                            continue;
                        } else {
                            return false;
                        }
                    } else if (index > 0) {
                        if (entity.getHeartRate() < 13 && entity.getState() < 20 && entity.getTurnCount() < 20 && entity.getAwakeCount() > 14) {
                            index++;
                            continue;
                        } else {
                            return false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached only when no sample rejected the window.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检查是否处于稳定睡眠
     */
    public boolean isStableSleep(List<SleepRawData> arr) {
        // Unlike isSleepWindow, an empty list returns true, because the loop never runs.
        int index = 0;
        for (SleepRawData entity : arr) {
            try {
                if ((entity.getMode() & 1) == 1) {
                    return false;
                }
                if (index == 0) {
                    // Limits here add strength: the first sample needs strength under 50 and turn
                    // count under 20, and later samples need strength under 40 and turn count
                    // under 15. Heart rate under 20 and state under 20 apply to all.
                    if (entity.getHeartRate() < 20 && entity.getState() < 20 && entity.getTurnCount() < 20 && entity.getStrength() < 50 && entity.getAwakeCount() > 12) {
                        index++;
                        continue;
                    } else {
                        return false;
                    }
                } else if (index > 0) {
                    if (entity.getHeartRate() < 20 && entity.getState() < 20 && entity.getTurnCount() < 15 && entity.getStrength() < 40 && entity.getAwakeCount() > 14) {
                        index++;
                        continue;
                    } else {
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    private boolean isValidNap(NapDataStruct pCurNap) {
        L.d("NapCheck", "pCurNap.getSleepTotalMin()=" + pCurNap.getSleepTotalMin());
        // Example: a nap from 22:10 to 23:05 has 55 minutes and is dropped, while one of exactly
        // 60 minutes is kept.
        return pCurNap.getSleepTotalMin() >= 60;
    }

    /**
     * 睡眠分析
     *
     * @param date 1:分析日期
     * @param list 2:设备返回的原始数据
     */
    public synchronized int analyzeSleep(String date, List<SleepRawData> list) {

        // Synchronized with getDailySegments because both overwrite rawData, naps and calendar.
        calendar = DateUtil.parseCalendar(date, "yyyy-MM-dd");
        // The list is stored by reference, so markWakeRanges changes the modes of the caller's own
        // samples.
        rawData = list;

        int profilesize = ExerciseProfile.PROFILE_COUNT;
        List<SleepRawData> param = new ArrayList<>();
        List<SleepRawData> tail = new ArrayList<>();
        if (naps == null) {
            naps = new ArrayList<>();
        }
        naps.clear();
        int rawDataSize = rawData.size();
        // Wake bits must be set before the walk, because the window test, the closing test and
        // fillNapStages all read bit 1.
        markWakeRanges(rawData);
        if (currentNap == null) {
            currentNap = new NapDataStruct();
        }
        // i counts from the end, so the sample examined sits at position rawDataSize-1-i. A nap's
        // begin position is therefore a larger index than its end position.
        for (int i = 0; i < rawDataSize; i++) {
            SleepRawData cur = rawData.get(rawDataSize - 1 - i);
            ExerciseProfile profile = newWindowParams(cur.getHour());
            // Search mode: no nap is open, so the code looks for a window of PROFILE_COUNT samples
            // that passes isSleepWindow.
            if (currentNap.getNapBeginFlag() != 1) {
                param.clear();
                // Stops the whole walk once too few positions remain for a full window. With 100
                // samples, position 99-i must stay above PROFILE_COUNT.
                if (rawDataSize - i - 1 <= profilesize) {
                    break;
                }
                // The window is the current sample plus the next PROFILE_COUNT-1 samples toward
                // index 0.
                for (int k = i; k < i + profilesize; k++) {
                    param.add(rawData.get(rawDataSize - 1 - k));
                }
                if (isSleepWindow(param)) {
                    currentNap.setNapBeginFlag(1);
                    currentNap.setBeginRawDataPos(rawDataSize - 1 - i);
                    currentNap.setStartSec(cur.getTimeMillis());
                    currentNap.setStartSecString(cur.getDateTime());
                    // Together with the loop increment, the next sample examined lies
                    // PROFILE_COUNT+1 positions on, so tracking starts past the window.
                    i += profilesize;
                }
                continue;
            }
            tail.clear();
            // Tracking mode: an unflagged sample above position 0 closes the nap only if
            // isWakeEpoch says so. Position 0 or a wake-flagged sample closes it at once in the
            // else branch.
            if (rawDataSize - i - 1 > 0 && (cur.getMode() & 1) == 0) {
                if (isWakeEpoch(rawData.get(rawDataSize - 1 - i))) {
                    // On a wake epoch, the nap ends SCALE_B - 1 positions further down,
                    // and i jumps there.
                    SleepRawData entity = rawData.get(rawDataSize - 1 - (ExerciseProfile.SCALE_B + i - 1));
                    i = i + ExerciseProfile.SCALE_B - 1;
                    currentNap.setEndRawDataPos(rawDataSize - 1 - i);
                    if ((entity.getMode() & 1) != 0) {
                        // If the end sample is wake-flagged, the end moves one index up, back
                        // toward the nap's begin. indexOf finds the first equal element, and the
                        // end position takes that index even when the size guard keeps the
                        // original sample.
                        int nextIndex = rawData.indexOf(entity) + 1;
                        if (nextIndex < rawData.size() - 1) {
                            entity = rawData.get(nextIndex);
                        }
                        currentNap.setEndRawDataPos(nextIndex);
                    }
                    currentNap.setNapEndFlag(1);
                    currentNap.setEndSec(entity.getTimeMillis());
                    currentNap.setEndSecString(entity.getDateTime());
                    // Whole minutes, truncated: a start of 23:00:30 and an end of 00:15:10 give
                    // 74.67, stored as 74.
                    currentNap.setSleepTotalMin((int) ((currentNap.getEndSec() - currentNap.getStartSecValue()) / 1000 / 60));
                    // fillNapStages reads the begin and end positions, so both must be set before
                    // this call.
                    fillNapStages(currentNap);
                    if (isValidNap(currentNap)) {
                        naps.add(currentNap);
                    }
                    // A fresh object has no begin flag, so the next iteration returns to search
                    // mode.
                    currentNap = new NapDataStruct();
                }
            } else {
                // Closes the nap at the current position, using the same end-sample adjustment as
                // the wake-epoch branch.
                currentNap.setEndRawDataPos(rawDataSize - 1 - i);
                if ((cur.getMode() & 1) != 0) {
                    int nextIndex = rawData.indexOf(cur) + 1;
                    if (nextIndex < rawData.size() - 1) {
                        cur = rawData.get(nextIndex);
                    }
                    currentNap.setEndRawDataPos(nextIndex);
                }
                currentNap.setNapEndFlag(1);
                currentNap.setEndSec(cur.getTimeMillis());
                currentNap.setEndSecString(cur.getDateTime());
                currentNap.setSleepTotalMin((int) ((currentNap.getEndSec() - currentNap.getStartSecValue()) / 1000 / 60));
                fillNapStages(currentNap);
                if (isValidNap(currentNap)) {
                    naps.add(currentNap);
                }
                currentNap = new NapDataStruct();
            }
        }

        printNaps();
        // Runs after the walk because saveSleepData reads naps through mergeNaps.
        saveSleepData(date);
        // Returns 0 whenever the walk and the save finish.
        return 0;
    }


    /**
     * 保存睡眠数据到本地数据库
     *
     * @param date 2:当天日期
     */
    private void saveSleepData(String date) {
        List<SleepStateStruct> segs = mergeNaps();

        L.d("SleepSave", segs.toString());

        // With no merged segments nothing is inserted.
        if (segs.size() == 0) {
            L.d("SleepSave", "睡眠数据不为空:");

            L.d("SleepSave", segs.toString());
            return;
        }

        SleepData data = new SleepData();
        data.setUserId(PreferenceStore.getInstance().getUserId() + "");
        data.setUploadTime(0);

        // st is the first segment's start in milliseconds, and startTime and endTime are in
        // seconds.
        long startTime = 0, endTime = 0, st = 0;
        int deepTime = 0, lightTime = 0, sleepTime = 0;
        JSONArray array = new JSONArray();
        SleepStateStruct previous = null;
        // Each segment after the first closes the gap that began at the previous one. Example:
        // FLAG_VALUE_1 at 23:00, FLAG_VALUE_8 at 23:10 and FLAG_VALUE_16 at 23:50 give light 10,
        // deep 40, end 23:50 and sleepTime 50.
        for (SleepStateStruct cur : segs) {
            if (previous == null) {
                previous = cur;
                st = cur.getStartSec();
                startTime = cur.getStartSec() / 1000;
                cur.getStartSec();
                continue;
            }
            int prevstat = previous.getSleepState();
            // The gap in whole minutes is credited to the previous segment's state, not the
            // current one.
            int keepMin = (int) ((cur.getStartSec() - previous.getStartSec()) / 1000 / 60);
            // Only exact matches count, so a state carrying extra bits such as 0x10000 or 0x20000
            // adds to no total but still appears in the detail array.
            if (prevstat == SleepStateStruct.FLAG_VALUE_1) {
                lightTime += keepMin;
            } else if (prevstat == SleepStateStruct.FLAG_VALUE_16) {
                endTime = cur.getStartSec() / 1000;
                sleepTime = (int) ((cur.getStartSec() - st) / 1000 / 60);
            } else if (prevstat == SleepStateStruct.FLAG_VALUE_4) {
                lightTime += keepMin;
            } else if (prevstat == SleepStateStruct.FLAG_VALUE_8) {
                deepTime += keepMin;
            }

            // When the current segment is FLAG_VALUE_16, the end moves to its start and sleepTime
            // spans the time from the first segment to this one.
            if (cur.getSleepState() == SleepStateStruct.FLAG_VALUE_16) {
                endTime = cur.getStartSec() / 1000;
                sleepTime = (int) ((cur.getStartSec() - st) / 1000 / 60);
            }
            JSONObject jo = new JSONObject();
            try {
                // The key is the previous state's number as text. A JSONException is swallowed, so
                // only that entry is left out.
                jo.put(prevstat + "", keepMin);
                array.put(jo);
            } catch (JSONException e) {
            }
            previous = cur;
        }

        data.setDeepTime(deepTime);
        data.setLightTime(lightTime);
        data.setStartTime(startTime);
        data.setEndTime(endTime);
        data.setSleepTime(sleepTime);
        data.setSleepDetail(array.toString());
        // Sleep day is midnight of the given date, in seconds.
        data.setSleepDay(DateUtil.parseDate(date, "yyyy-MM-dd").getTime() / 1000);
        data.setSleepRemark(PreferenceStore.getInstance().getBlueAddress());
        DataManagerRegistry.getInstance().getDaySportDao().insert(data);

    }

    /**
     * 设置睡眠状态
     *
     * @param state    1:状态
     * @param stateVal 2:状态值
     * @param rawData  3:当条数据
     * @return 4:睡眠状态
     */
    private int applyStageFlag(SleepStateStruct state, int stateVal, SleepRawData rawData) {
        // ORs the new stage into whatever state the node already holds, so earlier bits stay.
        state.setSleepState(stateVal | state.getSleepState());
        // Bit 0x10000 records that the sample was wake-flagged, so fillNapStages can compare wake
        // status with later samples.
        if ((rawData.getMode() & 1) != 0) {
            state.setSleepState(state.getSleepState() | 0x10000);
        }
        // This combined value is what fillNapStages keeps as stateFlag to know the open node's
        // kind.
        int ret = state.getSleepState();
        state.setStartSec(rawData.getTimeMillis());
        return ret;
    }

    /**
     * 根据睡眠片段群获取新的总的睡眠片段群
     */
    private ArrayList<SleepStateStruct> mergeNaps() {

        ArrayList<SleepStateStruct> totalSleep = new ArrayList<SleepStateStruct>();
        ArrayList<NapDataStruct> curNapArr = new ArrayList<NapDataStruct>();
        int totalNapMin = 0;
        for (NapDataStruct nap : naps) {
            totalNapMin += nap.getSleepTotalMin();

        }
        // Naps totalling under 180 minutes give an empty list, so nothing is stored or returned as
        // segments.
        if (totalNapMin < 120 + 60) {
            return totalSleep;
        }
        int beginId = -1;
        int endId = -1;
        for (int i = 0; i < naps.size(); i++) {
            NapDataStruct curNap = naps.get(i);
            int endH = curNap.getEndCalendar().get(Calendar.HOUR_OF_DAY);
            int beginH = curNap.getStartCalendar().get(Calendar.HOUR_OF_DAY);
            Log.w("rd60", "beginH " + beginH + " endH " + endH + " napStart: " + curNap.getStartSecString() + " napEnd: " + curNap.getEndSecString());

            // A nap counts as a night nap if it ends or begins between hours 0 and 7, or ends
            // after 7 with isSameDay false. Example: 22:30 to 06:10 qualifies by its end hour;
            // 13:00 to 14:30 on one day does not.
            if ((endH >= 0 && endH <= 7) || (beginH >= 0 && beginH <= 7) ||
                    (endH > 7 && !curNap.isSameDay())) {
                // Only qualifying naps are added; a non-qualifying nap lying between beginId and
                // endId is left out.
                curNapArr.add(curNap);
                if (beginId == -1) {
                    beginId = i;
                }
                endId = i;
            }

        }
        if (beginId == -1 || endId == -1) {
            return totalSleep;
        }
        // Grows the selection backward from beginId, one neighbour at a time, prepending each
        // joined nap.
        if (beginId > 0) {
            for (int i = beginId; i > 0; i--) {
                if (i - 1 < 0) {
                    break;
                }

                NapDataStruct centerObj = naps.get(i);
                NapDataStruct leftObj = naps.get(i - 1);
                if (centerObj.getNapStatus() == 1) { //已经是叫醒过来的时候就不合并
                    break;
                }

                // Gap in seconds from the left nap's end to the center nap's start.
                long secTime = (centerObj.getStartSecValue() - leftObj.getEndSec()) / 1000;
                int interlSteps = sumStepsBetween(leftObj.getEndSecString(), centerObj.getStartSecString());

                Log.w("rd60", "centerObj.getNapStatus() " + centerObj.getNapStatus() + " secTime " + secTime + " interlSteps: " + interlSteps);
                // Joins when the state values summed across the gap are under 80 and the gap is
                // under 1200 s. A 900 s gap with 50 steps joins; a 1500 s gap does not. The first
                // failing pair ends the scan.
                if (interlSteps < 80 && secTime < 20 * 60) {
                    curNapArr.add(0, leftObj);
                } else {
                    break;
                }

            }
        }

        // Grows forward the same way, appending each joined nap and moving endId along.
        if (endId < naps.size() - 1) {
            for (int i = endId; i < naps.size() - 1; i++) {

                NapDataStruct leftObj = naps.get(i);
                NapDataStruct rightObj = naps.get(i + 1);

                if (rightObj.getNapStatus() == 1) { //已经是叫醒过来就不合并
                    break;
                }

                long secTime = (rightObj.getStartSecValue() - leftObj.getEndSec()) / 1000;
                int interlSteps = sumStepsBetween(leftObj.getEndSecString(), rightObj.getStartSecString());
                Log.w("rd60", "rightObj.getNapStatus() " + rightObj.getNapStatus() + " secTime " + secTime + " interlSteps: " + interlSteps);

                if (interlSteps < 80 && secTime < 20 * 60) {

                    curNapArr.add(rightObj);
                    endId = i + 1;

                } else {
                    break;
                }

            }
        }


        // At least one nap is selected here, because beginId was found.
        NapDataStruct firNap = curNapArr.get(0);
        NapDataStruct lastNap = curNapArr.get(curNapArr.size() - 1);

        // Start trim: scans from the first nap's begin toward its end for a leading run of
        // getting-up samples.
        int k = firNap.getBeginRawDataPos();
        int cut = 0;
        int sk = 0;
        for (; k >= firNap.getEndRawDataPos(); k--) {
            SleepRawData temp = rawData.get(k);
            cut++;


            // Mode 4 or above includes wake-flagged getting-up samples (4 becomes 5); a
            // total-minutes value of 999 or more breaks the run.
            if (temp.getMode() >= 4 && temp.getTotalMinutes() < 999) {
                sk++;
                continue;

            }

            // A run longer than 2 moves the begin to the first sample after it. Example: positions
            // 50, 49 and 48 match and 47 does not, so sk is 3 at 47 and the nap now begins at 47.
            // Minutes and stages are then rebuilt.
            if (sk > 2) {
                firNap.setBeginRawDataPos(k);
                firNap.setStartSec(temp.getTimeMillis());
                firNap.setStartSecString(temp.getDateTime());
                firNap.setSleepTotalMin((int) ((firNap.getEndSec() - firNap.getStartSecValue()) / 1000 / 60));
                fillNapStages(firNap);
                break;
            }
            // cut counts every sample, but it is checked only on samples outside a run, so a long
            // run can carry the scan past 12 samples.
            if (cut > 11) {
                break;
            }

            // A run of 2 or fewer is discarded and counting starts over.
            sk = 0;

        }

        // End trim, mirroring the start trim: scans from the last nap's end up toward its begin
        // and moves the end past a trailing run.
        k = lastNap.getEndRawDataPos();
        cut = 0;
        sk = 0;
        for (; k <= lastNap.getBeginRawDataPos(); k++) {

            SleepRawData temp = rawData.get(k);
            cut++;

            if (temp.getMode() >= 4 && temp.getTotalMinutes() < 999) {
                sk++;
                continue;

            }

            if (sk > 2) {
                lastNap.setEndRawDataPos(k);
                lastNap.setEndSec(temp.getTimeMillis());
                lastNap.setEndSecString(temp.getDateTime());
                lastNap.setSleepTotalMin((int) ((lastNap.getEndSec() - lastNap.getStartSecValue()) / 1000 / 60));
                fillNapStages(lastNap);
                break;
            }
            if (cut > 11) {
                break;
            }

            sk = 0;

        }


        // Neighbours less than 30 minutes (1,800,000 ms) apart are bridged. The earlier nap's last
        // node becomes FLAG_VALUE_2, holding the gap in ms, and the later nap's first node is
        // removed. Example: an end at 01:10 and a start at 01:25 give 900000.
        for (int i = 0; i < curNapArr.size(); i++) {
            if (i > 0) {
                NapDataStruct lastSegs = curNapArr.get(i - 1);
                NapDataStruct segs = curNapArr.get(i);
                long startT = segs.getStartSecValue();
                long endT = lastSegs.getEndSec();
                long deltT = startT - endT;
                if (deltT < 30 * 60 * 1000) {
                    SleepStateStruct closingSegment = lastSegs.getSleepStateArray().get(lastSegs.getSleepStateArray().size() - 1);
                    closingSegment.setSleepState(SleepStateStruct.FLAG_VALUE_2);
                    closingSegment.setStateKeepSec(deltT);
                    segs.getSleepStateArray().remove(0);
                }
            }
        }

        // If flattening throws, the nodes added so far are returned.
        try {
            for (NapDataStruct nap : curNapArr) {
                totalSleep.addAll(nap.getSleepStateArray());
            }
        } catch (Exception e) {
            return totalSleep;
        }


        return totalSleep;
    }

    private int sumStepsBetween(String st, String et) {


        int sum = 0;
        // Missing times count as no steps.
        if (st == null || et == null) return 0;
        for (SleepRawData data : rawData) {
            // Plain string comparison, so the range follows time order only when both bounds share
            // the raw samples' fixed-width date format. Both ends are inclusive.
            if (st.compareTo(data.getDateTime()) <= 0 && et.compareTo(data.getDateTime()) >= 0) {
                sum += data.getState();
            }
        }
        return sum;


    }

    /**
     * 填充睡眠状态
     *
     * @param pCurNap 1:当前睡眠
     */
    private int fillNapStages(NapDataStruct pCurNap) {
        int ret = 0;
        int readID = pCurNap.getBeginRawDataPos();
        SleepStateStruct stateNode = null;
        List<SleepRawData> dataList = new ArrayList<>();
        // A fresh array each call, so recomputing a trimmed nap replaces its old nodes rather than
        // adding to them.
        pCurNap.setSleepStateArray(new ArrayList<>());
        stateNode = new SleepStateStruct();
        pCurNap.addSleepState(stateNode);

        int deepIndex = 0;
        int stateFlag = 0;
        int filterCount = 0;
        long deepT = 0;
        long stateT = 0;
        // Walks from the begin position down to the end position, mirroring the direction of the
        // nap walk.
        for (int k = readID; k >= pCurNap.getEndRawDataPos(); k--) {
            SleepRawData entity = rawData.get(k);
            ExerciseProfile profile = newWindowParams(entity.getHour());
            // The begin sample opens a node of stage 1 lasting one period of heartRate*60.
            if (k == pCurNap.getBeginRawDataPos()) {
                stateFlag = applyStageFlag(stateNode, 1, entity);
                stateNode.setStateKeepSec(stateNode.getStateKeepSec() + profile.getHeartRate() * 60);
                continue;
            }
            // The end sample opens a closing node of stage 16.
            if (k == pCurNap.getEndRawDataPos()) {
                stateNode = new SleepStateStruct();
                pCurNap.addSleepState(stateNode);
                stateFlag = applyStageFlag(stateNode, 16, entity);
                stateNode.setStateKeepSec(stateNode.getStateKeepSec() + profile.getHeartRate() * 60);
                continue;
            }
            int averageEmotion = profile.getRateOutput();
            int avergeAwake = profile.getRawOutput();
            long averageMove = 0;
            if (entity.getQuality() > 0) {
                averageMove = entity.getState() / entity.getQuality();
            } else {
                averageMove = entity.getState();
            }


            // Three samples are buffered and every fourth is classified using their averages. The
            // classified sample supplies the time, the deep and light readings and the wake bit.
            // Buffered samples add no keep time to any node.
            if (dataList.size() < 3) {
                dataList.add(entity);
                continue;
            }
            long averageStrength = 0;
            int averageAwake = 0;
            int averageMode = 0;
            for (SleepRawData tmp : dataList) {
                averageAwake += tmp.getAwakeCount();
                averageStrength += tmp.getStrength();
                averageMode += tmp.getState();
            }

            // Integer division truncates: awake counts 13, 14 and 16 average to 14.
            averageStrength = averageStrength / dataList.size();
            averageAwake = averageAwake / dataList.size();

            averageMode = averageMode / dataList.size();

            // First branch (stage 8): high awake average, strength under the profile's rate
            // output, and average state under 2.
            if (averageAwake > profile.getScaledIntensity() && averageStrength < averageEmotion && averageMode < 2) {
                if (deepIndex == 0) {
                    deepIndex = k;
                }
                // 1 表示连续深睡段刚结束
                int deepEnded;
                // Example: a heart rate of 5 and an age value of 9 give br = 300/10 = 30. A sample
                // then extends a run when its deep value is at least 24 and its light value at
                // least 80% of its deep value.
                long br = profile.getHeartRate() * 60 / (profile.getAgeValue() + 1);
                if (entity.getDeepSleep() >= br * 8 / 10 && entity.getLightSleep() >= entity.getDeepSleep() * 8 / 10) {
                    // deepT keeps the time of the first sample in the current run.
                    deepT = filterCount == 0 ? entity.getTimeMillis() : deepT;
                    filterCount++;
                    deepEnded = 0;
                } else {
                    // A run counts as ended only if it held more than 2 samples; stateT is set
                    // just before this sample.
                    if (filterCount > 2) {
                        stateT = entity.getTimeMillis() - 1;
                        deepEnded = 1;
                    } else {
                        deepEnded = 0;
                    }
                    filterCount = 0;
                }
                // The open node is extended only when it is a stage-8 node, its wake bit matches
                // this sample, and no run has just ended.
                if ((stateFlag & 8) != 0 && ((entity.getMode() & 1) != 0 ? 1 : 0) == ((stateFlag & 0x10000) != 0 ? 1 : 0) && deepEnded == 0) {
                    stateNode.setStateKeepSec(stateNode.getStateKeepSec() + profile.getHeartRate() * 60);
                } else if (deepEnded == 1) {
                    // Splits the node at the run start: the old node keeps time up to deepT, and a
                    // new node, 131080 (8 with 0x20000), runs from deepT to stateT. stateFlag is
                    // not updated, so later checks still use the earlier node's flags.
                    if (deepT > stateNode.getStartSec()) {
                        stateNode.setStateKeepSec(deepT - stateNode.getStartSec());
                        stateNode = new SleepStateStruct();
                        pCurNap.addSleepState(stateNode);
                        stateNode.setSleepState(131080);
                        if ((entity.getMode() & 1) != 0) {
                            stateNode.setSleepState(stateNode.getSleepState() | 0x10000);
                        }
                        stateNode.setStartSec(deepT);
                        stateNode.setStateKeepSec(stateNode.getStateKeepSec() + stateT - deepT);
                    } else if (deepT == stateNode.getStartSec()) {
                        stateNode.setSleepState(stateNode.getSleepState() | 0x20000);
                    }
                    filterCount = 0;
                } else {

                    stateNode = new SleepStateStruct();
                    pCurNap.addSleepState(stateNode);
                    stateFlag = applyStageFlag(stateNode, 8, entity);
                    stateNode.setStateKeepSec(stateNode.getStateKeepSec() + profile.getHeartRate() * 60);

                }
            } else if (averageAwake > profile.getHighIntensity() && averageStrength < avergeAwake && averageMode < 10) {
                // A stage-8 node followed by a run of more than 4 is tagged 0x20000 before any
                // stage-4 handling.
                if ((stateFlag & 8) != 0 && filterCount > 4) {
                    stateNode.setSleepState(stateNode.getSleepState() | 0x20000);
                }
                if ((stateFlag & 4) != 0 && ((entity.getMode() & 1) != 0 ? 1 : 0) == ((stateFlag & 0x10000) != 0 ? 1 : 0)) {
                    stateNode.setStateKeepSec(stateNode.getStateKeepSec() + profile.getHeartRate() * 60);
                } else {
                    // Leaving a stage-8 node with a run of more than 2 ends that run before the
                    // stage-4 node opens.
                    if ((stateFlag & 8) != 0 && filterCount > 2) {
                        stateT = entity.getTimeMillis() - 1;
                        stateNode.setSleepState(stateNode.getSleepState() | 0x20000);
                        filterCount = 0;
                    }
                    stateNode = new SleepStateStruct();
                    pCurNap.addSleepState(stateNode);
                    stateFlag = applyStageFlag(stateNode, 4, entity);
                    stateNode.setStateKeepSec(stateNode.getStateKeepSec() + profile.getHeartRate() * 60);

                }
            } else {
                // Otherwise stage 2: any pending run on a stage-8 node is closed first, then a
                // stage-2 node is extended or opened.
                if ((stateFlag & 8) != 0 && filterCount > 2) {
                    stateT = entity.getTimeMillis() - 1;
                    stateNode.setSleepState(stateNode.getSleepState() | 0x20000);
                    filterCount = 0;
                }
                if ((stateFlag & 2) != 0 && ((entity.getMode() & 1) != 0 ? 1 : 0) == ((stateFlag & 0x10000) != 0 ? 1 : 0)) {
                    stateNode.setStateKeepSec(stateNode.getStateKeepSec() + profile.getHeartRate() * 60);
                } else {
                    stateNode = new SleepStateStruct();
                    pCurNap.addSleepState(stateNode);
                    stateFlag = applyStageFlag(stateNode, 2, entity);
                    stateNode.setStateKeepSec(stateNode.getStateKeepSec() + profile.getHeartRate() * 60);

                }
            }
            // Clearing the buffer means the next three samples are buffered again before the next
            // classification.
            dataList.clear();
        }
        // Returns 0 in every path that completes.
        return ret;
    }

    /**
     * Half-open range: startIndex is included and endIndex is not, matching the marking loop.
     */
    class IndexRange {
        int startIndex;
        int endIndex;
    }

    public synchronized ArrayList<SleepStateStruct> getDailySegments(String date, List<SleepRawData> list) {

        // For date D the window runs from 16:00 on the day before D to 16:00 on D (86,400,000 ms),
        // with both ends inclusive.
        calendar = DateUtil.parseCalendar(date + " 16:00:00", "yyyy-MM-dd HH:mm:ss");
        long end = calendar.getTimeInMillis();
        long start = end - 86400000;

        ArrayList<SleepRawData> datelist = new ArrayList<>();
        for (SleepRawData data : list) {
            if (data.getTimeMillis() >= start && data.getTimeMillis() <= end) {
                datelist.add(data);
            }
        }

        // The filtered list holds the same sample objects, so markWakeRanges still sets bits on
        // the caller's samples.
        rawData = datelist;

        int profilesize = ExerciseProfile.PROFILE_COUNT;
        List<SleepRawData> param = new ArrayList<>();
        List<SleepRawData> tail = new ArrayList<>();
        if (naps == null) {
            naps = new ArrayList<>();
        }
        naps.clear();
        L.d("GNA", naps.toString() + "");
        L.d("GSRDA", "" + rawData.size());
        int rawDataSize = rawData.size();
        markWakeRanges(rawData);
        // A local nap shadows the field, so each call starts with no open nap and drops any nap
        // left unclosed.
        NapDataStruct currentNap = new NapDataStruct();
        for (int i = 0; i < rawDataSize; i++) {
            SleepRawData cur = rawData.get(rawDataSize - 1 - i);
            ExerciseProfile profile = newWindowParams(cur.getHour());

            if (currentNap.getNapBeginFlag() != 1) {
                param.clear();
                if (rawDataSize - i - 1 <= profilesize) {
                    break;
                }
                for (int k = i; k < i + profilesize; k++) {
                    param.add(rawData.get(rawDataSize - 1 - k));
                }
                // Opens naps with isStableSleep, which adds strength limits to the window test.
                if (isStableSleep(param)) {
                    currentNap.setNapBeginFlag(1);
                    currentNap.setBeginRawDataPos(rawDataSize - 1 - i);
                    currentNap.setStartSec(cur.getTimeMillis());
                    currentNap.setStartSecString(cur.getDateTime());
                    i += profilesize;
                }
                continue;
            }

            tail.clear();
            if (rawDataSize - i - 1 > 0 && (cur.getMode() & 1) == 0) {
                if (isWakeEpoch(rawData.get(rawDataSize - 1 - i))) {
                    SleepRawData entity = rawData.get(rawDataSize - 1 - (ExerciseProfile.SCALE_B + i - 1));
                    i = i + ExerciseProfile.SCALE_B - 1;
                    currentNap.setEndRawDataPos(rawDataSize - 1 - i);
                    if ((entity.getMode() & 1) != 0) {
                        int nextIndex = rawData.indexOf(entity) + 1;
                        if (nextIndex < rawData.size() - 1) {
                            entity = rawData.get(nextIndex);
                        }
                        currentNap.setEndRawDataPos(nextIndex);
                    }
                    currentNap.setNapEndFlag(1);
                    currentNap.setEndSec(entity.getTimeMillis());
                    currentNap.setEndSecString(entity.getDateTime());
                    currentNap.setSleepTotalMin((int) ((currentNap.getEndSec() - currentNap.getStartSecValue()) / 1000 / 60));
                    fillNapStages(currentNap);
                    if (isValidNap(currentNap)) {
                        naps.add(currentNap);
                    }
                    currentNap = new NapDataStruct();
                }
            } else {
                currentNap.setEndRawDataPos(rawDataSize - 1 - i);
                if ((cur.getMode() & 1) != 0) {
                    int nextIndex = rawData.indexOf(cur) + 1;
                    if (nextIndex < rawData.size() - 1) {
                        cur = rawData.get(nextIndex);
                    }
                    currentNap.setEndRawDataPos(nextIndex);
                }
                currentNap.setNapEndFlag(1);
                currentNap.setEndSec(cur.getTimeMillis());
                currentNap.setEndSecString(cur.getDateTime());
                currentNap.setSleepTotalMin((int) ((currentNap.getEndSec() - currentNap.getStartSecValue()) / 1000 / 60));
                fillNapStages(currentNap);
                if (isValidNap(currentNap)) {
                    naps.add(currentNap);
                }
                currentNap = new NapDataStruct();

            }

        }

        printNaps();


        ArrayList<SleepStateStruct> segs = mergeNaps();
        // Reshapes the merged segments. flag becomes minutes to the next segment, later starts
        // shift one minute, and one extra stage-2 entry is inserted after the first.
        ArrayList<SleepStateStruct> sss = new ArrayList<>();
        for (int i = 0; i < segs.size(); i++) {
            SleepStateStruct ss = segs.get(i);
            SleepStateStruct sAdd = new SleepStateStruct();
            sAdd.setStartSec(ss.getStartSec());
            sAdd.setFlag(ss.getFlag());
            sAdd.setStateKeepSec(ss.getStateKeepSec());
            sAdd.setSleepState(ss.getSleepState());
            sAdd.setStartTime(ss.getStartTime());
            sAdd.setStartSecStr(ss.getStartSecStr());
            int delt = 0;
            // Middle segments get the minutes to the next segment's start. Example: starts at
            // 23:20 and 23:50 give flag 30 and a new start of 23:21.
            if (i < segs.size() - 1 && i != 0) {
                long n = segs.get(i).getStartSec();
                long n1 = segs.get(i + 1).getStartSec();
                delt = (int) ((n1 - n) / 1000 / 60);
                ss.setStartSec(n + 60 * 1000);
                ss.setFlag(delt);
            } else {
                // The last segment keeps flag 1 and shifts one minute; the first keeps its start
                // and flag 1.
                if (i != 0) {
                    ss.setStartSec(segs.get(i).getStartSec() + 60 * 1000);
                }
                ss.setFlag(1);
            }
            sss.add(ss);


            // The copy of the first segment becomes a stage-2 entry starting one minute later and
            // lasting until the second segment. Example: 23:00 and 23:20 give a start of 23:01 and
            // flag 20.
            if (i == 0) {
                long n = sAdd.getStartSec();
                long n1 = segs.get(i + 1).getStartSec();
                delt = (int) ((n1 - n) / 1000 / 60);
                sAdd.setStartSec(n + 60 * 1000);
                sAdd.setFlag(delt);
                sAdd.setSleepState(2);
                sss.add(sAdd);

            }

        }

        // Collapses consecutive entries with the same sleep state into the earlier one.
        ArrayList<SleepStateStruct> resss = new ArrayList<>();
        for (int i = 0; i < sss.size(); i++) {
            SleepStateStruct ss = sss.get(i);
            if (i > 0) {

                int lastIndex = resss.size() - 1;
                SleepStateStruct lastss = resss.get(lastIndex);

                if (lastss.getSleepState() != ss.getSleepState()) {
                    resss.add(ss);
                } else {
                    // The flags are summed, and removing then re-adding at the last index leaves
                    // the order unchanged.
                    lastss.setFlag(lastss.getFlag() + ss.getFlag());
                    resss.remove(lastIndex);
                    resss.add(lastss);
                }

            } else {
                resss.add(ss);
            }
        }

        // No segments gives null rather than an empty list, so callers must check for null.
        if (resss.size() == 0) {
            L.d("SleepData", "睡眠数据为空!");
            return null;
        }
        return resss;
    }

    /**
     * 系数
     *
     * @param timeState 小时
     * @return 系数
     */
    private ExerciseProfile newWindowParams(int timeState) {
        // Maps the sample's hour to a profile type: 0–6 gives 3, 7–9 gives 1, 20–23 gives 2, and
        // 10–19 stays 0. Examples: hour 8 gives 1, hour 22 gives 2, hour 15 gives 0.
        int type = 0;
        if (timeState <= 6) {
            type = 3;
        } else if (timeState >= 20) {
            type = 2;
        } else if (timeState > 6 && timeState <= 9) {
            type = 1;
        }
        return new ExerciseProfile(type);
    }
}
