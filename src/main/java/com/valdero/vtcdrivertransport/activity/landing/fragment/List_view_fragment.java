/*
 * Shows the host LandingActivity's live bid list in a RecyclerView and handles actions on its
 * rows. A left swipe deletes an order on the server, a right swipe opens the order editor, and
 * public methods lower a bid or fetch a poster's profile. Each server call is tagged with a type
 * code (115, 146, 154 or 129) and this fragment as listener, and getApiResponse branches on that
 * code to update the wallet, the bid and ride badges on the host, and the stored user session. The
 * list data belongs to the host: fillMethod binds a fresh adapter to activity.liveBidList.data,
 * and refreshes ask the host to re-sync using the saved filter fields in
 * AppConstant.Filter_Request_MODEL. The activity field must be set, by the two-argument
 * constructor or by onAttach, before onCreateView runs.
 */
package com.valdero.vtcdrivertransport.activity.landing.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.ExtendView.SpinnerModel;
import com.valdero.vtcdrivertransport.activity.UserProfilePointActivity;
import com.valdero.vtcdrivertransport.activity.landing.EditOrder.EditNewOrderActivity;
import com.valdero.vtcdrivertransport.activity.landing.LandingActivity;
import com.valdero.vtcdrivertransport.activity.landing.OrderBidList.adapter.BidListSenderReceiverAdapter;
import com.valdero.vtcdrivertransport.activity.landing.OrderBidList.adapter.ReceiverBidOrderListViewHolder;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.CustomMethodListAdapter;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.listSwap.RecyclerItemTouchHelper.ListViewRecyclerItemTouchHelper;
import com.valdero.vtcdrivertransport.common.MyCustomProgressDialog;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.CommanSucessResponse;
import com.valdero.vtcdrivertransport.model.GetRequestMarkerList.GetMarkerList;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
import com.valdero.vtcdrivertransport.model.SeeLessBid.SeeLessBidResponse;
import com.valdero.vtcdrivertransport.model.SyncAPi.Advertising;
import com.valdero.vtcdrivertransport.model.SyncAPi.Method;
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
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for three sources: API replies (getApiResponse), row swipes (onSwiped) and
 * Unity ad events (the onUnityAds callbacks).
 */
