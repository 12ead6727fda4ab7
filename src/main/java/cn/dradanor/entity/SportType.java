package cn.dradanor.entity;

import java.io.Serializable;

/**
 * One kind of workout as the sport screens list it: its icon, the second icon that the type chooser
 * shows (group), the band's workout code (type), its name and its colour (flag).
 */
public class SportType implements Serializable {
    public int iconRes;
    public int group;
    public int type;
    public String name;
    public int flag;

    public SportType(int iconRes, int group, int type, String name, int flag) {
        this.iconRes = iconRes;
        this.group = group;
        this.type = type;
        this.name = name;
        this.flag = flag;
    }
}
