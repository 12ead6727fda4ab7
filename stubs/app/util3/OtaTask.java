/*
 * Stand-in for the Realtek DFU SDK's connect parameters, which this app's code reaches under the stripped
 * name app.util3.OtaTask; written for this project, as the SDK is a device library that no registry
 * serves. The device address and name that DfuController.init is given, as the app sets them.
 */
package app.util3;

public class OtaTask {

    private String address;
    private String name;
    private boolean autoConnect;
    private int type;

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public static class Builder {
        private final OtaTask task = new OtaTask();

        public Builder setAddress(String address) {
            task.address = address;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            task.autoConnect = autoConnect;
            return this;
        }

        public Builder setType(int type) {
            task.type = type;
            return this;
        }

        public Builder setName(String name) {
            task.name = name;
            return this;
        }

        public OtaTask build() {
            return task;
        }
    }
}
