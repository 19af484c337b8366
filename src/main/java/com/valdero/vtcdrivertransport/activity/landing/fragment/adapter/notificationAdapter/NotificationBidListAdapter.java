/*
 * Bid list of the notification screen. It reuses the rides adapter's forwarding with the BIDS row
 * mode and changes only the transporter hook.
 */
package com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.notificationAdapter;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.valdero.vtcdrivertransport.activity.landing.fragment.Notification_fragment;
import com.valdero.vtcdrivertransport.model.NotificationType.NotificationTypeList;

import java.util.List;

/**
 * Bids list of the notification screen, with its actions sent to that fragment.
 */
public class NotificationBidListAdapter extends NotificationRidesListAdapter {

    public NotificationBidListAdapter(Notification_fragment fActivity, List<NotificationTypeList> bidList, ItemTouchHelper.SimpleCallback swipeCallback) {
        super(fActivity, bidList, BIDS, swipeCallback);
    }

    @Override
    public void acceptRejectBidByTransporter(String id, String isApprove) {
        // The flag is rewritten on every call: true for "1" and false for anything else. Both
        // cases then go to the same fragment method.
        fActivity.acceptClickConFirm = isApprove.equals("1");
        fActivity.acceptRejectBidByTransporter(id, isApprove);
    }
}
