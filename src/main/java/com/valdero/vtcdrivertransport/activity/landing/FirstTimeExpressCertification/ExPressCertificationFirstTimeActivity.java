/*
 * Runs the screen where a driver picks a recharge plan and a payment method, then pays through
 * Braintree (card, Google Pay, PayPal) or a Google Play in-app purchase. On start it binds the
 * views, creates a Braintree fragment and a Wallet client, and requests the plan list (response
 * type 117). That response's product ids seed a BillingClient; once it connects, the in-app SKU
 * details are queried and the plan list adapter is built from both. Braintree flows end in
 * onPaymentMethodNonceCreated, which stores the nonce and plan id in static AppConstant fields and
 * finishes. Play purchases are acknowledged and then reported to the server (type 167), and a
 * success reply refreshes the stored user session before finishing.
 */
package com.valdero.vtcdrivertransport.activity.landing.FirstTimeExpressCertification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
import com.valdero.vtcdrivertransport.activity.landing.FirstTimeExpressCertification.adapter.TrustGetPlanListFirstTimeAdapter;
import com.valdero.vtcdrivertransport.common.MyCustomProgressDialog;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.AddEditPaymentMethod.AddEditPaymentMethodRequest;
import com.valdero.vtcdrivertransport.model.GetPlan.GetPlanDataResponse;
import com.valdero.vtcdrivertransport.model.GetPlan.GetPlanRequest;
import com.valdero.vtcdrivertransport.model.GetPlan.GetPlanResponse;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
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

import retrofit2.Call;

/**
 * ApiRequest reports every call back through getApiResponse, tagged with 117, 127 or 167. The
 * Braintree listeners receive the nonce, cancel and error callbacks for the fragment made in
 * onCreate. PurchasesUpdatedListener receives Play results because the billing client is built
 * with setListener(this).
 */
