/*
 * Reads album, track and artist from a music-player broadcast, trying up to three extra keys for
 * each field in a fixed order. All three values are held in local variables inside onReceive.
 */
package cn.ralravik.activity.device.notification.music;

import android.content.Context;
import android.content.Intent;

public class MusicInfoReceiver extends BaseBroadcastReceiver {

    /**
     * Broadcast action names that various music players send when the current track changes. Most
     * end in metachanged; one ends in metadatachanged.
     */
    private static final String[] META_CHANGED_ACTIONS = {
            "com.android.music.metachanged",
            "com.amazon.mp3.metachanged",
            "com.andrew.apollo.metachanged", "com.htc.music.metachanged",
            "com.miui.player.metachanged", "com.rdio.android.metachanged",
            "com.real.IMP.metachanged",
            "com.samsung.sec.android.MusicPlayer.metachanged",
            "com.sec.android.app.music.metachanged",
            "com.sonyericsson.music.metachanged", "fm.last.android.metachanged",
            "com.nullsoft.winamp.metachanged",
            "com.spotify.music.metadatachanged",
            "com.coolpad.music.metachanged"
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each field falls back through three keys in turn. A later key is read only when the
        // earlier ones returned null, so an empty string from an earlier key is kept.
        String album = intent.getStringExtra("album");
        if(album == null)
        {
            album = intent.getStringExtra("ALBUM_NAME");
        }
        if (album == null) {
            album = intent.getStringExtra("com.amazon.mp3.album");
        }
        String track = intent.getStringExtra("track");
        if(track == null)
        {
            track = intent.getStringExtra("TRACK_NAME");
        }
        if (track == null) {
            track = intent.getStringExtra("com.amazon.mp3.track");
        }
        String artist = intent.getStringExtra("artist");
        if(artist == null)
        {
            artist = intent.getStringExtra("ARTIST_NAME");
        }
        if (artist == null) {
            artist = intent.getStringExtra("com.amazon.mp3.artist");
        }
    }
}
