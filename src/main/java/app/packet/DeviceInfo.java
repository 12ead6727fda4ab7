/*
 * Stores a name, priority and version through setters only; this class has no way to read them
 * back.
 */
package app.packet;

public class DeviceInfo {
    private String name;
    private int priority;
    private int version;

    public void setVersion(int version) {
        this.version = version;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setName(String name) {
        this.name = name;
    }
}
