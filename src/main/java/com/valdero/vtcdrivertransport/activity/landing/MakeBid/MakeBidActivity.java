/*
 * Shows one transport request passed in as JSON and lets a driver bid on it. onCreate parses the
 * request into listDCM, prefills a suggested price from the user's default delivery method, fills
 * the views through displayViewDataFill and wires the buttons, pickers and keyword chips, which
 * gather their values in placeBidRequest. A bid goes from the send button through placeBid, which
 * validates the amount and checks it against a price range. It then reaches LatlngCalc, which asks
 * a distance service for the route from the device to the pickup point, checks a second range and
 * posts the bid. Server replies arrive in getApiResponse, which picks a handler by request type
 * number, updates the stored user and may show an ad before leaving. isDisableMakeBid, set from
 * the request or after a successful bid, blocks further sending.
 */
package com.valdero.vtcdrivertransport.activity.landing.MakeBid;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.ChipListener;
import com.adroitandroid.chipcloud.FlowLayout;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.VtcApplication;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.activity.ExtendView.SpinnerModel;
import com.valdero.vtcdrivertransport.activity.UserProfilePointActivity;
import com.valdero.vtcdrivertransport.activity.landing.MapPathDraw.BidChatPathDrawMapsActivity;
import com.valdero.vtcdrivertransport.activity.landing.Wallet.WalletActivity;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.CustomMethodListAdapter;
import com.valdero.vtcdrivertransport.common.MyCustomProgressDialog;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.GetRequestMarkerList.GetMarkerList;
import com.valdero.vtcdrivertransport.model.PlaceBid.PlaceBidRequest;
import com.valdero.vtcdrivertransport.model.PlaceBid.PlaceBidResponse;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
import com.valdero.vtcdrivertransport.model.Registration.UserDeliveryMethod;
import com.valdero.vtcdrivertransport.model.ResponseDistanceCal.ResponseDistanceCalDCM;
import com.valdero.vtcdrivertransport.model.SeeLessBid.SeeLessBidResponse;
import com.valdero.vtcdrivertransport.model.SyncAPi.Advertising;
import com.valdero.vtcdrivertransport.model.SyncAPi.Method;
import com.valdero.vtcdrivertransport.model.SyncAPi.PaymentMethod;
import com.valdero.vtcdrivertransport.model.SyncAPi.SyncAPiResponse;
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
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * Implements ApiResponseInterface so ApiRequest calls made with this activity as callback deliver
 * their replies to getApiResponse. It implements IUnityAdsListener so the Unity Ads events
 * registered in onCreate come back here.
 */
public class MakeBidActivity extends BaseActivity implements ApiResponseInterface, IUnityAdsListener {
    /**
     * Both refer to this activity; the anonymous listeners below use them instead of
     * MakeBidActivity.this.
     */
    public MakeBidActivity activity;
    public Context context;
    public ImageView imgBack, ivEdit, imgAddDown, imgMethod, imgPaymentMethod,imgTrust;
    public CircleImageView profile_image;
    public RelativeLayout rLeftDotLong, rLeftDot, rAddInfo, rDepartureInfoFromMax, rImags, rNavigation, rMakeBidL, rSubItem, profileView;
    /**
     * Advertising entries from the stored sync data. After a place-bid reply they are scanned for
     * an active entry flagged bid to decide whether a rewarded ad follows.
     */
    public List<Advertising> sessionAdvertising = null;
    public TextView txtName, tvRating, txtPriceSymbol, txtPriceSymbolTxt, tvShowLastBid, txtDeptDateStartTimeMin,
            txtArrivalDateTimeMin, txtDeptStartPlace, txtArrivalDateTimeEndPlace, txtDeptDateStart,
            txtArrivalDateStart, txtDeptDateStartDayMin, txtArrivalDateTimeDayMin, txtDeptDateStartDayMax,
            txtArrivalDateTimeDayMax, txtDeptDateStartTimeMax, txtArrivalDateTimeMax, tvImgCount, txtKeyword, txtComment, txtKeyWordL, txtCommentL, txtAddKeybtn, txtAddComment;
    public RatingBar ratPerson;
    public Button btnMakeBid, btnBidSend, btnCancel;
    public EditText edtBidAmount, edtAddKey, edtAddComment;
    public MyCustomProgressDialog customProgressDialog;
    /**
     * myCurrentCalendar holds the moment the screen opened and bounds the departure picker;
     * myCalendarDeptStart holds the chosen departure and bounds the arrival picker.
     */
    public Calendar myCalendarDeptStart, myCalendarArriveStart, myCurrentCalendar;

    public Intent getDataBid;

