package com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.notificationAdapter;

import com.valdero.vtcdrivertransport.activity.landing.fragment.Notification_fragment;
import com.valdero.vtcdrivertransport.model.NotificationType.NotificationTypeList;

import java.util.List;

/**
 * History list of the notification screen: past rides use the ride row, past bids the bid rows.
 */
public class NotificationHistoryListAdapter extends NotificationRidesListAdapter {

    public NotificationHistoryListAdapter(Notification_fragment fActivity, List<NotificationTypeList> historyList) {
        super(fActivity, historyList, HISTORY, null);
    }
}
