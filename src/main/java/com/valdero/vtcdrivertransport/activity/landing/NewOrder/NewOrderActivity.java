/*
 * Drives the screen where a driver composes a new transport order and sends it to the server.
 * Listeners write into the shared orderRequest as they fire, taking values from cached sync data
 * (transport types, delivery methods, payment methods, advertising), the place pickers, the date
 * pickers, the keyword chips and the per-transport option fields. The submit button checks the
 * option fields and createOrderToDepart posts the order as request 108. getApiResponse handles the
 * reply, stores the new wallet balance and leaves the screen, possibly loading a rewarded ad for
 * non-premium users. Choosing a transport resets the delivery methods, keywords and option fields,
 * and choosing a departure start clears the later dates, so those choices must come before the
 * fields that depend on them.
 */
package com.valdero.vtcdrivertransport.activity.landing.NewOrder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.ChipListener;
import com.adroitandroid.chipcloud.FlowLayout;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.activity.ExtendView.CustomSpinnerAdapter;
import com.valdero.vtcdrivertransport.activity.ExtendView.CustomSpinnerTextOnlyAdapter;
import com.valdero.vtcdrivertransport.activity.ExtendView.SpinnerModel;
import com.valdero.vtcdrivertransport.activity.landing.NewOrder.adpter.DynamicControllerListAdapter;
import com.valdero.vtcdrivertransport.activity.landing.NewOrder.adpter.KeyTagListAdapter;
import com.valdero.vtcdrivertransport.activity.landing.NewOrder.adpter.SelectDeliveryMethodListAdapter;
import com.valdero.vtcdrivertransport.activity.landing.pointWallet.PointWalletActivity;
import com.valdero.vtcdrivertransport.common.MyCustomProgressDialog;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.CreateNewOrder.CreateNewOrderRequest;
import com.valdero.vtcdrivertransport.model.CreateNewOrder.CreateNewOrderResponseModel;
import com.valdero.vtcdrivertransport.model.SyncAPi.Advertising;
import com.valdero.vtcdrivertransport.model.SyncAPi.Method;
import com.valdero.vtcdrivertransport.model.SyncAPi.Option;
import com.valdero.vtcdrivertransport.model.SyncAPi.PaymentMethod;
import com.valdero.vtcdrivertransport.model.SyncAPi.SyncAPiResponse;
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
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds the whole form state in its fields and is the callback target for both the REST layer
 * (getApiResponse) and Unity Ads. Most fields are public, and the adapters are built with this
 * activity as an argument.
 */
public class NewOrderActivity extends BaseActivity implements ApiResponseInterface,  IUnityAdsListener{
    public NewOrderActivity activity;
    public Context context;
    public TextView txtAddKeybtn,txtArrivalDateStart,txtArrivalDateEnd,txtDeptDateEnd,txtDeptDateStart,txtArrivalDateTitle
            ,txtTo,txtFrom,txtWallet,txtAddComment;
    /**
     * Adapter for the option inputs of the selected transport. dynamicViewController replaces it
     * on each transport choice. Its getValueText() list is what the submit listener validates and
     * what createOrderToDepart turns into the label-to-value map.
     */
    public DynamicControllerListAdapter mDynamicAdapter;
    public ImageView imgAddDown,imgCalF,imgCalA;
    private ImageView imgBack;

    public RecyclerView recyMethod,recyKeytagCloud,recyTransportMethod;
    public SelectDeliveryMethodListAdapter mAdapter;
    public KeyTagListAdapter mKeyAdapter;

    public RelativeLayout rAddInfo;
    /**
     * Lower limits for the pickers. myCurrentCalendar bounds the departure start, and each later
     * picker is bounded by the start chosen before it (departure start for the departure end and
     * arrival start, arrival start for the arrival end).
     */
    public Calendar myCalendarDeptStart,myCalendarDeptEnd,myCalendarArriveStart
            ,myCalendarArriveEnd,myCurrentCalendar;
    public EditText edtAddKey,edtAddComment;
    public EditText edtNumberOfItem;
    public Button btnSubmitDepart;
    public RelativeLayout rDepartureInfo,rSubItem,rTypeKey,rImgCount;
    public List<String> keyWordAdd;
    /**
     * keyWordMainList holds the chip labels for the current transport and is what the chip
     * listener indexes into. selectedKeyWordList holds the labels of the chips currently selected
     * and is joined with commas into orderRequest.keyword at submit.
     */
    public ArrayList<String> keyWordMainList,selectedKeyWordList;

    public Spinner spinTransport,spinPayment;

