/*
 * Binds one request-and-bid record per row using one of three layouts. getItemViewType chooses the
 * layout from the list kind, the ride status and the current user, and onCreateViewHolder inflates
 * it. onBindViewHolder fills the shared request part through bindRequest, then the bid part or the
 * ride part. The sync reply read from the session at construction supplies the method, payment and
 * transport icons. Chat and share start activities directly, accept and reject on received bids go
 * through the swipe callback when there is one, and every other tap ends in an overridable hook.
 */
package com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.notificationAdapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.ExtendView.SpinnerModel;
import com.valdero.vtcdrivertransport.activity.landing.BidChat.BidChatForRideActivity;
import com.valdero.vtcdrivertransport.model.NotificationType.NotificationTypeList;
import com.valdero.vtcdrivertransport.model.SyncAPi.Method;
import com.valdero.vtcdrivertransport.model.SyncAPi.PaymentMethod;
import com.valdero.vtcdrivertransport.model.SyncAPi.SyncAPiResponse;
import com.valdero.vtcdrivertransport.model.SyncAPi.Transport;
import com.valdero.vtcdrivertransport.service.GPSTracker;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Helper;
import com.valdero.vtcdrivertransport.utility.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rows of the bid, ride and history lists. A bid the current user placed (userId) uses the send
 * row, a bid on the user's own request (toUserId) the receiver row, and a ride the ride row. Row
 * actions go to the hooks below; each screen's adapter passes them on to its screen, and a hook a
 * screen lacks does nothing.
 */
