/*
 * Stand-in for the Realtek DFU SDK's adapter callback, which this app's code reaches under the stripped
 * name app.util3.OtaUtils.OtaListener; written for this project, as the SDK is a device library that no
 * registry serves. DfuController reports through it: adapter states, process states with throughput,
 * progress, and errors. Subclasses override what they need. toFileList lists the images of an image
 * task as the app shows them.
 */
package app.util3;

import app.data.CodedLabel;
import app.data.TaskResult;

import com.realsil.sdk.dfu.DfuException;
import com.realsil.sdk.dfu.exception.LoadFileException;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.Throughput;

import java.util.ArrayList;
import java.util.List;

public class OtaUtils {

    /** Each image of the task: its index (the bit of the file indicator) and the file it came from. */
    public static List<CodedLabel> toFileList(TaskResult task) throws DfuException {
        if (task == null || task.code != 0 || task.items.isEmpty()) {
            throw new LoadFileException("no available file to update", 4097);
        }
        List<CodedLabel> files = new ArrayList<>();
        for (int i = 0; i < task.items.size(); i++) {
            files.add(new CodedLabel(i, task.items.get(i).filePath));
        }
        return files;
    }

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
