package debugtools;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import ce.com.cenewbluesdk.entity.k6.SleepRawData;

import com.jalrarel.main.BTNotificationApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.sleep.SleepAnalyzer;

/**
 * The debug screen's data tools: the app's databases copied out to k6_android/ on external
 * storage, and the sleep records that the home screen logs to k6_SleepData/SleepRawData.txt read
 * back and analysed day by day.
 */
public class DebugDataTools {
    private static final String TAG = "DebugDataTools";

    /** Copies every file of the app's database folder to k6_android/; returns how many were copied. */
    public static int exportDatabase() {
        Context context = BTNotificationApplication.getInstance();
        File[] files = context.getDatabasePath("x").getParentFile().listFiles();
        File target = new File(Environment.getExternalStorageDirectory(), "k6_android");
        int copied = 0;
        if (files == null || !(target.isDirectory() || target.mkdirs())) {
            return copied;
        }
        for (File file : files) {
            try {
                Files.copy(file.toPath(), new File(target, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                copied++;
            } catch (IOException e) {
                Log.e(TAG, "export " + file, e);
            }
        }
        return copied;
    }

    /**
     * Reads the logged sleep records (one SleepRawData.toString() a line) and analyses each day's;
     * returns how many records were read.
     */
    public static int parseSleepTxt() {
        File file = new File(Environment.getExternalStorageDirectory() + "/k6_SleepData/", "SleepRawData.txt");
        Map<String, List<SleepRawData>> days = new LinkedHashMap<>();
        int count = 0;
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.trim().split(",");
                if (f.length < 13) {
                    continue;
                }
                SleepRawData data = new SleepRawData("", Long.parseLong(f[0]), f[1], num(f[2]), num(f[3]), num(f[4]),
                        num(f[5]), num(f[6]), num(f[7]), num(f[8]), num(f[9]), num(f[10]), num(f[11]), num(f[12]));
                String day = f[1].length() >= 10 ? f[1].substring(0, 10) : f[1];
                if (!days.containsKey(day)) {
                    days.put(day, new ArrayList<SleepRawData>());
                }
                days.get(day).add(data);
                count++;
            }
        } catch (IOException | NumberFormatException e) {
            Log.e(TAG, "parse " + file, e);
        }
        for (Map.Entry<String, List<SleepRawData>> day : days.entrySet()) {
            Log.i(TAG, day.getKey() + ": " + SleepAnalyzer.getInstance().analyzeSleep(day.getKey(), day.getValue()));
        }
        return count;
    }

    private static int num(String s) {
        return Integer.parseInt(s.trim());
    }
}
