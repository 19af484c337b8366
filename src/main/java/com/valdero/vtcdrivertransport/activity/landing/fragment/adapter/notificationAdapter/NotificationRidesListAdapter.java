/*
 * Forwards every row hook of NotificationRowAdapter to one Notification_fragment, adding nothing
 * beyond two click flags. The public constructor builds a RIDES list with no swipe callback, in
 * which every row is a ride row. The package-private constructor lets the bids and history
 * adapters choose their own list kind and callback while keeping this forwarding.
 */
package com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.notificationAdapter;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.valdero.vtcdrivertransport.activity.ExtendView.SpinnerModel;
import com.valdero.vtcdrivertransport.activity.landing.fragment.Notification_fragment;
import com.valdero.vtcdrivertransport.model.NotificationType.NotificationTypeList;

import java.util.List;

/**
 * Rides list of the notification screen: each ride's progress, navigation, tracking and rating go
 * to that fragment, and so do the bid actions of the bids and history lists of that screen, which
 * build on it.
 */
public class NotificationRidesListAdapter extends NotificationRowAdapter {
    /**
     * The screen every hook forwards to; subclasses in this package also read and set its flags.
     */
    public Notification_fragment fActivity;

    /**
     * Every row of this list is a ride row, because getItemViewType returns the ride type for
     * RIDES whatever the entry holds.
     */
    public NotificationRidesListAdapter(Notification_fragment fActivity, List<NotificationTypeList> ridesList) {
        this(fActivity, ridesList, RIDES, null);
    }

    NotificationRidesListAdapter(Notification_fragment fActivity, List<NotificationTypeList> list, int listKind, ItemTouchHelper.SimpleCallback swipeCallback) {
        // fActivity.activity must already be set: the rows use it for strings, for the session and
        // for starting screens.
        super(fActivity.activity, list, listKind, swipeCallback);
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
        fActivity.acceptRejectBidByTransporter(id, isApprove);
    }

    @Override
    public void TrackingByUserTracking(NotificationTypeList dcm) {
        // The fragment gets the request id on its own as well as the whole row.
        fActivity.TrackingByUserTracking(dcm.requestId, dcm);
    }

    @Override
    public void FinishRides(String requestId) {
        fActivity.FinishRides(requestId);
    }

    @Override
    public void ShowInflateLayoutRating(NotificationTypeList dcm, float rating) {
        fActivity.ShowInflateLayoutRating(dcm, rating);
    }

    @Override
    public void PlaceRatings(String requestId, String toUserId, String rating, String id) {
        // The flag is set before PlaceRatings runs, so it is already true while that call works.
        // The fifth argument is always an empty string on this path.
        fActivity.placeRatingClick = true;
        fActivity.PlaceRatings(requestId, toUserId, rating, id, "");
    }

    @Override
    public void selectMapOptionOne(String myLat, String myLng, String lat, String lng, String requestId, String status, String sLat, String sLng) {
        // Coordinates and status stay strings and are passed on exactly as the row built them.
        fActivity.selectMapOptionOne(myLat, myLng, lat, lng, requestId, status, sLat, sLng);
    }

    @Override
    public void selectMapOptionTwo(String myLat, String myLng, String lat, String lng, String requestId, String status, String sLat, String sLng) {
        fActivity.selectMapOptionTwo(myLat, myLng, lat, lng, requestId, status, sLat, sLng);
    }

    @Override
    public void LatlngCalcStartRide(String requestId, String status, String lat, String lng) {
        fActivity.LatlngCalcStartRide(requestId, status, lat, lng);
    }
}
