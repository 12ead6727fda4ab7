/*
 * Lets implementers report whether they are currently checked.
 */
package app.state;

/**
 * 判断是否为开关
 */
public interface Toggleable {
    boolean isChecked();
}
