package ce.com.cenewbluesdk.entity;

import ce.com.cenewbluesdk.proxy.Frame;

/**
 * A K6 struct that the app sends: it gives the frame that carries it.
 */
public abstract class DevDataStruct {
    public abstract Frame toCEDevData();
}
