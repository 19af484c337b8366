/*
 * Shows one ride request to the two people on it and runs their chat and the ride's progress.
 * onCreate parses the request JSON passed in the intent into listDCM, fills the header through
 * displayViewDataFill, marks the notification read and loads the chat thread. It then picks one of
 * two views: the party whose id equals toUserId gets a read-only status line, and the other party
 * gets a button that steps the ride through its stages. Server calls go through ApiRequest with an
 * integer type code, and getApiResponse switches on that code to update listDCM, the session user
 * and the views. A local broadcast receiver, registered in onResume and removed in onPause,
 * applies pushed status changes to the same listDCM state. The ride button first gets a driving
 * distance from the Distance Matrix service through Volley, and only then posts the status change.
 */
package com.valdero.vtcdrivertransport.activity.landing.BidChat;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.developer.kalert.KAlertDialog;
import com.github.dhaval2404.imagepicker.ImagePicker;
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
import com.valdero.vtcdrivertransport.activity.landing.BidChat.rideAdapter.BidChatRideHistoryAdapter;
import com.valdero.vtcdrivertransport.activity.landing.CreateTicket.CreateTicketRideChatActivity;
import com.valdero.vtcdrivertransport.activity.landing.MapPathDraw.LiveUserTrackingPathDrawMapsActivity;
import com.valdero.vtcdrivertransport.activity.landing.MapPathDraw.BidChatPathDrawMapsActivity;
import com.valdero.vtcdrivertransport.activity.landing.RideSupportChat.SupportChatRideActivity;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.CustomDeleveryTypeInfoMethodListAdapter;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.CustomMethodListAdapter;
import com.valdero.vtcdrivertransport.common.MyCustomProgressDialog;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.BidChatModel.BidChatDataModel;
import com.valdero.vtcdrivertransport.model.BidChatModel.BidChatRequest;
import com.valdero.vtcdrivertransport.model.BidChatModel.BidChatResponse;
import com.valdero.vtcdrivertransport.model.ChatModel.BidChatThreadResponse;
import com.valdero.vtcdrivertransport.model.CommanSucessResponse;
import com.valdero.vtcdrivertransport.model.NotificationType.BidAcceptRejectResponse;
import com.valdero.vtcdrivertransport.model.NotificationType.NotificationTypeList;
import com.valdero.vtcdrivertransport.model.PlaceBid.PlaceBidRequest;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
import com.valdero.vtcdrivertransport.model.ResponseDistanceCal.ResponseDistanceCalDCM;
import com.valdero.vtcdrivertransport.model.SyncAPi.Advertising;
import com.valdero.vtcdrivertransport.model.SyncAPi.PaymentMethod;
import com.valdero.vtcdrivertransport.model.SyncAPi.SyncAPiResponse;
import com.valdero.vtcdrivertransport.model.SyncAPi.Transport;
import com.valdero.vtcdrivertransport.model.TicketListModel.TicketListDataResponse;
import com.valdero.vtcdrivertransport.model.TrackingModel.TrackingResponseModel;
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
import com.theartofdev.edmodo.cropper.CropImage;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BidChatForRideActivity extends BaseActivity implements ApiResponseInterface, IUnityAdsListener {

    /**
     * Request code for the camera capture started by openCameraIntent; onActivityResult answers it
     * by opening the cropper on the file at coverImagePath.
     */
    public final int REQUEST_CAMERA = 111;
    /**
     * Request code for the gallery pick started by openGalleryIntent; onActivityResult passes the
     * picked URI to the cropper.
     */
    public final int SELECT_FILE = 110;
    /**
     * Assigned in intVideo each time a rewarded ad load starts, so only the latest load's callback
     * is kept.
     */
    RewardedAdLoadCallback adLoadCallback;
    public Intent getDataBid;
    public BidChatForRideActivity activity;
    public Context context;
    public GPSTracker mGPS;
    public RelativeLayout rImags, rNavigation;
    public TextView tvImgCount;
    public ImageView ivEdit, imgTrust, imgTransportType, imgPaymentMethod, imgMethod, imgBack;
    public PlaceBidRequest placeBidRequest;
    public TextView txtName, tvRating, txtTransportType, txtDeptDateStartTimeMin, txtArrivalDateTimeMin, txtDeptStartPlace, txtArrivalDateTimeEndPlace, txtDeptDateStartDayMin,
            txtArrivalDateTimeDayMin, txtDeptDateStartDayMax, txtArrivalDateTimeDayMax, txtDeptDateStartTimeMax, txtArrivalDateTimeMax, txtKeyword, txtComment, txtKeyWordL, txtCommentL;
    public TextView txtPriceSymbol;
    public Calendar myCurrentCalendar;
    public Calendar myCalendarDeptStart;
    public Calendar myCalendarArriveStart;
    public List<Advertising> sessionAdvertising = null;
    /**
     * Raw JSON for the request, read from the "bidDetail" extra; onCreate parses it into listDCM,
     * and the navigation tap passes it on unchanged to the path map.
     */
    public String bidDetail;
    public BidChatRideHistoryAdapter mMessageAdapter;
    public RecyclerView reyclerview_message_list;
    public EditText edtSendTxt;
    public ImageView imgSend, imgUpload, imgSupport, imgInfoTracking;
    public LinearLayout lRating, lWaiting;
    /**
     * Read by the accept/reject response handler: a successful reply schedules the delayed ad
     * check only while this is true.
     */
    public boolean acceptClick;
    public Button btnSubmitReview;
    public RelativeLayout profileView;
    public ArrayList<String> keyWordMainList;
    public ArrayList<String> selectedKeyWordList;
    public Button btnTransporter;
    /**
     * Numeric form of listDCM.id, set in onCreate inside the same try as displayViewDataFill.
     */
    public Integer requestId;
    /**
     * Status string from the "rideRequestStatus" extra; onCreate uses it for the receiving party's
     * status text, while the acting party's button logic reads listDCM.rideRequestStatus.
     */
    public String rideRequestStatus;
    /**
     * Local path of an image waiting to be sent; chatRequest sends an empty file part when it is
     * empty, and a successful send clears it so the next text message carries no image.
     */
    public String coverImagePath = "";
    public RatingBar ratPerson, ratPersonS;
    public RelativeLayout rDepartureInfoFromMax, rLeftDotLong, rLeftDot, rShare;
    public LinearLayout lBtnStatus, lTxtStatus;
    public TextView txtRequestStatus;
    public SyncAPiResponse sessionResponse;
    public List<MarkerOptions> setMarkerListDat;
    private RewardedAd rewardedAd;
    /**
     * The parsed request shared by nearly every handler; the click listeners read it directly, so
     * they rely on onCreate having received a non-empty bidDetail.
     */
    public NotificationTypeList listDCM;
    public CircleImageView profile_image;
    /**
     * Set just before a rating is sent; the rating response uses it to choose between the delayed
     * ad check and closing the screen at once.
     */
    public boolean placeRatingClick;
    public MyCustomProgressDialog customProgressDialog;
    /**
     * Applies pushed changes to this screen. Type "8" changes the ride status, "9" swaps the
     * status views for the rating panel, "10" reloads the chat, "11" refreshes the user's profile,
     * and any other type closes the activity. For example, push "8" with request_status "1" shows
     * the on-road text and tracking icon to the receiving party, while the other party's button
     * changes label and listDCM.rideRequestStatus becomes "2".
     */
    public BroadcastReceiver broadCastChat = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extras bundle and push_type are read without checks, so every broadcast on this
            // action must carry a push_type.
            String push_type = intent.getExtras().getString("push_type");
            // Starts as an empty string so the equalsIgnoreCase checks below cannot throw when the
            // extra is missing; an empty status matches no branch and leaves the views unchanged.
            String request_status = "";
            if (intent.getExtras().getString("request_status") != null) {
                request_status = intent.getExtras().getString("request_status");
            }
            if (push_type.equalsIgnoreCase("8")) {
                // Same role test as onCreate: the user named in toUserId only watches the status,
                // and the other party drives it with the button.
                if (listDCM.toUserId.equalsIgnoreCase(AppConstant.CURRENT_USER.id)) {
                    if (request_status.equalsIgnoreCase("0")) {
                        txtRequestStatus.setText(getResources().getString(R.string.str_waiting_for_depart));
                        imgInfoTracking.setVisibility(View.GONE);
                    } else if (request_status.equalsIgnoreCase("1")) {
                        txtRequestStatus.setText(getResources().getString(R.string.str_onroad_to_pickup));
                        imgInfoTracking.setVisibility(View.VISIBLE);
                    } else if (request_status.equalsIgnoreCase("2")) {
                        txtRequestStatus.setText(getResources().getString(R.string.str_waiting_for_pickup));
                        imgInfoTracking.setVisibility(View.GONE);
                    } else if (request_status.equalsIgnoreCase("3")) {
                        txtRequestStatus.setText(getResources().getString(R.string.str_onroad_to_destination));
                        imgInfoTracking.setVisibility(View.VISIBLE);
                    } else if (request_status.equalsIgnoreCase("4")) {
                        txtRequestStatus.setText(getResources().getString(R.string.str_arrive_to_destination));
                        imgInfoTracking.setVisibility(View.GONE);
                    }
                } else {
                    if (request_status.equalsIgnoreCase("0")) {
                        btnTransporter.setText(getResources().getString(R.string.str_go_pickup_destination));
                        // Stores the next status, one above the pushed one (pushed "0" becomes
                        // "1"), so the next button tap sends that next stage.
                        listDCM.rideRequestStatus = String.valueOf(Integer.parseInt(request_status) + 1);
                    } else if (request_status.equalsIgnoreCase("1")) {
                        btnTransporter.setText(getResources().getString(R.string.str_arrived_to_pickup));
                        listDCM.rideRequestStatus = String.valueOf(Integer.parseInt(request_status) + 1);
                    } else if (request_status.equalsIgnoreCase("2")) {
                        btnTransporter.setText(getResources().getString(R.string.str_go_destination));
                        listDCM.rideRequestStatus = String.valueOf(Integer.parseInt(request_status) + 1);
                    } else if (request_status.equalsIgnoreCase("3")) {
                        btnTransporter.setText(getResources().getString(R.string.str_arrived_to_destination));
                        listDCM.rideRequestStatus = String.valueOf(Integer.parseInt(request_status) + 1);
                    }
                }
            } else if (push_type.equalsIgnoreCase("9")) {
                // Ride ended: both status rows are hidden and the rating panel is shown in their
                // place.
                lBtnStatus.setVisibility(View.GONE);
                lTxtStatus.setVisibility(View.GONE);
                lRating.setVisibility(View.VISIBLE);
            } else if (push_type.equalsIgnoreCase("10")) {
                // Reloads the full history of the current thread; empty last-id and page-limit
                // arguments ask for no paging.
                RequestChatHistory(listDCM.threadId, "", "");
            } else if (push_type.equalsIgnoreCase("11")) {
                // Its type-129 response stores the refreshed profile and then closes this screen.
                myProfile();
            } else {
                // Any push type not handled above closes the chat.
                finish();
            }
        }
    };

    /**
     * Reset to a new list at the start of displayViewDataFill; ShowInflateLayout takes a list of
     * this kind to fill its method popup.
     */
    public List<SpinnerModel> modelSpinnerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The layout is always kept left-to-right, whatever the locale direction.
            View decorView = getWindow().getDecorView();
            Helper.isRTL();
            decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        setContentView(R.layout.activity_bid_ride_chat);
        activity = this;
        context = this;
        // Kept for the map helpers, which read its latitude and longitude as the navigation origin
        // and as the location they post.
        mGPS = new GPSTracker(BidChatForRideActivity.this);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        profile_image = findViewById(R.id.profile_image);
        imgMethod = findViewById(R.id.imgMethod);
        imgPaymentMethod = findViewById(R.id.imgPaymentMethod);
        rImags = findViewById(R.id.rImags);
        rNavigation = findViewById(R.id.rNavigation);
        tvImgCount = findViewById(R.id.tvImgCount);
        ivEdit = findViewById(R.id.ivEdit);
        txtName = findViewById(R.id.txtName);
        tvRating = findViewById(R.id.tvRating);
        ratPerson = findViewById(R.id.ratPerson);
        txtPriceSymbol = findViewById(R.id.txtPriceSymbol);
        txtTransportType = findViewById(R.id.txtTransportType);
        txtDeptDateStartTimeMin = findViewById(R.id.txtDeptDateStartTimeMin);
        txtArrivalDateTimeMin = findViewById(R.id.txtArrivalDateTimeMin);
        txtDeptStartPlace = findViewById(R.id.txtDeptStartPlace);
        txtArrivalDateTimeEndPlace = findViewById(R.id.txtArrivalDateTimeEndPlace);
        txtDeptDateStartDayMin = findViewById(R.id.txtDeptDateStartDayMin);
        txtArrivalDateTimeDayMin = findViewById(R.id.txtArrivalDateTimeDayMin);
        txtDeptDateStartDayMax = findViewById(R.id.txtDeptDateStartDayMax);
        txtArrivalDateTimeDayMax = findViewById(R.id.txtArrivalDateTimeDayMax);
        txtDeptDateStartTimeMax = findViewById(R.id.txtDeptDateStartTimeMax);
        txtArrivalDateTimeMax = findViewById(R.id.txtArrivalDateTimeMax);
        rDepartureInfoFromMax = findViewById(R.id.rDepartureInfoFromMax);
        rLeftDotLong = findViewById(R.id.rLeftDotLong);
        rLeftDot = findViewById(R.id.rLeftDot);
        imgTransportType = findViewById(R.id.imgTransportType);
        reyclerview_message_list = findViewById(R.id.reyclerview_message_list);
        edtSendTxt = findViewById(R.id.edtSendTxt);
        imgSend = findViewById(R.id.imgSend);
        imgUpload = findViewById(R.id.imgUpload);
        lRating = findViewById(R.id.lRating);
        imgSupport = findViewById(R.id.imgSupport);
        rShare = findViewById(R.id.rShare);
        txtRequestStatus = findViewById(R.id.txtRequestStatus);
        btnTransporter = findViewById(R.id.btnTransporter);
        lRating = findViewById(R.id.lRating);
        lTxtStatus = findViewById(R.id.lTxtStatus);
        txtRequestStatus = findViewById(R.id.txtRequestStatus);
        imgInfoTracking = findViewById(R.id.imgInfoTracking);
        lBtnStatus = findViewById(R.id.lBtnStatus);
        ratPersonS = findViewById(R.id.ratPersonS);
        btnSubmitReview = findViewById(R.id.btnSubmitReview);
        profileView = findViewById(R.id.profileView);
        myCurrentCalendar = Calendar.getInstance();
        myCalendarDeptStart = Calendar.getInstance();
        myCalendarArriveStart = Calendar.getInstance();
        txtKeyword = findViewById(R.id.txtKeyword);
        txtComment = findViewById(R.id.txtComment);
        txtKeyWordL = findViewById(R.id.txtKeyWordL);
        txtCommentL = findViewById(R.id.txtCommentL);
        lWaiting = findViewById(R.id.lWaiting);
        setMarkerListDat = new ArrayList<>();

        keyWordMainList = new ArrayList<>();
        selectedKeyWordList = new ArrayList<>();
        placeBidRequest = new PlaceBidRequest();
        // Three extras drive the screen: "bidDetail" (request JSON), "typeOfUser" and
        // "rideRequestStatus"; the first and last are needed for anything to show.
        getDataBid = getIntent();
        bidDetail = getDataBid.getStringExtra("bidDetail");
        typeOfUser = getDataBid.getStringExtra("typeOfUser");
        rideRequestStatus = getDataBid.getStringExtra("rideRequestStatus");
        imgTrust = findViewById(R.id.imgTrust);
        modelSpinnerList = new ArrayList<>();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The synced settings are read from the session once; the advertising list taken here is
        // checked after accept, finish and rating responses to decide whether to show a rewarded
        // ad.
        sessionResponse = new SyncAPiResponse();
        sessionResponse = sessionManager.getSyncDetails();
        sessionAdvertising = sessionResponse.data.advertising;
        // The shared progress dialog cannot be dismissed by the user; it closes when its work
        // ends.
        customProgressDialog = new MyCustomProgressDialog(activity);
        customProgressDialog.setCancelable(false);

        // Shares a plain-text link built from the request's order id through the system share
        // sheet.
        rShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://www.ridebid.example/ws/user/order_details/" + listDCM.iOrderId);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        // Opens the path map for this request, and does nothing when no request JSON was passed
        // in.
        rNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(bidDetail)) {
                    Intent path_draw_maps = new Intent(activity, BidChatPathDrawMapsActivity.class);
                    path_draw_maps.putExtra("bidDetail", bidDetail);
                    activity.startActivity(path_draw_maps);
                }
            }
        });

        // The id parse and the header fill share one try, so a non-numeric id or a missing field
        // in the header data only logs and skips the rest of the header; the read mark, chat load
        // and status views below still run.
        if (!TextUtils.isEmpty(bidDetail)) {
            listDCM = new Gson().fromJson(bidDetail, NotificationTypeList.class);
            try {
                requestId = Integer.parseInt(listDCM.id);
                displayViewDataFill(listDCM);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Marks the notification read (type 166, no progress dialog), then loads the thread
            // (type 136, with progress).
            ReadNotification(listDCM.nunreadId);
            RequestChatHistory(listDCM.threadId, "", "");

            // Receiving party: the status text follows the intent's status, with "0" to "3" giving
            // the stage texts and the tracking icon shown only while on the road (1 and 3). Any
            // other value counts as arrived: the status line is hidden and the rating panel is
            // shown if no rating exists yet ("0").
            if (listDCM.toUserId.equalsIgnoreCase(AppConstant.CURRENT_USER.id)) {
                lTxtStatus.setVisibility(View.VISIBLE);
                lBtnStatus.setVisibility(View.GONE);
                lRating.setVisibility(View.GONE);
                if (rideRequestStatus.equalsIgnoreCase("0")) {
                    txtRequestStatus.setText(getResources().getString(R.string.str_waiting_for_depart));
                    imgInfoTracking.setVisibility(View.GONE);
                } else if (rideRequestStatus.equalsIgnoreCase("1")) {
                    txtRequestStatus.setText(getResources().getString(R.string.str_onroad_to_pickup));
                    imgInfoTracking.setVisibility(View.VISIBLE);
                } else if (rideRequestStatus.equalsIgnoreCase("2")) {
                    txtRequestStatus.setText(getResources().getString(R.string.str_waiting_for_pickup));
                    imgInfoTracking.setVisibility(View.GONE);
                } else if (rideRequestStatus.equalsIgnoreCase("3")) {
                    txtRequestStatus.setText(getResources().getString(R.string.str_onroad_to_destination));
                    imgInfoTracking.setVisibility(View.VISIBLE);
                } else {
                    txtRequestStatus.setText(getResources().getString(R.string.str_arrived));
                    lTxtStatus.setVisibility(View.GONE);
                    if (listDCM.isRatingExist.equalsIgnoreCase("0")) {
                        lRating.setVisibility(View.VISIBLE);
                    } else {
                        lRating.setVisibility(View.GONE);
                    }
                }
            } else {
                // Acting party: the button label names the next step, and
                // listDCM.rideRequestStatus is moved one ahead to the status that tap will send.
                // For example, stored "2" shows the go-to-destination label and becomes "3".
                // Anything above "3" hides the button and may show the rating panel.
                lBtnStatus.setVisibility(View.VISIBLE);
                lTxtStatus.setVisibility(View.GONE);
                lRating.setVisibility(View.GONE);
                if (listDCM.rideRequestStatus.equalsIgnoreCase("0")) {
                    btnTransporter.setText(getResources().getString(R.string.str_go_pickup_destination));
                    listDCM.rideRequestStatus = String.valueOf(Integer.parseInt(listDCM.rideRequestStatus) + 1);
                } else if (listDCM.rideRequestStatus.equalsIgnoreCase("1")) {
                    btnTransporter.setText(getResources().getString(R.string.str_arrived_to_pickup));
                    listDCM.rideRequestStatus = String.valueOf(Integer.parseInt(listDCM.rideRequestStatus) + 1);
                } else if (listDCM.rideRequestStatus.equalsIgnoreCase("2")) {
                    btnTransporter.setText(getResources().getString(R.string.str_go_destination));
                    listDCM.rideRequestStatus = String.valueOf(Integer.parseInt(listDCM.rideRequestStatus) + 1);
                } else if (listDCM.rideRequestStatus.equalsIgnoreCase("3")) {
                    btnTransporter.setText(getResources().getString(R.string.str_arrived_to_destination));
                    listDCM.rideRequestStatus = String.valueOf(Integer.parseInt(listDCM.rideRequestStatus) + 1);
                } else {
                    txtRequestStatus.setText(getResources().getString(R.string.str_arrived));
                    lBtnStatus.setVisibility(View.GONE);
                    if (listDCM.isRatingExist.equalsIgnoreCase("0")) {
                        lRating.setVisibility(View.VISIBLE);
                    } else {
                        lRating.setVisibility(View.GONE);
                    }
                }
            }

        }

        // Without a support issue type, opens ticket creation for this order; otherwise it copies
        // the support* fields into a ticket record and opens that ticket's chat. Both use request
        // code 301.
        imgSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(listDCM.supportIssueType)) {
                    Intent support_chat = new Intent(activity, CreateTicketRideChatActivity.class);
                    support_chat.putExtra("orderId", listDCM.requestId + "");
                    startActivityForResult(support_chat, 301);
                } else {
                    TicketListDataResponse ticketListData = new TicketListDataResponse();
                    ticketListData.iThreadId = listDCM.supportIThreadId;
                    ticketListData.ticketID = listDCM.supportTicketID;
                    ticketListData.iFriendId = listDCM.supportIFriendId;
                    ticketListData.issueType = listDCM.supportIssueType;
                    ticketListData.email = listDCM.supportEmail;
                    ticketListData.subject = listDCM.supportSubject;
                    ticketListData.iSupportText = listDCM.supportISupportText;
                    ticketListData.eFriendStatus = listDCM.supportEFriendStatus;
                    ticketListData.iTicketStatus = listDCM.supportITicketStatus;
                    ticketListData.dCreatedDate = listDCM.supportDCreatedDate;

                    Intent supportChat = new Intent(activity, SupportChatRideActivity.class);
                    supportChat.putExtra("ticketListData", new Gson().toJson(ticketListData));
                    startActivityForResult(supportChat, 301);
                }

            }
        });

        // Asks for the transporter's current location (type 147); a successful reply opens the
        // live tracking map.
        imgInfoTracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackingByUserTracking(listDCM.requestId + "");
            }
        });

        // Dispatches on the stored next status. Traced from "0": onCreate stores "1", so a tap
        // opens the pickup map chooser, which sends "1"; the 141 reply stores "2"; a tap with "2"
        // sends the distance and status at once and stores "3"; a tap with "3" opens the
        // destination chooser and stores "4"; a tap with "4" finishes the ride.
        btnTransporter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.hideKeyboard(activity);
                // Integer.parseInt throws on a non-numeric stored status; this check runs outside
                // any try.
                if (Integer.parseInt(listDCM.rideRequestStatus) > 3) {
                    FinishRides(listDCM.requestId);
                } else if (listDCM.rideRequestStatus.equalsIgnoreCase("1")) {
                    selectMapOptionOne();
                } else if (listDCM.rideRequestStatus.equalsIgnoreCase("3")) {
                    selectMapOptionTwo();
                } else {
                    try {
                        LatlngCalcStartRide(listDCM.requestId, listDCM.rideRequestStatus, listDCM.fromLatitude, listDCM.fromLongitude);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Only changes made by the user open the rating dialog, so setting the bar in code does
        // not reopen it.
        ratPersonS.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (fromUser) {
                    ShowInflateLayoutRating(listDCM, rating);
                }
            }
        });

        // Sends the panel's star rating with no comment, addressed to the other party: userId when
        // the current user is toUserId, otherwise toUserId.
        btnSubmitReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lRating.setVisibility(View.GONE);
                placeRatingClick = true;
                if (listDCM.toUserId.equalsIgnoreCase(AppConstant.CURRENT_USER.id)) {
                    PlaceRatings(listDCM.requestId, listDCM.userId, ratPersonS.getRating() + "", listDCM.id, "");
                } else {
                    PlaceRatings(listDCM.requestId, listDCM.toUserId, ratPersonS.getRating() + "", listDCM.id, "");
                }
            }
        });

        rImags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowInflateLayoutInfo(listDCM);
            }
        });

        // Starts the picker with cropping, compression and a 1080×1080 size limit under request
        // code 5001; onActivityResult handles that code by uploading the chosen image.
        imgUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.hideKeyboard(activity);
                ImagePicker.Companion.with(activity).crop().compress(500).maxResultSize(1080, 1080).start(5001);
            }
        });

        // Sends the typed text to the other party on the request; text that is empty after
        // trimming only shows an error snackbar and nothing is sent.
        imgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.hideKeyboard(activity);
                BidChatRequest bidChatRequest = new BidChatRequest();
                bidChatRequest.message = edtSendTxt.getText().toString().trim();
                bidChatRequest.requestId = listDCM.id;
                if (edtSendTxt.getText().toString().trim().length() > 0) {
                    // The recipient is whichever of userId and toUserId is not the current user.
                    if (listDCM.toUserId.equalsIgnoreCase(AppConstant.CURRENT_USER.id)) {
                        bidChatRequest.toUserId = listDCM.userId;
                    } else {
                        bidChatRequest.toUserId = listDCM.toUserId;
                    }
                    if (listDCM.toUserId.equalsIgnoreCase(AppConstant.CURRENT_USER.id)) {
                        chatRequest(bidChatRequest.toUserId, bidChatRequest.message, bidChatRequest.requestId, "message");
                    } else if (listDCM.userStatus.equalsIgnoreCase("pending") && listDCM.userId.equalsIgnoreCase(AppConstant.CURRENT_USER.id)) {
                        chatRequest(bidChatRequest.toUserId, bidChatRequest.message, bidChatRequest.requestId, "message");
                    } else {
                        chatRequest(bidChatRequest.toUserId, bidChatRequest.message, bidChatRequest.requestId, "message");
                    }
                } else {
                    Snackbar.showSnackBar(activity, reyclerview_message_list, true, getString(R.string.chat_text_error));
                }
            }
        });

        // Opens the profile of whichever participant is not the current user.
        profileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listDCM.userId.equalsIgnoreCase(AppConstant.CURRENT_USER.id)) {
                    showPointProfile(listDCM.toUserId);
                } else {
                    showPointProfile(listDCM.userId);
                }
            }
        });
    }

    /**
     * Fetches the given user's profile (type 154, with progress); the reply opens the points
     * profile screen with the returned data as JSON.
     */
    public void showPointProfile(String otherId) {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity, ApiInitialize.initializes().GetProfile("Bearer " + AppConstant.CURRENT_USER.vAuthToken, new GPSTracker(context).getLatitude() + "", new GPSTracker(context).getLongitude() + "", LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", otherId), 154, true, activity);
        } else {
            Snackbar.showSnackBar(activity, imgBack, true, getString(R.string.network_error));
        }
    }

    /**
     * Fills the header from the request. The three images are cleared first so none of an earlier
     * picture stays if a new load does not replace it. The shown party depends on role: the
     * requester (userId) sees the other user's name, image and rating, and anyone else sees the
     * sender's.
     */
    public void displayViewDataFill(NotificationTypeList dataList) {
        modelSpinnerList = new ArrayList<>();
        profile_image.setImageResource(0);
        imgPaymentMethod.setImageResource(0);
        imgMethod.setImageResource(0);

        // A bid price of "0" shows a non-cancelable alert whose two buttons both only dismiss it,
        // and the price text is left as it was.
        if (dataList.bidPrice.equalsIgnoreCase("0")) {
            new AlertDialog.Builder(activity).setTitle("RideBid").setMessage(R.string.no_bidding_error)
                    // Specifying a listener allows you to take an action before dismissing the dialog.
                    // The dialog is automatically dismissed when a dialog button is clicked.
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    })

                    // A null listener allows the button to dismiss the dialog and take no further action.
                    .setNegativeButton(android.R.string.no, null).setCancelable(false).setIcon(android.R.drawable.ic_dialog_alert).show();
        } else {
            txtPriceSymbol.setText(dataList.transporterCurrencySymbol + " " + dataList.bidPrice);
        }

        if (dataList.userId.equalsIgnoreCase(AppConstant.CURRENT_USER.id)) {
            Picasso.get().load(dataList.toUserImage).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(profile_image);
            txtName.setText(dataList.toUserName.trim());
            tvRating.setText(dataList.avgUserRating + "");
            // Float.parseFloat throws on an empty or non-numeric rating; onCreate's try catches
            // that and stops the header fill here.
            ratPerson.setRating(Float.parseFloat(dataList.avgUserRating));
            if (dataList.androidUserIsTrusted.equalsIgnoreCase("0")) {
                imgTrust.setImageResource(R.drawable.ic_untrusted_shield_svg);
            } else {
                imgTrust.setImageResource(R.drawable.ic_trusted_shield_svg);
            }

            if (!TextUtils.isEmpty(dataList.transportMethodNumber)) {
                // transportMethodNumber is a comma list, and the badge counts entries after the
                // first: "3,5,9" shows "+ 2", and a single entry hides the badge while keeping its
                // space.
                List<String> letters = new ArrayList<>(Arrays.asList(dataList.transportMethodNumber.split(",")));
                if (letters.size() > 1) {
                    tvImgCount.setVisibility(View.VISIBLE);
                    tvImgCount.setText("+ " + (letters.size() - 1));
                } else {
                    tvImgCount.setVisibility(View.INVISIBLE);
                }

                modelSpinnerList = new ArrayList<>();
                // Only the first vehicle image goes in the header; the full set appears in the
                // info popup.
                if (dataList.transporterVehicleImage.size() > 0) {
                    Picasso.get().load(dataList.transporterVehicleImage.get(0).image).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(imgMethod);
                }
            }

        } else {
            Picasso.get().load(dataList.fromUserImage).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(profile_image);
            txtName.setText(dataList.fromUserName.trim());
            tvRating.setText(dataList.avgTarnsporterRating + "");
            ratPerson.setRating(Float.parseFloat(dataList.avgTarnsporterRating));
            if (dataList.androidTransporterIsTrusted.equalsIgnoreCase("0")) {
                imgTrust.setImageResource(R.drawable.ic_untrusted_shield_svg);
            } else {
                imgTrust.setImageResource(R.drawable.ic_trusted_shield_svg);
            }

            if (!TextUtils.isEmpty(dataList.transportMethodNumber)) {
                List<String> letters = new ArrayList<>(Arrays.asList(dataList.transportMethodNumber.split(",")));
                if (letters.size() > 1) {
                    tvImgCount.setVisibility(View.VISIBLE);
                    tvImgCount.setText("+ " + (letters.size() - 1));
                } else {
                    tvImgCount.setVisibility(View.INVISIBLE);
                }

                modelSpinnerList = new ArrayList<>();
                if (dataList.transporterVehicleImage.size() > 0) {
                    Picasso.get().load(dataList.transporterVehicleImage.get(0).image).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(imgMethod);
                }
            }
        }

        // The first id of the comma-separated payment list is matched against the synced payment
        // methods, and each match loads its icon.
        if (!TextUtils.isEmpty(dataList.paymentMethod)) {
            List<String> letters = new ArrayList<>(Arrays.asList(dataList.paymentMethod.split(",")));
            if (sessionManager.getSyncDetails().data.paymentMethod.size() > 0) {
                for (PaymentMethod pay : sessionManager.getSyncDetails().data.paymentMethod) {
                    if (pay.id.equalsIgnoreCase(letters.get(0))) {
                        Picasso.get().load(pay.icon).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(imgPaymentMethod);
                    }

                }
                dataList.transportMethodNumber = letters.get(0);
            }
        }


        // The transport type id is matched against the synced transport list to set its icon and
        // name; with no match both stay as they were.
        if (!TextUtils.isEmpty(dataList.transportType)) {
            if (sessionManager.getSyncDetails().data.transport.size() > 0) {
                for (Transport trans : sessionManager.getSyncDetails().data.transport) {
                    if (trans.id.equalsIgnoreCase(dataList.transportType + "")) {
                        Picasso.get().load(trans.icon).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(imgTransportType);
                        txtTransportType.setText(trans.name + "");
                    }

                }
            }
        }

        // The all-zero datetime marks an unset time: an unset earliest departure reads "Immediate"
        // with no day.
        if (dataList.departDatetimeMin.trim().equalsIgnoreCase("0000-00-00 00:00:00")) {
            txtDeptDateStartTimeMin.setText("Immediate");
            txtDeptDateStartDayMin.setText("");
        } else {
            txtDeptDateStartTimeMin.setText(Helper.changeListDisplayTimeUTC(dataList.departDatetimeMin.trim()));
            txtDeptDateStartDayMin.setText(Helper.changeListDisplayDayUTC(dataList.departDatetimeMin.trim()));
        }

        if (dataList.arrivalDatetimeMax.trim().equalsIgnoreCase("0000-00-00 00:00:00")) {
            txtArrivalDateTimeMax.setText("-");
            txtArrivalDateTimeDayMax.setText("");
        } else {
            txtArrivalDateTimeMax.setText(Helper.changeListDisplayTimeUTC(dataList.arrivalDatetimeMax.trim()));
            txtArrivalDateTimeDayMax.setText(Helper.changeListDisplayDayUTC(dataList.arrivalDatetimeMax.trim()));
        }

        if (dataList.arrivalDatetimeMin.trim().equalsIgnoreCase("0000-00-00 00:00:00")) {
            txtArrivalDateTimeMin.setText("-");
            txtArrivalDateTimeDayMin.setText("");
        } else {
            txtArrivalDateTimeMin.setText(Helper.changeListDisplayTimeUTC(dataList.arrivalDatetimeMin.trim()));
            txtArrivalDateTimeDayMin.setText(Helper.changeListDisplayDayUTC(dataList.arrivalDatetimeMin.trim()));
        }

        // An unset latest departure hides the second departure row and swaps the long dot for the
        // short one.
        if (dataList.departDatetimeMax.trim().equalsIgnoreCase("0000-00-00 00:00:00")) {
            txtDeptDateStartTimeMax.setText("Immediate");
            txtDeptDateStartDayMax.setText("");
            rDepartureInfoFromMax.setVisibility(View.GONE);
            rLeftDotLong.setVisibility(View.INVISIBLE);
            rLeftDot.setVisibility(View.VISIBLE);
        } else {
            txtDeptDateStartTimeMax.setText(Helper.changeListDisplayTimeUTC(dataList.departDatetimeMax.trim()));
            txtDeptDateStartDayMax.setText(Helper.changeListDisplayDayUTC(dataList.departDatetimeMax.trim()));
            rDepartureInfoFromMax.setVisibility(View.VISIBLE);
            rLeftDotLong.setVisibility(View.VISIBLE);
            rLeftDot.setVisibility(View.INVISIBLE);
        }

        // This runs after the earlier arrivalDatetimeMax check, so its text and visibilities are
        // the ones that remain. An unset arrival max shows "-" and hides the max-departure row
        // only when departDatetimeMax is unset as well.
        if (dataList.arrivalDatetimeMax.trim().equalsIgnoreCase("0000-00-00 00:00:00")) {
            txtArrivalDateTimeMax.setText("-");
            txtArrivalDateTimeDayMax.setText("");
            if (dataList.departDatetimeMax.trim().equalsIgnoreCase("0000-00-00 00:00:00")) {
                rDepartureInfoFromMax.setVisibility(View.GONE);
                rLeftDotLong.setVisibility(View.INVISIBLE);
                rLeftDot.setVisibility(View.VISIBLE);
            }
        } else {
            txtArrivalDateTimeMax.setText(Helper.changeListDisplayTimeUTC(dataList.arrivalDatetimeMax.trim()));
            txtArrivalDateTimeDayMax.setText(Helper.changeListDisplayDayUTC(dataList.arrivalDatetimeMax.trim()));
            rDepartureInfoFromMax.setVisibility(View.VISIBLE);
            rLeftDotLong.setVisibility(View.VISIBLE);
            rLeftDot.setVisibility(View.INVISIBLE);
        }

        // Start and end places are trimmed without a null check, so both must be present in the
        // request data.
        txtDeptStartPlace.setText(dataList.from.trim());
        txtArrivalDateTimeEndPlace.setText(dataList.to.trim());

        // The keyword and its label are shown or hidden together.
        if (!TextUtils.isEmpty(dataList.keyword)) {
            txtKeyword.setText(dataList.keyword.trim());
            txtKeyword.setVisibility(View.VISIBLE);
            txtKeyWordL.setVisibility(View.VISIBLE);

        } else {
            txtKeyword.setVisibility(View.GONE);
            txtKeyWordL.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(dataList.keyword)) {
            txtKeyword.setText(dataList.keyword.trim());
            txtKeyword.setVisibility(View.VISIBLE);
            txtKeyWordL.setVisibility(View.VISIBLE);

        } else {
            txtKeyword.setVisibility(View.GONE);
            txtKeyWordL.setVisibility(View.GONE);
        }

        // The note and its label are shown or hidden together, with the trimmed note as text.
        if (!TextUtils.isEmpty(dataList.note)) {
            txtComment.setVisibility(View.VISIBLE);
            txtCommentL.setVisibility(View.VISIBLE);
            txtComment.setText(dataList.note.trim());
        } else {
            txtCommentL.setVisibility(View.GONE);
            txtComment.setVisibility(View.GONE);
        }
    }

    /**
     * Marks one notification read as type 166 without a progress dialog; getApiResponse has no
     * branch for 166, so the reply is not used.
     */
    public void ReadNotification(String reqId) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity, ApiInitialize.initializes().ReadNotification("Bearer " + AppConstant.CURRENT_USER.vAuthToken, new GPSTracker(context).getLatitude() + "", new GPSTracker(context).getLongitude() + "", LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", reqId), 166, false, activity);
        } else {
            Snackbar.showSnackBar(activity, reyclerview_message_list, true, getString(R.string.network_error));
        }
    }

    /**
     * Requests the thread's messages as type 136; its reply replaces the whole list through
     * messageList.
     */
    public void RequestChatHistory(String threadId, String last_message_id, String pageLimit) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity, ApiInitialize.initializes().RequestChatHistory("Bearer " + AppConstant.CURRENT_USER.vAuthToken, new GPSTracker(context).getLatitude() + "", new GPSTracker(context).getLongitude() + "", LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", threadId, last_message_id, pageLimit), 136, true, activity);
        } else {
            Snackbar.showSnackBar(activity, reyclerview_message_list, true, getString(R.string.network_error));
        }

    }

    /**
     * Builds a multipart chat post. An empty coverImagePath gives an empty "file" part with no
     * name; otherwise the file at that path is attached as JPEG. Recipient, text, request id and
     * type each go as a separate form part. Type "message" must pass isValid, while "file" skips
     * that check so an image can go with empty text. The reply comes back as type 137.
     */
    public void chatRequest(String to_user_id, String message, String request_id, String type) {
        RequestBody toUserId;
        MultipartBody.Part fImage = null;

        File file = new File(coverImagePath);
        // new File("") has an empty path, so this is the no-image case.
        if (TextUtils.isEmpty(file.getPath())) {
            fImage = MultipartBody.Part.createFormData("file", "", RequestBody.create(MediaType.parse("image/jpeg"), ""));
        } else {
            RequestBody cImage = RequestBody.create(MediaType.parse("image/jpeg"), file);
            fImage = MultipartBody.Part.createFormData("file", file.getName(), cImage);
        }

        toUserId = RequestBody.create(MediaType.parse("multipart/form-data"), to_user_id);
        RequestBody msg = RequestBody.create(MediaType.parse("multipart/form-data"), message);
        RequestBody reqId = RequestBody.create(MediaType.parse("multipart/form-data"), request_id);
        RequestBody translation = RequestBody.create(MediaType.parse("multipart/form-data"), type);

        // The parts above are built before validation, so a failed check just returns and sends
        // nothing.
        if (type.equalsIgnoreCase("message")) {
            if (!isValid()) {
                return;
            }
        }

        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity, ApiInitialize.initializes().RequestChat("Bearer " + AppConstant.CURRENT_USER.vAuthToken, new GPSTracker(context).getLatitude() + "", new GPSTracker(context).getLongitude() + "", LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", fImage, toUserId, msg, reqId, translation), 137, true, activity);
        } else {
            Snackbar.showSnackBar(activity, reyclerview_message_list, true, getString(R.string.network_error));
        }
    }

    public String typeOfUser;

    /**
     * Rejects text that is empty after trimming and shows the error under the input field.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(edtSendTxt.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, edtSendTxt, true, getString(R.string.chat_text_error));
            return false;
        }
        return true;
    }

    /**
     * Replaces the adapter with the new list instead of appending to it. With reverse layout,
     * position 0 is drawn at the bottom, and the view then scrolls toward the last index.
     */
    public void messageList(List<BidChatDataModel> list) {
        mMessageAdapter = new BidChatRideHistoryAdapter(activity, (List<BidChatDataModel>) list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);
        reyclerview_message_list.setLayoutManager(mLayoutManager);
        reyclerview_message_list.setAdapter(mMessageAdapter);
        // The scroll is guarded; with an empty list the target index would be -1.
        try {
            reyclerview_message_list.smoothScrollToPosition(list.size() - 1);
        } catch (Exception ignored) {
        }
    }

    /**
     * The first accept by a user whose stored firstBidAccept is "0" shows a warning and sends only
     * on confirm. The flag is saved as "1" before the dialog opens, so the warning appears at most
     * once for that stored user. Later calls send type 132 directly.
     */
    public void acceptRejectBidByUser(String orderId, String acceptType) {
        Helper.hideKeyboard(activity);
        if (AppConstant.CURRENT_USER.firstBidAccept.equalsIgnoreCase("0")) {
            AppConstant.CURRENT_USER.firstBidAccept = "1";
            sessionManager.storeUserDetails(AppConstant.CURRENT_USER);

            new KAlertDialog(activity, KAlertDialog.WARNING_TYPE).setContentText(getString(R.string.str_accept_bid_warning)).setConfirmClickListener(new KAlertDialog.KAlertClickListener() {
                @Override
                public void onClick(KAlertDialog sDialog) {
                    sDialog.dismiss();
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        new ApiRequest(activity, ApiInitialize.initializes().AcceptRejectBidByUser("Bearer " + AppConstant.CURRENT_USER.vAuthToken, new GPSTracker(context).getLatitude() + "", new GPSTracker(context).getLongitude() + "", LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", orderId, acceptType), 132, true, activity);
                    } else {
                        Snackbar.showSnackBar(activity, edtSendTxt, true, getString(R.string.network_error));
                    }
                }
            }).show();
        } else {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                new ApiRequest(activity, ApiInitialize.initializes().AcceptRejectBidByUser("Bearer " + AppConstant.CURRENT_USER.vAuthToken, new GPSTracker(context).getLatitude() + "", new GPSTracker(context).getLongitude() + "", LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", orderId, acceptType), 132, true, activity);
            } else {
                Snackbar.showSnackBar(activity, edtSendTxt, true, getString(R.string.network_error));
            }
        }
    }

    /**
     * Shows the transporter's vehicle popup: a horizontal, snapping list of vehicle images plus
     * reference, registration number, make, model and year. The close icon dismisses it.
     */
    public void ShowInflateLayoutInfo(NotificationTypeList dataList) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(activity);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflater.inflate(R.layout.custom_show_delevery_type_info_method_popup, null);

        RecyclerView recMethod = (RecyclerView) dialogView.findViewById(R.id.recMethod);
        ImageView imgIcon = (ImageView) dialogView.findViewById(R.id.imgIcon);

        TextView txtReference = (TextView) dialogView.findViewById(R.id.txtReference);
        TextView txtReferenceNumber = (TextView) dialogView.findViewById(R.id.txtReferenceNumber);

        TextView txtTransporterCarModelName = (TextView) dialogView.findViewById(R.id.txtTransporterCarModelName);
        TextView txtTransporterCarMakeName = (TextView) dialogView.findViewById(R.id.txtTransporterCarMakeName);
        TextView txtTransporterYear = (TextView) dialogView.findViewById(R.id.txtTransporteryYear);

        builderSingle.setView(dialogView);
        CustomDeleveryTypeInfoMethodListAdapter adapter = new CustomDeleveryTypeInfoMethodListAdapter(activity, dataList.transporterVehicleImage);
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);

        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recMethod);
        recMethod.setLayoutManager(mLayoutManager);
        recMethod.setItemAnimator(new DefaultItemAnimator());
        recMethod.setAdapter(adapter);

        // Appending "" turns each value into a String for setText, including non-string fields.
        txtReference.setText(dataList.transporterVehicleRefName + "");
        txtReferenceNumber.setText(dataList.transporterVehicleRegNumber + "");
        txtTransporterCarMakeName.setText(dataList.transporterCarMakeName + "");
        txtTransporterCarModelName.setText(dataList.transporterCarModelName + "");
        txtTransporterYear.setText(dataList.transporterDyear + "");

        final androidx.appcompat.app.AlertDialog alertDialog = builderSingle.create();
        alertDialog.show();
        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.hideKeyboard(activity);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Same popup pattern as the vehicle info, filled from the given spinner model list through
     * CustomMethodListAdapter.
     */
    public void ShowInflateLayout(List<SpinnerModel> modelSpinnerList) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(activity);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflater.inflate(R.layout.custom_show_method_popup, null);

        RecyclerView recMethod = (RecyclerView) dialogView.findViewById(R.id.recMethod);
        ImageView imgIcon = (ImageView) dialogView.findViewById(R.id.imgIcon);

        builderSingle.setView(dialogView);
        CustomMethodListAdapter adapter = new CustomMethodListAdapter(activity, modelSpinnerList);
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recMethod);

        recMethod.setLayoutManager(mLayoutManager);
        recMethod.setItemAnimator(new DefaultItemAnimator());
        recMethod.setAdapter(adapter);

        final androidx.appcompat.app.AlertDialog alertDialog = builderSingle.create();
        alertDialog.show();
        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.hideKeyboard(activity);
                alertDialog.dismiss();
            }
        });
    }


    /**
     * Sets the global chat-open flag and listens for "chat_message" local broadcasts while the
     * screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppConstant.ISCHAT_ACTVITY_OPEN = true;
        LocalBroadcastManager.getInstance(BidChatForRideActivity.this).registerReceiver(broadCastChat, new IntentFilter("chat_message"));
    }

    /**
     * Undoes both steps from onResume, so broadcasts sent while the screen is paused do not reach
     * broadCastChat.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppConstant.ISCHAT_ACTVITY_OPEN = false;
        LocalBroadcastManager.getInstance(BidChatForRideActivity.this).unregisterReceiver(broadCastChat);
    }

    /**
     * Handles several result sources. Code 201 closes the screen when isEdit is "Edit". A crop
     * result shows the image and uploads it, and code 200 uploads without the preview. Camera and
     * gallery results go to the cropper. Picker code 5001 uploads on success, toasts the picker's
     * error on RESULT_ERROR, and shows "Task Cancelled" for any other result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 201 && data != null) {
            // getExtras() and the "isEdit" extra are read without checks, so a 201 result with
            // data must carry isEdit.
            if (data.getExtras().getString("isEdit").equalsIgnoreCase("Edit")) {
                activity.finish();
            }
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri uri = result.getUri();
                // The cropped image is also shown in profile_image before the upload.
                profile_image.setImageURI(uri);
                coverImagePath = uri.getPath();
                uploadFileChat();
            }
        } else if (requestCode == 200) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri uri = result.getUri();
                coverImagePath = uri.getPath();
                uploadFileChat();
            }
        } else if (requestCode == REQUEST_CAMERA) {
            // The camera wrote its photo to the path openCameraIntent stored in coverImagePath, so
            // the cropper opens that file.
            CropImage.activity(Uri.fromFile(new File(coverImagePath))).start(activity);
        } else if (requestCode == SELECT_FILE) {
            // A gallery result without data (for example a cancel) throws here, and the empty
            // catch drops it.
            try {
                Uri uri = data.getData();
                CropImage.activity(uri).start(activity);
            } catch (Exception e) {

            }
        }

        if (requestCode == 5001 && resultCode == RESULT_OK) {
            try {
                Uri uri = data.getData();
                ImagePicker.Companion.getFilePath(data).toString();
                // The URI's path becomes the file chatRequest attaches; uploadFileChat then posts
                // it as type "file".
                coverImagePath = uri.getPath();
                uploadFileChat();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 5001 && resultCode == ImagePicker.RESULT_ERROR) {
            Toast.makeText(activity, ImagePicker.Companion.getError(data), Toast.LENGTH_SHORT).show();
        } else if (requestCode == 5001) {
            Toast.makeText(activity, "Task Cancelled", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Posts a stage change with the driven distance in km as type 141; the reply advances
     * listDCM.rideRequestStatus and the button label.
     */
    public void RideStatusChange(String requestId, String request_status, String journeyUpdateDistance) {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity, ApiInitialize.initializes().RideStatusChange("Bearer " + AppConstant.CURRENT_USER.vAuthToken, new GPSTracker(context).getLatitude() + "", new GPSTracker(context).getLongitude() + "", LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", requestId, request_status, journeyUpdateDistance), 141, true, activity);
        } else {
            Snackbar.showSnackBar(activity, lBtnStatus, true, getString(R.string.network_error));
        }
    }

    /**
     * Posts a rating with optional comment as type 144; threatID carries listDCM.id from both
     * callers.
     */
    public void PlaceRatings(String requestId, String toUserId, String rating, String threatID, String comment) {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity, ApiInitialize.initializes().PlaceRating("Bearer " + AppConstant.CURRENT_USER.vAuthToken, new GPSTracker(context).getLatitude() + "", new GPSTracker(context).getLongitude() + "", LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", requestId, toUserId, rating, threatID, comment), 144, true, activity);
        } else {
            Snackbar.showSnackBar(activity, lBtnStatus, true, getString(R.string.network_error));
        }
    }

    /**
     * Posts the device's location as type 148; getApiResponse has no branch for that code.
     */
    public void Set_locationTracking(String latitude, String longitude) {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity, ApiInitialize.initializes().SetLocationTransporter("Bearer " + AppConstant.CURRENT_USER.vAuthToken, new GPSTracker(context).getLatitude() + "", new GPSTracker(context).getLongitude() + "", LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", latitude, longitude), 148, true, activity);
        } else {
            Snackbar.showSnackBar(activity, lBtnStatus, true, getString(R.string.network_error));
        }
    }

    /**
     * Asks for the transporter's location as type 147; the reply opens the live map.
     */
    public void TrackingByUserTracking(String requestId) {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity, ApiInitialize.initializes().TrackTransporter("Bearer " + AppConstant.CURRENT_USER.vAuthToken, new GPSTracker(context).getLatitude() + "", new GPSTracker(context).getLongitude() + "", LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", requestId), 147, true, activity);
        } else {
            Snackbar.showSnackBar(activity, lBtnStatus, true, getString(R.string.network_error));
        }
    }

    /**
     * Ends the ride as type 142; the reply carries the updated user record.
     */
    public void FinishRides(String requestId) {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity, ApiInitialize.initializes().FinishRide("Bearer " + AppConstant.CURRENT_USER.vAuthToken, new GPSTracker(context).getLatitude() + "", new GPSTracker(context).getLongitude() + "", LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", requestId), 142, true, activity);
        } else {
            Snackbar.showSnackBar(activity, lBtnStatus, true, getString(R.string.network_error));
        }
    }


    /**
     * Dispatches server replies by the type code passed to ApiRequest; each branch casts the
     * response to the model its request returns, and a wrong code would make the cast throw.
     */
    @Override
    public void getApiResponse(ApiResponseManager<?> response) {
        // Chat history: success replaces the message list, and failure shows the server's error
        // text.
        if (response.getType() == 136) {
            BidChatResponse bidDetailResponse = (BidChatResponse) response.getResponse();
            if (bidDetailResponse.status == 200) {
                messageList(bidDetailResponse.data);
            } else {
                UtilKt.ShowToast(bidDetailResponse.message.error, activity);
            }
        } else if (response.getType() == 137) {
            // Sent message: clears the pending image, stores the thread id the server returns (it
            // may differ from the one held before a first message), reloads that thread and
            // empties the input.
            BidChatThreadResponse bidDetailResponse = (BidChatThreadResponse) response.getResponse();
            if (bidDetailResponse.status == 200) {
                coverImagePath = "";
                listDCM.threadId = bidDetailResponse.data.iThreadId;
                RequestChatHistory(bidDetailResponse.data.iThreadId, "", "");
                edtSendTxt.setText("");
                Helper.hideKeyboard(activity);
            } else {
                UtilKt.ShowToast(bidDetailResponse.message.error, activity);
            }
        } else if (response.getType() == 132) {
            // Accept/reject reply; on success with acceptClick set, the ad check runs two seconds
            // later.
            Log.e("Type qq", response.getType() + "");
            BidAcceptRejectResponse bidDetailResponse = (BidAcceptRejectResponse) response.getResponse();
            if (bidDetailResponse.status == 200) {
                if (acceptClick) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Premium users ("1" or any value other than "0") see no ad. A
                            // non-premium user gets an ad load if any active ad carries the accept
                            // flag. finish() runs right after the load starts, and intVideo later
                            // shows the ad once it loads.
                            if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("0")) {
                                if (sessionAdvertising.size() > 0) {
                                    for (Advertising ad : sessionAdvertising) {
                                        if (ad.sysFlag.equalsIgnoreCase("accept_bid_by_user") && ad.status.equalsIgnoreCase("active")) {
                                            intVideo();
                                            finish();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }, 2000);
                }
            } else {
                UtilKt.ShowToast(bidDetailResponse.message.error, activity);
            }
        } else if (response.getType() == 141) {
            // Status change done: applies the same step as onCreate to the stored next status,
            // setting the next label and adding one, or, past "3", hiding the button and maybe
            // showing the rating panel.
            CommanSucessResponse commanSucessResponse = (CommanSucessResponse) response.getResponse();
            if (commanSucessResponse.status == 200) {
                if (listDCM.rideRequestStatus.equalsIgnoreCase("0")) {
                    btnTransporter.setText(getResources().getString(R.string.str_go_pickup_destination));
                    listDCM.rideRequestStatus = String.valueOf(Integer.parseInt(listDCM.rideRequestStatus) + 1);
                } else if (listDCM.rideRequestStatus.equalsIgnoreCase("1")) {
                    btnTransporter.setText(getResources().getString(R.string.str_arrived_to_pickup));
                    listDCM.rideRequestStatus = String.valueOf(Integer.parseInt(listDCM.rideRequestStatus) + 1);
                } else if (listDCM.rideRequestStatus.equalsIgnoreCase("2")) {
                    btnTransporter.setText(getResources().getString(R.string.str_go_destination));
                    listDCM.rideRequestStatus = String.valueOf(Integer.parseInt(listDCM.rideRequestStatus) + 1);
                } else if (listDCM.rideRequestStatus.equalsIgnoreCase("3")) {
                    btnTransporter.setText(getResources().getString(R.string.str_arrived_to_destination));
                    listDCM.rideRequestStatus = String.valueOf(Integer.parseInt(listDCM.rideRequestStatus) + 1);
                } else {
                    txtRequestStatus.setText(getResources().getString(R.string.str_arrived));
                    lBtnStatus.setVisibility(View.GONE);
                    if (listDCM.isRatingExist.equalsIgnoreCase("0")) {
                        lRating.setVisibility(View.VISIBLE);
                    } else {
                        lRating.setVisibility(View.GONE);
                    }
                }

            } else {
                UtilKt.ShowToast(commanSucessResponse.message.error, activity);
            }
        } else if (response.getType() == 142) {
            // Ride finished: the returned user record is stamped with the current GPS position,
            // saved as the session user and set as CURRENT_USER before the views change.
            RegistrationResponse finishResponse = (RegistrationResponse) response.getResponse();
            if (finishResponse.status == 200) {
                finishResponse.registrationData.currentLatitude = new GPSTracker(activity).getLatitude() + "";
                finishResponse.registrationData.currentLongitude = new GPSTracker(activity).getLongitude() + "";
                sessionManager.storeUserDetails(finishResponse.registrationData);
                sessionManager.isLogin(true);
                sessionManager.getUserDetails(true);
                AppConstant.CURRENT_USER = finishResponse.registrationData;

                btnTransporter.setText(getResources().getString(R.string.str_arrived));
                lBtnStatus.setVisibility(View.GONE);

                if (listDCM.isRatingExist.equalsIgnoreCase("0")) {
                    lRating.setVisibility(View.VISIBLE);
                } else {
                    lRating.setVisibility(View.GONE);
                }

                // Two seconds later, a non-premium user with an active "arrived_destination" ad
                // starts an ad load and the screen closes; otherwise it stays open.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("0")) {
                            if (sessionAdvertising.size() > 0) {
                                for (Advertising ad : sessionAdvertising) {
                                    if (ad.sysFlag.equalsIgnoreCase("arrived_destination") && ad.status.equalsIgnoreCase("active")) {
                                        intVideo();
                                        finish();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }, 2000);

            } else {
                UtilKt.ShowToast(finishResponse.message.error, activity);
            }
        } else if (response.getType() == 144) {
            // Rating stored: the returned user record is stamped with the current position and
            // replaces the session user.
            RegistrationResponse bidDetailResponse = (RegistrationResponse) response.getResponse();
            if (bidDetailResponse.status == 200) {
                bidDetailResponse.registrationData.currentLatitude = new GPSTracker(activity).getLatitude() + "";
                bidDetailResponse.registrationData.currentLongitude = new GPSTracker(activity).getLongitude() + "";
                sessionManager.storeUserDetails(bidDetailResponse.registrationData);
                sessionManager.getUserDetails(true);
                AppConstant.CURRENT_USER = bidDetailResponse.registrationData;

                // After a rating sent from this screen, premium users close the screen after two
                // seconds. Non-premium users close it only when an active "rate_on_ride" ad is
                // found, and otherwise the screen stays open. Without the flag the screen closes
                // at once.
                if (placeRatingClick) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("0")) {
                                if (sessionAdvertising.size() > 0) {
                                    for (Advertising ad : sessionAdvertising) {
                                        if (ad.sysFlag.equalsIgnoreCase("rate_on_ride") && ad.status.equalsIgnoreCase("active")) {
                                            intVideo();
                                            finish();
                                            break;
                                        }
                                    }
                                }
                            } else {
                                finish();
                            }
                        }
                    }, 2000);
                } else {
                    finish();
                }

            } else {
                UtilKt.ShowToast(bidDetailResponse.message.error, activity);
            }
        } else if (response.getType() == 147) {
            // Tracking reply: saves the returned wallet value and current position to the session
            // user, then opens the live map with the request JSON and the transporter's
            // coordinates.
            TrackingResponseModel trackingResponseModel = (TrackingResponseModel) response.getResponse();
            if (trackingResponseModel.status == 200) {
                AppConstant.CURRENT_USER.wallet = trackingResponseModel.data.wallet + "";
                AppConstant.CURRENT_USER.currentLatitude = new GPSTracker(activity).getLatitude() + "";
                AppConstant.CURRENT_USER.currentLongitude = new GPSTracker(activity).getLongitude() + "";
                activity.sessionManager.storeUserDetails(AppConstant.CURRENT_USER);
                Intent liveMap = new Intent(activity, LiveUserTrackingPathDrawMapsActivity.class);
                liveMap.putExtra("bidDetail", new Gson().toJson(listDCM));
                liveMap.putExtra("latitude", trackingResponseModel.data.latitude);
                liveMap.putExtra("longitude", trackingResponseModel.data.longitude);
                startActivity(liveMap);
            } else {
                UtilKt.ShowToast(trackingResponseModel.message.error, activity);
            }
        } else if (response.getType() == 154) {
            // Profile reply: success opens the points profile screen, and any other status is
            // ignored without a message.
            RegistrationResponse trackingResponseModel = (RegistrationResponse) response.getResponse();
            if (trackingResponseModel.status == 200) {

                Intent profilePoint = new Intent(activity, UserProfilePointActivity.class);
                profilePoint.putExtra("profilePoint", new Gson().toJson(trackingResponseModel.registrationData));
                activity.startActivity(profilePoint);

            }
        } else if (response.getType() == 129) {
            // Own profile refreshed after push "11": stored with the current position, login kept,
            // and the screen closes.
            RegistrationResponse myProfileResponse = (RegistrationResponse) response.getResponse();
            if (myProfileResponse.status == 200) {
                myProfileResponse.registrationData.currentLatitude = new GPSTracker(activity).getLatitude() + "";
                myProfileResponse.registrationData.currentLongitude = new GPSTracker(activity).getLongitude() + "";
                activity.sessionManager.storeUserDetails(myProfileResponse.registrationData);
                activity.sessionManager.isLogin(true);
                activity.sessionManager.getUserDetails(true);
                finish();
            }
        }
    }


    /**
     * Wraps the base context in the stored locale so this screen's resources use the app's chosen
     * language.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * Fetches the current user's profile as type 129; the reply saves it and closes the screen.
     */
    public void myProfile() {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity, ApiInitialize.initializes().MyProfile("Bearer " + AppConstant.CURRENT_USER.vAuthToken, new GPSTracker(activity).getLatitude() + "", new GPSTracker(activity).getLongitude() + "", LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver"), 129, true, activity);
        } else {
            Snackbar.showSnackBar(activity, imgBack, true, getString(R.string.network_error));
        }
    }

    /**
     * Offers a choice of navigation app for the pickup leg; tapping an item closes the list, and
     * each app helper also posts the status change.
     */
    private void selectMapOptionOne() {
        Helper.hideKeyboard(activity);
        final CharSequence[] items = {getString(R.string.google_map_name), getString(R.string.waze),
                getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_add_photo);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getString(R.string.google_map_name))) {
                    googleMapOne();
                } else if (items[item].equals(getString(R.string.waze))) {
                    openWazeOne();
                } else if (items[item].equals(getString(R.string.dialog_cancel))) {
                    dialog.dismiss();
                }
            }
        });

        builder.show();
    }

    /**
     * Posts the device location, opens Waze to the pickup point, and opens the Waze store page
     * when no app handles the link. After either, it sends the status through the distance request
     * with the stored status ("1" on this path).
     */
    public void openWazeOne() {
        try {
            Set_locationTracking(mGPS.latitude + "", mGPS.longitude + "");
            String url = "https://waze.com/ul?ll=" + listDCM.fromLatitude + "," + listDCM.fromLongitude + "&navigate=yes&z=10";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
            activity.startActivity(intent);
        }
        LatlngCalcStartRide(listDCM.requestId, listDCM.rideRequestStatus, listDCM.fromLatitude, listDCM.fromLongitude);
    }

    /**
     * Posts the device location and opens the Maps app itself with the device position as start
     * and the pickup as destination, then sends the status through the distance request.
     */
    public void googleMapOne() {
        Set_locationTracking(mGPS.latitude + "", mGPS.longitude + "");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + mGPS.latitude + "," + mGPS.longitude + "&daddr=" + listDCM.fromLatitude + "," + listDCM.fromLongitude));
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        startActivity(intent);
        try {
            LatlngCalcStartRide(listDCM.requestId, listDCM.rideRequestStatus, listDCM.fromLatitude, listDCM.fromLongitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same chooser as the pickup one, for the leg to the destination.
     */
    private void selectMapOptionTwo() {
        Helper.hideKeyboard(activity);
        final CharSequence[] items = {getString(R.string.google_map_name), getString(R.string.waze),
                getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_add_photo);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getString(R.string.google_map_name))) {
                    googleMapTwo();
                } else if (items[item].equals(getString(R.string.waze))) {
                    openWazeTwo();
                } else if (items[item].equals(getString(R.string.dialog_cancel))) {
                    dialog.dismiss();
                }
            }
        });

        builder.show();
    }

    /**
     * Destination version of openWazeOne: navigates to the drop-off coordinates, then sends the
     * stored status ("3" on this path) with the distance to them.
     */
    public void openWazeTwo() {
        try {
            Set_locationTracking(mGPS.latitude + "", mGPS.longitude + "");
            String url = "https://waze.com/ul?ll=" + listDCM.toLatitude + "," + listDCM.toLongitude + "&navigate=yes&z=10";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
            activity.startActivity(intent);
        }

        try {
            LatlngCalcStartRide(listDCM.requestId, listDCM.rideRequestStatus, listDCM.toLatitude, listDCM.toLongitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Destination version of googleMapOne: routes from the device position to the drop-off point,
     * then sends the status with that distance.
     */
    public void googleMapTwo() {
        Set_locationTracking(mGPS.latitude + "", mGPS.longitude + "");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + mGPS.latitude + "," + mGPS.longitude + "&daddr=" + listDCM.toLatitude + "," + listDCM.toLongitude));
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        startActivity(intent);
        try {
            LatlngCalcStartRide(listDCM.requestId, listDCM.rideRequestStatus, listDCM.toLatitude, listDCM.toLongitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the Distance Matrix service for the driving distance from the stored user position
     * (CURRENT_USER, not a fresh GPS read) to the given point. On success it sends that distance
     * with the given status. The key parameter is added after the URL is logged, so the logged URL
     * has no key.
     */
    private void LatlngCalcStartRide(String orderId, String rideRequestStatus, String latitude, String longitude) {
        String url = Helper.distanceMatrixUrl(activity) + "?origins=" + AppConstant.CURRENT_USER.currentLatitude + "," + AppConstant.CURRENT_USER.currentLongitude + "&destinations=" + latitude + "," + longitude + "&mode=driving&sensor=false";
        Log.v("distanceeeeeeeeU", url);
        url = url + "&key=YOUR_GOOGLE_MAPS_API_KEY";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String responseString) {
                // Values are read only from the first row's first element. A non-OK element or top
                // status, or a network error, shows the distance snackbar. An OK status with no
                // rows or elements does nothing, and no status change is sent.
                ResponseDistanceCalDCM responseDistanceCalDCM = new Gson().fromJson(responseString, ResponseDistanceCalDCM.class);
                if (responseDistanceCalDCM.status.equalsIgnoreCase("OK")) {
                    if (responseDistanceCalDCM.rows.size() > 0) {
                        if (responseDistanceCalDCM.rows.get(0).elements.size() > 0) {
                            if (responseDistanceCalDCM.rows.get(0).elements.get(0).status.equalsIgnoreCase("Ok")) {
                                // The service reports meters and seconds, so dividing by 1000 and
                                // 60 gives km and minutes: 15000 m and 1800 s become 15 and 30.
                                // Only the km value is sent; the minutes are just logged.
                                String km = String.valueOf(responseDistanceCalDCM.rows.get(0).elements.get(0).distance.value / 1000);
                                String minutes = String.valueOf(responseDistanceCalDCM.rows.get(0).elements.get(0).duration.value / 60);
                                Log.v("distanceeeeeeee", responseDistanceCalDCM.rows.get(0).elements.get(0).distance.text);
                                Log.v("distanceeeeeeee", km);
                                Log.v("distanceeeeeeee", minutes);
                                RideStatusChange(orderId, rideRequestStatus, km);
                            } else {
                                Snackbar.showSnackBar(activity, imgBack, true, getString(R.string.distance_error));
                            }
                        }
                    }
                } else {
                    Snackbar.showSnackBar(activity, imgBack, true, getString(R.string.distance_error));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Snackbar.showSnackBar(activity, imgBack, true, getString(R.string.distance_error));
            }
        });
        // Goes on the separate Volley queue the application keeps for distance calls, not through
        // ApiRequest, so it never reaches getApiResponse.
        VtcApplication.distanceQueue(activity).add(stringRequest);
    }

    /**
     * Rating dialog opened from the star bar with the chosen value preset. Submit closes it and
     * sends the dialog's current stars and trimmed comment to the other party, setting
     * placeRatingClick so the response runs the delayed ad check.
     */
    public void ShowInflateLayoutRating(NotificationTypeList listDCM, float rating) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(activity);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflater.inflate(R.layout.custom_show_rating_give_popup, null);

        ImageView imgIcon = (ImageView) dialogView.findViewById(R.id.imgIcon);
        RatingBar ratingPut = (RatingBar) dialogView.findViewById(R.id.ratingPut);
        Button btnSubmitReview = (Button) dialogView.findViewById(R.id.btnSubmitReview);
        EditText edtRating = (EditText) dialogView.findViewById(R.id.edtRating);

        ratingPut.setRating(rating);

        builderSingle.setView(dialogView);

        final androidx.appcompat.app.AlertDialog alertDialog = builderSingle.create();
        alertDialog.show();

        btnSubmitReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                String comment = "";
                // A blank comment is sent as an empty string; otherwise surrounding spaces are
                // trimmed.
                if (edtRating.getText().toString().length() == 0) {
                    comment = "";
                } else {
                    comment = edtRating.getText().toString().trim();
                }
                if (listDCM.toUserId.equalsIgnoreCase(AppConstant.CURRENT_USER.id)) {
                    placeRatingClick = true;
                    PlaceRatings(listDCM.requestId, listDCM.userId, ratingPut.getRating() + "", listDCM.id, comment);
                } else {
                    placeRatingClick = true;
                    PlaceRatings(listDCM.requestId, listDCM.toUserId, ratingPut.getRating() + "", listDCM.id, comment);
                }
            }
        });

        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.hideKeyboard(activity);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Sends the image at coverImagePath as a "file" chat post with empty text to the other
     * participant; every branch makes the same call.
     */
    public void uploadFileChat() {
        String requestId = listDCM.id;
        String toUserId = "";
        if (listDCM.toUserId.equalsIgnoreCase(AppConstant.CURRENT_USER.id)) {
            toUserId = listDCM.userId;
        } else {
            toUserId = listDCM.toUserId;
        }
        if (listDCM.toUserId.equalsIgnoreCase(AppConstant.CURRENT_USER.id)) {
            chatRequest(toUserId, "", requestId, "file");
        } else if (listDCM.userStatus.equalsIgnoreCase("pending") && listDCM.userId.equalsIgnoreCase(AppConstant.CURRENT_USER.id)) {
            chatRequest(toUserId, "", requestId, "file");
        } else {
            chatRequest(toUserId, "", requestId, "file");
        }
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column of the query's
     * first row.
     */
    public String getPath(Uri uri) {
        Helper.hideKeyboard(activity);
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        cursor.moveToFirst();
        int column_index = cursor.getColumnIndex(projection[0]);
        String picturePath = cursor.getString(column_index);
        cursor.close();
        return picturePath;
    }

    /**
     * Offers camera or gallery as the image source; tapping an item closes the list.
     */
    private void selectImage() {
        Helper.hideKeyboard(activity);
        final CharSequence[] items = {getString(R.string.dialog_take_photo), getString(R.string.dialog_choose_gallery),
                getString(R.string.cancel)};

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_add_photo);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getString(R.string.dialog_take_photo))) {
                    openCameraIntent();
                } else if (items[item].equals(getString(R.string.dialog_choose_gallery))) {
                    openGalleryIntent();
                } else if (items[item].equals(getString(R.string.dialog_cancel))) {
                    dialog.dismiss();
                }
            }
        });

        builder.show();
    }

    /**
     * The photo goes to one fixed file in the public DCIM folder, so each capture overwrites the
     * last. The path is stored in coverImagePath first, because the REQUEST_CAMERA result reads it
     * from there.
     */
    public void openCameraIntent() {
        Helper.hideKeyboard(activity);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/ridebid_my.jpeg";
        coverImagePath = imagePath;
        Helper.hideKeyboard(activity);
        File imageFile = new File(imagePath);
        Log.e("ImagePath", imagePath);
        // The camera app gets a content URI: a file URI passed to another app throws on Android 7 and later.
        Uri apkURI = FileProvider.getUriForFile(activity, getPackageName() + ".fileprovider", imageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, apkURI);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Opens the system image picker for external images; the result comes back under SELECT_FILE.
     */
    public void openGalleryIntent() {
        Helper.hideKeyboard(activity);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_FILE);
    }

    /**
     * Shows the loaded rewarded ad if there is one, and does nothing otherwise.
     */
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
     * Loads a rewarded ad and shows it as soon as it arrives; a failed load clears the stored ad
     * so loadVideo skips it.
     */
    public void intVideo() {
        adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                loadVideo();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                rewardedAd = null;
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(BidChatForRideActivity.this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, adLoadCallback);
    }

    /**
     * Shows the Unity ad for the configured placement when it is ready; otherwise it only logs.
     */
    public void DisplayRewardedVideoAd() {
        if (UnityAds.isReady(AppConstant.placementId)) {
            UnityAds.show(activity, AppConstant.placementId);
        } else {
            Log.v("admobError", "notload");
        }
    }

    @Override
    public void onUnityAdsReady(String s) {
        Log.v("admobError", "read");
    }

    @Override
    public void onUnityAdsStart(String s) {
        Log.v("admobError", s);
    }

    /**
     * Every finish state, whether completed, skipped or error, closes the screen.
     */
    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        if (finishState.equals(UnityAds.FinishState.COMPLETED)) {
            finish();
        } else if (finishState == UnityAds.FinishState.SKIPPED) {
            finish();
        } else if (finishState == UnityAds.FinishState.ERROR) {
            finish();
        }
    }

    /**
     * A Unity ads error closes the screen as well.
     */
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        finish();
    }

}