    /**
     * Filled once in loadSyncyDataFromSession from the sync response cached by sessionManager; the
     * four lists below come from its data section.
     */
    public SyncAPiResponse sessionResponse;
    public List<Transport> sessionTransportList;
    public List<Method> sessionMethodList=null;
    public List<PaymentMethod> sessionPaymentList=null;
    public List<Advertising> sessionAdvertising=null;
    public List<String> keywordtagsList;
    /**
     * Reused by both spinner builders. Each one replaces it with a fresh list only when its own
     * source list is non-empty; otherwise the builder gets whatever the field held before.
     */
    public List<SpinnerModel> models;
    public CustomSpinnerAdapter custTransportAdpt;
    public CustomSpinnerTextOnlyAdapter custTextAdpt;
    private GPSTracker mGPS;
    /**
     * Accumulates every form value as listeners fire. Nothing is sent until the submit path
     * reaches createOrderToDepart, which reads the fields one by one into the API call.
     */
    public CreateNewOrderRequest orderRequest;
    /**
     * Joined with commas into orderRequest.transportMethod at submit; for example ["1","3"]
     * becomes "1,3". It is replaced with an empty list whenever the transport changes.
     */
    public ArrayList<String> transportTypeList;
    /**
     * Maps option label to entered value. createOrderToDepart rebuilds it with lower-cased labels
     * before serializing it, so values put here earlier are not what gets sent.
     */
    public Map<String,String> dynamicAddControllerName;
    private RewardedAd rewardedAd;
    RewardedAdLoadCallback adLoadCallback;

    public ChipCloud chipCloud;
    ChipCloud.Configure configChipCloud;
    public  ArrayList<String> keyDeliveryList;
    /**
     * Toggle state for the departure info panel: true means the panel was last made visible and
     * shows the up arrow; false means it was last hidden.
     */
    boolean isShowInfo;
    public MyCustomProgressDialog customProgressDialog;

    /**
     * Request codes that let onActivityResult tell whether an autocomplete result belongs to the
     * origin (1) or the destination (2).
     */
    private int FROM_PLACE_PICKER_REQUEST = 1;
    private int TO_PLACE_PICKER_TO_REQUEST = 2  ;

