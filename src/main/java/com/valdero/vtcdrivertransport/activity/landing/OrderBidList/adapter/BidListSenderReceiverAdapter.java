/*
 * Shows a list of order requests as RecyclerView rows and lets the current driver bid on requests
 * posted by other users. Each row uses one of two layouts, chosen by whether the current user
 * posted it. Rows from other users get a suggested bid from the user's default delivery method.
 * Their send button checks the amount, the user's state and an allowed price range, then fetches
 * the driving distance from the driver's GPS position to the pickup point before posting the bid
 * (tag 116). When the bid succeeds, the user record is updated and saved, and a pin sync runs (tag
 * 133); when that sync succeeds, the landing activity runs its own pin sync with the same filter
 * values.
 */
package com.valdero.vtcdrivertransport.activity.landing.OrderBidList.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.ChipListener;
import com.adroitandroid.chipcloud.FlowLayout;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.FacebookSdk;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.VtcApplication;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.ExtendView.SpinnerModel;
import com.valdero.vtcdrivertransport.activity.landing.LandingActivity;
import com.valdero.vtcdrivertransport.activity.landing.MapPathDraw.BidChatPathDrawMapsActivity;
import com.valdero.vtcdrivertransport.activity.landing.NewOrder.adpter.KeyTagListAdapter;
import com.valdero.vtcdrivertransport.activity.landing.fragment.List_view_fragment;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.GetRequestMarkerList.GetMarkerList;
import com.valdero.vtcdrivertransport.model.GetRequestMarkerList.GetResponseMarker;
import com.valdero.vtcdrivertransport.model.PlaceBid.PlaceBidRequest;
import com.valdero.vtcdrivertransport.model.PlaceBid.PlaceBidResponse;
import com.valdero.vtcdrivertransport.model.Registration.UserDeliveryMethod;
import com.valdero.vtcdrivertransport.model.ResponseDistanceCal.ResponseDistanceCalDCM;
import com.valdero.vtcdrivertransport.model.SyncAPi.Advertising;
import com.valdero.vtcdrivertransport.model.SyncAPi.Method;
import com.valdero.vtcdrivertransport.model.SyncAPi.Option;
import com.valdero.vtcdrivertransport.model.SyncAPi.PaymentMethod;
import com.valdero.vtcdrivertransport.model.SyncAPi.Transport;
import com.valdero.vtcdrivertransport.restapi.ApiInitialize;
import com.valdero.vtcdrivertransport.restapi.ApiRequest;
import com.valdero.vtcdrivertransport.restapi.ApiResponseInterface;
import com.valdero.vtcdrivertransport.restapi.ApiResponseManager;
import com.valdero.vtcdrivertransport.service.GPSTracker;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Helper;
import com.valdero.vtcdrivertransport.utility.LocaleHelper;
import com.valdero.vtcdrivertransport.utility.NetworkUtils;
import com.valdero.vtcdrivertransport.utility.Snackbar;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * Implements ApiResponseInterface so that the ApiRequest calls it starts, the bid (116) and the
 * pin sync (133), report back through getApiResponse with this adapter as the listener.
 */
public class BidListSenderReceiverAdapter extends RecyclerView.Adapter implements ApiResponseInterface {

    /**
     * Hosting fragment, which supplies resources, dialogs, popups and the advert list. Its
     * activity field must be a LandingActivity, because the constructor and getApiResponse cast it
     * to one.
     */
    public List_view_fragment fActivity;
    public KeyTagListAdapter mAdapterKeyword;
    /**
     * Replaced by every send tap that passes validation. LatlngCalc's response callback reads this
     * field when the distance reply arrives, so it posts whichever request was built most
     * recently.
     */
    public PlaceBidRequest placeBidRequest;
    /**
     * Reset at the start of every bind and refilled from that row's keyword string before the chip
     * labels are built, so its content only means something during one bind.
     */
    public ArrayList<String> keyWordMainList = new ArrayList<String>();
    /**
     * Row data. Chip listeners change items in place and write them back with set, and removeItem
     * removes from it. Its size is the item count.
     */
    public List<GetMarkerList> methodList;

    /**
     * modelShowOnscreenList is rebuilt on each method-icon tap and handed to the fragment's popup.
     * modelSpinnerList is rebuilt on each bind from the row's method ids.
     */
    public List<SpinnerModel> modelShowOnscreenList, modelSpinnerList;
    public List<Option> modelTransportShowOnscreenList;
    /**
     * Hold the first method id and first payment id parsed in the most recent bind. Each row
     * overwrites them, so they describe only the row bound last.
     */
    public int method_id_img = 0;
    public int payment_id_img = 0;
    /**
     * Catalogues taken from the session's sync details. They are matched by id string against the
     * comma-separated ids stored on each row to pick icons and names.
     */
    public List<Method> databaseMethodList;
    public List<PaymentMethod> databasePaymentMethod;
    public List<Transport> databaseTransportType;


    /**
     * The empty lists created first are replaced at once by the session's sync-detail lists, so
     * the adapter works on those lists. This needs fActivity.activity to be a LandingActivity
     * whose session manager already holds sync details.
     */
    public BidListSenderReceiverAdapter(List_view_fragment hActivity, List<GetMarkerList> methodList) {
        this.fActivity = hActivity;
        this.methodList = methodList;
        databaseTransportType = new ArrayList<>();
        databasePaymentMethod = new ArrayList<>();
        databaseMethodList = new ArrayList<>();
        databaseMethodList = (((LandingActivity) fActivity.activity)).sessionManager.getSyncDetails().data.method;
        databasePaymentMethod = (((LandingActivity) fActivity.activity)).sessionManager.getSyncDetails().data.paymentMethod;
        databaseTransportType = (((LandingActivity) fActivity.activity)).sessionManager.getSyncDetails().data.transport;

    }

