/*
 * Rings an alarm on the music stream. When run() sees state 1 it builds a looping player for the
 * bundled ringtone and posts a task that, 300 ms later, takes transient audio focus, starts
 * vibrating and playing, and raises the volume to the maximum. Any other state cancels that task
 * and the vibration, restores savedVolume and releases the player and the audio focus. Callers set
 * the state with setState and then invoke run.
 */
package app.alarm;

import android.app.Service;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;

import cn.ralravik.util.L;

import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.qdfitpro.R;

public class AlarmPlayer implements Runnable {

    /**
     * 1 means start ringing when run() executes; any other value means stop.
     */
    private int state;
    private Vibrator vibrator;
    private MediaPlayer player;
    private Handler handler;
    private Runnable startTask;
    AudioManager audioManager = (AudioManager) BTNotificationApplication
            .getInstance().getApplicationContext()
            .getSystemService(Context.AUDIO_SERVICE);
    /**
     * 默认音量0
     */
    private int savedVolume = 0;

    public AlarmPlayer() {
        vibrator = (Vibrator) BTNotificationApplication.getInstance()
                .getSystemService(Service.VIBRATOR_SERVICE);
        // Gives the stop branch a level to return to even before any alarm; the start task
        // overwrites it.
        savedVolume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC); // 保存用户原始音量
    }

    private void releaseAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }

    public void run() {
        if (state == 1) {/* 此分支开始响铃和震动 */
            // isPlaying throws on a player that was already released; that exception is ignored,
            // so a new player is built instead of returning early.
            try {
                if (this.player != null && this.player.isPlaying())
                    return;
            } catch (Exception ex) {
            }
            // Cancels a start task from an earlier run that has not fired yet, before its player
            // is released and replaced.
            if (handler != null)
                handler.removeCallbacks(startTask);
            if (this.player != null)
                this.player.release();
            // 初始化铃声
            this.player = MediaPlayer.create(
                    BTNotificationApplication.getInstance()
                            .getApplicationContext(), R.raw.aaaa);
            this.player.setVolume(1.0f, 1.0f);
            this.player.setLooping(true); // 循环播放
            // The Handler binds to the looper of the thread calling run, and startTask executes on
            // that thread.
            handler = new Handler();
            startTask = new Runnable() {
                public void run() {
                    audioManager.requestAudioFocus(null,
                            AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    // The pattern alternates off and on: 2000 ms off, 1000 ms on, 2000 ms off,
                    // 1000 ms on; repeat index 1 skips the first wait on later cycles.
                    vibrator.vibrate(new long[]{2000, 1000, 2000, 1000},
                            1// 从第一个位置开始重复震动
                    );

                    player.start();
                    // Whichever branch runs, savedVolume ends as the volume in effect just before
                    // it is raised, e.g. a maximum of 15 and a user level of 7 gives savedVolume
                    // 7.
                    if (savedVolume != audioManager
                            .getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
                        savedVolume = audioManager
                                .getStreamVolume(AudioManager.STREAM_MUSIC);
                    } else {
                        if (audioManager
                                .getStreamVolume(AudioManager.STREAM_MUSIC) < audioManager
                                .getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
                            savedVolume = audioManager
                                    .getStreamVolume(AudioManager.STREAM_MUSIC);
                        }
                    }
                    // 音量调到最大
                    audioManager.setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            audioManager
                                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                            0);

                }
            };
            handler.postDelayed(startTask, 300);

        } else {
            if (handler != null)
                handler.removeCallbacks(startTask);
            vibrator.cancel();
            try {
                // A saved level equal to the maximum is treated as nothing to restore and is
                // replaced with the current level; e.g. saved 7 with maximum 15 puts the stream
                // back to 7.
                if (savedVolume == audioManager
                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
                    savedVolume = audioManager
                            .getStreamVolume(AudioManager.STREAM_MUSIC);
                } else {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            savedVolume, 0);
                }
                if (this.player.isPlaying())
                    this.player.pause();
                this.player.release();
                releaseAudioFocus();
            } catch (Exception e) {
            }
        }
        L.logDebugWithTag("dev", "发现手机" + state);
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

}
