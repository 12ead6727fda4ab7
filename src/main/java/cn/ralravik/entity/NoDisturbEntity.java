package cn.ralravik.entity;

import java.io.Serializable;

/**
 * The band's no-disturb period as stored under "NO_DISTURB_YD": start and end hour and minute as
 * two-digit text.
 */
public class NoDisturbEntity implements Serializable {
    private String start_hour;
    private String start_min;
    private String end_hour;
    private String end_min;

    public NoDisturbEntity() {
    }

    public NoDisturbEntity(String start_hour, String start_min, String end_hour, String end_min) {
        this.start_hour = start_hour;
        this.start_min = start_min;
        this.end_hour = end_hour;
        this.end_min = end_min;
    }

    public String getStart_hour() {
        return start_hour;
    }

    public void setStart_hour(String start_hour) {
        this.start_hour = start_hour;
    }

    public String getStart_min() {
        return start_min;
    }

    public void setStart_min(String start_min) {
        this.start_min = start_min;
    }

    public String getEnd_hour() {
        return end_hour;
    }

    public void setEnd_hour(String end_hour) {
        this.end_hour = end_hour;
    }

    public String getEnd_min() {
        return end_min;
    }

    public void setEnd_min(String end_min) {
        this.end_min = end_min;
    }

    @Override
    public String toString() {
        return start_hour + ":" + start_min + "-" + end_hour + ":" + end_min;
    }
}
