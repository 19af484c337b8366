package com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.notificationAdapter;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.valdero.vtcdrivertransport.activity.ExtendView.SpinnerModel;
import com.valdero.vtcdrivertransport.activity.landing.fragment.Notification_fragment;
import com.valdero.vtcdrivertransport.model.NotificationType.NotificationTypeList;

import java.util.List;

/**
 * Bids list of the notification screen, with its actions sent to that fragment.
 */
public class NotificationBidListAdapter extends NotificationRowAdapter {
    public Notification_fragment fActivity;

    public NotificationBidListAdapter(Notification_fragment fActivity, List<NotificationTypeList> bidList, ItemTouchHelper.SimpleCallback swipeCallback) {
        super(fActivity.activity, bidList, BIDS, swipeCallback);
        this.fActivity = fActivity;
    }

    @Override
    public void showPointProfile(String userId) {
        fActivity.showPointProfile(userId);
    }

    @Override
    public void ShowInflateLayout(List<SpinnerModel> methods) {
        fActivity.ShowInflateLayout(methods);
    }

    @Override
    public void ShowInflateLayoutInfo(NotificationTypeList dcm) {
        fActivity.ShowInflateLayoutInfo(dcm);
    }

    @Override
    public void ShowInflateLayoutInfoDisplayDescription(NotificationTypeList dcm) {
        fActivity.ShowInflateLayoutInfoDisplayDescription(dcm);
    }

    @Override
    public void acceptRejectBidByUser(String id, String isApprove) {
        fActivity.acceptRejectBidByUser(id, isApprove);
    }

    @Override
    public void acceptRejectBidByTransporter(String id, String isApprove) {
        fActivity.acceptClickConFirm = isApprove.equals("1");
        fActivity.acceptRejectBidByTransporter(id, isApprove);
    }
}