public class ExPressCertificationFirstTimeActivity extends BaseActivity implements ApiResponseInterface,
        PaymentMethodNonceCreatedListener, BraintreeCancelListener, BraintreeErrorListener, PurchasesUpdatedListener {
    /**
     * Each payment option has an icon, a label and a selection strip. A tap swaps all four icons
     * between selected and deselected drawables and paints only the chosen strip with
     * colorPrimary.
     */
    public ImageView imgBack, imgIconCard, imgIconMobile, imgIconGooglePay, imgIconPaypal, imgIconSelectCard,
            imgIconSelectMobile, imgIconSelectGooglePay, imgIconSelectPaypal;
    public TextView txtImgNameCard, txtImgNameMobile, txtImgNameGooglePay, txtImgNamePaypal, txtTermService;
    public RelativeLayout rCard, rMobile, rGooglePay, rPaypal;
    public Button btnNext;
    /**
     * Both this and context point at this activity instance, assigned at the start of onCreate.
     */
    public ExPressCertificationFirstTimeActivity activity;
    public Context context;
    /**
     * Holds "card", "mobile", "googlePay" or "paypal". The Next handler compares it
     * case-insensitively, and onCreate starts it at "card".
     */
    public String paymentMethodSelection;
    /**
     * Shown before the PayPal flow and before purchases are processed. Dismissed by the nonce,
     * cancel and acknowledgement callbacks.
     */
    public MyCustomProgressDialog customProgressDialog;
    public PaymentsClient mPaymentsClient;
    /**
     * Passed to every Braintree tokenize and request call. It stays null if newInstance throws in
     * onCreate.
     */
    public BraintreeFragment mBraintreeFragment;
    /**
     * Request code for DebitCardActivity; onActivityResult matches on it to start card
     * tokenization.
     */
    private static final int REQUEST_CARD = 107;
    public RecyclerView recyPurchase;
    public TrustGetPlanListFirstTimeAdapter getPlanListAdapter;
    /**
     * Nothing in this class assigns it. While it is null or empty, Next shows the select-plan
     * error and starts no payment.
     */
    public String selectPlanAmount;
    /**
     * The chosen plan: its id becomes AppConstant.SelectPlanId and is sent with the Play recharge,
     * and its spPrice is the PayPal amount. onCreate starts it as an empty object.
     */
    public GetPlanDataResponse selectPlanDcm;

    /**
     * Null until the plan list response arrives; setupBillingClient builds it and it is then
     * passed to the adapter.
     */
    BillingClient billingClient;

    // Google Pay
    private static final int GOOGLE_PAYMENT_REQUEST_CODE = 110;

    /**
     * Request code checked in onActivityResult for a Braintree drop-in result.
     */
    private static final int REQUEST_CODE_BRAINTREE = 109;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 26 and above, Helper.isRTL() is called with its result discarded, and the decor
        // view is then forced left-to-right whatever the locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Helper.isRTL();
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // requestWindowFeature must run before setContentView; Android throws if a window feature
        // is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ex_press_certification);
        activity = this;
        context = this;
        customProgressDialog = new MyCustomProgressDialog(activity);
        // Non-cancelable, so the user cannot dismiss it while a payment or request is in progress.
        customProgressDialog.setCancelable(false);
        imgBack = findViewById(R.id.imgBack);

        rCard = findViewById(R.id.rCard);
        rMobile = findViewById(R.id.rMobile);
        rGooglePay = findViewById(R.id.rGooglePay);
        rPaypal = findViewById(R.id.rPaypal);

        imgIconCard = findViewById(R.id.imgIconCard);
        txtImgNameCard = findViewById(R.id.txtImgNameCard);
        imgIconSelectCard = findViewById(R.id.imgIconSelectCard);

        imgIconMobile = findViewById(R.id.imgIconMobile);
        txtImgNameMobile = findViewById(R.id.txtImgNameMobile);
        imgIconSelectMobile = findViewById(R.id.imgIconSelectMobile);

        imgIconGooglePay = findViewById(R.id.imgIconGooglePay);
        txtImgNameGooglePay = findViewById(R.id.txtImgNameGooglePay);
        imgIconSelectGooglePay = findViewById(R.id.imgIconSelectGooglePay);

        imgIconPaypal = findViewById(R.id.imgIconPaypal);
        txtImgNamePaypal = findViewById(R.id.txtImgNamePaypal);
        imgIconSelectPaypal = findViewById(R.id.imgIconSelectPaypal);


        btnNext = findViewById(R.id.btnNext);
        recyPurchase = findViewById(R.id.recyPurchase);
        txtTermService = findViewById(R.id.txtTermService);
        selectPlanDcm = new GetPlanDataResponse();

        // newInstance attaches the fragment and validates the key. InvalidArgumentException is
        // swallowed, which leaves mBraintreeFragment null.
        try {
            mBraintreeFragment = BraintreeFragment.newInstance(activity, "YOUR_BRAINTREE_TOKENIZATION_KEY");
        } catch (InvalidArgumentException e) {
            // There was an issue with your authorization string.
        }
        // The Wallet client is built against the test environment.
        mPaymentsClient =
                Wallet.getPaymentsClient(
                        this,
                        new Wallet.WalletOptions.Builder()
                                .setEnvironment(WalletConstants.ENVIRONMENT_TEST)
                                .build());
        // Selection starts as card before any option is tapped.
        paymentMethodSelection = "card";
        selectPlanDcm = new GetPlanDataResponse();

        paymentMethodSelection = "card";
        // Each of the four option handlers sets every icon and strip explicitly, so exactly one
        // option looks selected after any tap.
        rCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgIconCard.setImageResource(R.drawable.ic_selected_card);
                imgIconMobile.setImageResource(R.drawable.ic_deselected_mobile);
                imgIconGooglePay.setImageResource(R.drawable.ic_deselected_google_pay);
                imgIconPaypal.setImageResource(R.drawable.ic_deselected_paypal);

                imgIconSelectCard.setBackground(activity.getResources().getDrawable(R.color.colorPrimary));
                imgIconSelectMobile.setBackground(activity.getResources().getDrawable(R.color.transparent));
                imgIconSelectGooglePay.setBackground(activity.getResources().getDrawable(R.color.transparent));
                imgIconSelectPaypal.setBackground(activity.getResources().getDrawable(R.color.transparent));
                paymentMethodSelection = "card";
            }
        });
        rMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgIconMobile.setImageResource(R.drawable.ic_selected_mobile);
                imgIconCard.setImageResource(R.drawable.ic_deselected_card);

                imgIconGooglePay.setImageResource(R.drawable.ic_deselected_google_pay);
                imgIconPaypal.setImageResource(R.drawable.ic_deselected_paypal);

                imgIconSelectMobile.setBackground(activity.getResources().getDrawable(R.color.colorPrimary));
                imgIconSelectCard.setBackground(activity.getResources().getDrawable(R.color.transparent));

                imgIconSelectGooglePay.setBackground(activity.getResources().getDrawable(R.color.transparent));
                imgIconSelectPaypal.setBackground(activity.getResources().getDrawable(R.color.transparent));
                paymentMethodSelection = "mobile";
            }
        });
        rGooglePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentMethodSelection = "googlePay";
                imgIconGooglePay.setImageResource(R.drawable.ic_selected_google_pay);
                imgIconMobile.setImageResource(R.drawable.ic_deselected_mobile);
                imgIconCard.setImageResource(R.drawable.ic_deselected_card);
                imgIconPaypal.setImageResource(R.drawable.ic_deselected_paypal);

                imgIconSelectGooglePay.setBackground(activity.getResources().getDrawable(R.color.colorPrimary));
                imgIconSelectMobile.setBackground(activity.getResources().getDrawable(R.color.transparent));
                imgIconSelectCard.setBackground(activity.getResources().getDrawable(R.color.transparent));
                imgIconSelectPaypal.setBackground(activity.getResources().getDrawable(R.color.transparent));
            }
        });
        rPaypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentMethodSelection = "paypal";
                imgIconPaypal.setImageResource(R.drawable.ic_selected_paypal);
                imgIconGooglePay.setImageResource(R.drawable.ic_deselected_google_pay);
                imgIconMobile.setImageResource(R.drawable.ic_deselected_mobile);
                imgIconCard.setImageResource(R.drawable.ic_deselected_card);

                imgIconSelectPaypal.setBackground(activity.getResources().getDrawable(R.color.colorPrimary));
                imgIconSelectGooglePay.setBackground(activity.getResources().getDrawable(R.color.transparent));
                imgIconSelectMobile.setBackground(activity.getResources().getDrawable(R.color.transparent));
                imgIconSelectCard.setBackground(activity.getResources().getDrawable(R.color.transparent));
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only leaves the button enabled; getApiResponse also re-enables it after every
                // server response.
                btnNext.setEnabled(true);
                if (!TextUtils.isEmpty(selectPlanAmount)) {
                    if (paymentMethodSelection.equalsIgnoreCase("card")) {
                        // A fresh AddEditPaymentMethodRequest goes into the shared static before
                        // launch. DebitCardActivity fills it, and onActivityResult reads
                        // cardNumber from it after returning with REQUEST_CARD.
                        AppConstant.Card_Details_Model = new AddEditPaymentMethodRequest();
                        Intent goCardDebit = new Intent(activity, DebitCardActivity.class);
                        startActivityForResult(goCardDebit, REQUEST_CARD);
                    } else if (paymentMethodSelection.equalsIgnoreCase("googlePay")) {

                        // isReadyToPay answers asynchronously, and a request is built only when it
                        // reports true; otherwise the tap has no visible effect. The request
                        // charges a fixed final total of "0.01" EUR, not the plan price, and asks
                        // for a billing address. The nonce arrives later in
                        // onPaymentMethodNonceCreated.
                        GooglePayment.isReadyToPay(mBraintreeFragment,
                                new BraintreeResponseListener<Boolean>() {
                                    @Override
                                    public void onResponse(Boolean isReadyToPay) {
                                        if (isReadyToPay) {
                                            GooglePaymentRequest googlePaymentRequest = new GooglePaymentRequest()

                                                    .transactionInfo(TransactionInfo.newBuilder()
                                                            .setTotalPrice("0.01")
                                                            .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                                                            .setCurrencyCode("EUR")
                                                            .build())
                                                    .billingAddressRequired(true)
                                                    .googleMerchantId("YOUR_GOOGLE_MERCHANT_ID");
                                            GooglePayment


                                                    .requestPayment(mBraintreeFragment, googlePaymentRequest);
                                        }
                                    }
                                });
                    } else if (paymentMethodSelection.equalsIgnoreCase("paypal")) {
                        // The dialog is dismissed in onPaymentMethodNonceCreated on success or in
                        // onCancel if the user backs out.
                        customProgressDialog.show();
                        // Amount comes from selectPlanDcm.spPrice in EUR. INTENT_AUTHORIZE asks
                        // PayPal to authorize the amount rather than settle it immediately.
                        // requestOneTimePayment leaves the app, and the result returns through the
                        // fragment's listeners.
                        PayPalRequest request = new PayPalRequest(selectPlanDcm.spPrice)
                                .currencyCode("EUR")
                                .intent(PayPalRequest.INTENT_AUTHORIZE);
                        PayPal.requestOneTimePayment(mBraintreeFragment, request);


                    } else if (paymentMethodSelection.equalsIgnoreCase("mobile")) {
                    }
                } else {
                    // No plan amount chosen yet, so the user sees the select-plan error instead of
                    // a payment flow.
                    Snackbar.showSnackBar(activity, imgBack, true, getString(R.string.wallet_select_recharge_plan_error));
                }

            }
        });
        txtTermService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the in-app web view with the terms page address and a title in the postUrl
                // and titleName extras.
                Intent webPage = new Intent(activity, WebViewActivity.class);
                webPage.putExtra("postUrl", "https://www.driverapp.example/ws/user/content/term");
                webPage.putExtra("titleName", "Terms of use");
                startActivity(webPage);
            }
        });

        // Loads plans of type 0 as soon as the screen is built.
        getPlanLoad(0);
    }

    /**
     * Sends the GetPlan call with the bearer token of AppConstant.CURRENT_USER (which must be
     * non-null), fresh GPS latitude and longitude, language, app version, platform "Android", role
     * "driver" and plan type. ApiRequest delivers the reply to getApiResponse under type 117.
     * Without network it only shows a snackbar.
     */
    public void getPlanLoad(int premiumPlan) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            GetPlanRequest requestObj = new GetPlanRequest();
            // plan_type is set on the request object only so its value can be read back as the
            // last call argument.
            requestObj.plan_type = premiumPlan;
            Call<GetPlanResponse> call = ApiInitialize.initializes().GetPlan("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(context).getLatitude(), "" + new GPSTracker(context).getLongitude(), LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", requestObj.plan_type);
            new ApiRequest<>(activity, call, 117, true, activity);
        } else {
            Snackbar.showSnackBar(activity, imgBack, true, getString(R.string.network_error));
        }
    }

    /**
     * Called from the SKU details callback, so it runs only after billing connected and the query
     * succeeded. The adapter gets the plans, the connected billing client and the SKU list. The
     * two lists are not matched to each other here.
     */
    public void reloadGetPlanData(List<GetPlanDataResponse> getPlanResponses, List<SkuDetails> skuDetails) {
        getPlanListAdapter = new TrustGetPlanListFirstTimeAdapter(activity, getPlanResponses, billingClient, skuDetails);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);

        // A new layout manager and adapter are set on each call, replacing whatever list was shown
        // before.
        recyPurchase.setLayoutManager(linearLayoutManager);
        recyPurchase.setItemAnimator(new DefaultItemAnimator());
        recyPurchase.setAdapter(getPlanListAdapter);
    }

    /**
     * Same headers as getPlanLoad plus type, planId and amount. The reply comes back to
     * getApiResponse as type 127.
     */
    public void getPremiumRecharge(String type, String planId, String amount) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            Call<RegistrationResponse> call = ApiInitialize.initializes().GetPremiumRecharge("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(context).getLatitude(), "" + new GPSTracker(context).getLongitude(), LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", type, planId, amount);
            new ApiRequest<>(activity, call, 127, true, activity);
        } else {
            Snackbar.showSnackBar(activity, imgBack, true, getString(R.string.network_error));
        }
    }

    /**
     * Braintree ends card, Google Pay and PayPal flows here. Storing the nonce and plan id in
     * static AppConstant fields lets them outlive this activity after finish().
     */
    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        customProgressDialog.dismiss();
        String nonce = paymentMethodNonce.getNonce();
        AppConstant.NOUNCE = nonce;
        // The empty-string prefix turns the id into a String whatever its declared type.
        AppConstant.SelectPlanId = "" + selectPlanDcm.id;
        finish();
    }

    /**
     * Called when the user cancels a Braintree payment flow.
     *
     * @param requestCode The integer representing which request code this cancelation came from.
     */
    @Override
    public void onCancel(int requestCode) {
        // Any exception from dismiss is ignored, so a cancel callback cannot crash the screen.
        try {
            customProgressDialog.dismiss();
        } catch (Exception ex) {

        }
    }

    /**
     * Only ErrorWithResponse is examined, and within it only field errors under "creditCard".
     * Other exceptions pass through without any action.
     */
    @Override
    public void onError(Exception error) {
        if (error instanceof ErrorWithResponse) {
            ErrorWithResponse errorWithResponse = (ErrorWithResponse) error;
            BraintreeError cardErrors = errorWithResponse.errorFor("creditCard");
            if (cardErrors != null) {
                // There is an issue with the credit card.
                cardErrors.errorFor("expirationMonth");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The && short-circuits, so Card_Details_Model is read only for REQUEST_CARD, after the
        // Next handler created it. The test uses the filled card number, not resultCode. Expiry is
        // joined as month/year, e.g. expMonth "04" and expYear "27" give "04/27". Tokenizing
        // delivers the nonce to onPaymentMethodNonceCreated.
        if (requestCode == REQUEST_CARD && !TextUtils.isEmpty(AppConstant.Card_Details_Model.cardNumber)) {
            CardBuilder cardBuilder = new CardBuilder()
                    .cardNumber(AppConstant.Card_Details_Model.cardNumber)
                    .expirationDate(AppConstant.Card_Details_Model.expMonth + "/" + AppConstant.Card_Details_Model.expYear)
                    .cvv(AppConstant.Card_Details_Model.cvv);
            Card.tokenize(mBraintreeFragment, cardBuilder);

        }

        // Drop-in results come back under REQUEST_CODE_BRAINTREE, and RESULT_OK carries a
        // DropInResult parcel.
        if (requestCode == REQUEST_CODE_BRAINTREE) {
            if (resultCode == Activity.RESULT_OK) {
                DropInResult result = data.getParcelableExtra(DropInResult.EXTRA_DROP_IN_RESULT);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // the user canceled
            } else {
                if (requestCode == GOOGLE_PAYMENT_REQUEST_CODE && resultCode == RESULT_OK) {
                    GooglePayment.tokenize(mBraintreeFragment, PaymentData.getFromIntent(data));
                } else if (requestCode == REQUEST_CARD) {
                    CardBuilder cardBuilder = new CardBuilder()
                            .cardNumber(AppConstant.Card_Details_Model.cardNumber)
                            .expirationDate(AppConstant.Card_Details_Model.expMonth + "/" + AppConstant.Card_Details_Model.expYear)
                            .cvv(AppConstant.Card_Details_Model.cvv);
                    Card.tokenize(mBraintreeFragment, cardBuilder);
                } else {
                    // an exception may be available in the result
                    Exception error = (Exception) data.getSerializableExtra(DropInResult.EXTRA_ERROR);
                }
            }
        }
    }


    @Override
    public void getApiResponse(ApiResponseManager<?> apiResponse) {
        // Dispatches on the code passed to ApiRequest: 117 is the plan list, 127 a premium
        // recharge, 167 the Play purchase report.
        if (apiResponse.getType() == 117) {
            GetPlanResponse getPlanResponse = (GetPlanResponse) apiResponse.getResponse();
            if (getPlanResponse.status == 200) {
                // Collects each plan's productIdAndroid in plan order as the SKU list for Play.
                // For example, plans with ids "p1" and "p2" give ["p1", "p2"].
                List<String> skuList = new ArrayList<>();
                for (GetPlanDataResponse model : getPlanResponse.data) {
                    skuList.add(model.productIdAndroid);
                    Log.v("sku-->", "sku:-" + model.productIdAndroid);

                }
                // A new BillingClient is built and connected every time a plan list arrives.
                setupBillingClient(getPlanResponse.data, skuList);
            } else {
                // Any status other than 200 shows the server's error text as a toast.
                UtilKt.ShowToast(getPlanResponse.message.error, activity);
            }
        } else if (apiResponse.getType() == 127) {
            RegistrationResponse premiumRechargeResponse = (RegistrationResponse) apiResponse.getResponse();
            if (premiumRechargeResponse.status == 200) {

                // The server's coordinates are overwritten with the device's current GPS position
                // before the user is stored.
                premiumRechargeResponse.registrationData.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                premiumRechargeResponse.registrationData.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                sessionManager.storeUserDetails(premiumRechargeResponse.registrationData);
                // The assignment expression copies vAuthToken into registrationData.token and
                // stores that same value under the token key.
                sessionManager.put(getString(R.string.token), premiumRechargeResponse.registrationData.token = premiumRechargeResponse.registrationData.vAuthToken);
                sessionManager.isLogin(true);
                sessionManager.getUserDetails(true);
                // Replacing CURRENT_USER makes later requests send the new auth token.
                AppConstant.CURRENT_USER = premiumRechargeResponse.registrationData;
                Snackbar.showSnackBar(activity, btnNext, false, premiumRechargeResponse.message.success);
                finish();
            } else {
                UtilKt.ShowToast(premiumRechargeResponse.message.error, activity);
            }
        } else if (apiResponse.getType() == 167) {
            RegistrationResponse registrationResponse = (RegistrationResponse) apiResponse.getResponse();
            if (registrationResponse.status == 200) {
                registrationResponse.registrationData.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                registrationResponse.registrationData.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                sessionManager.storeUserDetails(registrationResponse.registrationData);
                sessionManager.put(getString(R.string.token), registrationResponse.registrationData.token = registrationResponse.registrationData.vAuthToken);
                sessionManager.isLogin(true);
                sessionManager.getUserDetails(true);
                // Sets NOUNCE to a fixed literal and SelectPlanId like the Braintree path, so the
                // same AppConstant fields are filled after a Play payment.
                AppConstant.NOUNCE = "12345646";
                AppConstant.SelectPlanId = "" + selectPlanDcm.id;
                AppConstant.CURRENT_USER = registrationResponse.registrationData;
                Snackbar.showSnackBar(activity, btnNext, false, registrationResponse.message.success);
                finish();
            } else {
                UtilKt.ShowToast(registrationResponse.message.error, activity);
            }
        }
        // Runs for every response type, including codes not handled above.
        btnNext.setEnabled(true);
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context with LocaleHelper so resources resolve in the stored app
        // language.
        super.attachBaseContext(LocaleHelper.onAttach(context));
    }

    /**
     * Method to setup BillingClient and startup ready
     */
    public void setupBillingClient(final List<GetPlanDataResponse> getPlanResponses, List<String> skuDetails) {
        // enablePendingPurchases lets Play report PENDING purchases; handlePurchase receives them
        // but takes no action on them.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        // Connection is asynchronous, and the plan list and SKU ids are captured for the callback.
        // Only an OK result loads products; any other code shows "Fail" plus the numeric code. A
        // later disconnect only shows a toast.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==
                        BillingClient.BillingResponseCode.OK) {

                    loadProduct(getPlanResponses, skuDetails);


                } else {
                    Toast.makeText(activity, "Fail " + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(activity, "your are disconnected", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * If the client is not ready, or the query result is not OK, no plan list is shown.
     */
    public void loadProduct(List<GetPlanDataResponse> getPlanResponses, List<String> skuDetails) {
        //Check if ready
        if (billingClient.isReady()) {
            // Queries the SKU ids as one-time in-app products, not subscriptions.
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuDetails).setType(BillingClient.SkuType.INAPP).build();
            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    if (billingResult.getResponseCode() ==
                            BillingClient.BillingResponseCode.OK) {
                        reloadGetPlanData(getPlanResponses, skuDetailsList);
                    }
                }
            });


        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // An OK result with a non-null list shows the progress dialog and handles each purchase in
        // order. USER_CANCELED does nothing. Any other code shows Play's debug message in a
        // snackbar.
        if (billingResult.getResponseCode() ==
                BillingClient.BillingResponseCode.OK && purchases != null) {
            customProgressDialog.show();
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {

        } else {
            // Handle any other error codes.
            Snackbar.showSnackBar(activity, btnNext, true, billingResult.getDebugMessage());
        }

    }


    /**
     * Acts only on PURCHASED purchases not yet acknowledged. PENDING and UNSPECIFIED_STATE
     * purchases fall into empty branches.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .setDeveloperPayload(purchase.getDeveloperPayload())

                                .build();
                // The listener does not check the acknowledgement result code: it always dismisses
                // the dialog and reports the purchase. It uses type "0", the currently selected
                // plan's id, the purchase token and the developer payload.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        customProgressDialog.dismiss();
                        getPremiumRechargeGooglePay("0", selectPlanDcm.id, purchase.getPurchaseToken(), purchase.getDeveloperPayload());
                    }
                });
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
        }

    }

    /**
     * Same headers as the other calls plus typeStatus, plan id, purchase token and description.
     * The reply comes back to getApiResponse as type 167. Without network only a snackbar is
     * shown.
     */
    public void getPremiumRechargeGooglePay(String typeStatus, String id, String purchaseToken, String description) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            Call<RegistrationResponse> call = ApiInitialize.initializes().GetPremiumRechargeGooglePay("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(context).getLatitude(), "" + new GPSTracker(context).getLongitude(), LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", typeStatus, id, purchaseToken, description);
            new ApiRequest<>(activity, call, 167, true, activity);
        } else {
            Snackbar.showSnackBar(activity, imgBack, true, getString(R.string.network_error));
        }
    }


}