    /**
     * Both view types use the same holder class with different layouts. Requests posted by the
     * current user (SENT) get the "_me" layout. Any other type returns null, but getItemViewType
     * only produces the two handled values.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == VIEW_TYPE_MESSAGE_SENT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_request_bid_new_client_me_adapter, parent, false);
            return new ReceiverBidOrderListViewHolder(view);
        } else if (viewType == VIEW_TYPE_MESSAGE_RECEIVED) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_request_bid_new_client_adapter, parent, false);
            return new ReceiverBidOrderListViewHolder(view);
        }

        return null;
    }

    /**
     * The two branches repeat most of their display logic. The sent branch only shows the row. The
     * received branch adds the suggested price, the last-bid controls, the profile tap and the
     * full bid-sending flow. Listeners capture dcm and position as they were at bind time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Stops RecyclerView from putting this holder into its reuse pool, so the listeners and
        // chip cloud set up here are not handed to a different position.
        holder.setIsRecyclable(false);
        // dcm and messageModel refer to the same item. dcm is final so the listeners below can use
        // it and update it.
        final GetMarkerList dcm = methodList.get(position);
        GetMarkerList messageModel = methodList.get(position);
        keyWordMainList = new ArrayList<String>();
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_MESSAGE_SENT:
                final ReceiverBidOrderListViewHolder senderMessageHolder = (ReceiverBidOrderListViewHolder) holder;

                // Each view is tagged with its adapter position as it stands at this bind.
                senderMessageHolder.chipCloud.setTag(position);
                senderMessageHolder.edtAddComment.setTag(position);
                senderMessageHolder.txtName.setTag(position);
                senderMessageHolder.txtStatus.setText("sender");
                try {
                    // The bid field is enabled only when the first bid-section configuration is
                    // premium and active and the current user is premium. With a non-premium or
                    // inactive configuration, the enabled state from the layout stays. An empty
                    // configuration list makes get(0) throw, and the empty catch then leaves the
                    // field untouched.
                    if (AppConstant.CURRENT_USER.bidSectionConfiguration.get(0).isPremium.equalsIgnoreCase("1") && AppConstant.CURRENT_USER.bidSectionConfiguration.get(0).status.equalsIgnoreCase("active")) {
                        if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("1")) {
                            senderMessageHolder.edtBidAmount.setClickable(true);
                            senderMessageHolder.edtBidAmount.setEnabled(true);
                        } else {
                            senderMessageHolder.edtBidAmount.setClickable(false);
                            senderMessageHolder.edtBidAmount.setEnabled(false);
                        }
                        // A blank minBidPrice or the exact string "0" shows an empty field. Any
                        // other value, such as "12.5", goes through Helper.roundNumber10 before it
                        // is shown.
                        if (TextUtils.isEmpty(dcm.minBidPrice)) {
                            senderMessageHolder.edtBidAmount.setText("");
                        } else if (dcm.minBidPrice.equalsIgnoreCase("0")) {
                            senderMessageHolder.edtBidAmount.setText("");
                        } else {
                            senderMessageHolder.edtBidAmount.setText("" + Helper.roundNumber10(dcm.minBidPrice));

                        }
                    } else {
                        if (TextUtils.isEmpty(dcm.minBidPrice)) {
                            senderMessageHolder.edtBidAmount.setText("");
                        } else if (dcm.minBidPrice.equalsIgnoreCase("0")) {
                            senderMessageHolder.edtBidAmount.setText("");
                        } else {
                            senderMessageHolder.edtBidAmount.setText("" + Helper.roundNumber10(dcm.minBidPrice));

                        }
                    }


                } catch (Exception e) {
                }
                // Maps the transport type code to a label: "1" People, "2" Mail, "3" Package,
                // anything else an empty label. The label and the row's transportTypeData are
                // passed to the fragment's transporter popup. A null transportType throws when
                // tapped.
                senderMessageHolder.imgTransportType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String ttype = "";
                        if (dcm.transportType.equalsIgnoreCase("1")) {
                            ttype = "People";
                        } else if (dcm.transportType.equalsIgnoreCase("2")) {
                            ttype = "Mail";
                        } else if (dcm.transportType.equalsIgnoreCase("3")) {
                            ttype = "Package";
                        }
                        fActivity.ShowInflateLayoutTranspoter(ttype, dcm.transportTypeData);
                    }
                });
                // Shows the distance string as received with "km" added, so "12.5" becomes
                // "12.5km".
                senderMessageHolder.txtKm.setText(dcm.distanceInKm + "km");
                senderMessageHolder.txtPriceSymbolD.setText("" + AppConstant.CURRENT_USER.currencySymbol);

                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formattedDate = df.format(c.getTime());

                // Chooses the countdown target. If both minimum dates are the no-date value, the
                // red clock shows at once. Otherwise, if the departure maximum is unset, it counts
                // down to the departure minimum. Otherwise it counts down to the departure
                // maximum.
                try {
                    if (dcm.departDatetimeMin.trim().equalsIgnoreCase("0000-00-00 00:00:00") && dcm.arrivalDatetimeMin.trim().equalsIgnoreCase("0000-00-00 00:00:00")) {
                        senderMessageHolder.imgRedClock.setVisibility(View.VISIBLE);
                        senderMessageHolder.rDayCount.setVisibility(View.INVISIBLE);
                    } else if (dcm.departDatetimeMax.equalsIgnoreCase("0000-00-00 00:00:00")) {
                        // printDifferenceDate fills the day/hour/minute texts and returns false
                        // when a countdown should show. False shows rDayCount and hides the clock;
                        // true does the reverse.
                        if (!printDifferenceDate(Helper.convertLocalToUTCCurrent(), Helper.getUTCTOLOCALDate(dcm.departDatetimeMin), senderMessageHolder.txtDayCount, senderMessageHolder.txtHourCount, senderMessageHolder.txtMinCount, senderMessageHolder.lDay, senderMessageHolder.lHour, senderMessageHolder.lMin)) {
                            senderMessageHolder.rDayCount.setVisibility(View.VISIBLE);
                            senderMessageHolder.imgRedClock.setVisibility(View.GONE);
                        } else {
                            senderMessageHolder.rDayCount.setVisibility(View.INVISIBLE);
                            senderMessageHolder.imgRedClock.setVisibility(View.VISIBLE);

                        }
                    } else {
                        if (!printDifferenceDate(Helper.convertLocalToUTCCurrent(), Helper.getUTCTOLOCALDate(dcm.departDatetimeMax), senderMessageHolder.txtDayCount, senderMessageHolder.txtHourCount, senderMessageHolder.txtMinCount, senderMessageHolder.lDay, senderMessageHolder.lHour, senderMessageHolder.lMin)) {
                            senderMessageHolder.rDayCount.setVisibility(View.VISIBLE);
                            senderMessageHolder.imgRedClock.setVisibility(View.GONE);
                        } else {
                            senderMessageHolder.rDayCount.setVisibility(View.INVISIBLE);
                            senderMessageHolder.imgRedClock.setVisibility(View.VISIBLE);

                        }
                    }


                } catch (Exception e) {
                    // A null date field or a conversion failure lands here and leaves both views
                    // with their earlier visibility.
                    e.printStackTrace();
                }
                // Only 0 means untrusted; any other value shows the trusted shield.
                if (dcm.isTrusted == 0) {
                    senderMessageHolder.imgTrust.setImageResource(R.drawable.ic_untrusted_shield_svg);
                } else {
                    senderMessageHolder.imgTrust.setImageResource(R.drawable.ic_trusted_shield_svg);
                }

                // Not inside a try, so a null name throws out of onBindViewHolder.
                senderMessageHolder.txtName.setText(dcm.name.trim());
                // The same ic_empty image is both placeholder and error image, so a missing or
                // failing profile URL leaves the empty icon.
                Picasso.get().load(dcm.profileImage).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(senderMessageHolder.profile_image);
                // transportMethod is a comma-separated list of method ids, for example "3,5,7". A
                // blank value leaves the method icon and count as the layout set them.
                if (!TextUtils.isEmpty(dcm.transportMethod)) {
                    List<String> retlogin_nameList = new ArrayList<>(Arrays.asList(dcm.transportMethod.split(",")));
                    if (retlogin_nameList.size() > 1) {
                        senderMessageHolder.tvImgCount.setVisibility(View.VISIBLE);
                        // For "3,5,7" this shows "+ 2", the number of methods besides the one
                        // whose icon is shown.
                        senderMessageHolder.tvImgCount.setText("+ " + (retlogin_nameList.size() - 1));
                    } else {
                        senderMessageHolder.tvImgCount.setVisibility(View.INVISIBLE);
                    }
                    // The first id must be numeric, or parseInt throws out of the bind. Comparing
                    // against "" + method_id_img turns the id back into text, so "03" matches a
                    // catalogue id of "3".
                    method_id_img = Integer.parseInt(retlogin_nameList.get(0));
                    modelSpinnerList = new ArrayList<>();
                    if (databaseMethodList.size() > 0) {
                        // modelSpinnerList follows the catalogue's order, not the order of the
                        // row's ids. The icon is loaded for every catalogue entry whose id equals
                        // the first row id, so with duplicate catalogue ids the last load wins.
                        for (Method model : databaseMethodList) {
                            for (String id : retlogin_nameList) {
                                if (model.id_method.equalsIgnoreCase(id)) {
                                    modelSpinnerList.add(new SpinnerModel(model.id_method,
                                            model.selectIcon, model.name));
                                }
                            }

                            if (model.id_method.equalsIgnoreCase("" + method_id_img)) {
                                Picasso.get().load(model.selectIcon).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(senderMessageHolder.imgMethod);
                            }
                        }
                    }

                }
                // Only the first payment id decides the icon. It must be numeric, or parseInt
                // throws out of the bind.
                if (!TextUtils.isEmpty(dcm.paymentMethod)) {
                    List<String> retlogin_nameList = new ArrayList<>(Arrays.asList(dcm.paymentMethod.split(",")));
                    payment_id_img = Integer.parseInt(retlogin_nameList.get(0));
                    if (databasePaymentMethod.size() > 0) {
                        for (PaymentMethod model : databasePaymentMethod) {
                            if (model.id.equalsIgnoreCase("" + payment_id_img)) {
                                Picasso.get().load(model.icon).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(senderMessageHolder.imgPaymentMethod);
                            }
                        }
                    }
                }

                // The transport-type icon is picked by comparing the row's type code with each
                // catalogue id as strings.
                if (!TextUtils.isEmpty(dcm.transportType)) {
                    if (databaseTransportType.size() > 0) {
                        for (Transport model : databaseTransportType) {
                            if (model.id.equalsIgnoreCase("" + dcm.transportType)) {
                                Picasso.get().load(model.icon).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(senderMessageHolder.imgTransportType);
                            }
                        }
                    }
                }
                // The chip cloud is built only while nothing has been selected on this row. Once a
                // chip sets isSelected, later binds of the row skip the build.
                if (!(dcm.isSelected)) {
                    if (!TextUtils.isEmpty(dcm.keyword)) {
                        // Removes every space and then splits on commas, so "fast, fragile" gives
                        // ["fast","fragile"]. A keyword with an inner space, such as "two words",
                        // becomes "twowords".
                        Collections.addAll(keyWordMainList = new ArrayList<String>(), dcm.keyword.replace(" ", "").trim().split(","));
                        // Selected and deselected chips are given the same background and font
                        // colours. MULTI mode lets several keywords be chosen at once.
                        senderMessageHolder.configChipCloud.chipCloud(senderMessageHolder.chipCloud)
                                .selectedColor(Color.parseColor("#e1e1e1"))
                                .selectedFontColor(Color.parseColor("#2877DE"))
                                .deselectedColor(Color.parseColor("#e1e1e1"))
                                .deselectedFontColor(Color.parseColor("#2877DE"))
                                .selectTransitionMS(500)
                                .deselectTransitionMS(250)
                                .labels(keyWordMainList.toArray(new String[keyWordMainList.size()]))
                                .mode(ChipCloud.Mode.MULTI)
                                .allCaps(false)
                                .gravity(FlowLayout.Gravity.LEFT)
                                .textSize(fActivity.getResources().getDimensionPixelSize(R.dimen.default_textsize_s))
                                .verticalSpacing(fActivity.getResources().getDimensionPixelSize(R.dimen.vertical_spacing_s))
                                .minHorizontalSpacing(fActivity.getResources().getDimensionPixelSize(R.dimen.min_horizontal_spacing_s))
                                .paddingLeftSize(fActivity.getResources().getDimensionPixelSize(R.dimen.material_chip_paddingLeft_s))
                                .paddingRightSize(fActivity.getResources().getDimensionPixelSize(R.dimen.material_chip_paddingRight_s))
                                .chipListener(new ChipListener() {
                                    @Override
                                    public void chipSelected(int i) {
                                        // The first selection on an empty list marks the row
                                        // selected and writes it back into methodList. Because
                                        // isSelected is then true, the same call also adds the
                                        // chip's label. After that, every further selection only
                                        // adds its label.
                                        if (dcm.selectedKeyWordList.size() == 0) {
                                            dcm.isSelected = true;
                                            methodList.set(position, dcm);
                                        }
                                        if (dcm.isSelected) {
                                            dcm.selectedKeyWordList.add(senderMessageHolder.configChipCloud.getchipCloud(i));

                                        } else {
                                            dcm.isSelected = true;
                                            methodList.set(position, dcm);
                                        }
                                    }

                                    @Override
                                    public void chipDeselected(int i) {
                                        // Deselecting removes the first matching label from the
                                        // row's selected list, which is later joined into the
                                        // bid's keyword field.
                                        dcm.selectedKeyWordList.remove(senderMessageHolder.configChipCloud.getchipCloud(i));
                                    }
                                })
                                .build();
                        // dcm.id must be numeric, or parseInt throws out of onBindViewHolder.
                        senderMessageHolder.configChipCloud.setSetchipCloudId(Integer.parseInt(dcm.id));
                    }
                }

                // "0000-00-00 00:00:00" means no departure time was set, so "Immediate" is shown
                // and the day text is cleared.
                if (dcm.departDatetimeMin.trim().equalsIgnoreCase("0000-00-00 00:00:00")) {
                    senderMessageHolder.txtDeptDateStartTimeMin.setText("Immediate");
                    senderMessageHolder.txtDeptDateStartDayMin.setText("");
                } else {
                    senderMessageHolder.txtDeptDateStartTimeMin.setText(Helper.changeListDisplayTimeUTC(dcm.departDatetimeMin.trim()));
                    senderMessageHolder.txtDeptDateStartDayMin.setText(Helper.changeListDisplayDayUTC(dcm.departDatetimeMin.trim()));
                }
                // An unset minimum arrival time shows "-" rather than "Immediate".
                if (dcm.arrivalDatetimeMin.trim().equalsIgnoreCase("0000-00-00 00:00:00")) {
                    senderMessageHolder.txtArrivalDateTimeMin.setText("-");
                    senderMessageHolder.txtArrivalDateTimeDayMin.setText("");
                } else {
                    senderMessageHolder.txtArrivalDateTimeMin.setText(Helper.changeListDisplayTimeUTC(dcm.arrivalDatetimeMin.trim()));
                    senderMessageHolder.txtArrivalDateTimeDayMin.setText(Helper.changeListDisplayDayUTC(dcm.arrivalDatetimeMin.trim()));
                }


                // "0000-00-00 00:00:00" is the no-date value. A zeroed departure max hides
                // rDepartureInfoFromMax, but a set arrival max below shows it again.
                if (dcm.departDatetimeMax.trim().equalsIgnoreCase("0000-00-00 00:00:00")) {
                    senderMessageHolder.txtDeptDateStartTimeMax.setText("Immediate");
                    senderMessageHolder.txtDeptDateStartDayMax.setText("");
                    senderMessageHolder.rDepartureInfoFromMax.setVisibility(View.GONE);
                } else {
                    senderMessageHolder.txtDeptDateStartTimeMax.setText(Helper.changeListDisplayTimeUTC(dcm.departDatetimeMax.trim()));
                    senderMessageHolder.txtDeptDateStartDayMax.setText(Helper.changeListDisplayDayUTC(dcm.departDatetimeMax.trim()));
                    senderMessageHolder.rDepartureInfoFromMax.setVisibility(View.VISIBLE);
                }
                // This runs after the departure-max block. The row holds both maximums, so it is
                // hidden only when both are zeroed.
                if (dcm.arrivalDatetimeMax.trim().equalsIgnoreCase("0000-00-00 00:00:00")) {
                    senderMessageHolder.txtArrivalDateTimeMax.setText("Immediate");
                    senderMessageHolder.txtArrivalDateTimeDayMax.setText("");
                    if (dcm.departDatetimeMax.trim().equalsIgnoreCase("0000-00-00 00:00:00")) {
                        senderMessageHolder.rDepartureInfoFromMax.setVisibility(View.GONE);
                    }
                } else {
                    senderMessageHolder.txtArrivalDateTimeMax.setText(Helper.changeListDisplayTimeUTC(dcm.arrivalDatetimeMax.trim()));
                    senderMessageHolder.txtArrivalDateTimeDayMax.setText(Helper.changeListDisplayDayUTC(dcm.arrivalDatetimeMax.trim()));
                    senderMessageHolder.rDepartureInfoFromMax.setVisibility(View.VISIBLE);
                }

                // An empty from or to leaves the text from the layout unchanged.
                if (!TextUtils.isEmpty(dcm.from))
                    senderMessageHolder.txtDeptStartPlace.setText(dcm.from);
                if (!TextUtils.isEmpty(dcm.to))
                    senderMessageHolder.txtArrivalDateTimeEndPlace.setText(dcm.to);

                // The rating widget only shows the row's rating; taps on it do nothing.
                senderMessageHolder.ratPerson.setStar(dcm.rating);
                senderMessageHolder.ratPerson.setmClickable(false);
                senderMessageHolder.rDateTimeShowClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                senderMessageHolder.profile_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                // The comment row appears only when the request carries a note, and the note fills
                // the comment field.
                if (TextUtils.isEmpty(dcm.note))
                    senderMessageHolder.rComment.setVisibility(View.GONE);
                else {
                    senderMessageHolder.rComment.setVisibility(View.VISIBLE);
                    senderMessageHolder.edtAddComment.setText(dcm.note);
                }

                // Builds the popup list only when the row has more than one method id. With a
                // single id the list stays empty and no popup opens.
                senderMessageHolder.imgMethod.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        modelShowOnscreenList = new ArrayList<>();
                        if (!TextUtils.isEmpty(dcm.transportMethod)) {
                            List<String> retlogin_nameList = new ArrayList<>(Arrays.asList(dcm.transportMethod.split(",")));
                            if (retlogin_nameList.size() > 1) {
                                if (databaseMethodList.size() > 0) {
                                    for (Method model : databaseMethodList) {
                                        for (String id : retlogin_nameList) {
                                            if (model.id_method.equalsIgnoreCase(id)) {
                                                modelShowOnscreenList.add(new SpinnerModel(model.id_method,
                                                        model.selectIcon, model.name));
                                            }
                                        }
                                    }
                                }
                            }

                        }

                        if (modelShowOnscreenList.size() > 0) {
                            fActivity.ShowInflateLayout(modelShowOnscreenList);
                        }
                    }
                });
                // Sends the whole row as Gson JSON in the "bidDetail" extra. Starting through the
                // fragment with request code 521 makes the result come back to the fragment.
                senderMessageHolder.imgNavigation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        Intent intent = new Intent(fActivity.activity, BidChatPathDrawMapsActivity.class);
                        intent.putExtra("bidDetail", new Gson().toJson(dcm));
                        fActivity.startActivityForResult(intent, 521);
                    }
                });
                break;

            case VIEW_TYPE_MESSAGE_RECEIVED:
                final ReceiverBidOrderListViewHolder receiverMessageHolder = (ReceiverBidOrderListViewHolder) holder;

                // Each control is tagged with its adapter position as it stands at this bind.
                receiverMessageHolder.txtPriceSymbol.setTag(position);
                receiverMessageHolder.chipCloud.setTag(position);
                receiverMessageHolder.lPriceSym.setTag(position);
                receiverMessageHolder.lShowbid.setTag(position);
                receiverMessageHolder.edtAddComment.setTag(position);
                receiverMessageHolder.imgRefresh.setTag(position);
                receiverMessageHolder.edtBidAmount.setTag(position);
                // Default delivery method with bid pricing on; the suggested price is only filled in when one is found
                UserDeliveryMethod pricingMethod = null;
                try {
                    // Picks the first delivery method that is both default and has bid pricing on,
                    // then stops. Each method checked before it clears edtBidAmount. Blank
                    // distance, time and per-unit prices are set to "0" on the shared objects
                    // themselves, so dcm and the user's stored method keep those values
                    // afterwards. The method's own minBidPrice is not defaulted.
                    if (AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
                        for (UserDeliveryMethod deliveryMethodItem : AppConstant.CURRENT_USER.deliveryMethod) {
                            if (deliveryMethodItem.defaultDmethod.equalsIgnoreCase("1") && deliveryMethodItem.bidPricingOn.equalsIgnoreCase("1")) {
                                if (TextUtils.isEmpty((dcm.distanceInKm))) {
                                    dcm.distanceInKm = "0";
                                }
                                if (TextUtils.isEmpty((deliveryMethodItem.minKmPrice))) {
                                    deliveryMethodItem.minKmPrice = "0";
                                }
                                if (TextUtils.isEmpty(deliveryMethodItem.minMinutesOfPrice)) {
                                    deliveryMethodItem.minMinutesOfPrice = "0";
                                }
                                if (TextUtils.isEmpty((dcm.estimateTimeMinutes))) {
                                    dcm.estimateTimeMinutes = "0";
                                }
                                pricingMethod = deliveryMethodItem;
                                break;
                            } else {
                                receiverMessageHolder.edtBidAmount.setText("");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

                // The suggested bid is distance × per-km price + per-minute price × estimated
                // minutes + the method's minimum bid. Any parse failure, such as a blank
                // minBidPrice, is swallowed by the empty catch and leaves the field unchanged.
                if (pricingMethod != null) {
                    try {
                        // The same premium rule as the sent branch decides whether the amount can
                        // be edited. Both branches then compute the price the same way.
                        if (AppConstant.CURRENT_USER.bidSectionConfiguration.get(0).isPremium.equalsIgnoreCase("1") && AppConstant.CURRENT_USER.bidSectionConfiguration.get(0).status.equalsIgnoreCase("active")) {
                            if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("1")) {
                                receiverMessageHolder.edtBidAmount.setEnabled(true);
                                receiverMessageHolder.edtBidAmount.setClickable(true);
                            } else {
                                receiverMessageHolder.edtBidAmount.setEnabled(false);
                                receiverMessageHolder.edtBidAmount.setClickable(false);

                            }
                            // Worked example: 12 km × 1.5 + 0.2 × 30 min + 5 = 18 + 6 + 5 = 29,
                            // which goes through Helper.roundNumber10 before it is shown.
                            Double distancePrice = Double.parseDouble((dcm.distanceInKm)) * Double.parseDouble((pricingMethod.minKmPrice));
                            Double minutePrice = Double.parseDouble((pricingMethod.minMinutesOfPrice)) * Double.parseDouble((dcm.estimateTimeMinutes));
                            Double priceTotal = distancePrice + minutePrice + Double.parseDouble(pricingMethod.minBidPrice);

                            // A total of 0 needs every term to be zero. Then a blank row
                            // minBidPrice, or any value containing the digit 0 such as "10",
                            // clears the field. Other values leave the field's text unchanged.
                            if (priceTotal != 0) {

                                // The total equals the minimum bid only when both the distance and
                                // time terms are zero. In that case the method's minimum bid is
                                // shown.
                                if (priceTotal > (Double.parseDouble(pricingMethod.minBidPrice))) {
                                    receiverMessageHolder.edtBidAmount.setText("" + Helper.roundNumber10(String.valueOf(priceTotal)));
                                } else {
                                    receiverMessageHolder.edtBidAmount.setText("" + Helper.roundNumber10(String.valueOf(pricingMethod.minBidPrice)));
                                }
                            } else {
                                if (TextUtils.isEmpty(dcm.minBidPrice)) {
                                    receiverMessageHolder.edtBidAmount.setText("");
                                } else if (dcm.minBidPrice.contains("0")) {
                                    receiverMessageHolder.edtBidAmount.setText("");
                                }
                            }
                        } else {
                            // Non-premium configuration: the same calculation and display, with
                            // the field's enabled state left unchanged.
                            Double distancePrice = Double.parseDouble((dcm.distanceInKm)) * Double.parseDouble((pricingMethod.minKmPrice));
                            Double minutePrice = Double.parseDouble((pricingMethod.minMinutesOfPrice)) * Double.parseDouble((dcm.estimateTimeMinutes));
                            Double priceTotal = distancePrice + minutePrice + Double.parseDouble(pricingMethod.minBidPrice);

                            if (priceTotal != 0) {

                                if (priceTotal > (Double.parseDouble(pricingMethod.minBidPrice))) {
                                    receiverMessageHolder.edtBidAmount.setText("" + Helper.roundNumber10(String.valueOf(priceTotal)));
                                } else {
                                    receiverMessageHolder.edtBidAmount.setText("" + Helper.roundNumber10(String.valueOf(pricingMethod.minBidPrice)));
                                }
                            } else {
                                if (TextUtils.isEmpty(dcm.minBidPrice)) {
                                    receiverMessageHolder.edtBidAmount.setText("");
                                } else if (dcm.minBidPrice.contains("0")) {
                                    receiverMessageHolder.edtBidAmount.setText("");
                                }
                            }
                        }


                    } catch (Exception e) {
                    }
                }
                // Marks the row's status text "receiver"; the sent branch writes "sender".
                receiverMessageHolder.txtStatus.setText("receiver");

                receiverMessageHolder.txtKm.setText(dcm.distanceInKm + "km");

                receiverMessageHolder.txtPriceSymbolD.setText("" + AppConstant.CURRENT_USER.currencySymbol);

                Calendar c1 = Calendar.getInstance();
                SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formattedDate1 = df1.format(c1.getTime());
                try {
                    // The same countdown choice as the sent branch: red clock for an immediate
                    // order, otherwise a countdown to the departure minimum or maximum.
                    if (dcm.departDatetimeMin.trim().equalsIgnoreCase("0000-00-00 00:00:00") && dcm.arrivalDatetimeMin.trim().equalsIgnoreCase("0000-00-00 00:00:00")) {
                        receiverMessageHolder.imgRedClock.setVisibility(View.VISIBLE);
                        receiverMessageHolder.rDayCount.setVisibility(View.INVISIBLE);

                    } else if (dcm.departDatetimeMax.equalsIgnoreCase("0000-00-00 00:00:00")) {
                        if (!printDifferenceDate(Helper.convertLocalToUTCCurrent(), Helper.getUTCTOLOCALDate(dcm.departDatetimeMin), receiverMessageHolder.txtDayCount, receiverMessageHolder.txtHourCount, receiverMessageHolder.txtMinCount, receiverMessageHolder.lDay, receiverMessageHolder.lHour, receiverMessageHolder.lMin)) {
                            receiverMessageHolder.rDayCount.setVisibility(View.VISIBLE);
                            receiverMessageHolder.imgRedClock.setVisibility(View.GONE);

                        } else {
                            receiverMessageHolder.rDayCount.setVisibility(View.INVISIBLE);
                            receiverMessageHolder.imgRedClock.setVisibility(View.VISIBLE);

                        }
                    } else {
                        if (!printDifferenceDate(Helper.convertLocalToUTCCurrent(), Helper.getUTCTOLOCALDate(dcm.departDatetimeMax), receiverMessageHolder.txtDayCount, receiverMessageHolder.txtHourCount, receiverMessageHolder.txtMinCount, receiverMessageHolder.lDay, receiverMessageHolder.lHour, receiverMessageHolder.lMin)) {
                            receiverMessageHolder.rDayCount.setVisibility(View.VISIBLE);
                            receiverMessageHolder.imgRedClock.setVisibility(View.GONE);

                        } else {
                            receiverMessageHolder.rDayCount.setVisibility(View.INVISIBLE);
                            receiverMessageHolder.imgRedClock.setVisibility(View.VISIBLE);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only 0 means untrusted; any other value shows the trusted shield.
                if (dcm.isTrusted == 0) {
                    receiverMessageHolder.imgTrust.setImageResource(R.drawable.ic_untrusted_shield_svg);
                } else {
                    receiverMessageHolder.imgTrust.setImageResource(R.drawable.ic_trusted_shield_svg);
                }
                // Asks the fragment for the lowest bids on this request, then swaps the "show last
                // bid" control for the price label and the refresh icon.
                receiverMessageHolder.tvShowLastBid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Helper.hideKeyboard(fActivity.activity);
                        fActivity.seeLessBid(Integer.parseInt(dcm.id), dcm, position);

                        receiverMessageHolder.txtPriceSymbol.setVisibility(View.VISIBLE);
                        receiverMessageHolder.lPriceSym.setVisibility(View.VISIBLE);
                        receiverMessageHolder.lShowbid.setVisibility(View.GONE);
                        receiverMessageHolder.tvShowLastBid.setVisibility(View.GONE);
                        receiverMessageHolder.imgRefresh.setVisibility(View.VISIBLE);
                    }
                });

                // Repeats the bid lookup without changing any visibility. It only does anything
                // useful after tvShowLastBid has shown the refresh icon.
                receiverMessageHolder.imgRefresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Helper.hideKeyboard(fActivity.activity);
                        fActivity.seeLessBid(Integer.parseInt(dcm.id), dcm, position);
                    }
                });

                receiverMessageHolder.txtName.setText(dcm.name.trim());
                // A null last bid clears the label. Otherwise it shows the currency symbol, a
                // space and the value, for example "€ 25".
                if (dcm.lastBid == null) {
                    receiverMessageHolder.txtPriceSymbol.setText("");
                } else {
                    receiverMessageHolder.txtPriceSymbol.setText(AppConstant.CURRENT_USER.currencySymbol + " " + dcm.lastBid);

                }

                Picasso.get().load(dcm.profileImage).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(receiverMessageHolder.profile_image);

                // Same method-id handling as the sent branch: "+ n" count, catalogue matching, and
                // the icon for the first id. A non-numeric first id throws out of the bind.
                if (!TextUtils.isEmpty(dcm.transportMethod)) {
                    List<String> retlogin_nameList = new ArrayList<>(Arrays.asList(dcm.transportMethod.split(",")));
                    if (retlogin_nameList.size() > 1) {
                        receiverMessageHolder.tvImgCount.setVisibility(View.VISIBLE);
                        receiverMessageHolder.tvImgCount.setText("+ " + (retlogin_nameList.size() - 1));
                    } else {
                        receiverMessageHolder.tvImgCount.setVisibility(View.INVISIBLE);
                    }
                    method_id_img = Integer.parseInt(retlogin_nameList.get(0));
                    modelSpinnerList = new ArrayList<>();
                    if (databaseMethodList.size() > 0) {
                        for (Method model : databaseMethodList) {
                            for (String id : retlogin_nameList) {
                                if (model.id_method.equalsIgnoreCase(id)) {
                                    modelSpinnerList.add(new SpinnerModel(model.id_method,
                                            model.selectIcon, model.name));
                                }
                            }
                            if (model.id_method.equalsIgnoreCase("" + method_id_img)) {
                                Picasso.get().load(model.selectIcon).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(receiverMessageHolder.imgMethod);
                            }
                        }
                    }

                }
                // Payment and transport icons are picked the same way as in the sent branch.
                if (!TextUtils.isEmpty(dcm.paymentMethod)) {
                    List<String> retlogin_nameList = new ArrayList<>(Arrays.asList(dcm.paymentMethod.split(",")));
                    payment_id_img = Integer.parseInt(retlogin_nameList.get(0));
                    if (databasePaymentMethod.size() > 0) {
                        for (PaymentMethod model : databasePaymentMethod) {
                            if (model.id.equalsIgnoreCase("" + payment_id_img)) {
                                Picasso.get().load(model.icon).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(receiverMessageHolder.imgPaymentMethod);
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(dcm.transportType)) {
                    if (databaseTransportType.size() > 0) {
                        for (Transport model : databaseTransportType) {
                            if (model.id.equalsIgnoreCase("" + dcm.transportType)) {
                                Picasso.get().load(model.icon).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(receiverMessageHolder.imgTransportType);
                            }
                        }
                    }
                }
                // Chip cloud for the received row. It is built only while nothing is selected, and
                // its selection rules match the sent branch.
                if (!(dcm.isSelected)) {
                    if (!TextUtils.isEmpty(dcm.keyword)) {
                        Collections.addAll(keyWordMainList = new ArrayList<String>(), dcm.keyword.replace(" ", "").trim().split(","));
                        receiverMessageHolder.configChipCloud.chipCloud(receiverMessageHolder.chipCloud)
                                .selectedColor(Color.parseColor("#e1e1e1"))
                                .selectedFontColor(Color.parseColor("#2877DE"))
                                .deselectedColor(Color.parseColor("#e1e1e1"))
                                .deselectedFontColor(Color.parseColor("#2877DE"))
                                .selectTransitionMS(500)
                                .deselectTransitionMS(250)
                                .labels(keyWordMainList.toArray(new String[keyWordMainList.size()]))
                                .mode(ChipCloud.Mode.MULTI)
                                .allCaps(false)
                                .gravity(FlowLayout.Gravity.LEFT)
                                .textSize(fActivity.getResources().getDimensionPixelSize(R.dimen.default_textsize_s))
                                .verticalSpacing(fActivity.getResources().getDimensionPixelSize(R.dimen.vertical_spacing_s))
                                .minHorizontalSpacing(fActivity.getResources().getDimensionPixelSize(R.dimen.min_horizontal_spacing_s))
                                .chipListener(new ChipListener() {
                                    @Override
                                    public void chipSelected(int i) {
                                        // The first selection marks the row selected and writes it
                                        // back, then adds the label. Later selections only add
                                        // labels.
                                        if (dcm.selectedKeyWordList.size() == 0) {
                                            dcm.isSelected = true;
                                            methodList.set(position, dcm);
                                        }
                                        if (dcm.isSelected) {
                                            dcm.selectedKeyWordList.add(receiverMessageHolder.configChipCloud.getchipCloud(i));

                                        } else {
                                            dcm.isSelected = true;
                                            methodList.set(position, dcm);
                                        }
                                    }

                                    @Override
                                    public void chipDeselected(int i) {
                                        // Removes the first matching label. The remaining labels
                                        // are what the bid sends as its keyword.
                                        dcm.selectedKeyWordList.remove(receiverMessageHolder.configChipCloud.getchipCloud(i));
                                    }
                                })
                                .build();
                        // dcm.id must be numeric, or parseInt throws out of onBindViewHolder.
                        receiverMessageHolder.configChipCloud.setSetchipCloudId(Integer.parseInt(dcm.id));
                    }
                }

                if (dcm.departDatetimeMin.trim().equalsIgnoreCase("0000-00-00 00:00:00")) {
                    receiverMessageHolder.txtDeptDateStartTimeMin.setText("Immediate");
                    receiverMessageHolder.txtDeptDateStartDayMin.setText("");
                } else {
                    receiverMessageHolder.txtDeptDateStartTimeMin.setText(Helper.changeListDisplayTimeUTC(dcm.departDatetimeMin.trim()));
                    receiverMessageHolder.txtDeptDateStartDayMin.setText(Helper.changeListDisplayDayUTC(dcm.departDatetimeMin.trim()));

                }
                if (dcm.arrivalDatetimeMin.trim().equalsIgnoreCase("0000-00-00 00:00:00")) {
                    receiverMessageHolder.txtArrivalDateTimeMin.setText("-");
                    receiverMessageHolder.txtArrivalDateTimeDayMin.setText("");
                } else {
                    receiverMessageHolder.txtArrivalDateTimeMin.setText(Helper.changeListDisplayTimeUTC(dcm.arrivalDatetimeMin.trim()));
                    receiverMessageHolder.txtArrivalDateTimeDayMin.setText(Helper.changeListDisplayDayUTC(dcm.arrivalDatetimeMin.trim()));

                }


                // Example: an unset departure maximum with a set arrival maximum first hides
                // rDepartureInfoFromMax, and the arrival block below shows it again.
                if (dcm.departDatetimeMax.trim().equalsIgnoreCase("0000-00-00 00:00:00")) {
                    receiverMessageHolder.txtDeptDateStartTimeMax.setText("Immediate");
                    receiverMessageHolder.txtDeptDateStartDayMax.setText("");
                    receiverMessageHolder.rDepartureInfoFromMax.setVisibility(View.GONE);
                } else {
                    receiverMessageHolder.txtDeptDateStartTimeMax.setText(Helper.changeListDisplayTimeUTC(dcm.departDatetimeMax.trim()));
                    receiverMessageHolder.txtDeptDateStartDayMax.setText(Helper.changeListDisplayDayUTC(dcm.departDatetimeMax.trim()));
                    receiverMessageHolder.rDepartureInfoFromMax.setVisibility(View.VISIBLE);
                }
                if (dcm.arrivalDatetimeMax.trim().equalsIgnoreCase("0000-00-00 00:00:00")) {
                    receiverMessageHolder.txtArrivalDateTimeMax.setText("Immediate");
                    receiverMessageHolder.txtArrivalDateTimeDayMax.setText("");
                    if (dcm.departDatetimeMax.trim().equalsIgnoreCase("0000-00-00 00:00:00")) {
                        receiverMessageHolder.rDepartureInfoFromMax.setVisibility(View.GONE);
                    }
                } else {
                    receiverMessageHolder.txtArrivalDateTimeMax.setText(Helper.changeListDisplayTimeUTC(dcm.arrivalDatetimeMax.trim()));
                    receiverMessageHolder.txtArrivalDateTimeDayMax.setText(Helper.changeListDisplayDayUTC(dcm.arrivalDatetimeMax.trim()));
                    receiverMessageHolder.rDepartureInfoFromMax.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(dcm.from))
                    receiverMessageHolder.txtDeptStartPlace.setText(dcm.from);
                if (!TextUtils.isEmpty(dcm.to))
                    receiverMessageHolder.txtArrivalDateTimeEndPlace.setText(dcm.to);

                // The rating widget only shows the row's rating; taps on it do nothing.
                receiverMessageHolder.ratPerson.setStar(dcm.rating);
                receiverMessageHolder.ratPerson.setmClickable(false);

                receiverMessageHolder.rDateTimeShowClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                // Unlike the sent branch, tapping the avatar opens the poster's profile through
                // the fragment, using the poster's user id.
                receiverMessageHolder.profile_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fActivity.showPointProfile(dcm.iUserID);
                    }
                });
                if (TextUtils.isEmpty(dcm.note))
                    receiverMessageHolder.rComment.setVisibility(View.GONE);
                else {
                    receiverMessageHolder.rComment.setVisibility(View.VISIBLE);
                    receiverMessageHolder.edtAddComment.setText(dcm.note);
                }

                // Opens the fragment's method popup only when the request lists more than one
                // method id.
                receiverMessageHolder.imgMethod.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        modelShowOnscreenList = new ArrayList<>();
                        if (!TextUtils.isEmpty(dcm.transportMethod)) {
                            List<String> retlogin_nameList = new ArrayList<>(Arrays.asList(dcm.transportMethod.split(",")));
                            if (retlogin_nameList.size() > 1) {
                                if (databaseMethodList.size() > 0) {
                                    for (Method model : databaseMethodList) {
                                        for (String id : retlogin_nameList) {
                                            if (model.id_method.equalsIgnoreCase(id)) {
                                                modelShowOnscreenList.add(new SpinnerModel(model.id_method,
                                                        model.selectIcon, model.name));
                                            }
                                        }
                                    }
                                }
                            }

                        }

                        if (modelShowOnscreenList.size() > 0) {
                            fActivity.ShowInflateLayout(modelShowOnscreenList);
                        }
                    }
                });

                // The checks run in this order, and the first failing one stops the send: amount
                // format, positive amount, wallet present, no pending rating, user is a
                // transporter, bid within the default method's price range. Only then does the
                // distance lookup start, and the bid is posted from its callback.
                receiverMessageHolder.imgSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Helper.hideKeyboard(fActivity.activity);
                        // Empty or unreadable input and zero or negative amounts are rejected with
                        // separate messages before any request is built.
                        if (!Helper.isBidAmount(receiverMessageHolder.edtBidAmount.getText().toString())) {
                            Snackbar.showSnackBar(fActivity.activity, receiverMessageHolder.edtBidAmount, true, fActivity.activity.getString(R.string.bid_price_validation));
                        } else if (Double.parseDouble(receiverMessageHolder.edtBidAmount.getText().toString().trim()) <= 0) {
                            Snackbar.showSnackBar(fActivity.activity, receiverMessageHolder.edtBidAmount, true, fActivity.activity.getString(R.string.bid_minimum_price_validation));
                        } else {
                            Helper.hideKeyboard(fActivity.activity);
                            // A fresh request replaces the field, so a tap on any row overwrites
                            // data that an earlier pending lookup has not sent yet.
                            placeBidRequest = new PlaceBidRequest();
                            placeBidRequest.id = Integer.parseInt(dcm.id);
                            placeBidRequest.bidPrice = "" + Helper.roundNumber10(receiverMessageHolder.edtBidAmount.getText().toString());
                            // Joins the selected chips with commas, so ["fast","fragile"] becomes
                            // "fast,fragile". With no selection this gives an empty string.
                            placeBidRequest.keyword = TextUtils.join(",", dcm.selectedKeyWordList);
                            // A blank or whitespace-only comment is sent as an empty string;
                            // otherwise the trimmed text is sent.
                            if (receiverMessageHolder.edtAddComment.getText().toString().trim().length() == 0) {
                                placeBidRequest.transporterComment = "";
                            } else {
                                placeBidRequest.transporterComment = receiverMessageHolder.edtAddComment.getText().toString().trim();
                            }
                            if (TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet)) {
                                // Without a wallet no bid is placed.
                            } else if (AppConstant.CURRENT_USER.isTransporterRatingPending.equalsIgnoreCase("1")) {
                                // The positive button performs a click on the activity's lRides
                                // view. The negative button only closes the dialog. The dialog
                                // cannot be cancelled by tapping outside it.
                                new AlertDialog.Builder(fActivity.activity)
                                        .setTitle("Harbin")
                                        .setMessage(R.string.set_msg_rating)
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                fActivity.activity.lRides.callOnClick();
                                            }
                                        })
                                        .setNegativeButton(android.R.string.no, null)
                                        .setCancelable(false)
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();
                            } else if (AppConstant.CURRENT_USER.isTransporter.equalsIgnoreCase("0")) {
                                // Shown when the user is not a transporter. OK only dismisses the
                                // dialog.
                                new AlertDialog.Builder(fActivity.activity)
                                        .setTitle("Harbin")
                                        .setMessage(R.string.str_your_are_not_transporter)
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setCancelable(false)
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();
                            } else {
                                // Every parse below can throw on a blank or non-numeric price
                                // field. LatlngCalc also declares JSONException. Any of these
                                // shows the distance_error snackbar.
                                try {
                                    Double deliveryMethodMinPriceSum, deliveryMethodMaxPriceSum, deliveryMethodBidPrice;
                                    deliveryMethodMinPriceSum = 0.0;
                                    deliveryMethodMaxPriceSum = 0.0;
                                    deliveryMethodBidPrice = 0.0;

                                    // For each default method the range is per-km price × distance
                                    // + per-minute price × minutes + minimum price. Example: max
                                    // 2×10 + 0.5×20 + 5 = 35, min 1×10 + 0.2×20 + 2 = 16. If
                                    // several methods are default, the last one decides. With no
                                    // default, all three values stay 0.0, and the check below
                                    // passes.
                                    if (AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
                                        for (UserDeliveryMethod deliveryMethodItem : AppConstant.CURRENT_USER.deliveryMethod) {
                                            if (deliveryMethodItem.defaultDmethod.equalsIgnoreCase("1")) {
                                                deliveryMethodMaxPriceSum = Double.parseDouble(deliveryMethodItem.maxPriceKm) * Double.parseDouble(dcm.distanceInKm) +
                                                        Double.parseDouble(deliveryMethodItem.maxPriceMinute) * Double.parseDouble(dcm.estimateTimeMinutes) +
                                                        Double.parseDouble(deliveryMethodItem.maxMinimumPrice);

                                                deliveryMethodMinPriceSum = Double.parseDouble(deliveryMethodItem.minPriceKm) * Double.parseDouble(dcm.distanceInKm) +
                                                        Double.parseDouble(deliveryMethodItem.minPriceMinute) * Double.parseDouble(dcm.estimateTimeMinutes) +
                                                        Double.parseDouble(deliveryMethodItem.minMinimumPrice);

                                                deliveryMethodBidPrice = Double.parseDouble(placeBidRequest.bidPrice);
                                            }
                                        }
                                    }
                                    // The range includes both ends: with a minimum of 16 and a
                                    // maximum of 35, bids of 16 and 35 are both accepted and 35.01
                                    // gets the price alert.
                                    if (deliveryMethodBidPrice >= deliveryMethodMinPriceSum && deliveryMethodBidPrice <= deliveryMethodMaxPriceSum) {
                                        // For non-premium users, the first active advert flagged
                                        // "bid" starts the fragment's video. The distance lookup
                                        // and bid still go ahead right after.
                                        if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("0")) {
                                            if (fActivity.sessionAdvertising.size() > 0) {

                                                for (Advertising advertising : fActivity.sessionAdvertising) {
                                                    if (advertising.sysFlag.equalsIgnoreCase("bid"))
                                                        if (advertising.status.equalsIgnoreCase("active")) {
                                                            fActivity.intVideo();
                                                            break;
                                                        }
                                                }
                                            }
                                        }
                                        // The origin is the driver's current GPS position and the
                                        // destination is the request's pickup point. The send icon
                                        // anchors any snackbar from the lookup.
                                        LatlngCalc("" + new GPSTracker(fActivity.activity).getLatitude(), "" + new GPSTracker(fActivity.activity).getLongitude(), dcm.fromLatitude, dcm.fromLongitude, ((ReceiverBidOrderListViewHolder) holder).imgSend);
                                    } else {
                                        // Shown when the bid is outside the allowed range. The OK
                                        // handler has no body, so the button just closes the
                                        // dialog.
                                        new AlertDialog.Builder(fActivity.activity)
                                                .setTitle("Harbin")
                                                .setMessage(R.string.str_price_alert)
                                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                })
                                                .setCancelable(false)
                                                .setIcon(android.R.drawable.ic_dialog_alert)
                                                .show();
                                    }
                                } catch (Exception e) {
                                    Snackbar.showSnackBar(fActivity.activity, view, true, fActivity.getString(R.string.distance_error));
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });

                // Same map screen as the sent branch: the row as JSON in "bidDetail", with request
                // code 521 so the result returns to the fragment.
                receiverMessageHolder.imgNavigation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(fActivity.activity, BidChatPathDrawMapsActivity.class);
                        intent.putExtra("bidDetail", new Gson().toJson(dcm));
                        fActivity.startActivityForResult(intent, 521);
                    }
                });

                // Same code-to-label mapping as the sent branch. modelTransportShowOnscreenList is
                // reset but not filled here.
                receiverMessageHolder.imgTransportType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        modelTransportShowOnscreenList = new ArrayList<>();
                        String ttype = "";
                        if (dcm.transportType.equalsIgnoreCase("1")) {
                            ttype = "People";
                        } else if (dcm.transportType.equalsIgnoreCase("2")) {
                            ttype = "Mail";
                        } else if (dcm.transportType.equalsIgnoreCase("3")) {
                            ttype = "Package";
                        }
                        fActivity.ShowInflateLayoutTranspoter(ttype, dcm.transportTypeData);

                    }
                });
                break;
        }
    }

    /**
     * A null methodList makes size() throw, and the catch then reports zero rows.
     */
    @Override
    public int getItemCount() {
        try {
            return methodList.size();
        } catch (Exception e) {
            e.getMessage();
            return 0;
        }

    }