public class NotificationRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Kinds of list; a history list shows the ride row for entries with a ride status. */
    public static final int BIDS = 1, RIDES = 2, HISTORY = 3;
    /**
     * Layout types; they are separate from the list kinds above even though both run from 1 to 3.
     */
    private static final int VIEW_TYPE_SENT = 1, VIEW_TYPE_RECEIVED = 2, VIEW_TYPE_RIDE = 3;
    /**
     * Text that marks an unset datetime field; fields are trimmed before they are compared with
     * it.
     */
    private static final String NO_DATE = "0000-00-00 00:00:00";
    public Activity activity;
    public List<NotificationTypeList> list;
    private int listKind;
    /**
     * Optional. When it is null, the accept and reject buttons call acceptRejectBidByUser directly
     * instead of going through a swipe.
     */
    private ItemTouchHelper.SimpleCallback swipeCallback;
    /**
     * Sync reply read once at construction. Its method, payment method and transport lists supply
     * the icons, so a newer sync only shows up in a newly built adapter.
     */
    private SyncAPiResponse.Data syncData;

    public NotificationRowAdapter(Activity activity, List<NotificationTypeList> list, int listKind, ItemTouchHelper.SimpleCallback swipeCallback) {
        this.activity = activity;
        this.list = list;
        this.listKind = listKind;
        this.swipeCallback = swipeCallback;
        // The session must already hold a sync reply, because .data is read from it without a
        // check.
        syncData = new SessionManager(activity).getSyncDetails().data;
    }

    /**
     * Every hook below is called from a click or rating listener set during binding, so it runs on
     * the main thread with the row's data as captured at bind time.
     */
    public void showPointProfile(String userId) {
    }

    public void ShowInflateLayout(List<SpinnerModel> methods) {
    }

    public void ShowInflateLayoutInfo(NotificationTypeList dcm) {
    }

    public void ShowInflateLayoutInfoDisplayDescription(NotificationTypeList dcm) {
    }

    public void acceptRejectBidByUser(String id, String isApprove) {
    }

    public void acceptRejectBidByTransporter(String id, String isApprove) {
    }

    public void TrackingByUserTracking(NotificationTypeList dcm) {
    }

    public void FinishRides(String requestId) {
    }

    public void ShowInflateLayoutRating(NotificationTypeList dcm, float rating) {
    }

    public void PlaceRatings(String requestId, String toUserId, String rating, String id) {
    }

    public void selectMapOptionOne(String myLat, String myLng, String lat, String lng, String requestId, String status, String sLat, String sLng) {
    }

    public void selectMapOptionTwo(String myLat, String myLng, String lat, String lng, String requestId, String status, String sLat, String sLng) {
    }

    public void LatlngCalcStartRide(String requestId, String status, String lat, String lng) {
    }

    @Override
    public int getItemViewType(int position) {
        // In RIDES, every entry is a ride row. In HISTORY, an entry with rideRequestStatus "2" is
        // a ride row, while one with an empty status falls through. In BIDS, an entry whose userId
        // is the current user's id gets the send row, and any other entry gets the receiver row.
        NotificationTypeList dcm = list.get(position);
        if (listKind == RIDES || (listKind == HISTORY && !TextUtils.isEmpty(dcm.rideRequestStatus))) {
            return VIEW_TYPE_RIDE;
        }
        // userId must not be null here, because equals is called on it.
        return dcm.userId.equals(AppConstant.CURRENT_USER.id) ? VIEW_TYPE_SENT : VIEW_TYPE_RECEIVED;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_SENT) {
            return new NotificationUserSendViewHolder(inflater.inflate(R.layout.item_notification_user_send, parent, false));
        } else if (viewType == VIEW_TYPE_RECEIVED) {
            return new NotificationUserRecieverViewHolder(inflater.inflate(R.layout.item_notification_user_reciever, parent, false));
        }
        // Any type other than send or receiver gets the ride layout.
        return new NotificationRidesViewHolder(inflater.inflate(R.layout.item_notification_rides, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final NotificationTypeList dcm = list.get(position);
        // The current user owns the request when toUserId is theirs; this decides which side each
        // row shows and which buttons apply. toUserId must not be null.
        final boolean isCustomer = dcm.toUserId.equals(AppConstant.CURRENT_USER.id);
        View row = holder.itemView;
        // The touch helper lets only pending received bids be swiped.
        row.setTag(dcm.userStatus);
        // bindRequest runs before the layout branch, so all three layouts must contain every view
        // it looks up.
        bindRequest(row, dcm);
        if (holder instanceof NotificationRidesViewHolder) {
            bindRide((NotificationRidesViewHolder) holder, dcm, isCustomer);
            // Ride rows end here; the bid views below are looked up only for send and receiver
            // rows.
            return;
        }
        // A bid row shows the other party: the transporter to the customer, the customer to the
        // transporter.
        ImageView profile = row.findViewById(R.id.profile_image);
        Picasso.get().load(isCustomer ? dcm.fromUserImage : dcm.toUserImage).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(profile);
        profile.setOnClickListener(v -> showPointProfile(isCustomer ? dcm.userId : dcm.toUserId));
        ((TextView) row.findViewById(R.id.txtName)).setText(isCustomer ? dcm.fromUserName : dcm.toUserName);
        // Trust and rating follow the same side as the name: the transporter's when the user owns
        // the request, and the user's otherwise.
        trust(row.findViewById(R.id.imgTrust), isCustomer ? dcm.androidTransporterIsTrusted : dcm.androidUserIsTrusted);
        com.hedgehog.ratingbar.RatingBar ratPerson = row.findViewById(R.id.ratPerson);
        // An empty rating string shows zero stars and "4.5" shows 4.5 stars; a non-numeric string
        // throws.
        ratPerson.setStar(rating(isCustomer ? dcm.avgTarnsporterRating : dcm.avgUserRating));
        // These stars are for display only; taps do not change them.
        ratPerson.setmClickable(false);
        ((TextView) row.findViewById(R.id.txtPriceSymbol)).setText(dcm.transporterCurrencySymbol + " " + dcm.bidPrice);
        text(row, R.id.txtSessionName, dcm.transporterDeliveryMethod);
        row.findViewById(R.id.imgMethodTypeCar).setOnClickListener(v -> ShowInflateLayoutInfoDisplayDescription(dcm));
        row.findViewById(R.id.rMessage).setOnClickListener(v -> openChat(dcm, isCustomer));
        // The status matches "pending" in any letter case. userStatus must not be null, because
        // contains is called on it below.
        boolean pending = "pending".equalsIgnoreCase(dcm.userStatus);
        if (holder instanceof NotificationUserRecieverViewHolder) {
            NotificationUserRecieverViewHolder receiver = (NotificationUserRecieverViewHolder) holder;
            // Rows that are not pending show the server's status text as it is.
            receiver.txtStatus.setText(pending ? activity.getString(R.string.str_pending) : dcm.userStatus);
            visible(receiver.btnAcceptMain, pending);
            visible(receiver.btnRejectMain, pending);
            // For example, "accepted" shows the waiting view and "rejected" hides it. "pending"
            // hides it too and shows the two buttons instead.
            visible(receiver.waitingConfirm, !pending && !dcm.userStatus.contains("reject"));
            // The buttons take the same path as a swipe right (accept) or left (reject).
            receiver.btnAcceptMain.setOnClickListener(v -> swipe(receiver, ItemTouchHelper.RIGHT, dcm, "1"));
            receiver.btnRejectMain.setOnClickListener(v -> swipe(receiver, ItemTouchHelper.LEFT, dcm, "0"));
            // Cancel skips the swipe callback and always sends a reject by the user.
            receiver.btnCancel.setOnClickListener(v -> acceptRejectBidByUser(dcm.id, "0"));
        } else {
            // The transporter withdraws a pending bid, and confirms or declines an accepted one.
            NotificationUserSendViewHolder sender = (NotificationUserSendViewHolder) holder;
            visible(sender.btnAcceptMain, false);
            visible(sender.btnRejectMain, false);
            visible(sender.btnEdit, false);
            // A pending bid shows the edit and reject group, and a bid that is neither pending nor
            // rejected shows the confirm and reject group. A rejected bid shows neither group.
            visible(sender.lMainEditReject, pending);
            visible(sender.rConfirmReject, !pending && !dcm.userStatus.contains("reject"));
            // Both reject buttons send "0"; only the confirm button sends "1".
            sender.btnRejectE.setOnClickListener(v -> acceptRejectBidByTransporter(dcm.id, "0"));
            sender.btnReject.setOnClickListener(v -> acceptRejectBidByTransporter(dcm.id, "0"));
            sender.btnConform.setOnClickListener(v -> acceptRejectBidByTransporter(dcm.id, "1"));
        }
    }

    /**
     * Fills the ride layout. The from side is the transporter, since its trust icon reads the
     * transporter's flag, and the to side is the user.
     */
    private void bindRide(NotificationRidesViewHolder holder, final NotificationTypeList dcm, final boolean isCustomer) {
        Picasso.get().load(dcm.fromUserImage).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(holder.profile_imageFrom);
        Picasso.get().load(dcm.toUserImage).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(holder.profile_imageTo);
        holder.profile_imageFrom.setOnClickListener(v -> showPointProfile(dcm.userId));
        holder.profile_imageTo.setOnClickListener(v -> showPointProfile(dcm.toUserId));
        holder.txtNameFrom.setText(dcm.fromUserName);
        holder.txtNameTo.setText(dcm.toUserName);
        trust(holder.imgTrustFrom, dcm.androidTransporterIsTrusted);
        trust(holder.imgTrustTo, dcm.androidUserIsTrusted);
        holder.txtPrice.setText(dcm.transporterCurrencySymbol + " " + dcm.bidPrice);
        holder.rInfo.setOnClickListener(v -> openChat(dcm, isCustomer));
        // Shares a plain-text order link built from iOrderId through any app that accepts
        // ACTION_SEND.
        holder.imgShare.setOnClickListener(v -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, "https://www.ridebid.example/ws/user/order_details/" + dcm.iOrderId);
            share.setType("text/plain");
            activity.startActivity(share);
        });
        // Status 0 waiting for departure, 1 on the way to the pickup, 2 at the pickup, 3 on the
        // way to the destination, 4 and above arrived.
        int status = Integer.parseInt(rideStatus(dcm));
        // rideRequestStatus must be a whole number, or parseInt throws. The labels line up with
        // status values: customerLabels has one label for each status from 0 to 4, and
        // driverLabels one for each status from 0 to 3, naming the next step.
        int[] customerLabels = {R.string.str_waiting_for_depart, R.string.str_onroad_to_pickup, R.string.str_waiting_for_pickup, R.string.str_onroad_to_destination, R.string.str_arrived};
        int[] driverLabels = {R.string.str_go_pickup_destination, R.string.str_arrived_to_pickup, R.string.str_go_destination, R.string.str_arrived_to_destination};
        // Statuses above 4 reuse the arrived label; for example, status 6 is capped to index 4.
        holder.txtRequestStatus.setText(customerLabels[Math.min(status, 4)]);
        visible(holder.rCustomerEvent, isCustomer);
        // Tracking is offered to the customer only while the ride is moving, which is statuses 1
        // and 3.
        visible(holder.imgInfoTracking, isCustomer && (status == 1 || status == 3));
        // The transporter's action group goes away once the ride has arrived.
        visible(holder.rTransporterEvent, !isCustomer && status < 4);
        // The rating block appears after arrival only when isRatingExist is "0"; any other value,
        // including null, hides it.
        visible(holder.rRating, status >= 4 && "0".equals(dcm.isRatingExist));
        holder.imgInfoTracking.setOnClickListener(v -> TrackingByUserTracking(dcm));
        // There is no driver label for status 4 or above, so the button text is left as it was.
        if (status < 4) {
            holder.btnTransporter.setText(driverLabels[status]);
        }
        // The button sends the next status: navigation to the pickup for 1, to the destination
        // for 3, the distance to the pickup for 2; after the last leg it finishes the ride.
        final String next = String.valueOf(status + 1);
        // The device position is read on tap, not at bind time, so the start point of the
        // navigation is current.
        holder.btnTransporter.setOnClickListener(v -> {
            Helper.hideKeyboard(activity);
            GPSTracker gps = new GPSTracker(activity);
            String myLat = "" + gps.getLatitude(), myLng = "" + gps.getLongitude();
            // Status 0 sends "1" with the pickup as target. Status 1 sends "2" with the pickup
            // coordinates. Status 2 sends "3" with the destination. Status 3 or above finishes the
            // ride without sending any status.
            if (status >= 3) {
                FinishRides(dcm.requestId);
            } else if (status == 0) {
                selectMapOptionOne(myLat, myLng, dcm.fromLatitude, dcm.fromLongitude, dcm.requestId, next, dcm.fromLatitude, dcm.fromLongitude);
            } else if (status == 2) {
                selectMapOptionTwo(myLat, myLng, dcm.toLatitude, dcm.toLongitude, dcm.requestId, next, dcm.toLatitude, dcm.toLongitude);
            } else {
                LatlngCalcStartRide(dcm.requestId, next, dcm.fromLatitude, dcm.fromLongitude);
            }
        });
        // Unlike the stars on the bid rows, these stars accept taps.
        holder.ratPerson.setIsIndicator(false);
        // Only a change made by the user opens the rating popup; a rating set from code does not.
        holder.ratPerson.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            if (fromUser) {
                ShowInflateLayoutRating(dcm, rating);
            }
        });
        // The customer rates the bid's userId and the transporter rates toUserId. The stars are
        // sent as text, so 4.0 becomes "4.0".
        holder.btnSubmitReview.setOnClickListener(v -> PlaceRatings(dcm.requestId, isCustomer ? dcm.userId : dcm.toUserId, holder.ratPerson.getRating() + "", dcm.id));
    }

    /**
     * The request part every row shares: places, departure and arrival times, vehicle, payment
     * and transport icons.
     */
    private void bindRequest(View row, final NotificationTypeList dcm) {
        // text trims each value and shows an empty string for null.
        text(row, R.id.txtDeptStartPlace, dcm.from);
        text(row, R.id.txtArrivalDateTimeEndPlace, dcm.to);
        // An unset departure shows "Immediate". An unset minimum arrival shows "-", while an unset
        // maximum arrival shows "Immediate".
        date(row, R.id.txtDeptDateStartTimeMin, R.id.txtDeptDateStartDayMin, dcm.departDatetimeMin, "Immediate");
        date(row, R.id.txtArrivalDateTimeMin, R.id.txtArrivalDateTimeDayMin, dcm.arrivalDatetimeMin, "-");
        date(row, R.id.txtDeptDateStartTimeMax, R.id.txtDeptDateStartDayMax, dcm.departDatetimeMax, "Immediate");
        date(row, R.id.txtArrivalDateTimeMax, R.id.txtArrivalDateTimeDayMax, dcm.arrivalDatetimeMax, "Immediate");
        // The maximum-times block shows when either maximum date is set. Both fields must be
        // non-null, because trim is called on them.
        visible(row.findViewById(R.id.rDepartureInfoFromMax), !NO_DATE.equals(dcm.departDatetimeMax.trim()) || !NO_DATE.equals(dcm.arrivalDatetimeMax.trim()));
        ImageView imgMethod = row.findViewById(R.id.imgMethod);
        // Only the first vehicle image is loaded; when there is none, the view is left as it was.
        if (dcm.transporterVehicleImage != null && dcm.transporterVehicleImage.size() > 0) {
            Picasso.get().load(dcm.transporterVehicleImage.get(0).image).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(imgMethod);
        }
        imgMethod.setOnClickListener(v -> ShowInflateLayoutInfo(dcm));
        // transportMethodNumber lists the method ids; "+ n" counts those after the first and
        // opens the list of all of them.
        TextView tvImgCount = row.findViewById(R.id.tvImgCount);
        // "3,5,7" gives three ids, so "+ 2" shows. "3" gives one id and hides the label. An empty
        // value gives no ids, and the label stays hidden.
        List<String> ids = TextUtils.isEmpty(dcm.transportMethodNumber) ? new ArrayList<>() : Arrays.asList(dcm.transportMethodNumber.split(","));
        visible(tvImgCount, ids.size() > 1);
        tvImgCount.setText("+ " + (ids.size() - 1));
        tvImgCount.setOnClickListener(v -> {
            List<SpinnerModel> methods = new ArrayList<>();
            // Ids are compared with id_method as exact strings, and the popup lists the matching
            // methods in sync order.
            for (Method method : syncData.method) {
                if (ids.contains(method.id_method)) {
                    methods.add(new SpinnerModel(method.id_method, method.selectIcon, method.name));
                }
            }
            ShowInflateLayout(methods);
        });
        if (!TextUtils.isEmpty(dcm.paymentMethod)) {
            // Only the first payment id counts: "2,4" shows the icon of payment 2.
            String paymentId = dcm.paymentMethod.split(",")[0];
            // Ids are compared ignoring case; when nothing matches, the payment icon is left as it
            // was.
            for (PaymentMethod payment : syncData.paymentMethod) {
                if (payment.id.equalsIgnoreCase(paymentId)) {
                    Picasso.get().load(payment.icon).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into((ImageView) row.findViewById(R.id.imgPaymentMethod));
                }
            }
        }
        // The transport icon is looked up the same way, by transportType.
        for (Transport transport : syncData.transport) {
            if (transport.id.equalsIgnoreCase(dcm.transportType)) {
                Picasso.get().load(transport.icon).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into((ImageView) row.findViewById(R.id.imgTransportType));
            }
        }
    }

    /**
     * Accept or reject from a button: through the swipe callback where the list has one, so the
     * screen's swipe checks apply, otherwise straight to the screen.
     */
    private void swipe(RecyclerView.ViewHolder holder, int direction, NotificationTypeList dcm, String isApprove) {
        if (swipeCallback != null) {
            // No gesture takes place; the callback gets the same holder and direction a real swipe
            // would give, so its own accept or reject handling runs.
            swipeCallback.onSwiped(holder, direction);
        } else {
            acceptRejectBidByUser(dcm.id, isApprove);
        }
    }

    /** Opens the chat and progress screen of the request. */
    private void openChat(NotificationTypeList dcm, boolean isCustomer) {
        // The chat screen gets the row as JSON, its ride status with bids counted as "0", and
        // whether the current user is the user or the transporter.
        Intent intent = new Intent(activity, BidChatForRideActivity.class);
        intent.putExtra("bidDetail", new Gson().toJson(dcm));
        intent.putExtra("rideRequestStatus", rideStatus(dcm));
        intent.putExtra("typeOfUser", isCustomer ? "user" : "transporter");
        activity.startActivity(intent);
    }

    /** A bid has no ride status yet; it counts as waiting for departure. */
    private static String rideStatus(NotificationTypeList dcm) {
        return TextUtils.isEmpty(dcm.rideRequestStatus) ? "0" : dcm.rideRequestStatus;
    }

    /**
     * value must not be null. The unset marker gives the noDate text and an empty day; any other
     * value gives the time and the day as formatted by Helper.
     */
    private static void date(View row, int timeId, int dayId, String value, String noDate) {
        boolean none = NO_DATE.equals(value.trim());
        text(row, timeId, none ? noDate : Helper.changeListDisplayTimeUTC(value.trim()));
        text(row, dayId, none ? "" : Helper.changeListDisplayDayUTC(value.trim()));
    }

    private static void text(View row, int id, String value) {
        ((TextView) row.findViewById(id)).setText(value == null ? "" : value.trim());
    }

    private static void trust(ImageView imageView, String isTrusted) {
        // Only "0" shows the untrusted shield; "1", null or any other value shows the trusted one.
        imageView.setImageResource("0".equals(isTrusted) ? R.drawable.ic_untrusted_shield_svg : R.drawable.ic_trusted_shield_svg);
    }

    private static void visible(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Null or empty gives 0; otherwise the text must parse as a float, such as "3.5".
     */
    private static float rating(String value) {
        return TextUtils.isEmpty(value) ? 0 : Float.parseFloat(value);
    }

    @Override
    public int getItemCount() {
        // list must be non-null. It is kept by reference, so changes to it show only after a
        // notify call.
        return list.size();
    }
}