public class List_view_fragment extends Fragment implements ApiResponseInterface, ListViewRecyclerItemTouchHelper.RecyclerItemTouchHelperListener, IUnityAdsListener {
    private static final String TAG = "List_view_fragment";
    /**
     * Set by seeLessBid to the row being lowered, so the 115 reply can write the new last bid into
     * that same object.
     */
    public GetMarkerList dcmUpdateData;
    /**
     * Adapter position captured together with dcmUpdateData. It must still point at the same row
     * when the 115 reply arrives, because that reply overwrites the adapter list at this index.
     */
    public int positionList;
    public LinearLayout lShowBid;
    public TextView txtWallet;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LandingActivity activity;
    public BidListSenderReceiverAdapter mAdapter;
    public RelativeLayout rRecordNEmpty;
    public int idIndex = 0;
    public ItemTouchHelper.SimpleCallback itemTouchHelperCallbackTouch;
    /**
     * Filled in onCreateView from the sync details stored in the session.
     */
    public List<Advertising> sessionAdvertising = null;
    public SyncAPiResponse sessionResponse;
    public boolean isFirstTime;
    public MyCustomProgressDialog customProgressDialog;
    ImageView imgTrusted;
    public RecyclerView recyBidList;
    RewardedAdLoadCallback adLoadCallback;
    public TextView tvShowLastBid;
    private List<Method> methodList;
    private GPSTracker mGPS;
    /**
     * Row removed by the most recent left swipe. It is kept until the 146 reply so that a failed
     * delete can put it back, and it is cleared only after such a reinsertion.
     */
    private GetMarkerList deletedItem;
    /**
     * Index the swiped row had before removal. It is used as the reinsertion point, clamped to the
     * current list size.
     */
    private int deletedItemIndex;
    /**
     * Registered for the local action "new_request_arrived_from_user" only between onResume and
     * onPause.
     */
    public BroadcastReceiver broadCastList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent must carry extras with a "push_type" string, because the comparisons
            // below are called on it directly.
            String type = intent.getExtras().getString("push_type");
            // Push types "31" and "30" both refresh the profile (request 129). Any other type
            // skips that step but still re-syncs the list below.
            if (type.equalsIgnoreCase("31")) {
                myProfile();
            } else if (type.equalsIgnoreCase("30")) {

                myProfile();
            }
            // Every broadcast re-syncs the list from the current GPS position and the saved filter
            // fields, whatever the push type.
            activity.syncPinListWithList(AppConstant.Filter_Request_MODEL.transportType,
                    "" + mGPS.getLatitude(),
                    "" + mGPS.getLongitude(),
                    AppConstant.Filter_Request_MODEL.immediatelySingleSelection,
                    AppConstant.Filter_Request_MODEL.filter1DateTime,
                    AppConstant.Filter_Request_MODEL.filterMaxKM,
                    AppConstant.Filter_Request_MODEL.filterDeliveryMethods,
                    AppConstant.Filter_Request_MODEL.filterDeliveryTypes,
                    AppConstant.Filter_Request_MODEL.filterDepartDateAndTime,
                    AppConstant.Filter_Request_MODEL.filterArrivalDateAndTime,
                    AppConstant.Filter_Request_MODEL.filterIsTrusted,
                    AppConstant.Filter_Request_MODEL.filterPaymentMethods,
                    AppConstant.Filter_Request_MODEL.filterDepartLatitudeLongitude,
                    AppConstant.Filter_Request_MODEL.filterArrivalLatitudeLongitude,
                    AppConstant.Filter_Request_MODEL.is_filter_apply);
        }
    };

    /**
     * Used when the framework re-creates the fragment. activity is then supplied by onAttach, and
     * isFirstTime stays false, so no initial sync runs.
     */
    public List_view_fragment() {
    }

    /**
     * Stores the host and the flag that decides whether onCreateView starts a silent first sync.
     */
    public List_view_fragment(LandingActivity activity, boolean isFirstTime) {
        this.isFirstTime = isFirstTime;
        this.activity = activity;
    }

    /**
     * Both parameters are ignored. The fragment gets an empty argument bundle.
     */
    public static List_view_fragment newInstance(String param1, String param2) {
        final List_view_fragment fragment = new List_view_fragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(
            final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(
            final View view,
            final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.bid_request_list_view_fragment, container, false);

        // The host's progress dialog stays up only while the view is wired, because fillMethod
        // below dismisses it.
        activity.customProgressDialog.show();
        recyBidList = view.findViewById(R.id.recyBidList);
        rRecordNEmpty = view.findViewById(R.id.rRecordNEmpty);
        txtWallet = view.findViewById(R.id.txtWallet);
        imgTrusted = view.findViewById(R.id.imgTrusted);
        swipeRefreshLayout = view.findViewById(R.id.simpleSwipeRefreshLayout);
        // A second, non-cancelable dialog that belongs to this fragment, separate from the host's.
        customProgressDialog = new MyCustomProgressDialog(activity);
        customProgressDialog.setCancelable(false);
        // fragmentClick stays false until fillMethod finishes binding and sets it back to true.
        activity.fragmentClick = false;
        activity.fragmentName = "List_view_fragment";
        methodList = new ArrayList<>();
        // One tracker is kept for the refresh paths. The request methods instead create new
        // GPSTracker objects for each coordinate.
        mGPS = new GPSTracker(activity);
        // Must run after recyBidList and rRecordNEmpty are looked up above, because fillMethod
        // uses both.
        fillMethod();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Helper.hideKeyboard(activity);
                // The spinner is stopped at once, before the sync starts. Any loading display is
                // left to syncPinListWithList.
                swipeRefreshLayout.setRefreshing(false);
                activity.syncPinListWithList(AppConstant.Filter_Request_MODEL.transportType,
                        "" + mGPS.getLatitude(),
                        "" + mGPS.getLongitude(),
                        AppConstant.Filter_Request_MODEL.immediatelySingleSelection,
                        AppConstant.Filter_Request_MODEL.filter1DateTime,
                        AppConstant.Filter_Request_MODEL.filterMaxKM,
                        AppConstant.Filter_Request_MODEL.filterDeliveryMethods,
                        AppConstant.Filter_Request_MODEL.filterDeliveryTypes,
                        AppConstant.Filter_Request_MODEL.filterDepartDateAndTime,
                        AppConstant.Filter_Request_MODEL.filterArrivalDateAndTime,
                        AppConstant.Filter_Request_MODEL.filterIsTrusted,
                        AppConstant.Filter_Request_MODEL.filterPaymentMethods,
                        AppConstant.Filter_Request_MODEL.filterDepartLatitudeLongitude,
                        AppConstant.Filter_Request_MODEL.filterArrivalLatitudeLongitude,
                        AppConstant.Filter_Request_MODEL.is_filter_apply);
            }
        });


        // The touch callback gets 0 and ItemTouchHelper.LEFT together with the same list object
        // that the adapter shows.
        itemTouchHelperCallbackTouch = new ListViewRecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, List_view_fragment.this, activity.liveBidList.data);
        new ItemTouchHelper(itemTouchHelperCallbackTouch).attachToRecyclerView(recyBidList);
        sessionAdvertising = new ArrayList<>();
        sessionResponse = new SyncAPiResponse();

        // The session copy replaces the empty response created just above. Its data field must be
        // non-null for the next line.
        sessionResponse = activity.sessionManager.getSyncDetails();
        sessionAdvertising = sessionResponse.data.advertising;


        activity.imgFilter.setVisibility(View.VISIBLE);
        // Only a fragment built with isFirstTime true starts a sync here. Otherwise the list shows
        // whatever activity.liveBidList already holds.
        if (isFirstTime) {
            activity.syncPinListWithListWithOutLoading(AppConstant.Filter_Request_MODEL.transportType,
                    "" + mGPS.getLatitude(),
                    "" + mGPS.getLongitude(),
                    AppConstant.Filter_Request_MODEL.immediatelySingleSelection,
                    AppConstant.Filter_Request_MODEL.filter1DateTime,
                    AppConstant.Filter_Request_MODEL.filterMaxKM,
                    AppConstant.Filter_Request_MODEL.filterDeliveryMethods,
                    AppConstant.Filter_Request_MODEL.filterDeliveryTypes,
                    AppConstant.Filter_Request_MODEL.filterDepartDateAndTime,
                    AppConstant.Filter_Request_MODEL.filterArrivalDateAndTime,
                    AppConstant.Filter_Request_MODEL.filterIsTrusted,
                    AppConstant.Filter_Request_MODEL.filterPaymentMethods,
                    AppConstant.Filter_Request_MODEL.filterDepartLatitudeLongitude,
                    AppConstant.Filter_Request_MODEL.filterArrivalLatitudeLongitude,
                    AppConstant.Filter_Request_MODEL.is_filter_apply);
        }

        return view;
    }

    /**
     * Rebuilds the adapter over the shared host list on every call. It is used for the first
     * binding and again after a delete reply, so the rows, the empty placeholder and the host
     * flags always reflect the list at that moment.
     */
    public void fillMethod() {
        mAdapter = new BidListSenderReceiverAdapter(this, activity.liveBidList.data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyBidList.setLayoutManager(layoutManager);
        recyBidList.setItemAnimator(new DefaultItemAnimator());
        // Stable ids have to be set before setAdapter below, because RecyclerView.Adapter rejects
        // this change once an observer is registered.
        mAdapter.setHasStableIds(true);
        recyBidList.setHasFixedSize(true);

        recyBidList.setAdapter(mAdapter);
        activity.fragmentClick = true;
        // Dismisses the host dialog again on every later call. This is how the dialog opened in
        // onCreateView is closed.
        activity.customProgressDialog.dismiss();

        try {
            // With zero rows the empty-state layout is shown instead of an empty list. If this
            // check throws, the exception is only printed and visibility stays as it was.
            if (activity.liveBidList.data.size() > 0) {
                rRecordNEmpty.setVisibility(View.GONE);
            } else {
                rRecordNEmpty.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Records the row and position first, then sends request type 115 with the seeLessBid value
     * and the current user's transporterFormId. The reply is handled in the 115 branch of
     * getApiResponse.
     */
    public void seeLessBid(Integer seeLessBid, GetMarkerList getMarkerList, int adapterPosition) {
        Helper.hideKeyboard(activity);
        dcmUpdateData = new GetMarkerList();
        // The new object above is discarded. dcmUpdateData now refers to the caller's row, so the
        // reply edits that row in place.
        dcmUpdateData = getMarkerList;
        positionList = adapterPosition;

        if (NetworkUtils.isNetworkAvailable(activity)) {


            ApiRequest<SeeLessBidResponse> ReqLogin = new ApiRequest<>(activity,
                    ApiInitialize.initializes().SeeLessBid(
                            "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                            "" + new GPSTracker(activity).getLatitude(),
                            "" + new GPSTracker(activity).getLongitude(),

                            LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()), Helper.versionAppName(FacebookSdk.getApplicationContext()),
                            "Android", "driver", seeLessBid, AppConstant.CURRENT_USER.transporterFormId),
                    115, true, List_view_fragment.this
            );


        } else {
            // With no network, no request is sent. The snackbar is anchored to txtWallet, and
            // dcmUpdateData stays set to the last row.
            Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
        }
    }

    /**
     * Requests the profile of the given author as type 154. A successful reply updates the badges
     * and opens UserProfilePointActivity.
     */
    public void showPointProfile(String AuthorId) {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            ApiRequest<RegistrationResponse> ReqProfile = new ApiRequest<>(activity, ApiInitialize.initializes().GetProfile(
                    "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                    "" + new GPSTracker(activity).getLatitude(),
                    "" + new GPSTracker(activity).getLongitude(),
                    LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()),
                    Helper.versionAppName(FacebookSdk.getApplicationContext()),
                    "Android", "driver", AuthorId),
                    154, true, List_view_fragment.this
            );
        } else {
            Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
        }
    }


    /**
     * Sends a delete for the order as type 146. isUser is "1" when onSwiped finds that the current
     * user owns the order, and "0" otherwise.
     */
    public void OrderDelete(String id, String isUser) {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {

            ApiRequest<CommanSucessResponse> ReqFcmId = new ApiRequest<>(activity,
                    ApiInitialize.initializes().DeleteOrder("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                            "" + new GPSTracker(activity).getLatitude(),
                            "" + new GPSTracker(activity).getLongitude(),
                            LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()),
                            Helper.versionAppName(FacebookSdk.getApplicationContext()),
                            "Android", "driver", id, isUser),
                    146, true, List_view_fragment.this
            );
        } else {
            Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
        }
    }

    /**
     * The cast requires the host to be a LandingActivity. setRetainInstance keeps this instance
     * across configuration changes, and activity is reassigned on each attach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (LandingActivity) activity;
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The open flag and the receiver are set in onResume and undone in onPause, so they stay
        // paired and the receiver is never registered twice.
        AppConstant.ISLISTVIEW_ACTVITY_OPEN = true;
        LocalBroadcastManager.getInstance(activity).registerReceiver(broadCastList, new IntentFilter("new_request_arrived_from_user"));
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConstant.ISLISTVIEW_ACTVITY_OPEN = false;
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadCastList);
    }

    /**
     * Shows the given delivery methods in a horizontal list that snaps to one card at a time. The
     * close icon is the only handler wired here for dismissing the dialog.
     */
    public void ShowInflateLayout(List<SpinnerModel> selectedDeliveryMethodsHashMap) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View dialogView = inflater.inflate(R.layout.custom_show_method_popup, null);
        RecyclerView recMethod = dialogView.findViewById(R.id.recMethod);
        ImageView imgIcon = dialogView.findViewById(R.id.imgIcon);
        builder.setView(dialogView);
        CustomMethodListAdapter cardListAdapter = new CustomMethodListAdapter(activity, selectedDeliveryMethodsHashMap);
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recMethod);
        recMethod.setLayoutManager(manager);
        recMethod.setItemAnimator(new DefaultItemAnimator());
        recMethod.setAdapter(cardListAdapter);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideKeyboard(activity);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Shows a title and a cleaned-up string of details in a dialog that its close icon dismisses.
     */
    public void ShowInflateLayoutTranspoter(String title, String values) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View dialogView = inflater.inflate(R.layout.custom_show_transport_type_info_method_popup, null);
        ImageView imgIcon = dialogView.findViewById(R.id.imgIcon);
        TextView txtTitle = dialogView.findViewById(R.id.txtTitle);
        TextView txtTitleValue = dialogView.findViewById(R.id.txtTitleValue);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideKeyboard(activity);
                alertDialog.dismiss();
            }
        });

        // Removes the characters ; / * ? ) } { ( # _ " < > | & and '. The backslash only escapes
        // the slash in the regex. For example, {a:1,b:2} becomes a:1,b:2, then a :- 1,b :- 2, and
        // below it becomes a :- 1 ,b :- 2.
        String s = values.toString().replaceAll("[;\\/*?)}{(#_\"<>|&']", "");
        String note = s.replace(":", " :- ");
        txtTitle.setText(title + " details.");
        txtTitleValue.setText(note.replace(",", " ,"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 786 and 521 only redisplay the wallet from CURRENT_USER. Code 770 re-syncs with
        // the filters. Code 201 matches the code used when a right swipe opens the editor.
        if (requestCode == 786) {
            txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);
        } else if (requestCode == 770) {
            activity.syncPinListWithList(AppConstant.Filter_Request_MODEL.transportType,
                    "" + mGPS.getLatitude(),
                    "" + mGPS.getLongitude(),
                    AppConstant.Filter_Request_MODEL.immediatelySingleSelection,
                    AppConstant.Filter_Request_MODEL.filter1DateTime,
                    AppConstant.Filter_Request_MODEL.filterMaxKM,
                    AppConstant.Filter_Request_MODEL.filterDeliveryMethods,
                    AppConstant.Filter_Request_MODEL.filterDeliveryTypes,
                    AppConstant.Filter_Request_MODEL.filterDepartDateAndTime,
                    AppConstant.Filter_Request_MODEL.filterArrivalDateAndTime,
                    AppConstant.Filter_Request_MODEL.filterIsTrusted,
                    AppConstant.Filter_Request_MODEL.filterPaymentMethods,
                    AppConstant.Filter_Request_MODEL.filterDepartLatitudeLongitude,
                    AppConstant.Filter_Request_MODEL.filterArrivalLatitudeLongitude,
                    AppConstant.Filter_Request_MODEL.is_filter_apply);
        } else if (requestCode == 521) {
            txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);
        } else if (requestCode == 201) {
            activity.reloadListData();
        }
    }

    /**
     * Branches on the request type code. Each branch casts the response to the class its request
     * was declared with, so a code paired with the wrong request class would fail at the cast.
     */
    @Override
    public void getApiResponse(ApiResponseManager<?> apiResponse) {

        if (apiResponse.getType() == 115) {
            int requestType = apiResponse.getType();
            Log.e("Type qq", "" + requestType);
            SeeLessBidResponse response = (SeeLessBidResponse) apiResponse.getResponse();


            // Only status 200 updates anything. Other statuses show the server's error message
            // here, while the 154 and 129 branches ignore them and 146 puts the swiped row back.
            if (response.status == 200) {
                // The new wallet is shown and copied into CURRENT_USER along with fresh
                // coordinates, and then the whole user record is saved to the session.
                txtWallet.setText("" + response.data.wallet);

                AppConstant.CURRENT_USER.wallet = response.data.wallet;
                AppConstant.CURRENT_USER.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                AppConstant.CURRENT_USER.currentLongitude = "" + new GPSTracker(activity).getLongitude();
            activity.sessionManager.storeUserDetails(AppConstant.CURRENT_USER);
            activity.sessionManager.isLogin(true);
            activity.sessionManager.getUserDetails(true);


                // Writes the returned lowest bid into the captured row and puts that row back at
                // positionList in the adapter's list.
                dcmUpdateData.lastBid = response.data.lessBidPrice;

                mAdapter.methodList.set(positionList, dcmUpdateData);
                // A lessBidPrice of "0" opens a non-cancelable alert. Its OK handler is empty, so
                // either button only closes it.
                if (response.data.lessBidPrice.equalsIgnoreCase("0")) {
                    new AlertDialog.Builder(activity).setTitle("Harbin")
                            .setMessage(R.string.no_bidding_error)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            })
                            .setNegativeButton(android.R.string.no, null).setCancelable(false).setIcon(android.R.drawable.ic_dialog_alert).show();
                }

                activity.animationPoint(response.data.upoint, "min");
                mAdapter.notifyDataSetChanged();
                // Badge rule, repeated in every branch: the string "0" hides the count and any
                // other value is shown as it is. Both count fields must be non-null.
                if (response.totalNotificationBid.equalsIgnoreCase("0")) {
                    activity.txtBidCount.setVisibility(View.GONE);
                } else {
                    activity.txtBidCount.setVisibility(View.VISIBLE);
                    activity.txtBidCount.setText("" + response.totalNotificationBid);
                }
                if (response.totalNotificationRide.equalsIgnoreCase("0")) {
                    activity.txtRideCount.setVisibility(View.GONE);
                } else {
                    activity.txtRideCount.setVisibility(View.VISIBLE);
                    activity.txtRideCount.setText("" + response.totalNotificationRide);
                }


            } else {
                UtilKt.ShowToast(response.message.error, activity);
            }


        } else if (apiResponse.getType() == 146) {
            // On success, fillMethod rebuilds the list so the removed row stays gone and the empty
            // placeholder updates. deletedItem is not cleared here, and the next left swipe
            // replaces it.
            CommanSucessResponse response = (CommanSucessResponse) apiResponse.getResponse();
            if (response.status == 200) {
                fillMethod();
                if (response.totalNotificationBid.equalsIgnoreCase("0")) {
                    activity.txtBidCount.setVisibility(View.GONE);
                } else {
                    activity.txtBidCount.setVisibility(View.VISIBLE);
                    activity.txtBidCount.setText("" + response.totalNotificationBid);
                }
                if (response.totalNotificationRide.equalsIgnoreCase("0")) {
                    activity.txtRideCount.setVisibility(View.GONE);
                } else {
                    activity.txtRideCount.setVisibility(View.VISIBLE);
                    activity.txtRideCount.setText("" + response.totalNotificationRide);
                }
            } else if (deletedItem != null) {
                UtilKt.ShowToast(response.message.error, activity);
                // The index is clamped so reinsertion cannot go out of range. For example, with
                // deletedItemIndex 5 and a list that now has 3 rows, the row goes in at 3, at the
                // end.
                activity.liveBidList.data.add(Math.min(deletedItemIndex, activity.liveBidList.data.size()), deletedItem);
                deletedItem = null;
                fillMethod();
            }


        } else if (apiResponse.getType() == 154) {

            // On success the badges are updated and the profile data is passed to
            // UserProfilePointActivity as JSON under "profilePoint".
            RegistrationResponse response = (RegistrationResponse) apiResponse.getResponse();
            if (response.status == 200)
            {
                    if (response.totalNotificationBid.equalsIgnoreCase("0")) {
                        activity.txtBidCount.setVisibility(View.GONE);
                    } else {
                        activity.txtBidCount.setVisibility(View.VISIBLE);
                        activity.txtBidCount.setText("" + response.totalNotificationBid);
                    }
                    if (response.totalNotificationRide.equalsIgnoreCase("0")) {
                        activity.txtRideCount.setVisibility(View.GONE);
                    } else {
                        activity.txtRideCount.setVisibility(View.VISIBLE);
                        activity.txtRideCount.setText("" + response.totalNotificationRide);
                    }
                Intent intent = new Intent(activity, UserProfilePointActivity.class);
                intent.putExtra("profilePoint", new Gson().toJson(response.registrationData));
                activity.startActivity(intent);
            }

        } else if (apiResponse.getType() == 129) {
            RegistrationResponse response = (RegistrationResponse) apiResponse.getResponse();

            if (response.status == 200) {
                // A value of "1" shows the red wallet progress. Any other non-empty value shows
                // the normal one. A null or empty value leaves both views as they are.
                if (!TextUtils.isEmpty(response.reservePointsNeeded)) {
                    if (response.reservePointsNeeded.equalsIgnoreCase("1")) {
                        activity.progressWallet.setVisibility(View.GONE);
                        activity.progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        activity.progressWallet.setVisibility(View.VISIBLE);
                        activity.progressWalletRed.setVisibility(View.GONE);
                    }
                }

                if (response.totalNotificationBid.equalsIgnoreCase("0")) {
                    activity.txtBidCount.setVisibility(View.GONE);
                } else {
                    activity.txtBidCount.setVisibility(View.VISIBLE);
                    activity.txtBidCount.setText("" + response.totalNotificationBid);
                }
                if (response.totalNotificationRide.equalsIgnoreCase("0")) {
                    activity.txtRideCount.setVisibility(View.GONE);
                } else {
                    activity.txtRideCount.setVisibility(View.VISIBLE);
                    activity.txtRideCount.setText("" + response.totalNotificationRide);
                }

                // The device's current coordinates are stamped into the returned profile before it
                // replaces the stored user, so the session keeps the latest position.
                response.registrationData.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                response.registrationData.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                activity.sessionManager.storeUserDetails(response.registrationData);
                activity.sessionManager.isLogin(true);
                activity.sessionManager.getUserDetails(true);
            }
        }
    }

    // callback when recycler view is swiped
    // item will be removed on swiped
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // Only rows with a ReceiverBidOrderListViewHolder react. The position argument is ignored,
        // and the index is read from the view holder instead.
        if (viewHolder instanceof ReceiverBidOrderListViewHolder) {

            GetMarkerList name = activity.liveBidList.data.get(viewHolder.getAdapterPosition());

            String isUserFlag = "0";
            int deletedIndex = viewHolder.getAdapterPosition();
            // The order counts as the user's own when its iUserID equals the current user's id,
            // and this flag is sent with the delete.
            if (name.iUserID.equals(AppConstant.CURRENT_USER.id)) {
                isUserFlag = "1";
            }
            if (direction == ItemTouchHelper.LEFT) {

                // The row and its index are saved before the request and before removal, because a
                // failed 146 reply needs both to restore it.
                deletedItem = name;
                deletedItemIndex = deletedIndex;
                OrderDelete(name.id,isUserFlag);

                // remove the item from recycler view
                mAdapter.removeItem(viewHolder.getAdapterPosition());


            } else if (direction == ItemTouchHelper.RIGHT) {
                // Opens the editor with the order as JSON under "bidDetail" and request code 201.
                // The row is also removed from the list, and a result with code 201 reloads the
                // host's list.
                Helper.hideKeyboard(activity);
                Intent intent = new Intent(activity, EditNewOrderActivity.class);
                intent.putExtra("bidDetail", new Gson().toJson(name));
                activity.startActivityForResult(intent, 201);
                // remove the item from recycler view
                mAdapter.removeItem(viewHolder.getAdapterPosition());

            }

        }
    }


    /**
     * Shows the Unity ad for AppConstant.placementId only when it reports ready. Otherwise it only
     * logs.
     */
    public void DisplayRewardedVideoAd() {
        if (UnityAds.isReady(AppConstant.placementId)) {
            UnityAds.show(activity, AppConstant.placementId);
        } else {
            Log.v("admobError", "notload");
        }
    }

    /**
     * The Unity listener callbacks only write to the log.
     */
    public void onUnityAdsReady(String placementId) {
        Log.v("admobError", "read");
    }

    public void onUnityAdsStart(String placementId) {
        Log.v("admobError", placementId);
    }

    /**
     * Only a finish state of ERROR is logged. Completed or skipped ads produce no log entry.
     */
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
        if (result.equals(UnityAds.FinishState.ERROR)) {
            Log.v("admobError", placementId);
        }
    }

    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        Log.v("admobError", error.toString());
    }

    //rewarded video ads start

    private RewardedAd rewardedAd;

    /**
     * Does nothing until intVideo has stored a loaded ad. Otherwise it shows that ad with a reward
     * listener.
     */
    public void loadVideo() {
        if (rewardedAd != null) {
            Activity activityContext = activity;
            rewardedAd.show(activityContext, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();

                }
            });
        }
    }

    /**
     * Loads a rewarded ad and shows it as soon as it loads by calling loadVideo. A failed load
     * clears rewardedAd, which makes loadVideo do nothing.
     */
    public void intVideo() {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(activity, "ca-app-pub-0000000000000000/0000000000",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ra) {
                        rewardedAd = ra;

                        loadVideo();

                    }
                });
    }

    /**
     * Refreshes the current user's profile as type 129. The reply updates the wallet progress
     * views, the badges and the stored session.
     */
    public void myProfile() {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            ApiRequest<RegistrationResponse> ReqProfile = new ApiRequest<>(activity, ApiInitialize.initializes().MyProfile(
                    "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                    "" + new GPSTracker(activity).getLatitude(),
                    "" + new GPSTracker(activity).getLongitude(),
                    LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()),
                    Helper.versionAppName(FacebookSdk.getApplicationContext()),
                    "Android", "driver"),
                    129, true, List_view_fragment.this
            );
        } else {
            Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
        }
    }
}
