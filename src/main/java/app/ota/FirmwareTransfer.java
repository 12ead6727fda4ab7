/*
 * Shows a progress dialog for a push to the device and registers a listener on the ClockPushDialog
 * singleton that drives that dialog. Each push method builds a fresh dialog. The listener then
 * scales percentage progress by the total set through setTransferred. On success it marks the
 * dialog finished, clears TransferQueue.released and BleCommandManager.syncing, and dismisses the
 * dialog after one second. The three push methods differ only in the finished title text and in
 * pushData also calling BleCommandManager.resume at 100 percent.
 */
package app.ota;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import app.ble.command.BleCommandManager;
import app.ble.command.ClockPushDialog;
import app.callback.Trigger;
import app.rx.util.AsyncRunner;
import ble.link.TransferQueue;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.widget.FirmwareUpdateDialog;

import io.reactivex.disposables.CompositeDisposable;

public class FirmwareTransfer  {
    private static Context appContext;
    private static FirmwareTransfer instance;
    private CompositeDisposable session = new CompositeDisposable();
    /**
     * Total size that the dialog counts against. It also gates onProgress: while it is zero, every
     * progress callback is skipped. It is set from outside through setTransferred.
     */
    private long transferred = 0l;
    private FirmwareUpdateDialog dialog;
    /**
     * Bound to the main looper, so the delayed close runs on the main thread whichever thread
     * onTransferSuccess was called on.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Every call overwrites the stored context, even when the instance already exists. Dialogs
     * built by later pushes therefore use the context from the latest call. Only the first call
     * creates the instance.
     */
    public static FirmwareTransfer getInstance(Context context){
        appContext = context;
        if(instance != null)
            return instance;
        return instance = new FirmwareTransfer();
    }

