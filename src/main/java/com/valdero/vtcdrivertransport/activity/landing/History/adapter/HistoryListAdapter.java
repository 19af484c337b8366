/*
 * Routes the row actions of the shared notification rows to the history screen. The constructor
 * fixes the HISTORY mode and keeps the HistoryActivity in hActivity. Every override hands its
 * arguments to the method of the same name there, and two of them set a flag on that screen first.
 */
package com.valdero.vtcdrivertransport.activity.landing.History.adapter;

import com.valdero.vtcdrivertransport.activity.ExtendView.SpinnerModel;
import com.valdero.vtcdrivertransport.activity.landing.History.HistoryActivity;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.notificationAdapter.NotificationRowAdapter;
import com.valdero.vtcdrivertransport.model.NotificationType.NotificationTypeList;

import java.util.List;

/**
 * History screen list: past rides use the ride row, past bids the bid rows; their actions go to
 * the history screen.
 */
public class HistoryListAdapter extends NotificationRowAdapter {
    public HistoryActivity hActivity;

    public HistoryListAdapter(HistoryActivity activity, List<NotificationTypeList> historyList) {
        super(activity, historyList, HISTORY, null);
        this.hActivity = activity;
    }

    @Override
    public void showPointProfile(String userId) {
        hActivity.showPointProfile(userId);
    }

    @Override
    public void ShowInflateLayout(List<SpinnerModel> methods) {
        hActivity.ShowInflateLayout(methods);
    }

    @Override
    public void ShowInflateLayoutInfo(NotificationTypeList dcm) {
        hActivity.ShowInflateLayoutInfo(dcm);
    }

    @Override
    public void ShowInflateLayoutInfoDisplayDescription(NotificationTypeList dcm) {
        hActivity.ShowInflateLayoutInfoDisplayDescription(dcm);
    }

    @Override
    public void acceptRejectBidByUser(String id, String isApprove) {
        hActivity.acceptRejectBidByUser(id, isApprove);
    }

    @Override
    public void acceptRejectBidByTransporter(String id, String isApprove) {
        // The flag is set before the call, so it is already in place when
        // acceptRejectBidByTransporter runs. "1" gives true, and any other value, such as "0",
        // gives false.
        hActivity.acceptClickConFirm = isApprove.equals("1");
        hActivity.acceptRejectBidByTransporter(id, isApprove);
    }

    @Override
    public void TrackingByUserTracking(NotificationTypeList dcm) {
        // The request id is taken from the row itself, and the whole row is passed along with it.
        hActivity.TrackingByUserTracking(dcm.requestId, dcm);
    }

    @Override
    public void FinishRides(String requestId) {
        hActivity.FinishRides(requestId);
    }

    @Override
    public void PlaceRatings(String requestId, String toUserId, String rating, String id) {
        hActivity.placeRatingClick = true;
        // The rating click flag is raised before the call, and the extra last argument is passed
        // as an empty string.
        hActivity.PlaceRatings(requestId, toUserId, rating, id, "");
    }
}