    /**
     * A row is SENT when its poster id equals the current user's id. A null iUserID throws here.
     */
    @Override
    public int getItemViewType(int position) {
        GetMarkerList message = methodList.get(position);

        if (message.iUserID.equals(AppConstant.CURRENT_USER.id)) {
            // Request posted by the current user
            return VIEW_TYPE_MESSAGE_SENT;
        } else {
            // Request posted by another user
            return VIEW_TYPE_MESSAGE_RECEIVED;
        }
    }

    /**
     * The index must be in range. notifyItemRemoved animates only that row, so listeners bound
     * earlier still hold their old position values.
     */
    public void removeItem(int position) {
        methodList.remove(position);
        notifyItemRemoved(position);
    }

    private static final int VIEW_TYPE_MESSAGE_SENT = 1;
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;

    /**
     * Splits endDate − startDate into whole days, hours and minutes, fills the text views and
     * layouts, and returns true when the caller should show the red clock instead of the
     * countdown. More than a day left shows days and hours. An hour or more with 1–58 leftover
     * minutes shows hours and minutes. Every other case returns true: less than an hour, whole
     * hours with 0 or 59 minutes, or a time already past.
     */
    public boolean printDifferenceDate(Date startDate, Date endDate, final TextView txtDay, final TextView txtHour, final TextView txtMin, LinearLayout lDay, LinearLayout lHour, LinearLayout lMin) {
        //milliseconds
        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;
        boolean isExpire = false;
        // Java integer division with remainders: 2 days 5 h 10 min gives elapsedDays 2, hour 5,
        // elapsedMinute 10. For a negative difference all parts are zero or negative, so none of
        // the display branches below can return false.
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;
        long hour = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinute = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        // Two-digit padding, so 5 is shown as "05".
        NumberFormat f = new DecimalFormat("00");
        // Example: 2 days 5 h shows "02" and "05", hides the minute block and returns false.
        if (elapsedDays > 0) {
            txtDay.setText("" + f.format(elapsedDays));
            txtHour.setText("" + f.format(hour));
            lDay.setVisibility(View.VISIBLE);
            lHour.setVisibility(View.VISIBLE);
            lMin.setVisibility(View.GONE);
            isExpire = false;
        } else {
            isExpire = true;
        }
        if (elapsedDays == 0) {
            if (elapsedDays < 0) {
                if (elapsedMinute > 0 && elapsedMinute < 59) {
                    txtHour.setText("" + f.format(hour));
                    txtMin.setText("" + f.format(elapsedMinute));
                    lDay.setVisibility(View.GONE);
                    lHour.setVisibility(View.GONE);
                    lMin.setVisibility(View.GONE);
                    isExpire = true;
                }
            }
        }
        // Example: 3 h 20 min shows "03" and "20", hides the day block and returns false. 3 h 0
        // min skips this block and returns true.
        if (elapsedDays == 0) {
            if (elapsedMinute > 0 && elapsedMinute < 59) {
                txtHour.setText("" + f.format(hour));
                txtMin.setText("" + f.format(elapsedMinute));
                lDay.setVisibility(View.GONE);
                lHour.setVisibility(View.VISIBLE);
                lMin.setVisibility(View.VISIBLE);
                isExpire = false;

            }
        }
        // Example: 0 h 20 min sets the texts but returns true, so the caller shows the clock
        // instead of the countdown.
        if (elapsedDays == 0 && elapsedMinute > 0 && elapsedMinute < 59) {
            if (hour == 0) {
                txtHour.setText("" + f.format(hour));
                txtMin.setText("" + f.format(elapsedMinute));
                lDay.setVisibility(View.GONE);
                lHour.setVisibility(View.VISIBLE);
                lMin.setVisibility(View.VISIBLE);
                isExpire = true;
            }
        }
        return isExpire;
    }

