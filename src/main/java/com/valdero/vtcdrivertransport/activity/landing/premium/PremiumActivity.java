/*
 * Shows the premium plans a driver can buy and sends the chosen payment to the backend. Opening
 * the screen requests plans of type 1 from the server. The reply's Android product ids are looked
 * up through Google Play Billing, and the plans and matching SkuDetails fill the list. A completed
 * Play purchase is acknowledged and then reported to the server. Card and PayPal payments instead
 * go through Braintree, whose nonce callback posts the recharge. Each server call carries a
 * numeric tag (117, 127, 167) that getApiResponse uses to tell the replies apart, and a successful
 * recharge stores the returned user session and closes the screen.
 */
package com.valdero.vtcdrivertransport.activity.landing.premium;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.Card;
import com.braintreepayments.api.GooglePayment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.exceptions.BraintreeError;
import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.BraintreeResponseListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.GooglePaymentRequest;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.TransactionInfo;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.activity.WebView.WebViewActivity;
import com.valdero.vtcdrivertransport.activity.landing.DebitCard.DebitCardActivity;
import com.valdero.vtcdrivertransport.activity.landing.premium.adapter.PremiumGetPlanListAdapter;
import com.valdero.vtcdrivertransport.common.MyCustomProgressDialog;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.AddEditPaymentMethod.AddEditPaymentMethodRequest;
import com.valdero.vtcdrivertransport.model.GetPlan.GetPlanDataResponse;
import com.valdero.vtcdrivertransport.model.GetPlan.GetPlanRequest;
import com.valdero.vtcdrivertransport.model.GetPlan.GetPlanResponse;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for server replies, Braintree nonce, cancel and error callbacks, and
 * Play Billing purchase updates, so every payment path ends in a method of this class.
 */
public class PremiumActivity extends BaseActivity implements ApiResponseInterface, PaymentMethodNonceCreatedListener, BraintreeCancelListener, BraintreeErrorListener, PurchasesUpdatedListener {

    public PremiumActivity activity;
    public Context context;
    public ImageView imgBack;
    public RecyclerView recyPurchase;
    public Button btnNext;
    public PremiumGetPlanListAdapter getPlanListAdapter;
    public MyCustomProgressDialog customProgressDialog;

    /* Payment Related declaration */
    public RelativeLayout rCard, rMobile, rGooglePay, rPaypal;
    public TextView txtImgNameCard, txtImgNameMobile, txtImgNameGooglePay, txtImgNamePaypal, txtTermService;
    public ImageView imgIconCard, imgIconSelectCard, imgGlow;
    public ImageView imgIconMobile, imgIconSelectMobile;
    public ImageView imgIconGooglePay, imgIconSelectGooglePay;
    public ImageView imgIconPaypal, imgIconSelectPaypal;
    /**
     * paymentMethodSelection holds one of "card", "mobile", "googlePay" or "paypal", set by the
     * four method tiles and compared case-insensitively by the Next button. The Next button only
     * proceeds when selectPlanAmount holds text.
     */
    public String paymentMethodSelection, selectPlanAmount;
    /**
     * The plan whose id is sent as planId in both recharge requests and whose spPrice becomes the
     * PayPal amount.
     */
    public GetPlanDataResponse selectPlanDcm;

    /* Chip Card */
    private static final int REQUEST_CARD = 107;
    /**
     * Request codes compared in onActivityResult; the card screen result arrives under
     * REQUEST_CARD.
     */
    private static final int REQUEST_CODE_BRAINTREE = 109;
    private static final int GOOGLE_PAYMENT_REQUEST_CODE = 110;
    /**
     * Bound to this activity, so Braintree delivers tokenize results to
     * onPaymentMethodNonceCreated, onCancel and onError here. If creating it throws
     * InvalidArgumentException, the field stays null.
     */
    public BraintreeFragment mBraintreeFragment;
    /**
     * Google Pay client, built for the test wallet environment.
     */
    public PaymentsClient mPaymentsClient;

    /**
     * Holds the sync data kept by the session manager. The glow image uses its content URL list to
     * pick which page to open.
     */
    public SyncAPiResponse syncAPiResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Always use left-to-right layout direction */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = getWindow().getDecorView();
            Helper.isRTL();
            decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        setContentView(R.layout.activity_premium);