    /**
     * Binds the views, prefills the origin from the device location, loads the cached sync data
     * and wires the wallet, keyword, panel toggle and submit listeners. orderRequest and the lists
     * must exist before loadSyncyDataFromSession runs, because its spinner builders and their
     * selection callbacks write into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = getWindow().getDecorView();
            Helper.isRTL();
            // the screen is always laid out left-to-right
            decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        setContentView(R.layout.activity_new_order);
        activity = NewOrderActivity.this;
        context = NewOrderActivity.this;
        dynamicAddControllerName = new HashMap<>();
        // Supplies the position for the origin prefill here, and the latitude and longitude sent
        // beside every order in createOrderToDepart.
        mGPS = new GPSTracker(activity);
        spinTransport = (Spinner) findViewById(R.id.spinTransport);
        spinPayment = (Spinner) findViewById(R.id.spinPayment);

        recyMethod = (RecyclerView) findViewById(R.id.recyMethod);
        edtAddKey = (EditText) findViewById(R.id.edtAddKey);
        txtAddKeybtn = (TextView) findViewById(R.id.txtAddKeybtn);
        rAddInfo = (RelativeLayout) findViewById(R.id.rAddInfo);
        txtWallet = (TextView) findViewById(R.id.txtWallet);
        rImgCount = (RelativeLayout) findViewById(R.id.rImgCount);
        imgBack = (ImageView) findViewById(R.id.imgBack);

        edtNumberOfItem = (EditText) findViewById(R.id.edtNumberOfItem);
        edtAddComment = (EditText) findViewById(R.id.edtAddComment);
        txtFrom = (TextView) findViewById(R.id.txtFrom);
        txtTo = (TextView) findViewById(R.id.txtTo);

        txtDeptDateStart = (TextView) findViewById(R.id.txtDeptDateStart);
        txtDeptDateEnd = (TextView) findViewById(R.id.txtDeptDateEnd);
        txtArrivalDateTitle = (TextView) findViewById(R.id.txtArrivalDateTitle);
        txtArrivalDateStart = (TextView) findViewById(R.id.txtArrivalDateStart);
        txtArrivalDateEnd = (TextView) findViewById(R.id.txtArrivalDateEnd);
        txtAddComment = (TextView) findViewById(R.id.txtAddComment);
        imgAddDown = (ImageView) findViewById(R.id.imgAddDown);
        imgCalF = (ImageView) findViewById(R.id.imgCalF);
        imgCalA = (ImageView) findViewById(R.id.imgCalA);
        rDepartureInfo = (RelativeLayout) findViewById(R.id.rDepartureInfo);
        rSubItem = (RelativeLayout) findViewById(R.id.rSubItem);
        rTypeKey = (RelativeLayout) findViewById(R.id.rTypeKey);
        btnSubmitDepart = (Button) findViewById(R.id.btnSubmitDepart);
        recyKeytagCloud = (RecyclerView) findViewById(R.id.recyKeytagCloud);
        recyTransportMethod = (RecyclerView) findViewById(R.id.recyTransportMethod);
        chipCloud = findViewById(R.id.chip_cloud);
        models = new ArrayList<>();
        keywordtagsList = new ArrayList<>();
        keyWordAdd = new ArrayList<>();
        selectedKeyWordList = new ArrayList<>();
        orderRequest = new CreateNewOrderRequest();
        transportTypeList = new ArrayList<>();
        // One shared chip configuration builder, reused by fillKeyword on every transport change
        // and by the keyword add button.
        configChipCloud = new ChipCloud.Configure();
        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(5000);
        request.setFastestInterval(1000);
        customProgressDialog = new MyCustomProgressDialog(activity);
        customProgressDialog.setCancelable(false);
        // This activity is registered as the Unity Ads listener. The finish callback and show
        // errors below close the screen.
        UnityAds.initialize(activity, AppConstant.unityGameID, this, true);


        // Reverse-geocodes the GPS fix to prefill the origin. Geocoder.getFromLocation can throw
        // IOException or return null or an empty list. In those cases the from fields stay unset
        // and txtFrom stays empty, so isValidSubmit makes the user pick the origin by hand.
        Geocoder geocoder = new Geocoder(getBaseContext(),
                new Locale("en", "US"));
        List<Address> listAddresses = null;
        try {
            listAddresses = geocoder.getFromLocation(mGPS.latitude, mGPS.longitude, 1);
            if (null != listAddresses && listAddresses.size() > 0) {
                // Coordinates are stored as strings by concatenation, e.g. 48.85 becomes "48.85";
                // city and country come from the first and only address asked for.
                orderRequest.from_latitude= mGPS.latitude+"";
                orderRequest.from_longitude = mGPS.longitude+"";
                orderRequest.from_city = listAddresses.get(0).getLocality();
                orderRequest.from_country = listAddresses.get(0).getCountryName();
                orderRequest.from = String.format("%s", listAddresses.get(0).getAddressLine(0));
                txtFrom.setText(String.format("%s", listAddresses.get(0).getAddressLine(0)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Shows the balance cached on the current user; getApiResponse overwrites that value after
        // an order is created.
        txtWallet.setText(""+ AppConstant.CURRENT_USER.wallet);
        rImgCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the count opens the point wallet screen on top of this one; the form
                // keeps its state.
                Intent intent = new Intent(activity, PointWalletActivity.class);
                startActivity(intent);
            }
        });
        // Adds a typed keyword as a new chip. The trimmed text is compared with keyWordMainList,
        // and contains is case-sensitive: with "Fragile" present, "fragile" is still added, while
        // " Fragile " trims to a match and is refused.
        txtAddKeybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isValidKey()){
                    if(!keyWordMainList.contains(edtAddKey.getText().toString().trim())){

                        // Appending to keyWordMainList keeps it in step with the chips, since the
                        // chip listener in fillKeyword resolves a chip index through this list.
                        keyWordMainList.add(edtAddKey.getText().toString().trim());
                        chipCloud.addChipnew(edtAddKey.getText().toString().trim());
                        configChipCloud.chipCloud(chipCloud);

                    }else{
                        Snackbar.showSnackBar(activity,btnSubmitDepart,true,"Already keyword is added!");

                    }
                    // The input is cleared and the keyboard hidden after any non-blank entry,
                    // whether it was added or refused as a duplicate.
                    Helper.hideKeyboard(activity);
                    edtAddKey.setText("");
                }
            }
        });

        // Must run after the views are bound, because it fills the spinners and attaches listeners
        // to the text views.
        loadSyncyDataFromSession();

        // The themed getDrawable overload exists only from API 21; older devices fall back to the
        // unthemed one. The same split is used in the toggle below.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            imgAddDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_down_gray,getApplicationContext().getTheme()));
        }else{

            imgAddDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_down_gray ));

        }

        // Toggles the departure info panel and swaps the arrow icon between down and up;
        // isShowInfo records which state was last applied so the next tap reverses it.
        rAddInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isShowInfo){
                    rDepartureInfo.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                        imgAddDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_down_gray,getApplicationContext().getTheme()));
                    }else{

                        imgAddDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_down_gray ));

                    }
                    isShowInfo=false;
                }else{
                    rDepartureInfo.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                        imgAddDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_up_black_24dp,getApplicationContext().getTheme()));
                    }else{

                        imgAddDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_drop_up_black_24dp ));

                    }

                    isShowInfo=true;
                }

            }
        });


        // Copies the joined lists and the note into orderRequest and checks that every transport
        // option has a non-blank value. It defaults the departure start to now when none was
        // picked, and only then calls createOrderToDepart, which runs the origin, destination and
        // delivery method checks.
        btnSubmitDepart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideKeyboard(activity);
                btnSubmitDepart.setEnabled(true);


                // Both joins run on every tap, so an empty list yields "" rather than null, which
                // isValidSubmit relies on.
                orderRequest.transportMethod= TextUtils.join(",", transportTypeList);
                orderRequest.keyword= TextUtils.join(",", selectedKeyWordList);
                // A blank comment leaves note at its previous value, which stays null until a
                // non-blank comment has been submitted once.
                if(edtAddComment.getText().toString().trim().length()!=0) {
                    orderRequest.note = edtAddComment.getText().toString().trim();
                }
                // isload becomes true only when the selected transport has at least one option,
                // and any null or blank value turns it false for good. With options weight="5" and
                // size=" ", the loop ends false and nothing is sent. A transport with no options
                // also leaves it false.
                boolean isload = false;
                if (mDynamicAdapter.getValueText().size() > 0) {
                    isload = true;
                    for (Option option : mDynamicAdapter.getValueText()) {

                        if (option.labelValue == null) {
                            isload = false;
                            Snackbar.showSnackBar(activity, recyTransportMethod,true,"Please Enter "+option.lableName);
                            // Records the offending label with its empty value;
                            // createOrderToDepart starts from a new map, so these entries never
                            // reach the request.
                            dynamicAddControllerName.put(option.lableName, option.labelValue);

                        } else if (TextUtils.isEmpty(option.labelValue.trim())) {
                            isload = false;
                            Snackbar.showSnackBar(activity,recyTransportMethod,true, "Please Enter " + option.lableName);
                            dynamicAddControllerName.put(option.lableName, option.labelValue);
                        }
                    }
                }

                // Without a picked start, departDatetimeMin is taken from the current time, so a
                // sent order always carries a departure lower bound.
                if(txtDeptDateStart.getText().toString().trim().length()==0){
                    Calendar calendar = Calendar.getInstance();
                    orderRequest.departDatetimeMin = Helper.getServerFormatUTC(calendar.getTime().toString().trim());
                }

                if(isload){
                    // An id of "0" is sent with every order created from this screen.
                    orderRequest.id = "0";
                    createOrderToDepart();
                }
            }
        });


    }

    /**
     * Resets the picker calendars to now and reads the cached sync response from sessionManager.
     * Its lists go to the delivery method list and both spinners, and then the place and date
     * picker listeners are attached. The transport spinner is built before the payment spinner,
     * and both overwrite the shared models field.
     */
    private void loadSyncyDataFromSession() {

        myCurrentCalendar = Calendar.getInstance();
        myCalendarDeptStart = Calendar.getInstance();
        myCalendarDeptEnd = Calendar.getInstance();
        myCalendarArriveStart = Calendar.getInstance();
        myCalendarArriveEnd = Calendar.getInstance();
        sessionTransportList =new ArrayList<>();
        sessionMethodList =new ArrayList<>();
        sessionPaymentList =new ArrayList<>();
        sessionAdvertising =new ArrayList<>();

        sessionResponse = new SyncAPiResponse();
        // The cached response replaces the empty one just created; its data section must be
        // present, since each list is read from it directly.
        sessionResponse = sessionManager.getSyncDetails();
        sessionTransportList = sessionResponse.data.transport;
        sessionMethodList = sessionResponse.data.method;
        sessionPaymentList = sessionResponse.data.paymentMethod;
        sessionPaymentList = sessionResponse.data.paymentMethod;
        sessionAdvertising = sessionResponse.data.advertising;


        loadDeliveryMethod(sessionMethodList);
        spinnerSelectTransportType();
        selectPaymentMethod();

        // Opens the full-screen Places autocomplete for the origin; the result arrives in
        // onActivityResult under FROM_PLACE_PICKER_REQUEST. Places is initialized first because
        // the autocomplete builder needs the SDK set up.
        txtFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideKeyboard(activity);

                Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
                if (!Places.isInitialized()) {
                    Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
                }
                // Only these place fields are requested; onActivityResult reads just the address,
                // name and coordinates from them.
                List<Place.Field> fieldList = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS
                        , Place.Field.LAT_LNG, Place.Field.PHONE_NUMBER, Place.Field.WEBSITE_URI);
                Intent autocompleteIntent = new Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.FULLSCREEN, fieldList)
                        .build(activity);
                startActivityForResult(autocompleteIntent, FROM_PLACE_PICKER_REQUEST);
            }
        });

        // Same picker for the destination, routed back through TO_PLACE_PICKER_TO_REQUEST.
        txtTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideKeyboard(activity);

                Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
                if (!Places.isInitialized()) {
                    Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
                }
                List<Place.Field> fieldList = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS
                        , Place.Field.LAT_LNG, Place.Field.PHONE_NUMBER, Place.Field.WEBSITE_URI);
                Intent autocompleteIntent = new Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.FULLSCREEN, fieldList)
                        .build(activity);
                startActivityForResult(autocompleteIntent, TO_PLACE_PICKER_TO_REQUEST);
            }
        });



        // Choosing a departure start invalidates every later bound. The departure end and both
        // arrival values are cleared, in the text views and in orderRequest, before the picker
        // opens, so no old end can precede a new start. This happens even if the picker is then
        // dismissed.
        txtDeptDateStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                txtDeptDateEnd.setText("");
                txtArrivalDateStart.setText("");
                txtArrivalDateEnd.setText("");
                orderRequest.departDatetimeMax = null;
                orderRequest.arrivalDatetimeMin = null;
                orderRequest.arrivalDatetimeMax = null;
                Helper.hideKeyboard(activity);
                new SingleDateAndTimePickerDialog.Builder(context)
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
                                txtDeptDateStart.setText(Helper.getdate(date.toString().trim()));
                                // A fresh calendar holds the chosen start; the departure end and
                                // arrival start pickers use it as their lower limit and as the
                                // first argument to Helper.isValidDate.
                                myCalendarDeptStart = Calendar.getInstance();
                                myCalendarDeptStart.setTime(date);

                                orderRequest.departDatetimeMin = Helper.getServerFormatUTC(date.toString().trim());
                            }
                        }).display();


            }
        });


        // Requires a departure start first and limits the picker to that start. The chosen end is
        // kept only if Helper.isValidDate accepts the start and end pair; otherwise the previous
        // end text and request value stay and an error is shown.
        txtDeptDateEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideKeyboard(activity);
                if(txtDeptDateStart.getText().toString().length()==0){
                    Snackbar.showSnackBar(activity, btnSubmitDepart, true, getString(R.string.departure_start_validation));
                }else {


                    new SingleDateAndTimePickerDialog.Builder(context)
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

                                    // Dates are passed to the helpers as Date.toString() text, for
                                    // both the bound and the chosen value.
                                    boolean isValidDate = Helper.isValidDate(myCalendarDeptStart.getTime().toString().trim(), date.toString().trim());
                                    if (isValidDate) {
                                        myCalendarDeptEnd.setTime(date);
                                        txtDeptDateEnd.setText(Helper.getdate(date.toString().trim()));
                                        orderRequest.departDatetimeMax  = Helper.getServerFormatUTC(date.toString().trim());
                                    } else {
                                        Snackbar.showSnackBar(activity, btnSubmitDepart, true, getString(R.string.start_time_end_error));
                                    }
                                }
                            }).display();
                }


            }
        });


        // The arrival start is bounded by the departure start, not by the departure end. The
        // arrival end is cleared up front, even if the user then dismisses the picker or fails the
        // date check.
        txtArrivalDateStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideKeyboard(activity);
                txtArrivalDateEnd.setText("");
                orderRequest.arrivalDatetimeMax = null;

                if(txtDeptDateStart.getText().toString().length()==0){
                    Snackbar.showSnackBar(activity, txtDeptDateStart, true, getString(R.string.departure_start_validation));
                }else {

                    new SingleDateAndTimePickerDialog.Builder(context)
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

                                    boolean isValidDate = Helper.isValidDate(myCalendarDeptStart.getTime().toString().trim(), date.toString().trim());
                                    if (isValidDate) {

                                        txtArrivalDateStart.setText(Helper.getdate(date.toString().trim()));
                                        myCalendarArriveStart.setTime(date);

                                        // Stored in the server format produced by
                                        // Helper.getServerFormatUTC, like the other three bounds.
                                        orderRequest.arrivalDatetimeMin = Helper.getServerFormatUTC(date.toString().trim());

                                    } else {
                                        Snackbar.showSnackBar(activity, btnSubmitDepart, true, getString(R.string.start_time_end_error));
                                    }
                                }
                            }).display();
                }




            }
        });

        // The arrival end needs an arrival start and is checked against it the same way the
        // departure end is checked against the departure start.
        txtArrivalDateEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideKeyboard(activity);
                if(txtArrivalDateStart.getText().toString().length()==0){
                    Snackbar.showSnackBar(activity, btnSubmitDepart, true, getString(R.string.arrival_start_validation));
                }else {

                    new SingleDateAndTimePickerDialog.Builder(context)
                            .titleTextColor(Color.BLACK)
                            .bottomSheet()
                            .curved()
                            .minDateRange(myCalendarArriveStart.getTime())
                            .displayListener(new SingleDateAndTimePickerDialog.DisplayListener() {
                                @Override
                                public void onDisplayed(SingleDateAndTimePicker picker) {
                                }
                            })
                            .listener(new SingleDateAndTimePickerDialog.Listener() {
                                @Override
                                public void onDateSelected(Date date) {

                                    boolean isValidDate = Helper.isValidDate(myCalendarArriveStart.getTime().toString().trim(), date.toString().trim());
                                    if (isValidDate) {
                                        myCalendarArriveEnd.setTime(date);
                                        txtArrivalDateEnd.setText(Helper.getdate(date.toString().trim()));
                                        orderRequest.arrivalDatetimeMax = Helper.getServerFormatUTC(date.toString().trim());
                                    } else {
                                        Snackbar.showSnackBar(activity, btnSubmitDepart, true, getString(R.string.start_time_end_error));
                                    }
                                }
                            }).display();
                }


            }
        });

        // Leaves through onBackPressed, so the same back handling applies as for the system back
        // key.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideKeyboard(activity);
                onBackPressed();
            }
        });


    }


    /**
     * Builds a new horizontal adapter over the given methods on each call. It is called once with
     * the cached list, and again on every transport change with the same method objects after
     * their isSelected flags were cleared.
     */
    public void loadDeliveryMethod(List<Method> methodList){

        mAdapter = new SelectDeliveryMethodListAdapter(activity,methodList);
        RecyclerView.LayoutManager layoutWalletListManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyMethod.setLayoutManager(layoutWalletListManager);
        recyMethod.setItemAnimator(new DefaultItemAnimator());
        recyMethod.setAdapter(mAdapter);

    }

    /**
     * Rebuilds the chip cloud from keyWordMainList in multi-select mode. The listener maps a chip
     * index back to keyWordMainList: selecting index 1 of ["Fragile","Heavy"] adds "Heavy" to
     * selectedKeyWordList, and deselecting it removes the first matching occurrence.
     */
    public void fillKeyword(){
        configChipCloud
                .chipCloud(chipCloud)
                .selectedColor(Color.parseColor("#2877DE"))
                .selectedFontColor(Color.parseColor("#ffffff"))
                .deselectedColor(Color.parseColor("#e1e1e1"))
                .deselectedFontColor(Color.parseColor("#2877DE"))
                .selectTransitionMS(500)
                .deselectTransitionMS(250)
                .labels(keyWordMainList.toArray(new String[keyWordMainList.size()]))
                .mode(ChipCloud.Mode.MULTI)
                .allCaps(false)
                .gravity(FlowLayout.Gravity.LEFT)
                .textSize(getResources().getDimensionPixelSize(R.dimen.default_textsize))
                .verticalSpacing(getResources().getDimensionPixelSize(R.dimen.vertical_spacing))
                .minHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.min_horizontal_spacing))
                .chipListener(new ChipListener() {
                    @Override
                    public void chipSelected(int index) {
                        selectedKeyWordList.add(keyWordMainList.get(index).trim());
                    }
                    @Override
                    public void chipDeselected(int index) {
                        selectedKeyWordList.remove(keyWordMainList.get(index).trim());

                    }
                })
                .build();
    }
    /**
     * Fills the transport spinner from the session transports, each entry carrying id, icon and
     * name. When the session list is empty, models keeps its earlier content.
     */
    public void spinnerSelectTransportType(){

        if (sessionTransportList.size()>0){
            models = new ArrayList<>();
            for (Transport transport :sessionTransportList){
                models.add(new SpinnerModel(transport.id, transport.icon,transport.name));


            }

        }
        custTransportAdpt = new CustomSpinnerAdapter(activity,models);
        spinTransport.setAdapter(custTransportAdpt);

        // Android also fires this for the spinner's initial selection, so the first transport's
        // keywords and options are loaded without a tap.
        spinTransport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Helper.hideKeyboard(activity);
                SpinnerModel details = custTransportAdpt.getDetails(position);

                // The spinner id must parse as an int; a non-numeric id throws
                // NumberFormatException here, before any reset below.
                orderRequest.transportType = (Integer.parseInt(details.id));

                // Every method is unselected in place and the same objects are listed again, so a
                // transport change clears the delivery choices together with transportTypeList and
                // selectedKeyWordList.
                List<Method> methodList = new ArrayList<>();
                for (Method rmethod :sessionMethodList){


                        rmethod.isSelected = false;
                        methodList.add(rmethod);

                }


                transportTypeList = new ArrayList<>();
                selectedKeyWordList = new ArrayList<>();
                loadDeliveryMethod(methodList);

                    // The chosen transport is matched back by case-insensitive name. Every
                    // matching entry is applied in turn, so with duplicate names the last one's
                    // keywords and options remain.
                    for (Transport transport :sessionTransportList){
                        if (details.titleName.equalsIgnoreCase(transport.name)){

                            if (!TextUtils.isEmpty(transport.keywords)){

                                keyWordMainList = new ArrayList<>();
                                // All spaces are stripped before splitting on commas: "Fragile,
                                // Cold chain" becomes ["Fragile", "Coldchain"]. An empty or null
                                // keywords string gives an empty chip list.
                                Collections.addAll(keyWordMainList, transport.keywords.replace(" ","").trim().split(","));

                                fillKeyword();

                            }else{
                                keyWordMainList = new ArrayList<>();
                                fillKeyword();
                            }

                            // Replaces the option inputs with this transport's option list, which
                            // also resets the option value map.
                            dynamicViewController(transport.options);
                        }
                    }



            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Appends each item of b that is not already in a, changing a itself and returning it: a=[x,y]
     * and b=[y,z,z] give [x,y,z]. Duplicates already in a are kept.
     */
    public static ArrayList<String> smartCombine(ArrayList<String> a, ArrayList<String> b) {
        for (String item : b) {
            if (!a.contains(item)) a.add(item);
        }
        return a;
    }

    /**
     * Fills the payment spinner from the session payment methods (id, type, name). It preselects
     * the first id into orderRequest, so a payment method is set even if the user never touches
     * the spinner.
     */
    public void selectPaymentMethod(){

        if (sessionPaymentList.size()>0){
            models = new ArrayList<>();
            for (PaymentMethod spinTransport :sessionPaymentList){
                models.add(new SpinnerModel(spinTransport.id, spinTransport.type,spinTransport.name));


            }
        }
        custTextAdpt = new CustomSpinnerTextOnlyAdapter(activity, models);
        spinPayment.setAdapter(custTextAdpt);
        if(models.size() >0){
            // Ids must be numeric strings; parseInt throws otherwise.
            orderRequest.paymentMethod = Integer.parseInt(models.get(0).id);
        }

        spinPayment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Helper.hideKeyboard(activity);

                SpinnerModel details = custTextAdpt.getDetails(position);
                // Each later selection overwrites the preselected payment id.
                orderRequest.paymentMethod = Integer.parseInt(details.id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Clears the option value map and shows one input row per option of the selected transport in
     * a vertical list. The adapter's getValueText() is read back at submit.
     */
    public void dynamicViewController(List<Option> transportController) {
        activity.dynamicAddControllerName = new HashMap<>();
        mDynamicAdapter = new DynamicControllerListAdapter(activity,transportController);
        RecyclerView.LayoutManager layoutWalletListManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyTransportMethod.setLayoutManager(layoutWalletListManager);
        recyTransportMethod.setItemAnimator(new DefaultItemAnimator());
        recyTransportMethod.setAdapter(mDynamicAdapter);
    }


    /**
     * Handles both autocomplete results. For the origin, the request gets the place address while
     * the text view shows the place name; for the destination both use the address. City and
     * country come from reverse-geocoding the place coordinates. If that throws or finds nothing,
     * the previous city and country stay in orderRequest. A cancelled picker changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FROM_PLACE_PICKER_REQUEST) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);

                orderRequest.from_latitude= String.valueOf(place.getLatLng().latitude);
                orderRequest.from_longitude = String.valueOf(place.getLatLng().longitude);
                orderRequest.from = String.format("%s", place.getAddress());
                Geocoder geocoder = new Geocoder(getBaseContext(),
                        new Locale("en", "US"));
                List<Address> listAddresses = null;
                try {
                    listAddresses = geocoder.getFromLocation(place.getLatLng().latitude, place.getLatLng().longitude, 1);
                    if (null != listAddresses && listAddresses.size() > 0) {
                        orderRequest.from_city = listAddresses.get(0).getLocality();
                        orderRequest.from_country = listAddresses.get(0).getCountryName();

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                txtFrom.setText(String.format("%s", place.getName()));



            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // Autocomplete errors are only logged; the fields keep their previous values.
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("Place", status.getStatusMessage());
            }
        }else if(requestCode == TO_PLACE_PICKER_TO_REQUEST){
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                orderRequest.to_latitude= String.valueOf(place.getLatLng().latitude);
                orderRequest.to_longitude = String.valueOf(place.getLatLng().longitude);
                orderRequest.to = String.format("%s", place.getAddress());
                Geocoder geocoder = new Geocoder(getBaseContext(),
                        new Locale("en", "US"));
                List<Address> listAddresses = null;
                try {
                    listAddresses = geocoder.getFromLocation(place.getLatLng().latitude, place.getLatLng().longitude, 1);
                    if (null != listAddresses && listAddresses.size() > 0) {
                        orderRequest.to_city = listAddresses.get(0).getLocality();
                        orderRequest.to_country = listAddresses.get(0).getCountryName();

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                txtTo.setText(String.format("%s", place.getAddress()));

            }
        }

    }


    /**
     * Runs only when the form passes validation. It collects the transport-specific fields into a
     * map keyed by the lower-cased label and stores it as JSON in transportTypeData, for example
     * {"weight":"5"}, then sends the order as request 108.
     */
    public void createOrderToDepart() {
        // Any exception while building or sending the request is logged and re-enables the submit
        // button, so the user can try again.
        try {


            if (isValidSubmit()) {
                dynamicAddControllerName = new HashMap<>();
                if (mDynamicAdapter.getValueText().size() > 0) {

                    // Labels are lower-cased as map keys, so "Weight" and "weight" collapse into
                    // one entry holding the later value.
                    for (Option option : mDynamicAdapter.getValueText()) {
                        if (TextUtils.isEmpty(option.labelValue) && option.labelValue == null)
                            continue;
                        else
                            dynamicAddControllerName.put(option.lableName.toLowerCase(), option.labelValue);
                    }

                }

                orderRequest.transportTypeData = new Gson().toJson(dynamicAddControllerName);
                Log.v("newtransssssss", orderRequest.transportTypeData);
                // Without a connection only a snackbar is shown, and nothing is queued for later.
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    // The button is disabled and re-enabled after 1000 ms, and getApiResponse also
                    // re-enables it. This blocks repeated taps until that second passes or a
                    // response arrives.
                    btnSubmitDepart.setEnabled(false);
                    btnSubmitDepart.postDelayed(() -> btnSubmitDepart.setEnabled(true), 1000);
                    // The auth token goes in a Bearer header. The device's current GPS position,
                    // app language and app version are sent beside the order fields. The option
                    // map is sent twice, as JSON in transportTypeData and as the map itself. 108
                    // is the type getApiResponse checks.
                    new ApiRequest<>(activity, ApiInitialize.initializes().OrderCreatedDepartNew("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                            "" + mGPS.getLatitude(), "" + mGPS.getLongitude(), LocaleHelper.getLanguage(getApplicationContext()),
                            Helper.versionAppName(getApplicationContext()), "Android", "driver", "" + orderRequest.transportType,
                            orderRequest.from, orderRequest.to, orderRequest.transportMethod, orderRequest.departDatetimeMin,
                            orderRequest.departDatetimeMax, orderRequest.arrivalDatetimeMin, orderRequest.arrivalDatetimeMax,
                            orderRequest.keyword, orderRequest.note, "" + orderRequest.paymentMethod, orderRequest.from_latitude,
                            orderRequest.from_longitude, orderRequest.to_latitude, orderRequest.to_longitude, orderRequest.id,
                            orderRequest.from_city, orderRequest.from_country, orderRequest.to_city, orderRequest.to_country,
                            orderRequest.distanceInKm, orderRequest.estimateTimeMinutes, orderRequest.transportTypeData,
                            orderRequest.mapRouteData, dynamicAddControllerName), 108, true, activity);
                } else {
                    Snackbar.showSnackBar(activity, btnSubmitDepart, true, getString(R.string.network_error));
                }
            }
        } catch (Exception e) {
            Log.e("EXCEP : ", e.toString());
            btnSubmitDepart.setEnabled(true);
        }
    }

    /**
     * On a 200 status for request 108, stores the returned wallet on the current user, persists
     * it, shows the success message and leaves the screen at once. Two seconds later, a
     * non-premium user (isPremium "0") with an active "new_request" advertising entry gets a
     * rewarded ad load and another back press. Any other status shows the error text as a toast.
     */
    @Override
    public void getApiResponse(ApiResponseManager<?> baseResponse) {
        // 108: create order response
        if (baseResponse.getType() == 108) {
            CreateNewOrderResponseModel model = (CreateNewOrderResponseModel) baseResponse.getResponse();
            if (model.status==200){
                Helper.hideKeyboard(activity);

                AppConstant.CURRENT_USER.wallet = model.data.wallet;
                // Persisting the user keeps the new balance when the session is reloaded, not only
                // in the in-memory CURRENT_USER.
                sessionManager.storeUserDetails(AppConstant.CURRENT_USER);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("0")) {
                            if (sessionAdvertising.size() > 0) {
                                // Only the first matching advertising entry counts; the loop
                                // breaks after it, so at most one ad load is started.
                                for (Advertising adv : sessionAdvertising) {
                                    if (adv.sysFlag.equalsIgnoreCase("new_request") && adv.status.equalsIgnoreCase("active")) {
                                        intVideo();
                                        onBackPressed();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }, 2000);

                Snackbar.showSnackBar(activity,btnSubmitDepart,false,model.message.success);
                onBackPressed();
            }else{
                UtilKt.ShowToast(model.message.error,activity);
            }
        }
        // Runs for every response type, undoing the disable done before sending.
        btnSubmitDepart.setEnabled(true);
    }

    /**
     * Rejects a blank or whitespace-only keyword with a snackbar; any other text is accepted as
     * is, with no length or character checks.
     */
    public boolean isValidKey(){
        boolean isValid = false;
        if (TextUtils.isEmpty(edtAddKey.getText().toString().trim())) {

            Snackbar.showSnackBar(activity, edtAddKey, true, getString(R.string.add_keyword_validation));

            return false;
        } else {
            isValid = true;
        }
        return isValid;
    }
    /**
     * Checks in order: origin text, destination text, then transportMethod. Submit sets
     * transportMethod from the joined delivery method list, so an empty selection gives "" and
     * fails. The first failing check shows its message and returns false. Dates and payment method
     * are not checked here.
     */
    public boolean isValidSubmit() {
        boolean isValid = false;
        if (TextUtils.isEmpty(txtFrom.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, txtFrom, true, getString(R.string.from_error));

            return false;
        } else if (TextUtils.isEmpty(txtTo.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, txtTo, true, getString(R.string.to_error));
            return false;
        }  else if (TextUtils.isEmpty(orderRequest.transportMethod.trim())) {
            Snackbar.showSnackBar(activity, spinTransport, true, getString(R.string.delivery_error));
            return false;
        }else if (TextUtils.isEmpty(orderRequest.transportMethod.trim())) {
            Snackbar.showSnackBar(activity, spinTransport, true, getString(R.string.delivery_error));
            return false;
        }  else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Wraps the base context with LocaleHelper.onAttach so this screen's resources and strings
     * follow the app language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Shows the loaded rewarded ad, if any, over this activity; the reward callback reads the
     * amount and type.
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
     * Loads a rewarded ad asynchronously. On success it stores the ad and shows it at once through
     * loadVideo; on failure it clears rewardedAd so loadVideo does nothing.
     */
    public void intVideo(){

        RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        rewardedAd = ad;
                        loadVideo();

                    }
                });
    }





    /**
     * Shows the Unity placement only when UnityAds reports it ready; otherwise the miss is just
     * logged.
     */
    public void DisplayRewardedVideoAd() {
        if (UnityAds.isReady(AppConstant.placementId)) {
            UnityAds.show(activity, AppConstant.placementId);
        }
        else{
            Log.v("admobError","notload");
        }
    }
    /* IUnityAdsListener methods */
    @Override
    public void onUnityAdsReady(String placementId) {
        // The ready and start callbacks only log the event and take no action.
        Log.v("admobError","read");
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        Log.v("admobError",placementId);
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        if(finishState.equals(UnityAds.FinishState.COMPLETED)){
            onBackPressed();
        }
        else if(finishState == UnityAds.FinishState.SKIPPED)
        {
            onBackPressed();
        }
        else if(finishState == UnityAds.FinishState.ERROR)
        {
            onBackPressed();
            // An ERROR finish also logs the placement id after leaving.
            Log.v("admobError",placementId);
        }


    }

    /**
     * A Unity Ads error while showing an ad also closes the screen.
     */
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        if (unityAdsError == UnityAds.UnityAdsError.SHOW_ERROR) {
            onBackPressed();
        }
    }
}
