/*
 * Callback through which a schedule list reports row clicks to its owner.
 */
package ui.adapter;

import ce.com.cenewbluesdk.entity.k6.K6_SendScheduleInfoStruct;

public interface ScheduleActionListener {
    void onItemClick(int position, K6_SendScheduleInfoStruct schedule, Boolean isEditEnable);
}