        // activity and context both point at this instance and are used by the listeners, API
        // requests and GPS lookups below.
        activity = PremiumActivity.this;
        context = PremiumActivity.this;
        customProgressDialog = new MyCustomProgressDialog(activity);
        // The dialog cannot be dismissed by the user; the payment callbacks dismiss it.
        customProgressDialog.setCancelable(false);

        imgBack = findViewById(R.id.imgBack);

        rCard = findViewById(R.id.rCard);
        rMobile = findViewById(R.id.rMobile);
        rGooglePay = findViewById(R.id.rGooglePay);
        rPaypal = findViewById(R.id.rPaypal);

        imgIconCard = findViewById(R.id.imgIconCard);
        txtImgNameCard = findViewById(R.id.txtImgNameCard);
        imgIconSelectCard = findViewById(R.id.imgIconSelectCard);
        imgGlow = findViewById(R.id.imgGlow);
        imgIconMobile = findViewById(R.id.imgIconMobile);
        txtImgNameMobile = findViewById(R.id.txtImgNameMobile);
        imgIconSelectMobile = findViewById(R.id.imgIconSelectMobile);
        imgIconGooglePay = findViewById(R.id.imgIconGooglePay);
        txtImgNameGooglePay = findViewById(R.id.txtImgNameGooglePay);
        imgIconSelectGooglePay = findViewById(R.id.imgIconSelectGooglePay);
        imgIconPaypal = findViewById(R.id.imgIconPaypal);
        txtImgNamePaypal = findViewById(R.id.txtImgNamePaypal);
        imgIconSelectPaypal = findViewById(R.id.imgIconSelectPaypal);
        recyPurchase = findViewById(R.id.recyPurchase);
        btnNext = findViewById(R.id.btnNext);
        txtTermService = findViewById(R.id.txtTermService);

