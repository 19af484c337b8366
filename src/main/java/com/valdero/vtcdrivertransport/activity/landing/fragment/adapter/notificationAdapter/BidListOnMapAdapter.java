/*
 * Draws the landing screen's bid list through NotificationRowAdapter in BIDS mode and overrides
 * only the bid hooks, each of which passes straight to Bid_list_fragment. The ride hooks keep
 * their empty defaults; a BIDS list shows no ride row, so they are never reached. The transporter
 * hook chooses between two fragment calls by the approve flag.
 */
package com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.notificationAdapter;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.valdero.vtcdrivertransport.activity.ExtendView.SpinnerModel;
import com.valdero.vtcdrivertransport.activity.landing.fragment.Bid_list_fragment;
import com.valdero.vtcdrivertransport.model.NotificationType.NotificationTypeList;

import java.util.List;

/**
 * Bids tab of the landing screen: received and placed bids, with their actions sent to the
 * fragment. A transporter's confirm goes through the confirm request, which also reloads rides.
 */
public class BidListOnMapAdapter extends NotificationRowAdapter {
    public Bid_list_fragment fActivity;

    public BidListOnMapAdapter(Bid_list_fragment fActivity, List<NotificationTypeList> bidList, ItemTouchHelper.SimpleCallback swipeCallback) {
        // The rows use the fragment's host activity, so fActivity.activity must be set before this
        // adapter is built. The swipe callback may be null, in which case the accept and reject
        // buttons go straight to acceptRejectBidByUser.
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
        // Only "1" counts as a confirm; "0" or any other value takes the plain accept-or-reject
        // call. The flag is set before the confirm call, so it is already true while that call
        // runs, and this method never sets it back to false.
        if (isApprove.equals("1")) {
            fActivity.acceptClickConFirm = true;
            fActivity.acceptRejectBidByTransporterConforim(id, isApprove);
        } else {
            fActivity.acceptRejectBidByTransporter(id, isApprove);
        }
    }
}
