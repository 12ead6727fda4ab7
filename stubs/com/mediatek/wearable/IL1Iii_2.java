/*
 * Stand-in for the MediaTek wearable SDK's controller base class (com.mediatek.wearable, obfuscated
 * name kept as the app's controllers extend it), written for this project: the SDK is a device library
 * that no registry serves. A controller has a name, a type and the tags of the frames it takes; it
 * registers itself with WearableManager when made, hands its sends on to it (the command text
 * followed by the data, as one frame) and is told of link states and received frames through the
 * hooks that subclasses override. No progress is reported: the stand-in knows no transfer steps.
 */
package com.mediatek.wearable;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;

public class IL1Iii_2 {

    private final String name;
    private final int type;
    private HashSet<String> tags = new HashSet<>();

    public IL1Iii_2(String name, int type) {
        this.name = name;
        this.type = type;
        WearableManager.getInstance().addController(this);
    }

    /** Sets the tags of the frames this controller takes. */
    public void L丨1丨1丨I(HashSet<String> tags) {
        this.tags = tags;
    }

    public HashSet<String> I丨L() {
        return tags;
    }

    /** Sends the command text and its data as one frame over the link. */
    public void I丨iL(String command, byte[] data, boolean response, boolean split, int priority) {
        byte[] head = command.getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[head.length + (data == null ? 0 : data.length)];
        System.arraycopy(head, 0, frame, 0, head.length);
        if (data != null) {
            System.arraycopy(data, 0, frame, head.length, data.length);
        }
        WearableManager.getInstance().send(frame);
    }

    /** The link state changed. */
    protected void Ilil(int state) {
    }

    /** A frame came from the watch. */
    protected void iI丨LLL1(byte[] data) {
    }

    /** Progress of a send, 0 to 1. */
    protected void l丨Li1LL(float progress) {
    }
}