    /**
     * Id of the request, parsed from listDCM.id and used to fetch the lowest bid; it stays null
     * when bidDetail is empty or the id does not parse.
     */
    public Integer requestId;
    public ChipCloud chipCloud;
    /**
     * Collects the bid as the user builds it: departure and arrival times from the pickers, then
     * keyword, comment, id and price just before sending. It is created once, so values from an
     * earlier attempt stay until overwritten.
     */
    public PlaceBidRequest placeBidRequest;
    public LinearLayout lShowBid;
    /**
     * keyWordMainList holds every chip label in chip order, because the chip listener maps a chip
     * index straight into it. selectedKeyWordList holds the labels of selected chips and becomes
     * the comma-joined keyword of the bid.
     */
    public ArrayList<String> keyWordMainList, selectedKeyWordList;
    /**
     * Transport methods of the request as id, icon and name; rebuilt by displayViewDataFill and
     * shown by ShowInflateLayout.
     */
    public List<SpinnerModel> modelSpinnerList;
    /**
     * bidDetail is the raw request JSON from the intent extra of the same name; a user_type of
     * sender hides the bid section.
     */
    public String bidDetail, user_type;
    /**
     * Parsed request; stays null when no bidDetail was passed, and every request-specific step
     * reads it.
     */
    public GetMarkerList listDCM;
    public RelativeLayout rDepartureInfo;
    public SyncAPiResponse sessionResponse;
    ChipCloud.Configure configChipCloud;
    /**
     * Whether the departure-info panel is expanded; each tap on rAddInfo flips it together with
     * the arrow icon.
     */
    boolean isShowInfo;
    /**
     * Set when this user already has a bid on the request, from the request's bidPlace flag or
     * after a successful place-bid reply; while set, the send and make-bid buttons do nothing.
     */
    boolean isDisableMakeBid;
    public List<MarkerOptions> setMarkerListDat;
    RewardedAdLoadCallback adLoadCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 26 the window's layout direction is forced left-to-right, whatever the app
        // language.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView =
                    getWindow().getDecorView();
            Helper.isRTL();
            decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_make_bid);
        activity = MakeBidActivity.this;
        context = MakeBidActivity.this;
        customProgressDialog = new MyCustomProgressDialog(activity);
        customProgressDialog.setCancelable(false);

        // Registers this activity as the Unity Ads listener, so the onUnityAds callbacks near the
        // end of the class receive its events.
        UnityAds.initialize(activity, AppConstant.unityGameID, this, true);

        imgBack = (ImageView) findViewById(R.id.imgBack);
        profile_image = (CircleImageView) findViewById(R.id.profile_image);
        imgMethod = (ImageView) findViewById(R.id.imgMethod);
        imgPaymentMethod = (ImageView) findViewById(R.id.imgPaymentMethod);
        rImags = (RelativeLayout) findViewById(R.id.rImags);
        rNavigation = (RelativeLayout) findViewById(R.id.rNavigation);
        tvImgCount = (TextView) findViewById(R.id.tvImgCount);
        lShowBid = (LinearLayout) findViewById(R.id.lShowBid);
        ivEdit = (ImageView) findViewById(R.id.ivEdit);
        txtName = (TextView) findViewById(R.id.txtName);
        tvRating = (TextView) findViewById(R.id.tvRating);
        ratPerson = (RatingBar) findViewById(R.id.ratPerson);
        txtPriceSymbol = (TextView) findViewById(R.id.txtPriceSymbol);
        txtPriceSymbolTxt = (TextView) findViewById(R.id.txtPriceSymbolTxt);
        tvShowLastBid = (TextView) findViewById(R.id.tvShowLastBid);
        txtDeptDateStartTimeMin = (TextView) findViewById(R.id.txtDeptDateStartTimeMin);
        txtArrivalDateTimeMin = (TextView) findViewById(R.id.txtArrivalDateTimeMin);
        txtDeptStartPlace = (TextView) findViewById(R.id.txtDeptStartPlace);
        txtArrivalDateTimeEndPlace = (TextView) findViewById(R.id.txtArrivalDateTimeEndPlace);
        txtDeptDateStartDayMin = (TextView) findViewById(R.id.txtDeptDateStartDayMin);
        txtArrivalDateTimeDayMin = (TextView) findViewById(R.id.txtArrivalDateTimeDayMin);
        txtDeptDateStartDayMax = (TextView) findViewById(R.id.txtDeptDateStartDayMax);
        txtArrivalDateTimeDayMax = (TextView) findViewById(R.id.txtArrivalDateTimeDayMax);
        txtDeptDateStartTimeMax = (TextView) findViewById(R.id.txtDeptDateStartTimeMax);
        txtArrivalDateTimeMax = (TextView) findViewById(R.id.txtArrivalDateTimeMax);
        rDepartureInfoFromMax = (RelativeLayout) findViewById(R.id.rDepartureInfoFromMax);
        rLeftDotLong = (RelativeLayout) findViewById(R.id.rLeftDotLong);
        rLeftDot = (RelativeLayout) findViewById(R.id.rLeftDot);
        rMakeBidL = (RelativeLayout) findViewById(R.id.rMakeBidL);
        myCurrentCalendar = Calendar.getInstance();
        myCalendarDeptStart = Calendar.getInstance();
        myCalendarArriveStart = Calendar.getInstance();
        txtKeyword = (TextView) findViewById(R.id.txtKeyword);
        txtComment = (TextView) findViewById(R.id.txtComment);
        txtKeyWordL = (TextView) findViewById(R.id.txtKeyWordL);
        txtCommentL = (TextView) findViewById(R.id.txtCommentL);
        btnMakeBid = (Button) findViewById(R.id.btnMakeBid);
        btnBidSend = (Button) findViewById(R.id.btnBidSend);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        profileView = (RelativeLayout) findViewById(R.id.profileView);
        setMarkerListDat = new ArrayList<>();
        keyWordMainList = new ArrayList<>();
        selectedKeyWordList = new ArrayList<>();
        placeBidRequest = new PlaceBidRequest();


        // Both extras may be absent; an empty bidDetail skips all request-specific setup further
        // down.
        getDataBid = getIntent();
        bidDetail = getDataBid.getStringExtra("bidDetail");
        user_type = getDataBid.getStringExtra("user_type");
        edtBidAmount = (EditText) findViewById(R.id.edtBidAmount);
        edtAddKey = (EditText) findViewById(R.id.edtAddKey);
        txtAddKeybtn = (TextView) findViewById(R.id.txtAddKeybtn);
        rAddInfo = (RelativeLayout) findViewById(R.id.rAddInfo);
        edtAddComment = (EditText) findViewById(R.id.edtAddComment);
        txtDeptDateStart = (TextView) findViewById(R.id.txtDeptDateStart);
        txtArrivalDateStart = (TextView) findViewById(R.id.txtArrivalDateStart);
        txtAddComment = (TextView) findViewById(R.id.txtAddComment);
        imgAddDown = (ImageView) findViewById(R.id.imgAddDown);
        imgTrust = (ImageView) findViewById(R.id.imgTrust);
        chipCloud = (ChipCloud) findViewById(R.id.chip_cloud);
        rDepartureInfo = (RelativeLayout) findViewById(R.id.rDepartureInfo);
        rSubItem = (RelativeLayout) findViewById(R.id.rSubItem);
        configChipCloud = new ChipCloud.Configure();
        modelSpinnerList = new ArrayList<>();
        sessionAdvertising = new ArrayList<>();
        sessionResponse = new SyncAPiResponse();
        // The freshly created response is replaced at once by the stored sync details, whose
        // advertising list feeds the post-bid ad decision.
        sessionResponse = sessionManager.getSyncDetails();

        sessionAdvertising = sessionResponse.data.advertising;
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Opens the route map for this request with the same JSON; does nothing when no request
        // was passed in.
        rNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!TextUtils.isEmpty(bidDetail)) {
                    Intent navIntent = new Intent(activity, BidChatPathDrawMapsActivity.class);
                    navIntent.putExtra("bidDetail", bidDetail);
                    activity.startActivity(navIntent);
                }
            }
        });


        // The themed getDrawable overload exists from API 21, so older devices use the unthemed
        // one. The arrow starts pointing down because the panel starts collapsed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imgAddDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_down_gray, activity.getApplicationContext().getTheme()));
        } else {
            imgAddDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_down_gray));
        }
        // Toggles the departure-info panel and its arrow. setOnClickListener keeps only the latest
        // listener, and a later call sets the same behaviour again and replaces this one.
        rAddInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideKeyboard(activity);
                if (isShowInfo) {
                    rDepartureInfo.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        imgAddDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_down_gray, activity.getApplicationContext().getTheme()));
                    } else {
                        imgAddDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_down_gray));
                    }
                    isShowInfo = false;
                } else {
                    rDepartureInfo.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        imgAddDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_up_black_24dp, activity.getApplicationContext().getTheme()));
                    } else {
                        imgAddDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_up_black_24dp));
                    }
                    isShowInfo = true;
                }

            }
        });


        // Configures the chip cloud while keyWordMainList is still empty, so it starts with no
        // chips; the request's keywords are added one at a time with addChipnew further down.
        fillKeyword();


        if (!TextUtils.isEmpty(bidDetail)) {

            // Every request field read here and in displayViewDataFill comes from this parsed
            // object.
            listDCM = new Gson().fromJson(bidDetail, GetMarkerList.class);
            try {
                // The first bid-section configuration entry decides whether price editing is a
                // premium feature: when it is premium and active, only users whose isPremium is 1
                // can edit the amount. Any exception, such as an empty list or a null field, is
                // caught and stops the prefill.
                if (AppConstant.CURRENT_USER.bidSectionConfiguration.get(0).isPremium.equalsIgnoreCase("1") && AppConstant.CURRENT_USER.bidSectionConfiguration.get(0).status.equalsIgnoreCase("active")) {

                    if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("1")) {
                        edtBidAmount.setClickable(true);
                        edtBidAmount.setEnabled(true);
                    } else {
                        edtBidAmount.setClickable(false);
                        edtBidAmount.setEnabled(false);
                    }


                    // An empty request minimum or one equal to 0 leaves the amount blank for the
                    // driver to type.
                    if (!TextUtils.isEmpty(listDCM.minBidPrice)) {
                        if (listDCM.minBidPrice.equalsIgnoreCase("0")) {
                            edtBidAmount.setText("");
                        } else {
                            try {


                                // Suggested price from the first delivery method flagged default:
                                // per-km price times distance, plus per-minute price times
                                // estimated minutes, plus the request minimum. For example 1.5 ×
                                // 10 km + 0.2 × 30 min + 5 = 26.0, shown as 26.0. A field that
                                // does not parse lands in the catch and leaves the amount as it
                                // was.
                                if (AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {

                                    for (UserDeliveryMethod method : AppConstant.CURRENT_USER.deliveryMethod) {
                                        if (method.defaultDmethod.equalsIgnoreCase("1")) {


                                            Double cmin = Double.parseDouble(method.minKmPrice) * Double.parseDouble(listDCM.distanceInKm) + Double.parseDouble(method.minMinutesOfPrice) * Double.parseDouble(listDCM.estimateTimeMinutes) + Double.parseDouble(listDCM.minBidPrice);

                                            edtBidAmount.setText(String.valueOf(cmin));
                                            break;
                                        }
                                    }
                                }


                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        edtBidAmount.setText("");
                    }
                } else {
                    // Same prefill as the premium branch, but the enabled state of the amount
                    // field is not changed here.
                    if (!TextUtils.isEmpty(listDCM.minBidPrice)) {
                        if (listDCM.minBidPrice.equalsIgnoreCase("0")) {
                            edtBidAmount.setText("");
                        } else {
                            try {
                                if (AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {

                                    for (UserDeliveryMethod method : AppConstant.CURRENT_USER.deliveryMethod) {
                                        if (method.defaultDmethod.equalsIgnoreCase("1")) {


                                            Double cmin = Double.parseDouble(method.minKmPrice) * Double.parseDouble(listDCM.distanceInKm) + Double.parseDouble(method.minMinutesOfPrice) * Double.parseDouble(listDCM.estimateTimeMinutes) + Double.parseDouble(listDCM.minBidPrice);

                                            edtBidAmount.setText(String.valueOf(cmin));
                                            break;
                                        }
                                    }
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        edtBidAmount.setText("");
                    }


                }
            } catch (Exception EX) {
            }
            // Sets requestId and turns the request's keywords into chips. Spaces are removed
            // before splitting on commas, so "dry goods, fragile" gives "drygoods" and "fragile".
            // keyWordMainList is replaced by the parsed list, so chip positions and list positions
            // line up from the start.
            try {
                requestId = Integer.parseInt(listDCM.id);
                if (!TextUtils.isEmpty(listDCM.keyword)) {
                    String[] selectedWordsList = listDCM.keyword.replace(" ", "").trim().split(",");
                    ArrayList<String> strings = new ArrayList<>();
                    Collections.addAll(keyWordMainList = strings, selectedWordsList);
                    for (String itf : keyWordMainList) {
                        chipCloud.addChipnew(itf.trim());
                        configChipCloud.chipCloud(chipCloud);

                    }
                }


                // Any exception from the id parse, the chips or the display fill is caught and
                // printed, which can leave the screen partly filled.
                displayViewDataFill(listDCM);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // isTrusted of 0 shows the untrusted shield; any other value shows the trusted one.
            if(listDCM.isTrusted == 0){
                imgTrust.setImageResource(R.drawable.ic_untrusted_shield_svg);
            }else {
                imgTrust.setImageResource(R.drawable.ic_trusted_shield_svg);
            }
        }

        // Cancel only hides the keyboard; it keeps every entered value.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideKeyboard(activity);
            }
        });
        // Sending needs no earlier bid and at least one merchant payment method; without one, a
        // dialog offers to open the wallet screen. Keyword and comment are copied into
        // placeBidRequest here and again inside placeBid.
        btnBidSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideKeyboard(activity);
                if (!isDisableMakeBid) {
                    if (AppConstant.CURRENT_USER.paymentMethod.merchant.size() > 0) {
                        placeBidRequest.keyword = TextUtils.join(",", selectedKeyWordList);
                        if (edtAddComment.getText().toString().trim().length() == 0) {
                            placeBidRequest.transporterComment = "";
                        } else {
                            placeBidRequest.transporterComment = edtAddComment.getText().toString().trim();
                        }
                        placeBid();
                    } else {
                        new AlertDialog.Builder(activity)
                                .setTitle("Drivora")
                                .setMessage(R.string.set_merchant_payment_error)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent in1 = new Intent(activity, WalletActivity.class);
                                        startActivity(in1);
                                    }
                                })
                                .setNegativeButton(android.R.string.no, null).setCancelable(false)
                                .setIcon(android.R.drawable.ic_dialog_alert).show();
                    }
                }


            }
        });

        // Make bid hides the keyboard and the add-info row; it does nothing once a bid has been
        // placed.
        btnMakeBid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isDisableMakeBid) {
                    Helper.hideKeyboard(activity);

                    rAddInfo.setVisibility(View.GONE);


                }

            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imgAddDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_down_gray, activity.getApplicationContext().getTheme()));
        } else {
            imgAddDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_down_gray));
        }
        rAddInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideKeyboard(activity);
                if (isShowInfo) {
                    rDepartureInfo.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        imgAddDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_down_gray, activity.getApplicationContext().getTheme()));
                    } else {
                        imgAddDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_down_gray));
                    }
                    isShowInfo = false;
                } else {
                    rDepartureInfo.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        imgAddDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_up_black_24dp, activity.getApplicationContext().getTheme()));
                    } else {
                        imgAddDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_up_black_24dp));
                    }
                    isShowInfo = true;
                }

            }
        });


        // Adds a typed keyword as a new chip and appends it to keyWordMainList in the same step,
        // so the chip's index maps to it. A duplicate label shows a message instead. Only chips
        // the user then selects reach the bid, through the chip listener.
        txtAddKeybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidKey()) {
                    if (!keyWordMainList.contains(edtAddKey.getText().toString().trim())) {
                        keyWordMainList.add(edtAddKey.getText().toString().trim());
                        chipCloud.addChipnew(edtAddKey.getText().toString().trim());
                        configChipCloud.chipCloud(chipCloud);
                    } else {
                        Snackbar.showSnackBar(activity, btnMakeBid, true, "Already keyword is added!");
                    }

                    Helper.hideKeyboard(activity);
                    edtAddKey.setText("");
                }
            }
        });

        // Choosing a departure clears the shown arrival first, so the user has to pick the arrival
        // again against the new departure. The picker allows nothing earlier than the moment the
        // screen opened.
        txtDeptDateStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtArrivalDateStart.setText("");
                Helper.hideKeyboard(activity);
                new SingleDateAndTimePickerDialog.Builder(activity)
                        .titleTextColor(Color.BLACK)


                        .bottomSheet()

                        .curved()

                        .minDateRange(myCurrentCalendar.getTime())


                        .displayListener(new SingleDateAndTimePickerDialog.DisplayListener() {
                            @Override
                            public void onDisplayed(SingleDateAndTimePicker picker) {
                            }
                        })

                        .listener(new SingleDateAndTimePickerDialog.Listener() {
                            @Override
                            public void onDateSelected(Date date) {

                                // The displayed date and the UTC server string are both built from
                                // Date.toString; myCalendarDeptStart becomes the lower bound of
                                // the arrival picker.
                                txtDeptDateStart.setText(Helper.getdate(date.toString().trim()));
                                myCalendarDeptStart = Calendar.getInstance();
                                myCalendarDeptStart.setTime(date);
                                placeBidRequest.departureDateTime = Helper.getServerFormatUTC(date.toString().trim());


                            }
                        })
                        .display();
            }
        });
        // Arrival needs a departure first. The picker starts at the chosen departure, and
        // Helper.isValidDate decides whether the chosen arrival is accepted; a rejected one shows
        // an error and leaves the previous arrival values in place.
        txtArrivalDateStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideKeyboard(activity);
                if (txtDeptDateStart.getText().toString().length() == 0) {
                    Snackbar.showSnackBar(activity, txtDeptDateStart, true, getString(R.string.departure_start_validation));
                } else {
                    new SingleDateAndTimePickerDialog.Builder(activity)
                            .titleTextColor(Color.BLACK)


                            .bottomSheet()

                            .curved()

                            .minDateRange(myCalendarDeptStart.getTime())


                            .displayListener(new SingleDateAndTimePickerDialog.DisplayListener() {
                                @Override
                                public void onDisplayed(SingleDateAndTimePicker picker) {
                                }
                            })

                            .listener(new SingleDateAndTimePickerDialog.Listener() {
                                @Override
                                public void onDateSelected(Date date) {

                                    if (Helper.isValidDate(myCalendarDeptStart.getTime().toString().trim(), date.toString().trim())) {
                                        txtArrivalDateStart.setText(Helper.getdate(date.toString().trim()));
                                        myCalendarArriveStart.setTime(date);
                                        placeBidRequest.arrivalDateTime = Helper.getServerFormatUTC(date.toString().trim());

                                    } else {
                                        Snackbar.showSnackBar(activity, btnMakeBid, true, getString(R.string.start_time_end_error));
                                    }


                                }
                            })
                            .display();
                }


            }
        });

        // Asks the server for the current lowest bid, request type 115, and swaps the link for the
        // bid box; tapping the box asks again.
        tvShowLastBid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Helper.hideKeyboard(activity);
                seeLessBid(requestId);
                lShowBid.setVisibility(View.VISIBLE);
                tvShowLastBid.setVisibility(View.GONE);
            }
        });


        lShowBid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Helper.hideKeyboard(activity);
                seeLessBid(requestId);
            }
        });

        // The method popup opens only when the request lists two or more transport methods; with
        // one, its icon is already on screen.
        rImags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (modelSpinnerList.size() > 1)
                    ShowInflateLayout(modelSpinnerList);


            }
        });


    }

    /**
     * Fills every view from one request. Comment, keyword input, icons and the method list are
     * reset first, so a second call does not keep values from the first.
     */
    public void displayViewDataFill(GetMarkerList listData) {
        edtAddComment.setText("");
        edtAddKey.setText("");


        modelSpinnerList = new ArrayList<>();
        profile_image.setImageResource(0);
        imgPaymentMethod.setImageResource(0);
        imgMethod.setImageResource(0);

        txtPriceSymbol.setText("");
        txtPriceSymbolTxt.setText(AppConstant.CURRENT_USER.currencySymbol);

        // bidPlace of 1 means this user already bid: sending is disabled, its button greyed and
        // the bid section hidden. Both branches collapse the add-info row.
        if (listData.bidPlace.equalsIgnoreCase("1")) {
            isDisableMakeBid = true;
            btnBidSend.setBackground(activity.getResources().getDrawable(R.drawable.ic_disable_button));
            rMakeBidL.setVisibility(View.GONE);
            rAddInfo.setVisibility(View.GONE);
        } else {
            btnBidSend.setBackground(activity.getResources().getDrawable(R.drawable.ic_depart_btn));
            isDisableMakeBid = false;
            rMakeBidL.setVisibility(View.VISIBLE);
            rAddInfo.setVisibility(View.GONE);
        }

        // The empty image shows while the profile picture loads and stays if loading fails.
        Picasso.get().load(listData.profileImage).
                placeholder(R.drawable.ic_empty).
                error(R.drawable.ic_empty).
                into(profile_image);


        txtName.setText(listData.name.trim());

        // Transport methods arrive as a comma list of ids. The counter shows how many follow the
        // first, so "3,5,7" shows "+ 2"; a single id hides it but keeps its space.
        if (!TextUtils.isEmpty(listData.transportMethod)) {
            ArrayList<String> methodlist = new ArrayList<>(Arrays.asList(listData.transportMethod.split(",")));
            if (methodlist.size() > 1) {
                tvImgCount.setVisibility(View.VISIBLE);
                tvImgCount.setText("+ " + (methodlist.size() - 1));
            } else {
                tvImgCount.setVisibility(View.INVISIBLE);
            }


            // Every synced method whose id is in the list joins modelSpinnerList, in synced order.
            // The icon of the method matching the first listed id goes into imgMethod, and the
            // condition also writes that first id back to listData.transportMethod.
            if (sessionManager.getSyncDetails().data.method.size() > 0) {
                for (Method imethod : sessionManager.getSyncDetails().data.method) {
                    for (String itNew : methodlist) {
                        if (imethod.id_method.equalsIgnoreCase(itNew)) {
                            modelSpinnerList.add(new SpinnerModel(imethod.id_method, imethod.selectIcon, imethod.name));
                        }
                    }

                    if (imethod.id_method.equalsIgnoreCase((listData.transportMethod = methodlist.get(0)))) {
                        Picasso.get().load(imethod.selectIcon).
                                placeholder(R.drawable.ic_empty).
                                error(R.drawable.ic_empty).
                                into(imgMethod);
                    }
                }
            }
        }

        // Only the first listed payment id gets an icon. The comparison assigns that id to
        // listData.transportMethod.
        if (!TextUtils.isEmpty(listData.paymentMethod)) {
            ArrayList<String> paymentlist = new ArrayList<>(Arrays.asList(listData.paymentMethod.split(",")));
            if (sessionManager.getSyncDetails().data.paymentMethod.size() > 0) {
                for (PaymentMethod paMethod : sessionManager.getSyncDetails().data.paymentMethod) {

                    if (paMethod.id.equalsIgnoreCase((listData.transportMethod = paymentlist.get(0)))) {
                        Picasso.get().load(paMethod.icon).
                                placeholder(R.drawable.ic_empty).
                                error(R.drawable.ic_empty).
                                into(imgPaymentMethod);
                    }
                }
            }
        }


        // A timestamp of all zeros marks an unset time: an unset earliest departure reads
        // Immediate, an unset arrival time reads a dash, and the day label is cleared.
        if (listData.departDatetimeMin.trim().equalsIgnoreCase("0000-00-00 00:00:00")) {
            txtDeptDateStartTimeMin.setText("Immediate");
            txtDeptDateStartDayMin.setText("");
        } else {
            txtDeptDateStartTimeMin.setText(Helper.changeListDisplayTimeUTC(listData.departDatetimeMin.trim()));
            txtDeptDateStartDayMin.setText(Helper.changeListDisplayDayUTC(listData.departDatetimeMin.trim()));
        }


        if (listData.arrivalDatetimeMax.trim().equalsIgnoreCase("0000-00-00 00:00:00")) {
            txtArrivalDateTimeMax.setText("-");
            txtArrivalDateTimeDayMax.setText("");
        } else {
            txtArrivalDateTimeMax.setText(Helper.changeListDisplayTimeUTC(listData.arrivalDatetimeMax.trim()));
            txtArrivalDateTimeDayMax.setText(Helper.changeListDisplayDayUTC(listData.arrivalDatetimeMax.trim()));
        }

        if (listData.arrivalDatetimeMin.trim().equalsIgnoreCase("0000-00-00 00:00:00")) {
            txtArrivalDateTimeMin.setText("-");
            txtArrivalDateTimeDayMin.setText("");
        } else {
            txtArrivalDateTimeMin.setText(Helper.changeListDisplayTimeUTC(listData.arrivalDatetimeMin.trim()));
            txtArrivalDateTimeDayMin.setText(Helper.changeListDisplayDayUTC(listData.arrivalDatetimeMin.trim()));
        }


        // An unset latest departure also hides the max row and swaps the long dot column for the
        // short one; a set one shows the row and the long column.
        if (listData.departDatetimeMax.trim().equalsIgnoreCase("0000-00-00 00:00:00")) {
            txtDeptDateStartTimeMax.setText("Immediate");
            txtDeptDateStartDayMax.setText("");
            rDepartureInfoFromMax.setVisibility(View.GONE);
            rLeftDotLong.setVisibility(View.INVISIBLE);
            rLeftDot.setVisibility(View.VISIBLE);
        } else {
            txtDeptDateStartTimeMax.setText(Helper.changeListDisplayTimeUTC(listData.departDatetimeMax.trim()));
            txtDeptDateStartDayMax.setText(Helper.changeListDisplayDayUTC(listData.departDatetimeMax.trim()));
            rDepartureInfoFromMax.setVisibility(View.VISIBLE);
            rLeftDotLong.setVisibility(View.VISIBLE);
            rLeftDot.setVisibility(View.INVISIBLE);
        }


        // This block runs after the departure-max block and sets the same three views. An unset
        // arrival maximum keeps "-" and hides the max row only when the departure maximum is unset
        // as well.
        if (listData.arrivalDatetimeMax.trim().equalsIgnoreCase("0000-00-00 00:00:00")) {
            txtArrivalDateTimeMax.setText("-");
            txtArrivalDateTimeDayMax.setText("");
            if (listData.departDatetimeMax.trim().equalsIgnoreCase("0000-00-00 00:00:00")) {
                rDepartureInfoFromMax.setVisibility(View.GONE);
                rLeftDotLong.setVisibility(View.INVISIBLE);
                rLeftDot.setVisibility(View.VISIBLE);
            }
        } else {
            txtArrivalDateTimeMax.setText(Helper.changeListDisplayTimeUTC(listData.arrivalDatetimeMax.trim()));
            txtArrivalDateTimeDayMax.setText(Helper.changeListDisplayDayUTC(listData.arrivalDatetimeMax.trim()));
            rDepartureInfoFromMax.setVisibility(View.VISIBLE);
            rLeftDotLong.setVisibility(View.VISIBLE);
            rLeftDot.setVisibility(View.INVISIBLE);
        }


        // The rating drives both the numeric label and the star bar.
        txtDeptStartPlace.setText(listData.from.trim());
        txtArrivalDateTimeEndPlace.setText(listData.to.trim());
        tvRating.setText("" + listData.rating);
        ratPerson.setRating(listData.rating);
        // Keyword and note rows, labels included, are hidden when the request has none.
        if (!TextUtils.isEmpty(listData.keyword)) {
            txtKeyword.setText(listData.keyword.trim());
            txtKeyword.setVisibility(View.VISIBLE);
            txtKeyWordL.setVisibility(View.VISIBLE);
        } else {
            txtKeyword.setVisibility(View.GONE);
            txtKeyWordL.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(listData.keyword)) {
            txtKeyword.setText(listData.keyword.trim());
            txtKeyword.setVisibility(View.VISIBLE);
            txtKeyWordL.setVisibility(View.VISIBLE);
        } else {
            txtKeyword.setVisibility(View.GONE);
            txtKeyWordL.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(listData.note)) {
            txtComment.setVisibility(View.VISIBLE);
            txtCommentL.setVisibility(View.VISIBLE);
            txtComment.setText(listData.note.trim());
        } else {
            txtCommentL.setVisibility(View.GONE);
            txtComment.setVisibility(View.GONE);
        }


        // A viewer of type sender cannot bid. Others see the bid section and can tap the profile
        // to load that user's points, request type 154.
        if (user_type.equalsIgnoreCase("sender")) {
            rMakeBidL.setVisibility(View.GONE);
        } else {
            rMakeBidL.setVisibility(View.VISIBLE);

            profileView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showPointProfile(listData.iUserID);
                }
            });

        }


    }

    /**
     * Rejects an empty or blank keyword with a message, and re-enables the send button on that
     * path.
     */
    public boolean isValidKey() {

        if (TextUtils.isEmpty(edtAddKey.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, edtAddKey, true, getString(R.string.add_keyword_validation));
            btnBidSend.setEnabled(true);
            return false;
        }
        return true;
    }


    /**
     * Checks the typed amount in order: not blank, accepted by Helper.isBidAmount, then above
     * zero. The parse runs only after the format check has passed; a value such as 0 or 0.00 fails
     * the last check.
     */
    public boolean isValid() {

        if (TextUtils.isEmpty(edtBidAmount.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, edtBidAmount, true, getString(R.string.bid_price_validation));
            btnBidSend.setEnabled(true);

            return false;
        }
        // Text that is not a plain decimal number, such as "." or "12,5", is refused before it
        // is parsed.
        if (!Helper.isBidAmount(edtBidAmount.getText().toString())) {
            Snackbar.showSnackBar(activity, edtBidAmount, true, getString(R.string.bid_price_validation));
            btnBidSend.setEnabled(true);
            return false;
        }
        if (Double.parseDouble(edtBidAmount.getText().toString().trim()) <= 0.00) {
            Snackbar.showSnackBar(activity, edtBidAmount, true, activity.getString(R.string.bid_minimum_price_validation));
            return false;
        }

        return true;
    }

    /**
     * Requests the lowest bid for request idbid with the user's token, current position, language
     * and app version; the reply reaches getApiResponse as type 115. Without a network only a
     * message is shown.
     */
    public void seeLessBid(Integer idbid) {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest<>(activity, ApiInitialize.initializes().SeeLessBid(
                    "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                    "" + new GPSTracker(context).getLatitude(),
                    "" + new GPSTracker(context).getLongitude(),
                    LocaleHelper.getLanguage(getApplicationContext()),
                    Helper.versionAppName(getApplicationContext()),
                    "Android",
                    "driver",
                    idbid,
                    AppConstant.CURRENT_USER.transporterFormId
            ), 115, true, activity);
        } else {
            Snackbar.showSnackBar(activity, btnMakeBid, true, getString(R.string.network_error));

        }

    }

    /**
     * Entry point for sending a bid. After isValid it fills placeBidRequest and checks in turn a
     * non-empty wallet value, no pending transporter rating, the user being a transporter, and the
     * amount lying in the default delivery method's range. Only then does LatlngCalc run the final
     * check and the request.
     */
    public void placeBid() {
        Helper.hideKeyboard(activity);

        if (isValid()) {
            placeBidRequest.id = requestId;
            // The amount passes through Helper.roundNumber10 before it is stored, and the range
            // checks parse this stored value, not the raw text.
            placeBidRequest.bidPrice = "" + Helper.roundNumber10(edtBidAmount.getText().toString());


            // Repeats isValid's blank and zero checks on the same text, then sets id and price
            // again with the id taken from listDCM.
            if (TextUtils.isEmpty(edtBidAmount.getText().toString().trim())) {
                Snackbar.showSnackBar(activity, edtBidAmount, true, activity.getString(R.string.bid_price_validation));
            } else {
                if (!(Double.parseDouble(edtBidAmount.getText().toString().trim()) <= 0.00)) {
                    Helper.hideKeyboard(activity);
                    placeBidRequest.id = Integer.parseInt(listDCM.id);

                    placeBidRequest.bidPrice = "" + Helper.roundNumber10(edtBidAmount.getText().toString());
                    placeBidRequest.keyword = TextUtils.join(",", selectedKeyWordList);


                    if (edtAddComment.getText().toString().trim().length() == 0) {
                        placeBidRequest.transporterComment = "";
                    } else {
                        placeBidRequest.transporterComment = edtAddComment.getText().toString().trim();
                    }

                    // An empty wallet value ends the flow here with no message.
                    if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet)) {
                        // A pending transporter rating blocks bidding; confirming the dialog
                        // closes this screen.
                        if (AppConstant.CURRENT_USER.isTransporterRatingPending.equalsIgnoreCase("1")) {
                            new AlertDialog.Builder(activity)
                                    .setTitle("Drivora")
                                    .setMessage(R.string.set_msg_rating)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, null).setCancelable(false)
                                    .setIcon(android.R.drawable.ic_dialog_alert).show();

                        } else {

                            // A user whose isTransporter is 0 gets an information dialog and no
                            // bid is sent.
                            if (AppConstant.CURRENT_USER.isTransporter.equalsIgnoreCase("0")) {
                                new AlertDialog.Builder(activity)
                                        .setTitle("Drivora")
                                        .setMessage(R.string.str_your_are_not_transporter)
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).setCancelable(false)
                                        .setIcon(android.R.drawable.ic_dialog_alert).show();
                            } else {
                                // Range from the default delivery method: max per-km times
                                // distance, plus max per-minute times minutes, plus the request's
                                // max minimum, and the same with the min fields. For example 2 ×
                                // 10 + 0.5 × 30 + 10 = 45 and 1 × 10 + 0.1 × 30 + 5 = 18, so 30
                                // passes. The loop has no break, so with several default methods
                                // the last wins; with none, all three stay 0.00 and the check
                                // passes.
                                try {
                                    Double cmax = 0.00, cmin = 0.00, findList = 0.00;

                                    if (AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {

                                        for (UserDeliveryMethod iMethod : AppConstant.CURRENT_USER.deliveryMethod) {
                                            if (iMethod.defaultDmethod.equalsIgnoreCase("1")) {
                                                cmax = Double.parseDouble(iMethod.maxPriceKm) * Double.parseDouble(listDCM.distanceInKm)
                                                        + Double.parseDouble(iMethod.maxPriceMinute) * Double.parseDouble(listDCM.estimateTimeMinutes)
                                                        + Double.parseDouble(listDCM.maxMinimumPrice);

                                                cmin = Double.parseDouble(iMethod.minPriceKm) * Double.parseDouble(listDCM.distanceInKm)
                                                        + Double.parseDouble(iMethod.minPriceMinute) * Double.parseDouble(listDCM.estimateTimeMinutes)
                                                        + Double.parseDouble(listDCM.minMinimumPrice);

                                                findList = Double.parseDouble(placeBidRequest.bidPrice);


                                            }
                                        }
                                    }
                                    // The route is requested from the device's current position to
                                    // the request's pickup coordinates, with btnBidSend as the
                                    // anchor for messages.
                                    if (findList >= cmin && findList <= cmax) {
                                        LatlngCalc("" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), listDCM.fromLatitude, listDCM.fromLongitude, btnBidSend);


                                    } else {

                                        new AlertDialog.Builder(activity)
                                                .setTitle("Drivora")
                                                .setMessage(R.string.str_price_alert)
                                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                }).setCancelable(false)
                                                .setIcon(android.R.drawable.ic_dialog_alert).show();
                                    }


                                } catch (Exception ex) {
                                    // A field that fails to parse, or an exception thrown while
                                    // starting LatlngCalc, shows the distance error.
                                    Snackbar.showSnackBar(activity, btnBidSend, true, getString(R.string.distance_error));

                                    ex.printStackTrace();
                                }

                            }


                        }

                    }
                } else {
                    Snackbar.showSnackBar(activity, edtBidAmount, true, activity.getString(R.string.bid_minimum_price_validation));

                }
            }
        }

    }


    /**
     * Routes each reply by the type number its request was made with: 115 lowest bid, 116 place
     * bid, 154 profile. Any reply, of any type, ends by re-enabling the send button.
     */
    @Override
    public void getApiResponse(ApiResponseManager<?> apiResponse) {
        Log.e("Type qq", "" +apiResponse.getType());
        if (apiResponse.getType() == 115) {
            Log.e("Type qq", "" +apiResponse.getType());

            SeeLessBidResponse response = (SeeLessBidResponse) apiResponse.getResponse();
            if (response.status == 200) {

                // A lowest bid of 0 means nobody has bid yet; otherwise the price is shown with
                // the currency symbol. Either way the wallet from the reply and the current
                // position go into the stored user.
                if (response.data.lessBidPrice.equalsIgnoreCase("0")) {


                    new AlertDialog.Builder(activity)
                            .setTitle("Drivora")
                            .setMessage(R.string.no_bidding_error)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {


                                }
                            })
                            .setNegativeButton(android.R.string.no, null).setCancelable(false)
                            .setIcon(android.R.drawable.ic_dialog_alert).show();

                } else {


                    txtPriceSymbol.setText("" + AppConstant.CURRENT_USER.currencySymbol + " " + response.data.lessBidPrice);

                }
                // The user record is stored, the login flag set, details reloaded and the record
                // stored again; the place-bid branch runs the same sequence.
                AppConstant.CURRENT_USER.wallet = response.data.wallet;
                AppConstant.CURRENT_USER.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                AppConstant.CURRENT_USER.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                sessionManager.storeUserDetails(AppConstant.CURRENT_USER);
                sessionManager.isLogin(true);
                sessionManager.getUserDetails(true);
                sessionManager.storeUserDetails(AppConstant.CURRENT_USER);


            } else {
                UtilKt.ShowToast(response.message.error, activity);
            }
        } else if (apiResponse.getType() == 116) {
            PlaceBidResponse response = (PlaceBidResponse) apiResponse.getResponse();
            if (response.status == 200) {
                // On success the request is marked bid-on in memory and sending is disabled, the
                // same state displayViewDataFill sets for bidPlace 1.
                listDCM.bidPlace = "1";
                isDisableMakeBid = true;
                btnBidSend.setBackground(activity.getResources().getDrawable(R.drawable.ic_disable_button));

                AppConstant.CURRENT_USER.wallet = response.data.wallet;
                AppConstant.CURRENT_USER.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                AppConstant.CURRENT_USER.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                sessionManager.storeUserDetails(AppConstant.CURRENT_USER);
                sessionManager.isLogin(true);
                sessionManager.getUserDetails(true);
                sessionManager.storeUserDetails(AppConstant.CURRENT_USER);

            } else {
                UtilKt.ShowToast(response.message.error, activity);
            }
            // Two seconds after any place-bid reply, success or not: a non-premium user leaves the
            // screen and gets a rewarded ad when an advertising entry flagged bid is active, and
            // stays otherwise. A user whose isPremium is anything but 0 has the screen closed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("0")) {
                        if (sessionAdvertising.size() > 0) {
                            for (Advertising advertising : sessionAdvertising) {
                                if (advertising.sysFlag.equalsIgnoreCase("bid")) {
                                    if (advertising.status.equalsIgnoreCase("active")) {
                                        // onBackPressed runs before intVideo, so the ad load
                                        // starts while the screen is leaving; return stops the
                                        // scan at the first matching entry.
                                        onBackPressed();
                                        intVideo();
                                        return;
                                    }
                                }
                            }
                        }
                    } else {

                        MakeBidActivity.this.finish();
                    }


                }
            }, 2000);
        } else if (apiResponse.getType() == 154) {
            // A successful profile reply opens the points screen with the registration data as
            // JSON; a failed one shows nothing.
            RegistrationResponse response = (RegistrationResponse) apiResponse.getResponse();
            if (response.status == 200) {

                Intent intent = new Intent(activity, UserProfilePointActivity.class);
                intent.putExtra("profilePoint", new Gson().toJson(response.registrationData));
                activity.startActivity(intent);
            }
        }

        btnBidSend.setEnabled(true);
    }


    /**
     * Loads the profile of user id for the points screen; the reply returns as type 154. Without a
     * network only a message is shown.
     */
    public void showPointProfile(String id) {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {

            new ApiRequest<>(activity, ApiInitialize.initializes().GetProfile(
                    "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                    "" + new GPSTracker(context).getLatitude(),
                    "" + new GPSTracker(context).getLongitude(),
                    LocaleHelper.getLanguage(getApplicationContext()),
                    Helper.versionAppName(getApplicationContext()),
                    "Android",
                    "driver",
                    id
            ), 154, true, activity);
        } else {
            Snackbar.showSnackBar(activity, btnMakeBid, true, getString(R.string.network_error));

        }

    }


    /**
     * Shows the given transport methods in a dialog as a horizontal list that snaps to one item at
     * a time; the icon in the layout dismisses it.
     */
    public void ShowInflateLayout(List<SpinnerModel> modelspinnerlist) {
        final AlertDialog.Builder alertadd = new AlertDialog.Builder(activity);
        LayoutInflater factory = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = factory.inflate(R.layout.custom_show_method_popup, null);
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recMethod);
        ImageView imgIcon = (ImageView) v.findViewById(R.id.imgIcon);
        alertadd.setView(v);


        CustomMethodListAdapter customListAdapter = new CustomMethodListAdapter(activity, modelspinnerlist);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);

        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(customListAdapter);

        final AlertDialog ShowInflateLayout = alertadd.create();
        ShowInflateLayout.show();

        imgIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Helper.hideKeyboard(activity);
                ShowInflateLayout.dismiss();
            }
        });

    }


    /**
     * Sets chip colours, transition times, spacing and MULTI mode, so several keywords can be
     * selected at once. Labels come from keyWordMainList as it is at call time.
     */
    public void fillKeyword() {
        ChipCloud.Configure configure = configChipCloud.chipCloud(chipCloud)
                .selectedColor(Color.parseColor("#2877DE"))
                .selectedFontColor(Color.parseColor("#ffffff"))
                .deselectedColor(Color.parseColor("#e1e1e1"))
                .deselectedFontColor(Color.parseColor("#2877DE"))
                .selectTransitionMS(500)
                .deselectTransitionMS(250);
        configure.labels(keyWordMainList.toArray(new String[keyWordMainList.size()]))
                .mode(ChipCloud.Mode.MULTI)
                .allCaps(false)
                .gravity(FlowLayout.Gravity.LEFT)
                .textSize(getResources().getDimensionPixelSize(R.dimen.default_textsize))
                .verticalSpacing(getResources().getDimensionPixelSize(R.dimen.vertical_spacing))
                .minHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.min_horizontal_spacing))
                .chipListener(new ChipListener() {
                    // Chip indexes map to keyWordMainList by position, so every added chip must be
                    // appended to that list in the same order.
                    @Override
                    public void chipSelected(int index) {

                        selectedKeyWordList.add(keyWordMainList.get(index).trim());
                    }

                    // List remove drops only the first equal label, so a label added twice by
                    // selection needs two deselections to leave.
                    @Override
                    public void chipDeselected(int index) {
                        // Deselect task
                        selectedKeyWordList.remove(keyWordMainList.get(index).trim());
                    }
                })
                .build();

    }

    /**
     * Final step of sending a bid. It asks the distance service for a driving route from the
     * device to the pickup point, reads distance and time from the first element, reverse-geocodes
     * the start point, checks the bid against the request's own price range and posts the bid as
     * type 116. A failed call or non-OK status shows the distance error; empty rows or elements
     * end with no message.
     */
    private void LatlngCalc(String from_latitude, String from_longitude, final String toLatitude, final String toLongitude, Button btnSend) throws JSONException {
        //Initialize url
        String url = Helper.distanceMatrixUrl(context) + "?origins=" + from_latitude + "," + from_longitude + "&destinations=" + toLatitude + "," + toLongitude + "&mode=driving&sensor=false";
        Log.v("distanceeeeeeeeU", url);
        //Initialize string request
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url + "&key=YOUR_GOOGLE_MAPS_API_KEY", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //Initialize response gson
                ResponseDistanceCalDCM dcm = new Gson().fromJson(response, ResponseDistanceCalDCM.class);
                if (dcm.status.equalsIgnoreCase("OK")) {
                    if (dcm.rows.size() > 0) {
                        if (dcm.rows.get(0).elements.size() > 0) {
                            if (dcm.rows.get(0).elements.get(0).status.equalsIgnoreCase("Ok")) {


                                //get distance value
                                String distance = String.valueOf(dcm.rows.get(0).elements.get(0).distance.value / 1000);
                                // get duration value
                                String time = String.valueOf(dcm.rows.get(0).elements.get(0).duration.value / 60);
                                // distance and time are the first element's distance and duration
                                // values divided by 1000 and 60, and both are sent with the bid;
                                // the text form is only logged.
                                String distance_real = dcm.rows.get(0).elements.get(0).distance.text;
                                Log.v("distanceeeeeeee", distance_real);
                                Log.v("distanceeeeeeee", distance);
                                Log.v("distanceeeeeeee", time);

                                // The transporter form id of the first default delivery method
                                // goes with the bid; with no default method it stays empty.
                                String transporterFormIdVal = "";
                                if (AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
                                    for (UserDeliveryMethod method : AppConstant.CURRENT_USER.deliveryMethod) {
                                        if (method.defaultDmethod.equalsIgnoreCase("1")) {
                                            transporterFormIdVal = method.transporterFormId;
                                            break;
                                        }
                                    }
                                }
                                // A fixed en-US locale keeps the address line sent with the bid in
                                // English. An IOException or no result leaves it empty.
                                Geocoder geocoder = new Geocoder(MakeBidActivity.this.getApplicationContext(), new Locale("en", "US"));
                                String fromlocationData = "";
                                List<Address> addresses = null;
                                try {
                                    addresses = geocoder.getFromLocation(
                                            Double.parseDouble(from_latitude),
                                            Double.parseDouble(from_longitude), 1);
                                    fromlocationData = addresses != null && addresses.size() > 0 ? String.format("%s", addresses.get(0).getAddressLine(0)) : "";
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                // Second range, from the request's own price fields without any
                                // minimum-price term, using the request's stored distance and
                                // minutes rather than those just fetched. For example 2 × 10 + 0.5
                                // × 30 = 35 as max and 1 × 10 + 0.1 × 30 = 13 as min.
                                Double cmax = Double.parseDouble(listDCM.maxPriceKm) * Double.parseDouble(listDCM.distanceInKm) + Double.parseDouble(listDCM.maxPriceMinute) * Double.parseDouble(listDCM.estimateTimeMinutes);

                                Double cmin = Double.parseDouble(listDCM.minKmPrice) * Double.parseDouble(listDCM.distanceInKm) + Double.parseDouble(listDCM.minMinutesOfPrice) * Double.parseDouble(listDCM.estimateTimeMinutes);

                                Double findList = Double.parseDouble(placeBidRequest.bidPrice);

                                if (findList >= cmin && findList <= cmax) {


                                    // The stored price passes through Helper.roundNumber10 once
                                    // more as it is sent; without a network only a message is
                                    // shown.
                                    if (NetworkUtils.isNetworkAvailable(activity)) {
                                        new ApiRequest<>(activity, ApiInitialize.initializes().PlaceBid(
                                                "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                                "" + new GPSTracker(context).getLatitude(),
                                                "" + new GPSTracker(context).getLongitude(),
                                                LocaleHelper.getLanguage(getApplicationContext()),
                                                Helper.versionAppName(getApplicationContext()),
                                                "Android",
                                                "driver",
                                                placeBidRequest.id,
                                                "" + Helper.roundNumber10(placeBidRequest.bidPrice),
                                                placeBidRequest.departureDateTime,
                                                placeBidRequest.arrivalDateTime,
                                                placeBidRequest.keyword,
                                                placeBidRequest.transporterComment,
                                                transporterFormIdVal,
                                                distance,
                                                time,
                                                fromlocationData
                                        ), 116, true, activity);
                                    } else {
                                        Snackbar.showSnackBar(activity, btnSend, true, activity.getString(R.string.network_error));
                                    }


                                } else {
                                    new AlertDialog.Builder(activity)
                                            .setTitle("Drivora")
                                            .setMessage(R.string.str_price_alert)
                                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            }).setCancelable(false)
                                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                                }


                            } else {
                                Snackbar.showSnackBar(activity, btnSend, true, getString(R.string.distance_error));

                            }

                        }
                    }
                } else {
                    Snackbar.showSnackBar(activity, btnSend, true, getString(R.string.distance_error));

                }

            }

        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Snackbar.showSnackBar(activity, btnSend, true, getString(R.string.distance_error));
                    }
                });
        // The request goes on the queue from VtcApplication.distanceQueue; the listeners above run
        // when it completes.
        VtcApplication.distanceQueue(activity).add(stringRequest);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper so this screen's resources follow the app's
        // chosen language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Holds a loaded rewarded ad; set on load and cleared when loading fails, and loadVideo shows
     * an ad only while it is set.
     */
    private RewardedAd rewardedAd;

    public void loadVideo() {
        if (rewardedAd != null) {
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    rewardItem.getAmount();
                    rewardItem.getType();
                }
            });
        }
    }

    /**
     * Starts loading a rewarded ad and shows it through loadVideo as soon as it has loaded.
     */
    public void intVideo() {


        RewardedAd.load(MakeBidActivity.this, "YOUR_ADMOB_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        loadVideo();
                    }
                });

    }

    /**
     * Shows the Unity Ads placement only when it is ready; otherwise it only logs.
     */
    public void DisplayRewardedVideoAd() {
        if (UnityAds.isReady(AppConstant.placementId)) {
            UnityAds.show(activity, AppConstant.placementId);

        } else {
            Log.v("admobError", "notload");
        }
    }

    /**
     * Readiness and start events from Unity Ads are only logged.
     */
    @Override
    public void onUnityAdsReady(String s) {
        Log.v("admobError", "read");
    }

    @Override
    public void onUnityAdsStart(String s) {
        Log.v("admobError", s);
    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

        // Each finish state, completed, skipped or error, leaves the screen; an error is also
        // logged.
        if (finishState.equals(UnityAds.FinishState.COMPLETED)) {
            onBackPressed();
        } else if (finishState == UnityAds.FinishState.SKIPPED) {
            onBackPressed();
        } else if (finishState == UnityAds.FinishState.ERROR) {
            onBackPressed();
            Log.v("admobError", s);
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        // A Unity Ads error while showing an ad also leaves the screen.
        if (unityAdsError == UnityAds.UnityAdsError.SHOW_ERROR) {
            onBackPressed();
        }
    }


}