    /**
     * Requests the pin/marker list filtered by the given values, with the result coming back to
     * getApiResponse as tag 133. The GPS position is sent alongside the explicit
     * currentLat/currentLng arguments.
     */
    public void syncPinListWithList(String serviceType, String currentLat, String currentLng, String immediately, String filter1DateTime, String filterMaxKM, String filterDeliveryMethods, String filterDeliveryTypes, String filterDepartDateAndTime, String filterArrivalDateAndTime, String filterIsTrusted, String filterPaymentMethods, String filterDepartLatitudeLongitude, String filterArrivalLatitudeLongitude, String is_filter_apply) {
        // Non-transporters send "0". Transporters send the id of their first default delivery
        // method, or an empty string if they have none.
        String method_id = "0";
        if (!AppConstant.CURRENT_USER.isTransporter.equalsIgnoreCase("0")) {
            method_id = "";
            if (AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
                for (UserDeliveryMethod deliveryMethodItem : AppConstant.CURRENT_USER.deliveryMethod) {
                    if (deliveryMethodItem.defaultDmethod.equalsIgnoreCase("1")) {

                        method_id = deliveryMethodItem.deliveryMethodId;
                        break;
                    }
                }
            }
        }
        // With no network nothing is requested and a snackbar appears on the activity's bottom
        // bar.
        if (NetworkUtils.isNetworkAvailable(fActivity.activity)) {
            new ApiRequest<>(fActivity.activity,
                    ApiInitialize.initializes().SyncPinMarker("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(fActivity.activity).getLatitude(), "" + new GPSTracker(fActivity.activity).getLongitude(),
                            LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()), Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android",
                            "driver", serviceType,
                            currentLat,
                            currentLng, immediately, filter1DateTime, filterMaxKM, filterDeliveryMethods, filterDeliveryTypes, filterDepartDateAndTime, filterArrivalDateAndTime, filterIsTrusted, filterPaymentMethods, filterDepartLatitudeLongitude, filterArrivalLatitudeLongitude, is_filter_apply, method_id, "driver"), 133, true, this);

        } else {
            Snackbar.showSnackBar(fActivity.activity, fActivity.activity.lBottom, true, fActivity.activity.getString(R.string.network_error));

        }
    }

    /**
     * Looks up driving distance and time with the Google Distance Matrix API, then sends the bid
     * with tag 116 from the success callback.
     */
    private void LatlngCalc(final String from_latitude, final String from_longitude, final String fromLatitude, final String fromLongitude, ImageView imgSend) throws JSONException {
        //api key
        String url = Helper.distanceMatrixUrl(fActivity.activity) + "?origins=" + from_latitude + "," + from_longitude + "&destinations=" + fromLatitude + "," + fromLongitude + "&mode=driving&sensor=false&key=YOUR_GOOGLE_MAPS_API_KEY";
        // Logs the request URL only up to the "&key=" parameter, so the key text stays out of the
        // log. The URL must contain "&key=", or indexOf returns -1 and substring throws.
        Log.v("distanceeeeeeeeU", url.substring(0, url.indexOf("&key=")));
        // Volley GET. Both the success and error listeners use the send icon passed in as the
        // snackbar anchor.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Gson maps the Distance Matrix JSON. A status other than "OK" shows
                        // distance_error. Empty rows or elements end the callback with no message.
                        ResponseDistanceCalDCM responseDistanceCalDCM = new Gson().fromJson(response, ResponseDistanceCalDCM.class);
                        if (responseDistanceCalDCM.status.equalsIgnoreCase("OK")) {
                            if (responseDistanceCalDCM.rows.size() > 0) {
                                if (responseDistanceCalDCM.rows.get(0).elements.size() > 0) {
                                    if (responseDistanceCalDCM.rows.get(0).elements.get(0).status.equalsIgnoreCase("Ok")) {
                                        // The Distance Matrix API reports metres and seconds, so
                                        // dividing by 1000 and 60 gives kilometres and minutes.
                                        // For example, 12000 m and 900 s become "12" and "15".
                                        String distance = String.valueOf(responseDistanceCalDCM.rows.get(0).elements.get(0).distance.value / 1000);
                                        String duration = String.valueOf(responseDistanceCalDCM.rows.get(0).elements.get(0).duration.value / 60);
                                        Log.v("distanceeeeeeee", responseDistanceCalDCM.rows.get(0).elements.get(0).distance.text);
                                        Log.v("distanceeeeeeee", distance);
                                        Log.v("distanceeeeeeee", duration);

                                        // Sends the transporter form id of the first default
                                        // delivery method, or an empty string when there is none.
                                        String transformId = "";
                                        if (AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
                                            for (UserDeliveryMethod deliveryMethod : AppConstant.CURRENT_USER.deliveryMethod) {
                                                if (deliveryMethod.defaultDmethod.equalsIgnoreCase("1")) {
                                                    transformId = deliveryMethod.transporterFormId;
                                                    break;
                                                }
                                            }
                                        }
                                        // Reverse-geocodes the driver's origin in the en-US locale
                                        // and takes the first address line. An IOException or an
                                        // empty result sends an empty address.
                                        String address = "";
                                        Geocoder geocoder = new Geocoder(FacebookSdk.getApplicationContext(), new Locale("en", "US"));
                                        try {
                                            List<Address> addresses = geocoder.getFromLocation(Double.parseDouble(from_latitude), Double.parseDouble(from_longitude), 1);
                                            if (addresses != null && addresses.size() > 0) {
                                                Address address1 = addresses.get(0);
                                                address = String.format("%s", address1.getAddressLine(0));
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        // Posts the bid as tag 116 with the distance, duration and
                                        // address just worked out. The price goes through
                                        // roundNumber10 again, and the reply reaches
                                        // getApiResponse.
                                        if (NetworkUtils.isNetworkAvailable(fActivity.activity)) {
                                            new ApiRequest<>(fActivity.activity,
                                                    ApiInitialize.initializes().PlaceBid("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(fActivity.activity).getLatitude(), "" + new GPSTracker(fActivity.activity).getLongitude(),
                                                            LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()), Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android",
                                                            "driver", placeBidRequest.id, "" + Helper.roundNumber10(placeBidRequest.bidPrice), placeBidRequest.departureDateTime, placeBidRequest.arrivalDateTime, placeBidRequest.keyword, placeBidRequest.transporterComment, transformId, distance, duration, address), 116, true, BidListSenderReceiverAdapter.this);

                                        } else {
                                            Snackbar.showSnackBar(fActivity.activity, imgSend, true, fActivity.activity.getString(R.string.network_error));
                                        }
                                    } else {
                                        Snackbar.showSnackBar(fActivity.activity, imgSend, true, fActivity.getString(R.string.distance_error));

                                    }
                                }
                            }
                        } else {
                            // The top-level status was not "OK", so no bid is sent.
                            Snackbar.showSnackBar(fActivity.activity, imgSend, true, fActivity.getString(R.string.distance_error));

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure of the distance lookup also ends the send with the
                // distance_error snackbar.
                Snackbar.showSnackBar(fActivity.activity, imgSend, true, fActivity.getString(R.string.distance_error));

            }
        });

