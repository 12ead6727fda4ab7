/*
 * Stand-in for the Realtek DFU SDK's adapter callback, which this app's code reaches under the stripped
 * name app.util3.OtaUtils.OtaListener; written for this project, as the SDK is a device library that no
 * registry serves. DfuController reports through it: adapter states, process states with throughput,
 * progress, and errors. Subclasses override what they need.
 */
package app.util3;

import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.Throughput;

public class OtaUtils {

    public abstract static class OtaListener {

        public void onState(int state) {
        }

        public void onProcessState(int state, Throughput throughput) {
        }

        public void onProgress(DfuProgressInfo progressInfo) {
        }

        public void onError(int state, int errCode) {
        }
    }
}
