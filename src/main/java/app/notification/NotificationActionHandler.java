/*
 * Implements NotificationListener by passing each callback on to other parts of the app. Dismiss
 * requests start NotificationReceiver18 with the numeric message id, and block requests look up
 * the package name for an id and save it in BlockList. Firmware update and refresh requests go to
 * the FirmwareTransferTask singleton. Ids arrive as strings and are parsed to integers, so a
 * non-numeric id throws NumberFormatException.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mediatek.ctrl.notification.NotificationListener;

import com.jalrarel.app.notification.NotificationReceiver18;
import com.jalrarel.main.BTNotificationApplication;

import java.util.Map;

import command.FirmwareTransferTask;
import notification.NotificationSettings;

public class NotificationActionHandler implements NotificationListener {

    @Override
    public void dismissNotification(String i_id) {
        Context context = BTNotificationApplication.getInstance()
                .getApplicationContext();
        Intent intent = new Intent(context, NotificationReceiver18.class); 
        intent.putExtra("msgid", Integer.valueOf(i_id));
        context.startService(intent);
    }

    @Override
    public void onBlockListChanged(String i_id) {
        Map<Object, Object> map = NotificationSettings.getInstance().loadMap();
        if(map != null) {
            // Map keys are Integer message ids, so an id missing from the map gives null.
            CharSequence msgInfo = (CharSequence) map.get(Integer.parseInt(i_id));
            Log.i("App/NotificationService", "notifyBlockListChanged, appPackageName is :" + msgInfo);
            // Null names are skipped, and names already blocked are not added again, so the file
            // is rewritten only when the set changes.
            if(!BlockList.getInstance().getBlockList2().contains(msgInfo) && msgInfo != null) {
                BlockList.getInstance().addBlocked(msgInfo);
                BlockList.getInstance().saveBlockList();
            }
        }
    }

	@Override
	public void updateNotification(String filePath,
			String fileVersion) {
		/** do updating */
		FirmwareTransferTask.getInstance().startUpdate(filePath, fileVersion);
	}

	@Override
	public void refreshNotifications() {
		FirmwareTransferTask.getInstance().refresh();
	}
}