// Add the request to the RequestQueue.
        VtcApplication.distanceQueue(fActivity.activity).add(stringRequest);
    }

    /**
     * Dispatches by the tag given to each ApiRequest. 116 is the bid result and 133 the pin sync
     * result. Any other tag is ignored.
     */
    @Override
    public void getApiResponse(ApiResponseManager<?> apiResponse) {
        // On success the returned wallet and the current GPS position are copied into CURRENT_USER
        // and saved through the session manager before the pin refresh, so later checks in the
        // send flow see the new wallet.
        if (apiResponse.getType() == 116) {
            PlaceBidResponse response = (PlaceBidResponse) apiResponse.getResponse();
            if (response.status == 200) {

                AppConstant.CURRENT_USER.wallet = response.data.wallet;
                AppConstant.CURRENT_USER.currentLatitude = "" + new GPSTracker(fActivity.activity).getLatitude();
                AppConstant.CURRENT_USER.currentLongitude = "" + new GPSTracker(fActivity.activity).getLongitude();

                ((LandingActivity) fActivity.activity).sessionManager.storeUserDetails(AppConstant.CURRENT_USER);
                ((LandingActivity) fActivity.activity).sessionManager.isLogin(true);
                ((LandingActivity) fActivity.activity).sessionManager.getUserDetails(true);

                // With GPS on and a location available, the adapter's own syncPinListWithList runs
                // with the stored filter model. With GPS off, a high-accuracy settings request is
                // stored on the activity and the enable-GPS prompt is opened. With GPS on but no
                // location, nothing is refreshed.
                if (new GPSTracker(fActivity.activity).isGPSEnabled) {
                    if (new GPSTracker(fActivity.activity).canGetLocation) {
                        syncPinListWithList(AppConstant.Filter_Request_MODEL.transportType, "" + new GPSTracker(fActivity.activity).getLatitude(), "" + new GPSTracker(fActivity.activity).getLongitude(), AppConstant.Filter_Request_MODEL.immediatelySingleSelection, AppConstant.Filter_Request_MODEL.filter1DateTime, AppConstant.Filter_Request_MODEL.filterMaxKM, AppConstant.Filter_Request_MODEL.filterDeliveryMethods, AppConstant.Filter_Request_MODEL.filterDeliveryTypes, AppConstant.Filter_Request_MODEL.filterDepartDateAndTime, AppConstant.Filter_Request_MODEL.filterArrivalDateAndTime, AppConstant.Filter_Request_MODEL.filterIsTrusted, AppConstant.Filter_Request_MODEL.filterPaymentMethods, AppConstant.Filter_Request_MODEL.filterDepartLatitudeLongitude, AppConstant.Filter_Request_MODEL.filterArrivalLatitudeLongitude, AppConstant.Filter_Request_MODEL.is_filter_apply);
                    }
                } else {
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();

                    LocationRequest locationRequest = new LocationRequest()
                            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    builder.addLocationRequest(locationRequest);

                    builder.setAlwaysShow(true);

                    fActivity.activity.mLocationSettingsRequest = builder.build();
                    fActivity.activity.openGpsEnableSetting();
                }

                // Animates the points returned with the bid, tagged "min".
                fActivity.activity.animationPoint(response.data.upoint, "min");

            } else {
                // A non-200 status shows the server's error message as a toast, and the user
                // record is not changed.
                UtilKt.ShowToast(response.message.error, fActivity.activity.activity);
            }
            // Runs 2000 ms later whether or not the bid succeeded, on the Handler of the thread
            // that delivered the response.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("0")) {
                        if (fActivity.sessionAdvertising.size() > 0) {

                            for (Advertising advertising : fActivity.sessionAdvertising) {
                                if (advertising.sysFlag.equalsIgnoreCase("bid"))
                                    if (advertising.status.equalsIgnoreCase("active")) {
                                        break;
                                    }
                            }
                        }
                    }
                }
            }, 2000);
        } else if (apiResponse.getType() == 133) {
            // A successful pin sync tells the landing activity to run its own syncPinListWithList
            // with the same stored filter values and the current GPS position.
            GetResponseMarker response = (GetResponseMarker) apiResponse.getResponse();
            if (response.status == 200) {
                fActivity.activity.syncPinListWithList(AppConstant.Filter_Request_MODEL.transportType, "" + new GPSTracker(fActivity.activity).getLatitude(), "" + new GPSTracker(fActivity.activity).getLongitude(), AppConstant.Filter_Request_MODEL.immediatelySingleSelection, AppConstant.Filter_Request_MODEL.filter1DateTime, AppConstant.Filter_Request_MODEL.filterMaxKM, AppConstant.Filter_Request_MODEL.filterDeliveryMethods, AppConstant.Filter_Request_MODEL.filterDeliveryTypes, AppConstant.Filter_Request_MODEL.filterDepartDateAndTime, AppConstant.Filter_Request_MODEL.filterArrivalDateAndTime, AppConstant.Filter_Request_MODEL.filterIsTrusted, AppConstant.Filter_Request_MODEL.filterPaymentMethods, AppConstant.Filter_Request_MODEL.filterDepartLatitudeLongitude, AppConstant.Filter_Request_MODEL.filterArrivalLatitudeLongitude, AppConstant.Filter_Request_MODEL.is_filter_apply);
            } else {
                // A failed sync shows the server's error message as a toast and triggers no
                // activity refresh.
                UtilKt.ShowToast(response.message.error, fActivity.activity);
            }
        }
    }
}