    public void pushFile(String path){
        session = new CompositeDisposable();
        dialog = new FirmwareUpdateDialog(appContext);
        dialog.setCanceledOnTouchOutside(false);
        // The bar starts at zero out of the current total, which shows as zero if setTransferred
        // has not been called yet.
        dialog.updateProgress(0l,transferred);
        dialog.setTitleText(appContext.getString(R.string.device_push_transfering));
        dialog.showDownloading();
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        // The callbacks read the dialog field, not a local copy. If another push replaces the
        // dialog before they fire, they act on the newer one.
        ClockPushDialog.getInstance(appContext).setTransferListener(new ClockPushDialog.TransferListener() {
            @Override
            public void onTransferSuccess() {//传输文件成功
                try {
                    // Fills the bar to the full total before switching the dialog to its success
                    // state.
                    dialog.updateProgress(transferred,transferred);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.showSuccess();
                    // Replaces the in-progress title string with the path that was pushed.
                    dialog.setTitleText(path);
                    // Both flags are cleared here, in the catch below and at progress 100, so a
                    // finished transfer or a throwing dialog call leaves neither set.
                    TransferQueue.getInstance().released = false;
                    BleCommandManager.getInstance().syncing = false;
                    // Captures the dialog shown now. After the one-second delay, the total is
                    // reset only if no newer push has replaced the dialog field in the meantime,
                    // so a transfer started within that second keeps its own total. The captured
                    // dialog is closed either way.
                    final FirmwareUpdateDialog shown = dialog;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(dialog == shown)
                                transferred = 0l;
                            if(shown != null)
                                shown.dismiss();
                        }
                    },1000);
                }catch (Exception e){
                    // If a dialog call throws, the flags are still cleared and the delayed close
                    // is never scheduled, so the dialog stays open.
                    TransferQueue.getInstance().released = false;
                    BleCommandManager.getInstance().syncing = false;
                    e.printStackTrace();
                }
            }
            @Override
            public void onProgress(int progress) {
                // Progress arrives as a percentage. Without a known total there is nothing to
                // scale, so the update is dropped.
                if (transferred != 0){
                    AsyncRunner.runOnMainThread(new Trigger<Object>() {
                        @Override
                        public void fire() {
                            // Scales the percentage to the total in long arithmetic. For example,
                            // a total of 2000 at 25 gives 2000 * 25 / 100 = 500. Division
                            // truncates, so a total of 999 at 1 shows 9.
                            dialog.updateProgress( transferred * progress / 100l,transferred);
                            // At exactly 100, the title switches and the flags are cleared here
                            // without waiting for onTransferSuccess. The dialog stays open until
                            // success closes it.
                            if(progress == 100){
                                dialog.setTitleText(path);
                                TransferQueue.getInstance().released = false;
                                BleCommandManager.getInstance().syncing = false;
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Same dialog and listener flow as pushFile, with the data string as the finished title.
     */
    public void pushData(String data){
        session = new CompositeDisposable();
        dialog = new FirmwareUpdateDialog(appContext);
        dialog.setCanceledOnTouchOutside(false);
        dialog.updateProgress(0L,transferred);
        dialog.setTitleText(appContext.getString(R.string.device_push_transfering));
        dialog.showDownloading();
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        ClockPushDialog.getInstance(appContext).setTransferListener(new ClockPushDialog.TransferListener() {
            @Override
            public void onTransferSuccess() {//传输文件成功
                try {
                    dialog.updateProgress(transferred,transferred);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.showSuccess();
                    dialog.setTitleText(data);
                    TransferQueue.getInstance().released = false;
                    BleCommandManager.getInstance().syncing = false;
                    final FirmwareUpdateDialog shown = dialog;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(dialog == shown)
                                transferred = 0l;
                            if(shown != null)
                                shown.dismiss();
                        }
                    },1000);
                }catch (Exception e){
                    TransferQueue.getInstance().released = false;
                    BleCommandManager.getInstance().syncing = false;
                    e.printStackTrace();
                }
            }
            @Override
            public void onProgress(int progress) {
                if (transferred != 0){
                    AsyncRunner.runOnMainThread(new Trigger<Object>() {
                        @Override
                        public void fire() {
                            dialog.updateProgress( transferred * progress / 100l,transferred);
                            if(progress == 100){
                                dialog.setTitleText(data);
                                TransferQueue.getInstance().released = false;
                                BleCommandManager.getInstance().syncing = false;
                                // Only pushData resumes BleCommandManager, and only from the
                                // progress path at 100, not from onTransferSuccess.
                                BleCommandManager.getInstance().resume();
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Same dialog and listener flow as pushFile, with the stream string as the finished title.
     */
    public void pushStream(String stream){

        session = new CompositeDisposable();
        dialog = new FirmwareUpdateDialog(appContext);
        dialog.setCanceledOnTouchOutside(false);
        dialog.updateProgress(0L,transferred);
        dialog.setTitleText(appContext.getString(R.string.device_push_transfering));
        dialog.showDownloading();
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        ClockPushDialog.getInstance(appContext).setTransferListener(new ClockPushDialog.TransferListener() {
            @Override
            public void onTransferSuccess() {//传输文件成功
                try {
                    dialog.updateProgress(transferred,transferred);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.showSuccess();
                    dialog.setTitleText(stream);
                    TransferQueue.getInstance().released = false;
                    BleCommandManager.getInstance().syncing = false;
                    final FirmwareUpdateDialog shown = dialog;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(dialog == shown)
                                transferred = 0l;
                            if(shown != null)
                                shown.dismiss();
                        }
                    },1000);
                }catch (Exception e){
                    TransferQueue.getInstance().released = false;
                    BleCommandManager.getInstance().syncing = false;
                    e.printStackTrace();
                }
            }
            @Override
            public void onProgress(int progress) {
                if (transferred != 0){
                    AsyncRunner.runOnMainThread(new Trigger<Object>() {
                        @Override
                        public void fire() {
                            dialog.updateProgress( transferred * progress / 100l,transferred);
                            if(progress == 100){
                                dialog.setTitleText(stream);
                                TransferQueue.getInstance().released = false;
                                BleCommandManager.getInstance().syncing = false;
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the total that progress percentages are scaled against. Call it before progress
     * arrives, because onProgress does nothing while it is zero. A second after success it returns
     * to zero unless a newer push has replaced the dialog.
     */
    public void setTransferred(long transferred) {
        this.transferred = transferred;
    }
}
