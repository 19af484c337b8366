/*
 * Binds the widget references for one notification row of a request the user sent, so RecyclerView
 * can refill the row repeatedly without searching the view tree. The constructor passes the
 * inflated row to RecyclerView.ViewHolder and then assigns each public field by resource id in a
 * single pass. The order of the lookups does not matter because each one is independent. Binding
 * code reads the fields directly and must reset every view it changes, since a recycled holder
 * keeps the state left by its previous row.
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
 * Every field is null until the constructor runs and stays null if its id is absent from the
 * inflated row. Code that touches such a field gets a NullPointerException.
 */
public class NotificationUserSendViewHolder extends RecyclerView.ViewHolder {
    public CircleImageView profile_image;
    public ImageView imgMethod, imgTrust;
    public TextView txtName,tvRating;
    public ConstraintLayout rImags;
    /**
     * Uses the com.hedgehog.ratingbar RatingBar, so the layout must declare that widget under
     * ratPerson; a platform RatingBar there would make the assignment fail with
     * ClassCastException.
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
    public TextView txtHascode, txtBidKm, txtEstimateTime;
    public ImageView imgTransportType;
    /**
     * Each of these four buttons is looked up separately below. btnReject and btnRejectE use
     * distinct ids, so they are separate views.
     */
    public Button btnConform, btnReject, btnRejectE, btnEdit;
    public LinearLayout rConfirmReject;
    public ImageView imgMethodTypeCar;
    public ImageView imgMessageCount;
    public TextView txtMessageCount;
    public TextView txtSessionName;
    public ConstraintLayout rMessage;
    public LinearLayout lSessionName,lMainEditReject;
    public Button btnAcceptMain,btnRejectMain;




    public NotificationUserSendViewHolder(View v) {
        // super must run first; it keeps v as itemView, the view RecyclerView attaches, detaches
        // and reuses.
        super(v);
        profile_image = (CircleImageView) v.findViewById(R.id.profile_image);
        imgMethod = (ImageView) v.findViewById(R.id.imgMethod);
        imgTrust = (ImageView) v.findViewById(R.id.imgTrust);
        txtName = v.findViewById(R.id.txtName);
        rImags = v.findViewById(R.id.rImags);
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
        // These four explicit casts behave like the generic lookups elsewhere, and a mismatched
        // widget type throws ClassCastException when the holder is built.
        tvImgCount = (TextView) v.findViewById(R.id.tvImgCount);
        imgPaymentMethod = (ImageView) v.findViewById(R.id.imgPaymentMethod);
        rDepartureInfoFromMax = (RelativeLayout) v.findViewById(R.id.rDepartureInfoFromMax);
        rDateTimeShowClick = (LinearLayout) v.findViewById(R.id.rDateTimeShowClick);
        txtHascode = v.findViewById(R.id.txtHascode);
        txtBidKm = v.findViewById(R.id.txtBidKm);
        txtEstimateTime = v.findViewById(R.id.txtEstimateTime);
        imgTransportType = v.findViewById(R.id.imgTransportType);
        btnConform = v.findViewById(R.id.btnConform);
        btnReject = v.findViewById(R.id.btnReject);
        btnRejectE = v.findViewById(R.id.btnRejectE);
        btnEdit = v.findViewById(R.id.btnEdit);
        rConfirmReject = v.findViewById(R.id.rConfirmReject);
        imgMethodTypeCar = v.findViewById(R.id.imgMethodTypeCar);
        imgMessageCount= v.findViewById(R.id.imgMessageCount);
        txtMessageCount=v.findViewById(R.id.txtMessageCount);
        txtSessionName=v.findViewById(R.id.txtSessionName);
        rMessage=v.findViewById(R.id.rMessage);
        lSessionName=v.findViewById(R.id.lSessionName);
        // lMainEditReject appears only in this holder among the three, so its id must be present
        // in this row's layout.
        lMainEditReject = v.findViewById(R.id.lMainEditReject);
        btnAcceptMain = v.findViewById(R.id.btnAcceptMain);
        btnRejectMain = v.findViewById(R.id.btnRejectMain);
    }




}
