/*
 * Callbacks through which an alarm list reports row clicks and switch changes to its owner.
 */
package ui.adapter;

import ce.com.cenewbluesdk.entity.k6.K6_SendAlarmInfoStruct;

public interface AlarmActionListener {
    void onItemClick(int position, K6_SendAlarmInfoStruct alarm, Boolean isEditEnable);

    void onAlarmToggled(int position, boolean switchState);
}
