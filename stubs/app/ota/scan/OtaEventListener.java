/*
 * Stand-in for the Realtek DFU SDK's handler callback, which this app's code reaches under the stripped
 * name app.ota.scan.OtaEventListener; written for this project, as the SDK is a device library that no
 * registry serves. It is the SDK's adapter callback (app.util3.OtaUtils.OtaListener): OtaBaseHandler
 * reports its process states through onProcessState.
 */
package app.ota.scan;

import app.util3.OtaUtils;

public abstract class OtaEventListener extends OtaUtils.OtaListener {
}
