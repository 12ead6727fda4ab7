/*
 * Builds a set frame (protocol 1) that carries the name of the playing track as raw UTF-8 bytes,
 * with no length prefix or terminator.
 */
package ce.com.cenewbluesdk.entity.k6;

import ce.com.cenewbluesdk.entity.DevDataStruct;
import ce.com.cenewbluesdk.proxy.Frame;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * The track that plays, for the device (command 114): its name in UTF-8.
 */
public class K6_MusicInfo extends DevDataStruct implements Serializable {
    private final String track;

    public K6_MusicInfo(String track) {
        // A null track becomes empty, so toCEDevData sends a frame with zero data bytes instead of
        // failing in getBytes.
        this.track = track == null ? "" : track;
    }

    @Override
    public Frame toCEDevData() {
        Frame frame = new Frame(1, 114);
        frame.setData(track.getBytes(StandardCharsets.UTF_8));
        return frame;
    }
}
