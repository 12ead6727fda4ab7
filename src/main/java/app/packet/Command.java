/*
 * Holds one command's settings and state as plain fields, each reached only through its own
 * accessor, with no checks and no logic linking one field to another. Several fields have only a
 * setter and others only a getter, so a value stored through a write-only setter cannot be read
 * back from this class. Nested Counters and Settings2 objects are kept by reference.
 */
package app.packet;

import java.util.ArrayList;

public class Command {
    private boolean enabled;
    private boolean ready;

    private boolean flag;
    private boolean pending = false;
    private int size;
    private int priority;
    private long offset;
    private int mode;
    /**
     * State starts at -1, so getState returns -1 until setState is called; startTime and endTime
     * start at 0.
     */
    private int state = -1;
    private int level;
    private int channel;
    private int index;
    private long duration;
    private long startTime = 0;
    private long endTime = 0;
    private String name;
    private byte[] payload;
    private byte[] extra;
    /**
     * Stats and settings are kept by reference, so later changes made through those objects are
     * seen by this command too.
     */
    private Counters stats;
    private Settings2 settings;
    /**
     * Raw ArrayList: any element type is accepted, and callers must cast what they take out of
     * getList.
     */
    private ArrayList list;
    private char[] chars;

    public void setSize(int size) {
        this.size = size;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getLevel() {
        return level;
    }

    public Settings2 getSettings() {
        return settings;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setSettings(Settings2 settings) {
        this.settings = settings;
    }

    public int getState() {
        return state;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getName() {
        return name;
    }

    public void setChars(char[] chars) {
        this.chars = chars;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isReady() {
        return ready;
    }

    public long getOffset() {
        return offset;
    }

    /**
     * Stores the caller's array itself rather than a copy, so later writes to that array change
     * this payload.
     */
    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public int getSize() {
        return size;
    }

    public void setStats(Counters stats) {
        this.stats = stats;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setExtra(byte[] extra) {
        this.extra = extra;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public ArrayList getList() {
        return list;
    }

    public char[] getChars() {
        return chars;
    }

    public void setList(ArrayList list) {
        this.list = list;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
