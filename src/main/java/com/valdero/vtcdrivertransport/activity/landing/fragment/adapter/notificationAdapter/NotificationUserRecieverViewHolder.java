/*
 * Holds references to the widgets of one notification row for a received request. They are looked
 * up once when RecyclerView creates the holder and reused on every bind. The constructor hands the
 * inflated view to RecyclerView.ViewHolder and then assigns the public fields one after another by
 * resource id, so the row layout must contain each id with a compatible widget type. Binding code
 * works on the fields directly, and because holders are recycled, any view it shows, hides or
 * fills must be set on every bind.
 */
package com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.notificationAdapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.R;
import com.hedgehog.ratingbar.RatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Fields are public and non-final, so they can be reassigned from outside. The constructor is the
 * only place shown that sets them, and a missing id leaves the field null.
 */
public class NotificationUserRecieverViewHolder extends RecyclerView.ViewHolder {
    public CircleImageView profile_image;
    public ImageView imgMethod, imgTrust;
    public TextView txtName,tvRating;
    /**
     * rImags and rMessage are ConstraintLayout while rInfo here is a LinearLayout, the reverse of
     * rInfo in the rides holder, so the container types in this row's layout must match these
     * declarations.
     */
    public ConstraintLayout rImags;
    public LinearLayout rInfo;
    /**
     * This RatingBar comes from the com.hedgehog.ratingbar library, not android.widget, so
     * ratPerson in the layout must be that widget; the rides holder uses the platform one.
     */
    public RatingBar ratPerson;
    public TextView txtPriceSymbol;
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
    public TextView txtHascode;
    public ImageView imgTransportType;
    public TextView txtReject, txtAccept;
    public Button btnCancel;
    public LinearLayout waitingConfirm;
    public TextView txtStatus;
    public ImageView imgMethodTypeCar;
    public TextView txtBidKm;
    public LinearLayout rForHsCode;
    public ImageView imgMessageCount;
    public TextView txtMessageCount;
    public TextView txtEstimateTime;
    public TextView txtSessionName;
    public ConstraintLayout rMessage;
    public LinearLayout lSessionName;
    public Button btnAcceptMain,btnRejectMain;

    public NotificationUserRecieverViewHolder(View v) {
        // Calling super first stores v as itemView. Every lookup below searches only inside v's
        // hierarchy, so ids that exist in other layouts but not in this row yield null.
        super(v);
        profile_image = (CircleImageView) v.findViewById(R.id.profile_image);
        imgMethod = (ImageView) v.findViewById(R.id.imgMethod);
        imgTrust = (ImageView) v.findViewById(R.id.imgTrust);
        txtName = v.findViewById(R.id.txtName);
        rImags = v.findViewById(R.id.rImags);
        rInfo = v.findViewById(R.id.rInfo);
        ratPerson = v.findViewById(R.id.ratPerson);
        txtPriceSymbol = v.findViewById(R.id.txtPriceSymbol);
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
        // The cast here and on the next three lines does the same as the generic findViewById, and
        // a wrong widget type still throws ClassCastException at this point.
        tvImgCount = (TextView) v.findViewById(R.id.tvImgCount);
        imgPaymentMethod = (ImageView) v.findViewById(R.id.imgPaymentMethod);
        rDepartureInfoFromMax = (RelativeLayout) v.findViewById(R.id.rDepartureInfoFromMax);
        rDateTimeShowClick = (LinearLayout) v.findViewById(R.id.rDateTimeShowClick);
        txtHascode = v.findViewById(R.id.txtHascode);
        imgTransportType = v.findViewById(R.id.imgTransportType);
        txtReject = v.findViewById(R.id.txtReject);
        txtAccept = v.findViewById(R.id.txtAccept);
        btnCancel = v.findViewById(R.id.btnCancel);
        waitingConfirm = v.findViewById(R.id.waitingConfirm);
        txtStatus = v.findViewById(R.id.txtStatus);
        imgMethodTypeCar = v.findViewById(R.id.imgMethodTypeCar);
        txtBidKm = v.findViewById(R.id.txtBidKm);
        rForHsCode = v.findViewById(R.id.rForHsCode);
        imgMessageCount = v.findViewById(R.id.imgMessageCount);
        txtMessageCount = v.findViewById(R.id.txtMessageCount);
        txtEstimateTime = v.findViewById(R.id.txtEstimateTime);
        txtSessionName = v.findViewById(R.id.txtSessionName);
        rMessage = v.findViewById(R.id.rMessage);
        lSessionName = v.findViewById(R.id.lSessionName);
        btnAcceptMain = v.findViewById(R.id.btnAcceptMain);
        btnRejectMain = v.findViewById(R.id.btnRejectMain);
    }

}
