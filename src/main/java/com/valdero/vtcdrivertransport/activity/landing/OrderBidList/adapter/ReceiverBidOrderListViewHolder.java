/*
 * Looks up every view of a request row once, when the holder is built. The views are exposed as
 * public fields, so the list adapter can fill and wire them on each bind without searching the
 * view tree again. The only state beyond these view references is a ChipCloud.Configure created
 * for each holder.
 */
package com.valdero.vtcdrivertransport.activity.landing.OrderBidList.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adroitandroid.chipcloud.ChipCloud;
import com.hedgehog.ratingbar.RatingBar;
import com.valdero.vtcdrivertransport.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of one request row of the list tab. Both row layouts (own request and another
 * user's request) carry every id below; the chip cloud is configured per row.
 */
public class ReceiverBidOrderListViewHolder extends RecyclerView.ViewHolder {
    /**
     * Each findViewById result takes its type from the field it is assigned to. A view of another
     * class under the same id therefore fails with ClassCastException when the holder is built,
     * not when it is bound.
     */
    public CircleImageView profile_image;
    public ImageView imgTrust, imgMethod, imgPaymentMethod, imgTransportType, imgRedClock, imgNavigation, imgRefresh, imgSend;
    public TextView txtName, txtStatus, txtKm, txtPriceSymbolD, txtPriceSymbol, tvImgCount, tvShowLastBid;
    public TextView txtDayCount, txtHourCount, txtMinCount;
    public TextView txtDeptDateStartTimeMin, txtDeptDateStartDayMin, txtArrivalDateTimeMin, txtArrivalDateTimeDayMin;
    public TextView txtDeptDateStartTimeMax, txtDeptDateStartDayMax, txtArrivalDateTimeMax, txtArrivalDateTimeDayMax;
    public TextView txtDeptStartPlace, txtArrivalDateTimeEndPlace;
    public LinearLayout lDay, lHour, lMin, rDateTimeShowClick, lPriceSym, lShowbid;
    public RelativeLayout rDayCount, rDepartureInfoFromMax, rComment;
    public EditText edtBidAmount, edtAddComment;
    public RatingBar ratPerson;
    public ChipCloud chipCloud;
    /**
     * Initialised once per holder instance, so configuring one row's chips does not change another
     * holder's settings.
     */
    public ChipCloud.Configure configChipCloud = new ChipCloud.Configure();

    public ReceiverBidOrderListViewHolder(View v) {
        // super stores v as itemView and has to come first. The field initialiser above runs right
        // after it, before the lookups below.
        super(v);
        profile_image = v.findViewById(R.id.profile_image);
        imgTrust = v.findViewById(R.id.imgTrust);
        imgMethod = v.findViewById(R.id.imgMethod);
        imgPaymentMethod = v.findViewById(R.id.imgPaymentMethod);
        imgTransportType = v.findViewById(R.id.imgTransportType);
        imgRedClock = v.findViewById(R.id.imgRedClock);
        imgNavigation = v.findViewById(R.id.imgNavigation);
        imgRefresh = v.findViewById(R.id.imgRefresh);
        imgSend = v.findViewById(R.id.imgSend);
        txtName = v.findViewById(R.id.txtName);
        txtStatus = v.findViewById(R.id.txtStatus);
        txtKm = v.findViewById(R.id.txtKm);
        txtPriceSymbolD = v.findViewById(R.id.txtPriceSymbolD);
        txtPriceSymbol = v.findViewById(R.id.txtPriceSymbol);
        tvImgCount = v.findViewById(R.id.tvImgCount);
        tvShowLastBid = v.findViewById(R.id.tvShowLastBid);
        txtDayCount = v.findViewById(R.id.txtDayCount);
        txtHourCount = v.findViewById(R.id.txtHourCount);
        txtMinCount = v.findViewById(R.id.txtMinCount);
        txtDeptDateStartTimeMin = v.findViewById(R.id.txtDeptDateStartTimeMin);
        txtDeptDateStartDayMin = v.findViewById(R.id.txtDeptDateStartDayMin);
        txtArrivalDateTimeMin = v.findViewById(R.id.txtArrivalDateTimeMin);
        txtArrivalDateTimeDayMin = v.findViewById(R.id.txtArrivalDateTimeDayMin);
        txtDeptDateStartTimeMax = v.findViewById(R.id.txtDeptDateStartTimeMax);
        txtDeptDateStartDayMax = v.findViewById(R.id.txtDeptDateStartDayMax);
        txtArrivalDateTimeMax = v.findViewById(R.id.txtArrivalDateTimeMax);
        txtArrivalDateTimeDayMax = v.findViewById(R.id.txtArrivalDateTimeDayMax);
        txtDeptStartPlace = v.findViewById(R.id.txtDeptStartPlace);
        txtArrivalDateTimeEndPlace = v.findViewById(R.id.txtArrivalDateTimeEndPlace);
        // An id missing from the inflated layout leaves its field null. The failure then shows
        // only when the adapter touches that field.
        rDayCount = v.findViewById(R.id.rDayCount);
        lDay = v.findViewById(R.id.lDay);
        lHour = v.findViewById(R.id.lHour);
        lMin = v.findViewById(R.id.lMin);
        rDateTimeShowClick = v.findViewById(R.id.rDateTimeShowClick);
        lPriceSym = v.findViewById(R.id.lPriceSym);
        lShowbid = v.findViewById(R.id.lShowbid);
        rDepartureInfoFromMax = v.findViewById(R.id.rDepartureInfoFromMax);
        rComment = v.findViewById(R.id.rComment);
        edtBidAmount = v.findViewById(R.id.edtBidAmount);
        edtAddComment = v.findViewById(R.id.edtAddComment);
        ratPerson = v.findViewById(R.id.ratPerson);
        chipCloud = v.findViewById(R.id.chipCloud);
    }
}