        /* Payment Store */
        selectPlanDcm = new GetPlanDataResponse();
        syncAPiResponse = new SyncAPiResponse();
        // The empty object created just above is replaced by whatever the session manager has
        // stored.
        syncAPiResponse = sessionManager.getSyncDetails();
        imgGlow.setOnClickListener(v -> {
            // Opens the third content entry (index 2) only when the list has more than two
            // entries. With exactly two entries, a tap does nothing.
            if(syncAPiResponse.data.contentUrlContentUrl.size()>2)
            {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("postUrl",syncAPiResponse.data.contentUrlContentUrl.get(2).url);
                intent.putExtra("titleName",syncAPiResponse.data.contentUrlContentUrl.get(2).title);
                startActivity(intent);
            }
        });
        try {
            // On InvalidArgumentException the catch block is empty, so the screen still loads
            // without a Braintree fragment.
            mBraintreeFragment = BraintreeFragment.newInstance(activity, "YOUR_BRAINTREE_TOKENIZATION_KEY");
        } catch (InvalidArgumentException e) { }
        // Initialize a Google Pay API client for an environment suitable for testing.
        mPaymentsClient = Wallet.getPaymentsClient(this, new Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_TEST).build());
        // Card is the method selected when the screen opens, before any tile is tapped.
        paymentMethodSelection = "card";
        selectPlanDcm = new GetPlanDataResponse();

        paymentMethodSelection = "card";
        // Each of the four tiles shows its own icon as selected and the other three as deselected.
        // It also paints its selection bar with colorPrimary, clears the others to transparent,
        // and records its key in paymentMethodSelection.
        rCard.setOnClickListener(v -> {
            imgIconCard.setImageResource(R.drawable.ic_selected_card);
            imgIconMobile.setImageResource(R.drawable.ic_deselected_mobile);
            imgIconGooglePay.setImageResource(R.drawable.ic_deselected_google_pay);
            imgIconPaypal.setImageResource(R.drawable.ic_deselected_paypal);

            imgIconSelectCard.setBackground(activity.getResources().getDrawable(R.color.colorPrimary));
            imgIconSelectMobile.setBackground(activity.getResources().getDrawable(R.color.transparent));
            imgIconSelectGooglePay.setBackground(activity.getResources().getDrawable(R.color.transparent));
            imgIconSelectPaypal.setBackground(activity.getResources().getDrawable(R.color.transparent));

            paymentMethodSelection = "card";
        });
        rMobile.setOnClickListener(v -> {
            imgIconMobile.setImageResource(R.drawable.ic_selected_mobile);
            imgIconCard.setImageResource(R.drawable.ic_deselected_card);
            imgIconGooglePay.setImageResource(R.drawable.ic_deselected_google_pay);
            imgIconPaypal.setImageResource(R.drawable.ic_deselected_paypal);

            imgIconSelectMobile.setBackground(activity.getResources().getDrawable(R.color.colorPrimary));
            imgIconSelectCard.setBackground(activity.getResources().getDrawable(R.color.transparent));
            imgIconSelectGooglePay.setBackground(activity.getResources().getDrawable(R.color.transparent));
            imgIconSelectPaypal.setBackground(activity.getResources().getDrawable(R.color.transparent));

            paymentMethodSelection = "mobile";
        });
        rGooglePay.setOnClickListener(v -> {
            paymentMethodSelection = "googlePay";
            imgIconGooglePay.setImageResource(R.drawable.ic_selected_google_pay);
            imgIconMobile.setImageResource(R.drawable.ic_deselected_mobile);
            imgIconCard.setImageResource(R.drawable.ic_deselected_card);
            imgIconPaypal.setImageResource(R.drawable.ic_deselected_paypal);

            imgIconSelectGooglePay.setBackground(activity.getResources().getDrawable(R.color.colorPrimary));
            imgIconSelectMobile.setBackground(activity.getResources().getDrawable(R.color.transparent));
            imgIconSelectCard.setBackground(activity.getResources().getDrawable(R.color.transparent));
            imgIconSelectPaypal.setBackground(activity.getResources().getDrawable(R.color.transparent));
        });
        rPaypal.setOnClickListener(v -> {
            paymentMethodSelection = "paypal";
            imgIconPaypal.setImageResource(R.drawable.ic_selected_paypal);
            imgIconGooglePay.setImageResource(R.drawable.ic_deselected_google_pay);
            imgIconMobile.setImageResource(R.drawable.ic_deselected_mobile);
            imgIconCard.setImageResource(R.drawable.ic_deselected_card);

            imgIconSelectPaypal.setBackground(activity.getResources().getDrawable(R.color.colorPrimary));
            imgIconSelectGooglePay.setBackground(activity.getResources().getDrawable(R.color.transparent));
            imgIconSelectMobile.setBackground(activity.getResources().getDrawable(R.color.transparent));
            imgIconSelectCard.setBackground(activity.getResources().getDrawable(R.color.transparent));
        });
        imgBack.setOnClickListener(view -> onBackPressed());
        // Sends the user down the path for the selected method, but only after a plan amount has
        // been chosen. Otherwise a snackbar asks the user to pick a plan.
        btnNext.setOnClickListener(v -> {
            btnNext.setEnabled(true);
            if (!TextUtils.isEmpty(selectPlanAmount)) {
                if (paymentMethodSelection.equalsIgnoreCase("card")) {

                    // A fresh request object is set before the card screen opens, so
                    // onActivityResult reads only the card details entered this time. An empty
                    // cardNumber there means no tokenization.
                    AppConstant.Card_Details_Model = new AddEditPaymentMethodRequest();
                    Intent intent = new Intent(activity, DebitCardActivity.class);
                    startActivityForResult(intent, REQUEST_CARD);
                } else if (paymentMethodSelection.equalsIgnoreCase("googlePay")) {

                    // The readiness check is asynchronous. When the device cannot pay with Google
                    // Pay, the callback gets false and no payment request is made.
                    GooglePayment.isReadyToPay(mBraintreeFragment, (BraintreeResponseListener<Boolean>) isReadyToPay -> {
                        if (isReadyToPay) {
                            // The transaction total and currency are fixed literals marked as a
                            // final price, and a billing address is required.
                            GooglePaymentRequest googlePaymentRequest = new GooglePaymentRequest()
                                    .transactionInfo(TransactionInfo.newBuilder()
                                            .setTotalPrice("0.01")
                                            .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                                            .setCurrencyCode("EUR")
                                            .build())
                                    .billingAddressRequired(true)
                                    .googleMerchantId("YOUR_GOOGLE_MERCHANT_ID");

                            GooglePayment.requestPayment(mBraintreeFragment, googlePaymentRequest);
                        }
                    });
                } else if (paymentMethodSelection.equalsIgnoreCase("paypal")) {
                    // The progress dialog stays up until Braintree returns a nonce
                    // (onPaymentMethodNonceCreated) or a cancel (onCancel).
                    customProgressDialog.show();
                    // Uses the selected plan's spPrice in EUR with the authorize intent. The
                    // resulting nonce goes to the same recharge call as card payments.
                    PayPalRequest clientToken = new PayPalRequest(selectPlanDcm.spPrice).currencyCode("EUR").intent("authorize");
                    PayPal.requestOneTimePayment(mBraintreeFragment, clientToken);
                } else if (paymentMethodSelection.equalsIgnoreCase("mobile")) {

                }
            } else {
                Snackbar.showSnackBar(activity, imgBack, true, getString(R.string.wallet_select_recharge_plan_error));
            }
        });
        txtTermService.setOnClickListener(v ->{
            Intent intent = new Intent(activity,WebViewActivity.class);
            intent.putExtra("postUrl", "https://www.driverportal.example/ws/user/content/term");
            intent.putExtra("titleName", "Terms of use");
            startActivity(intent);
        });
        // Plan type 1 is the only type requested by this screen.
        getPlanLoad(1);
    }

    /**
     * Created in setupBillingClient once the plan list arrives; loadProduct, the adapter and
     * handlePurchase all use this client.
     */
    BillingClient billingClient;

    /**
     * Builds a new BillingClient each time it is called, with this activity as its
     * PurchasesUpdatedListener. Play Billing requires enablePendingPurchases before build. The
     * connection is asynchronous, so product lookup waits for onBillingSetupFinished.
     */
    public void setupBillingClient(List<GetPlanDataResponse> getPlanList, List<String> skulist) {
        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a successful setup moves on to querying products. Any other result shows
                // its numeric response code in a toast.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadProduct(getPlanList,skulist);
                } else {
                    Toast.makeText(activity, "Fail " + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection only shows a toast.
                Toast.makeText(activity, "your are disconnected", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /* API's */
    public void getPlanLoad(int type) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            GetPlanRequest request = new GetPlanRequest();
            request.plan_type =type;
            // Each GPSTracker is a new instance, once for latitude and once for longitude. The
            // numbers are turned into strings by joining them to "".
            new ApiRequest<>(activity,
                    ApiInitialize.initializes().GetPlan("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                            "" + new GPSTracker(context).getLatitude(),
                            "" + new GPSTracker(context).getLongitude(),
                            LocaleHelper.getLanguage(getApplicationContext()),
                            Helper.versionAppName(getApplicationContext()),
                            "Android",
                            "driver",request.plan_type), 117, true, activity);
        } else {
            Snackbar.showSnackBar(activity, imgBack, true, getString(R.string.network_error));
        }
    }

    /**
     * Replaces the list's adapter with a new one on every call. It passes the billing client and
     * the SkuDetails Play returned along with the server plans.
     */
    public  void reloadGetPlanData(List<GetPlanDataResponse> getPlanList,List<SkuDetails> skuDetailsList){
        getPlanListAdapter = new PremiumGetPlanListAdapter(activity, getPlanList,billingClient,skuDetailsList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyPurchase.setLayoutManager(mLayoutManager);
        recyPurchase.setItemAnimator(new DefaultItemAnimator());
        recyPurchase.setAdapter(getPlanListAdapter);
    }

    /**
     * Posts a Braintree-based recharge with the payment type, plan id and nonce. The reply comes
     * back under tag 127.
     */
    public void getPremiumRecharge(String paymentType, String planId, String nounce) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest<>(activity, ApiInitialize.initializes().GetPremiumRecharge("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(context).getLatitude(), "" + new GPSTracker(context).getLongitude(), LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", paymentType, planId, nounce), 127, true, activity);
        } else {
            Snackbar.showSnackBar(activity, imgBack, true, getString(R.string.network_error));
        }
    }

    /**
     * Posts a Play purchase for the plan, with its purchase token and developer payload. The reply
     * comes back under tag 167 and also updates the in-memory current user.
     */
    public void getPremiumRechargeGooglePay(String paymentType, String planId, String purchaseToken, String developerPayload) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest<>(activity, ApiInitialize.initializes().GetPremiumRechargeGooglePay("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(context).getLatitude(), "" + new GPSTracker(context).getLongitude(), LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", paymentType, planId, purchaseToken, developerPayload), 167, true, activity);
        } else {
            Snackbar.showSnackBar(activity, imgBack, true, getString(R.string.network_error));
        }
    }

    /* Braintree Payment Method Nounce Create Listener */
    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        // Send nonce to server
        customProgressDialog.dismiss();
        // Card and PayPal nonces both arrive here, and both are sent with payment type "0" and the
        // selected plan's id.
        String nounce = paymentMethodNonce.getNonce();
        getPremiumRecharge("0", this.selectPlanDcm.id, nounce);
    }

    @Override
    public void onCancel(int i) {
        // The try block swallows any exception from dismissing the dialog, so a cancel never
        // crashes the screen.
        try {
            customProgressDialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onError(Exception e) {
        if (e instanceof ErrorWithResponse) {
            ErrorWithResponse errorWithResponse = (ErrorWithResponse) e;
            BraintreeError creditCardErrors = errorWithResponse.errorFor("creditCard");
            if (creditCardErrors != null) {
                creditCardErrors.errorFor("expirationMonth");
            }
        }
    }

    /* Resume from activity */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the card screen closes, tokenizes only when a card number was entered. The expiry
        // is built as month/year, so expMonth "04" and expYear "27" give "04/27", and the nonce
        // then arrives in onPaymentMethodNonceCreated.
        if (requestCode == REQUEST_CARD && !TextUtils.isEmpty(AppConstant.Card_Details_Model.cardNumber)) {
            CardBuilder cardBuilder = new CardBuilder().cardNumber(AppConstant.Card_Details_Model.cardNumber).expirationDate(AppConstant.Card_Details_Model.expMonth + "/" + AppConstant.Card_Details_Model.expYear).cvv(AppConstant.Card_Details_Model.cvv);
            Card.tokenize(mBraintreeFragment, cardBuilder);
        }
        if (requestCode == REQUEST_CODE_BRAINTREE) {
            if (resultCode == RESULT_OK) {
                DropInResult result = data.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");
            } else if (resultCode == RESULT_CANCELED) {
                // the user canceled
            } else if (requestCode == GOOGLE_PAYMENT_REQUEST_CODE && resultCode == RESULT_OK) {
                GooglePayment.tokenize(mBraintreeFragment, PaymentData.getFromIntent(data));
            } else if (requestCode == REQUEST_CARD) {
                CardBuilder cardBuilder = new CardBuilder().cardNumber(AppConstant.Card_Details_Model.cardNumber).expirationDate(AppConstant.Card_Details_Model.expMonth + "/" + AppConstant.Card_Details_Model.expYear).cvv(AppConstant.Card_Details_Model.cvv);
                Card.tokenize(mBraintreeFragment, cardBuilder);
            } else {
                // an exception may be passed back as an extra
                Exception error = (Exception) data.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR");
            }
        }
    }

    /**
     * Routes each server reply by its request tag: 117 is the plan list, 127 a Braintree recharge
     * and 167 a Play recharge. Unknown tags fall through to re-enabling the Next button.
     */
    @Override
    public void getApiResponse(ApiResponseManager<?> response) {
        if (response.getType() == 117) {
            GetPlanResponse getPlanResponse = (GetPlanResponse) response.getResponse();
            if (getPlanResponse.status == 200) {
                // Collects each plan's productIdAndroid in plan order, duplicates included, as the
                // product ids to look up in Play.
                List<String> skulist = new ArrayList<>();
                for (GetPlanDataResponse data : getPlanResponse.data) {
                    skulist.add(data.productIdAndroid);
                    Log.v("sku-->","sku:-"+data.productIdAndroid);
                }
                // The full plan list travels with the ids through billing setup and product
                // lookup, so the adapter receives both.
                setupBillingClient(getPlanResponse.data,skulist);
            }
            else {
                UtilKt.ShowToast(getPlanResponse.message.error,activity);
            }
        } else if (response.getType() == 127) {
            // On success, stamps the device's current coordinates onto the returned user data and
            // saves it as the logged-in session with its auth token. It then shows the server's
            // success message and closes the screen.
            RegistrationResponse registrationResponse = (RegistrationResponse) response.getResponse();
            if (registrationResponse.status == 200) {
                registrationResponse.registrationData.currentLatitude =
                        "" + new GPSTracker(activity).getLatitude();
                registrationResponse.registrationData.currentLongitude =
                        "" + new GPSTracker(activity).getLongitude();
                sessionManager.storeUserDetails(registrationResponse.registrationData);
                sessionManager.put(getString(R.string.token), registrationResponse.registrationData.vAuthToken);
                // The token field is set to mirror vAuthToken, which is also the value stored
                // under the token key just above.
                registrationResponse.registrationData.token = registrationResponse.registrationData.vAuthToken;
                sessionManager.isLogin(true);
                sessionManager.getUserDetails(true);
                Snackbar.showSnackBar(activity, btnNext, false, registrationResponse.message.success);
                finish();
            } else {
                UtilKt.ShowToast(registrationResponse.message.error,activity);
            }
        } else if (response.getType() == 167) {
            RegistrationResponse registrationResponse = (RegistrationResponse) response.getResponse();
            if (registrationResponse.status == 200) {
                registrationResponse.registrationData.currentLatitude =
                        "" + new GPSTracker(activity).getLatitude();
                registrationResponse.registrationData.currentLongitude =
                        "" + new GPSTracker(activity).getLongitude();
                sessionManager.storeUserDetails(registrationResponse.registrationData);
                sessionManager.put(getString(R.string.token), registrationResponse.registrationData.vAuthToken);
                registrationResponse.registrationData.token = registrationResponse.registrationData.vAuthToken;
                sessionManager.isLogin(true);
                sessionManager.getUserDetails(true);
                // Unlike the Braintree path, this also replaces AppConstant.CURRENT_USER, so later
                // requests built from it carry the new auth token.
                AppConstant.CURRENT_USER=registrationResponse.registrationData;
                Snackbar.showSnackBar(activity, btnNext, false, registrationResponse.message.success);
                finish();
            } else {
                UtilKt.ShowToast(registrationResponse.message.error,activity);
            }
        }
        // Runs after every reply, success or failure, whatever its tag.
        btnNext.setEnabled(true);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the stored language so this screen's resources follow the
        // app locale.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Looks up the ids as one-time in-app products. If the client is not ready, nothing happens
     * and the list stays empty. Play returns details only for ids it knows, so the SkuDetails list
     * can be shorter than the plan list.
     */
    public void loadProduct(List<GetPlanDataResponse> getPlanList, List<String> skulist) {
        if (billingClient.isReady()) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skulist).setType(BillingClient.SkuType.INAPP).build();
            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                    // The adapter is built only on a successful lookup; a failed query leaves the
                    // list unchanged.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        reloadGetPlanData(getPlanList,list);
                    }
                }
            });
        }
    }

    /**
     * Play calls this after a purchase flow started with this client. The purchases are handled
     * only for an OK result with a non-null list, in which case the progress dialog is shown
     * first.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            customProgressDialog.show();
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED){

        } else {
            Snackbar.showSnackBar(activity, btnNext, true, billingResult.getDebugMessage());
        }
    }

    /**
     * Acts only on purchases that are PURCHASED and not yet acknowledged. Play refunds purchases
     * left unacknowledged for three days, so acknowledging comes before the server is told.
     * Pending and unspecified purchases are left alone.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).setDeveloperPayload(purchase.getDeveloperPayload()).build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        // The acknowledge result code is not checked. Once the callback fires, the
                        // dialog is dismissed and the token and payload are reported for the
                        // selected plan with payment type "0".
                        customProgressDialog.dismiss();
                        getPremiumRechargeGooglePay("0", selectPlanDcm.id, purchase.getPurchaseToken(), purchase.getDeveloperPayload());
                    }
                });
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
        }
    }
}
