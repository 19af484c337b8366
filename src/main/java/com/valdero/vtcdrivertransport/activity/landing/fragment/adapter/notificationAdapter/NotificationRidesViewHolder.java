/*
 * Caches the child views of one rides notification row so that binding code can fill them without
 * searching the view tree each time the row is shown. The constructor receives the inflated row
 * view, passes it to RecyclerView.ViewHolder, and then resolves every public field once by
 * resource id. Binding code reads and writes these public fields directly. Because RecyclerView
 * reuses a holder for different rows, whatever one bind changes stays on the views until a later
 * bind sets it again.
 */
package com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.notificationAdapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every field starts null and is set only in the constructor. A field whose id is missing from the
 * inflated layout stays null, and code that uses it would then throw NullPointerException.
 */
public class NotificationRidesViewHolder extends RecyclerView.ViewHolder {
    public CircleImageView profile_imageFrom, profile_imageTo;
    public ImageView imgMethod, imgTrustFrom, imgTrustTo, imgInfoTracking;
    public TextView txtNameFrom, txtNameTo;
    public ConstraintLayout rInfo;
    public TextView txtRequestStatus;
    public TextView txtDeptDateStartTimeMin;
    public TextView txtArrivalDateTimeMin;
    public TextView txtDeptStartPlace;
    public TextView txtArrivalDateTimeEndPlace;
    public TextView txtDeptDateStartTimeMax;
    public TextView txtDeptDateStartDayMax;
    public TextView txtArrivalDateTimeMax;
    public TextView txtArrivalDateTimeDayMax;
    public TextView txtDeptDateStartDayMin;
    public TextView txtArrivalDateTimeDayMin;
    public TextView tvImgCount;
    public ImageView imgPaymentMethod;
    public RelativeLayout rDepartureInfoFromMax;
    public LinearLayout rDateTimeShowClick;
    public ImageView imgTransportType;
    public LinearLayout rRating, rCustomerEvent, rTransporterEvent;
    public Button btnTransporter, btnSubmitReview;
    /**
     * This is the platform RatingBar, unlike the two other notification holders, so the row layout
     * must use android.widget.RatingBar under ratPerson or the assignment fails.
     */
    public RatingBar ratPerson;
    public ImageView imgQR, imgCall, imgShare, imgNavigation;
    public TextView txtSos;
    public TextView txtPrice;

    public NotificationRidesViewHolder(View v) {
        // The super call must come first; it stores v as itemView, the view RecyclerView positions
        // and recycles.
        super(v);
        // The explicit casts here and below do the same as the generic findViewById used on other
        // lines. If the view behind an id is not of the field's type, a ClassCastException is
        // thrown when the holder is built rather than later during binding.
        profile_imageFrom = (CircleImageView) v.findViewById(R.id.profile_imageFrom);
        profile_imageTo = (CircleImageView) v.findViewById(R.id.profile_imageTo);
        imgMethod = (ImageView) v.findViewById(R.id.imgMethod);
        imgTrustFrom = (ImageView) v.findViewById(R.id.imgTrustFrom);
        imgTrustTo = (ImageView) v.findViewById(R.id.imgTrustTo);
        txtNameFrom = v.findViewById(R.id.txtNameFrom);
        txtNameTo = v.findViewById(R.id.txtNameTo);
        imgInfoTracking = v.findViewById(R.id.imgInfoTracking);
        rInfo = v.findViewById(R.id.rInfo);
        txtRequestStatus = v.findViewById(R.id.txtRequestStatus);
        txtDeptDateStartTimeMin = v.findViewById(R.id.txtDeptDateStartTimeMin);
        txtArrivalDateTimeMin = v.findViewById(R.id.txtArrivalDateTimeMin);
        txtDeptStartPlace = v.findViewById(R.id.txtDeptStartPlace);
        txtArrivalDateTimeEndPlace = v.findViewById(R.id.txtArrivalDateTimeEndPlace);
        txtDeptDateStartTimeMax = v.findViewById(R.id.txtDeptDateStartTimeMax);
        txtDeptDateStartDayMax = v.findViewById(R.id.txtDeptDateStartDayMax);
        txtArrivalDateTimeMax = v.findViewById(R.id.txtArrivalDateTimeMax);
        txtArrivalDateTimeDayMax = v.findViewById(R.id.txtArrivalDateTimeDayMax);
        txtDeptDateStartDayMin = v.findViewById(R.id.txtDeptDateStartDayMin);
        txtArrivalDateTimeDayMin = v.findViewById(R.id.txtArrivalDateTimeDayMin);
        tvImgCount = (TextView) v.findViewById(R.id.tvImgCount);
        imgPaymentMethod = (ImageView) v.findViewById(R.id.imgPaymentMethod);
        rDepartureInfoFromMax = (RelativeLayout) v.findViewById(R.id.rDepartureInfoFromMax);
        rDateTimeShowClick = (LinearLayout) v.findViewById(R.id.rDateTimeShowClick);
        imgTransportType = v.findViewById(R.id.imgTransportType);
        rRating = v.findViewById(R.id.rRating);
        rCustomerEvent = v.findViewById(R.id.rCustomerEvent);
        rTransporterEvent = v.findViewById(R.id.rTransporterEvent);
        btnTransporter = v.findViewById(R.id.btnTransporter);
        btnSubmitReview = v.findViewById(R.id.btnSubmitReview);
        ratPerson = v.findViewById(R.id.ratPerson);
        imgQR = v.findViewById(R.id.imgQR);
        imgCall = v.findViewById(R.id.imgCall);
        imgShare = v.findViewById(R.id.imgShare);
        imgNavigation = v.findViewById(R.id.imgNavigation);
        txtSos = v.findViewById(R.id.txtSos);
        txtPrice = v.findViewById(R.id.txtPrice);
    }
}
