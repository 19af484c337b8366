/*
 * Loads recharge plans from the backend, matches them to Google Play in-app products, and sends
 * the chosen payment back to the backend to top up the driver's account. On startup getPlanLoad
 * asks for the plans (reply type 118); getApiResponse gathers each plan's productId and passes
 * them to setupBillingClient, which connects Play Billing, queries the SKU details in loadProduct
 * and fills the list through reloadGetPlanData. Four payment tiles set paymentMethodSelection, and
 * the Next button branches on it: card, PayPal and Google Pay go through the Braintree fragment,
 * and each resulting nonce reaches onPaymentMethodNonceCreated, which calls getPremiumRecharge
 * (type 127). Play purchases arrive in onPurchasesUpdated, are acknowledged in handlePurchase and
 * then reported through getPremiumRechargeGooglePay (type 167). Both success replies store the
 * returned user in the session and close the screen; the flows share selectPlanDcm, billingClient
 * and AppConstant.Card_Details_Model.
 */
package com.valdero.vtcdrivertransport.activity.landing.RechargePoint;

import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.valdero.vtcdrivertransport.activity.landing.RechargePoint.adapter.RechargeGetRechargePlanListAdapter;
import com.valdero.vtcdrivertransport.common.MyCustomProgressDialog;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.AddEditPaymentMethod.AddEditPaymentMethodRequest;
import com.valdero.vtcdrivertransport.model.GetRechargePlan.RechargeGetPlanDataResponse;
import com.valdero.vtcdrivertransport.model.GetRechargePlan.RechargeGetPlanResponse;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
import com.valdero.vtcdrivertransport.model.SyncAPi.SyncAPiResponse;
import com.valdero.vtcdrivertransport.restapi.ApiInitialize;
import com.valdero.vtcdrivertransport.restapi.ApiRequest;
import com.valdero.vtcdrivertransport.restapi.ApiInterface;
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
 * The activity is itself the listener for REST replies (getApiResponse), Braintree nonce, cancel
 * and error callbacks, and Play Billing purchase updates, so each payment path comes back into one
 * of this class's methods.
 */
public class RechargePointActivity extends BaseActivity implements ApiResponseInterface, PaymentMethodNonceCreatedListener, BraintreeCancelListener, BraintreeErrorListener, PurchasesUpdatedListener {

    /**
     * activity and context both hold this instance, so that anonymous listeners, where this means
     * the listener, can still reach the screen.
     */
    public RechargePointActivity activity;
    public Context context;
    public RechargeGetRechargePlanListAdapter getPlanListAdapter;
    public BraintreeFragment mBraintreeFragment;
    public PaymentsClient mPaymentsClient;
    public ImageView imgBack, imgGlow, imgIconCard, imgIconMobile, imgIconGooglePay, imgIconPaypal, imgIconSelectCard, imgIconSelectMobile, imgIconSelectGooglePay, imgIconSelectPaypal;
    public Button btnNext;
    public RelativeLayout rCard, rMobile, rGooglePay, rPaypal;
    public TextView txtImgNameCard, txtImgNameMobile, txtImgNameGooglePay, txtImgNamePaypal, txtTermService;
    public MyCustomProgressDialog customProgressDialog;
    /**
     * paymentMethodSelection holds one of "card", "mobile", "googlePay" or "paypal" and is
     * compared case-insensitively when Next is pressed. While selectPlanAmount is null or empty,
     * Next only shows the select-plan snackbar.
     */
    public String paymentMethodSelection, selectPlanAmount;
    public SyncAPiResponse syncAPiResponse;
    public RecyclerView recyPurchase;
    /**
     * selectPlanDcm supplies spPrice for the PayPal amount and id for both backend recharge calls.
     * onCreate sets it to a fresh empty instance, so reading it before a plan is picked does not
     * throw.
     */
    public RechargeGetPlanDataResponse selectPlanDcm;

    /**
     * The Google Pay code is compared only inside the branch for REQUEST_CODE_BRAINTREE in
     * onActivityResult.
     */
    private static final int GOOGLE_PAYMENT_REQUEST_CODE = 110;

    private static final int REQUEST_CODE_BRAINTREE = 109;

    /**
     * REQUEST_CARD launches DebitCardActivity, and onActivityResult uses it to start card
     * tokenization.
     */
    private static final int REQUEST_CARD = 107;
    /**
     * billingClient stays null until the plan reply reaches setupBillingClient. loadProduct,
     * handlePurchase and the list adapter all use it after that point.
     */
    BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 26 and above the decor view is forced to left-to-right; the value from
        // Helper.isRTL is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Helper.isRTL();
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        setContentView(R.layout.activity_recharge);

        activity = this;
        context = this;

        customProgressDialog = new MyCustomProgressDialog(activity);
        customProgressDialog.setCancelable(false);

        imgBack = findViewById(R.id.imgBack);


        rCard = findViewById(R.id.rCard);
        rMobile = findViewById(R.id.rMobile);
        rGooglePay = findViewById(R.id.rGooglePay);
        rPaypal = findViewById(R.id.rPaypal);

        imgIconCard = findViewById(R.id.imgIconCard);
        imgGlow = findViewById(R.id.imgGlow);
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
        txtTermService = findViewById(R.id.txtTermService);
        recyPurchase = findViewById(R.id.recyPurchase);

        syncAPiResponse = new SyncAPiResponse();

        // The empty SyncAPiResponse made just above is replaced at once by the copy stored in the
        // session; imgGlow's handler reads data.contentUrlContentUrl from it.
        syncAPiResponse = sessionManager.getSyncDetails();

        try {
            // If the key is rejected, the exception is swallowed and mBraintreeFragment stays
            // null.
            mBraintreeFragment = BraintreeFragment.newInstance(activity, "YOUR_BRAINTREE_TOKENIZATION_KEY");

        } catch (InvalidArgumentException e) {

        }

        imgGlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The fifth content entry (index 4) is opened only when the list holds at least
                // five items; with four or fewer, the tap does nothing.
                if (syncAPiResponse.data.contentUrlContentUrl.size() > 4) {
                    Intent i = new Intent(activity, WebViewActivity.class);
                    i.putExtra("postUrl", syncAPiResponse.data.contentUrlContentUrl.get(4).url);
                    i.putExtra("titleName", syncAPiResponse.data.contentUrlContentUrl.get(4).title);
                    startActivity(i);
                }

            }
        });

        // The Wallet client is built for the test environment.
        mPaymentsClient = Wallet.getPaymentsClient(
                this,
                new Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_TEST)
                        .build());

        // Card is the default, so Next has a valid method before any tile is tapped.
        paymentMethodSelection = "card";

        selectPlanDcm = new RechargeGetPlanDataResponse();

        // Each tile handler shows its own icon as selected and the other three as deselected,
        // paints its own indicator colorPrimary and the others transparent, then records its key.
        // Adding a method means updating all four handlers so that only one tile looks selected.
        rCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
                imgIconMobile.setImageResource(R.drawable.ic_selected_mobile);
                imgIconCard.setImageResource(R.drawable.ic_deselected_card);
                imgIconGooglePay.setImageResource(R.drawable.ic_deselected_google_pay);
                imgIconPaypal.setImageResource(R.drawable.ic_deselected_paypal);

                imgIconSelectMobile.setBackground(activity.getResources().getDrawable(R.color.colorPrimary));
                imgIconSelectCard.setBackground(activity.getResources().getDrawable(R.color.transparent));
                imgIconSelectGooglePay.setBackground(activity.getResources().getDrawable(R.color.transparent));
                imgIconSelectPaypal.setBackground(activity.getResources().getDrawable(R.color.transparent));

                // "mobile" matches an empty branch in the Next handler, so nothing is launched for
                // it.
                paymentMethodSelection = "mobile";
            }
        });
        rGooglePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {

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
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Next is enabled here, and getApiResponse enables it again after every reply.
                btnNext.setEnabled(true);

                if (!TextUtils.isEmpty(selectPlanAmount)) {
                    if (paymentMethodSelection.equalsIgnoreCase("card")) {
                        // A fresh model is set before the card screen opens. If that screen
                        // returns without a card number, onActivityResult sees an empty number and
                        // skips tokenization.
                        AppConstant.Card_Details_Model = new AddEditPaymentMethodRequest();

                        Intent cardIntent = new Intent(activity, DebitCardActivity.class);
                        startActivityForResult(cardIntent, REQUEST_CARD);
                    } else if (paymentMethodSelection.equalsIgnoreCase("paypal")) {

                        // The dialog is dismissed in onPaymentMethodNonceCreated or onCancel,
                        // depending on how PayPal ends.
                        customProgressDialog.show();

                        // The PayPal amount is the selected plan's spPrice in EUR with authorize
                        // intent; the approved payment comes back as a nonce in
                        // onPaymentMethodNonceCreated.
                        PayPalRequest request = new PayPalRequest(selectPlanDcm.spPrice)
                                .currencyCode("EUR")
                                .intent(PayPalRequest.INTENT_AUTHORIZE);

                        PayPal.requestOneTimePayment(mBraintreeFragment, request);

                    } else if (paymentMethodSelection.equalsIgnoreCase("mobile")) {

                    } else if (paymentMethodSelection.equalsIgnoreCase("googlePay")) {
                        // google pay selection

                        GooglePayment.isReadyToPay(mBraintreeFragment, new BraintreeResponseListener<Boolean>() {
                            @Override
                            public void onResponse(Boolean isReady) {
                                // When Google Pay is not ready, the callback does nothing and
                                // shows no message.
                                if (isReady) {

                                    // The transaction total is the fixed string 0.01 in EUR,
                                    // marked final, and a billing address is required.
                                    GooglePaymentRequest googlePaymentRequest = new GooglePaymentRequest()
                                            .transactionInfo(TransactionInfo.newBuilder()
                                                    .setTotalPrice("0.01")
                                                    .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                                                    .setCurrencyCode("EUR")
                                                    .build())
                                            .billingAddressRequired(true)
                                            .googleMerchantId("YOUR_GOOGLE_MERCHANT_ID");

                                    // Braintree returns the Google Pay result as a nonce through
                                    // onPaymentMethodNonceCreated, the same as the other Braintree
                                    // methods.
                                    GooglePayment.requestPayment(mBraintreeFragment, googlePaymentRequest);
                                }
                            }
                        });
                    }
                } else {
                    // Shown when no plan amount is set, whatever payment method is selected.
                    com.valdero.vtcdrivertransport.utility.Snackbar.showSnackBar(activity, imgBack, true, getString(R.string.wallet_select_recharge_plan_error));
                }

            }
        });

        txtTermService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, WebViewActivity.class);
                // The terms page uses a fixed URL and an English title, while imgGlow takes both
                // from the sync data.
                i.putExtra("postUrl", "https://www.vtc-portal.example/ws/user/content/term");
                i.putExtra("titleName", "Terms of use");
                startActivity(i);
            }
        });
        // Plans are requested only after every view is bound, because the reply path fills
        // recyPurchase and enables btnNext.
        getPlanLoad();
    }

    /**
     * Without a network it shows a snackbar; otherwise it sends RechargeGetPlan with the bearer
     * token, current GPS latitude and longitude as strings, language, app version, platform
     * "Android" and role "driver". The reply returns to getApiResponse as type 118. Any exception,
     * for example a null AppConstant.CURRENT_USER, is swallowed and no plans appear.
     */
    public void getPlanLoad() {
        try {
            if (!NetworkUtils.isNetworkAvailable(RechargePointActivity.this)) {
                Snackbar.showSnackBar(RechargePointActivity.this, imgBack, true, RechargePointActivity.this.getString(R.string.network_error));
            } else {
                ApiInterface initialize = ApiInitialize.initializes();
                new ApiRequest<RechargeGetPlanResponse>(RechargePointActivity.this, initialize.RechargeGetPlan("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(context).getLatitude(), "" + new GPSTracker(context).getLongitude(), LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver"), 118, true, this);
            }

        } catch (Exception e) {
        }
    }

    /**
     * The argument order is paymentOptionId, planId, nonce. The reply is handled as type 127 in
     * getApiResponse.
     */
    public void getPremiumRecharge(String paymentOptionId, String planId, String paymentMethodNonce) {
        // It checks the network and sends the same headers as the plan request, followed by the
        // three payment arguments; the reply is routed as type 127.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Snackbar.showSnackBar(activity, imgBack, true, getString(R.string.network_error));
        } else {
            ApiInterface initialize = ApiInitialize.initializes();
            new ApiRequest<RegistrationResponse>(activity, initialize.GetPremiumRecharge("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(context).getLatitude(), "" + new GPSTracker(context).getLongitude(), LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", paymentOptionId, planId, paymentMethodNonce), 127, true, activity);
        }
    }

    /**
     * Each call builds a new adapter and layout manager. The adapter gets the plans, the connected
     * billingClient and the queried SKU details, so each row can match a plan to its Play product.
     */
    public void reloadGetPlanData(List<RechargeGetPlanDataResponse> getPlanList, List<SkuDetails> skuDetails) {

        getPlanListAdapter = new RechargeGetRechargePlanListAdapter(activity, getPlanList, billingClient, skuDetails);
        LinearLayoutManager mlinearLayoutManager = new LinearLayoutManager(activity);
        recyPurchase.setLayoutManager(mlinearLayoutManager);
        recyPurchase.setItemAnimator(new DefaultItemAnimator());
        recyPurchase.setAdapter(getPlanListAdapter);

    }

    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {

        // All three Braintree methods end here: tokenized card, PayPal approval and Google Pay.
        // The dialog is dismissed before the backend request starts.
        customProgressDialog.dismiss();

        // The payment option id is always "1" here; the plan id is read from selectPlanDcm when
        // the nonce arrives.
        getPremiumRecharge("1", selectPlanDcm.id, paymentMethodNonce.getNonce());

    }

    @Override
    public void onCancel(int requestCode) {
        // Any exception from dismissing the dialog is ignored, so a cancel never crashes the
        // screen.
        try {
            customProgressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(Exception error) {
        // Only card errors from a response error are looked up; the expirationMonth lookup result
        // is not kept or shown.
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
        super.onActivityResult(requestCode, resultCode, data);

        // The card branch runs whatever the resultCode is and reads the shared model filled by
        // DebitCardActivity. The expiry joins month and year with a slash, so month "12" and year
        // "30" give "12/30". The tokenized nonce comes back through onPaymentMethodNonceCreated.
        if (requestCode == REQUEST_CARD) {
            if (!TextUtils.isEmpty(AppConstant.Card_Details_Model.cardNumber)) {
                CardBuilder cardBuilder = new CardBuilder()
                        .cardNumber(AppConstant.Card_Details_Model.cardNumber)
                        .expirationDate(AppConstant.Card_Details_Model.expMonth + "/" + AppConstant.Card_Details_Model.expYear)
                        .cvv(AppConstant.Card_Details_Model.cvv);

                Card.tokenize(mBraintreeFragment, cardBuilder);
            }
        }

        // Results under the Braintree drop-in code are split by resultCode. On RESULT_OK the
        // drop-in result is read from its extra, and on a cancel nothing is done.
        if (requestCode == REQUEST_CODE_BRAINTREE) {
            if (resultCode == Activity.RESULT_OK) {
                DropInResult result = data.getParcelableExtra(DropInResult.EXTRA_DROP_IN_RESULT);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // the user canceled
            } else if (requestCode == GOOGLE_PAYMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                PaymentData paymentData = PaymentData.getFromIntent(data);
                GooglePayment.tokenize(mBraintreeFragment, paymentData);
            } else if (requestCode == REQUEST_CARD) {

                CardBuilder cardBuilder = new CardBuilder()
                        .cardNumber(AppConstant.Card_Details_Model.cardNumber)
                        .expirationDate(AppConstant.Card_Details_Model.expMonth + "/" + AppConstant.Card_Details_Model.expYear)
                        .cvv(AppConstant.Card_Details_Model.cvv);

                Card.tokenize(mBraintreeFragment, cardBuilder);
            } else {
                // an exception may be available in the result
                Exception error = (Exception) data.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR");
            }
        }
    }

    @Override
    public void getApiResponse(ApiResponseManager<?> responseManager) {

        // Type 118 is the plan list. On status 200 each plan's productId is added in list order,
        // so plans with productIds a and b give ["a", "b"], and billing setup starts with both
        // lists. Any other status shows the server's error message in a toast.
        if (responseManager.getType() == 118) {
            RechargeGetPlanResponse response = (RechargeGetPlanResponse) responseManager.getResponse();
            if (response.status == 200) {

                List<String> skuList = new ArrayList<>();
                for (RechargeGetPlanDataResponse item : response.data) {
                    skuList.add(item.productId);
                    Log.v("sku-->", "sku:-" + item.productId);
                }

                setupBillingClient(response.data, skuList);
            } else {
                UtilKt.ShowToast(response.message.error, activity);
            }
        } else if (responseManager.getType() == 127) {
            // Type 127 is the Braintree recharge reply. On success the returned registration data
            // gets the current GPS position, is stored as the user, the session is marked logged
            // in and refreshed, a success snackbar is shown and the activity finishes.
            RegistrationResponse data = (RegistrationResponse) responseManager.getResponse();
            if (data.status == 200) {

                // save data:-
                data.registrationData.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                data.registrationData.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                sessionManager.storeUserDetails(data.registrationData);
                // token is copied from vAuthToken after storeUserDetails has run, and it is saved
                // on its own under the R.string.token key.
                data.registrationData.token = data.registrationData.vAuthToken;
                sessionManager.put(getString(R.string.token), data.registrationData.token);
                sessionManager.isLogin(true);

                sessionManager.getUserDetails(true);
                Snackbar.showSnackBar(activity, btnNext, false, data.message.success);
                finish();
            } else {
                UtilKt.ShowToast(data.message.error, activity);
            }
        } else if (responseManager.getType() == 167) {
            // Type 167 is the Play Billing recharge reply and is handled the same way as 127:
            // store the user, save the token, mark logged in, show a snackbar and finish.
            RegistrationResponse data = (RegistrationResponse) responseManager.getResponse();
            if (data.status == 200) {
                // save data:-
                data.registrationData.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                data.registrationData.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                sessionManager.storeUserDetails(data.registrationData);
                data.registrationData.token = data.registrationData.vAuthToken;
                sessionManager.put(getString(R.string.token), data.registrationData.token);
                sessionManager.isLogin(true);

                sessionManager.getUserDetails(true);
                Snackbar.showSnackBar(activity, btnNext, false, data.message.success);
                finish();
            } else {
                UtilKt.ShowToast(data.message.error, activity);
            }
        }
        // Next is enabled again after every reply type, success or failure.
        btnNext.setEnabled(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // here we update the base context with our language code
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    // basic setup google play billing:-
    public void setupBillingClient(List<RechargeGetPlanDataResponse> getPlanList, List<String> skuList) {
        // Each call builds a new client. enablePendingPurchases is set on the builder, and the
        // listener set here (this activity) receives purchase results in onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Products are queried only after a successful connection; any other result shows
                // its numeric response code in a toast.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadProduct(getPlanList, skuList);
                } else {
                    Toast.makeText(activity, "Fail " + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect only shows a toast and does not reconnect, so a later purchase
                // depends on the client still being connected.
                Toast.makeText(activity, "your are disconnected", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * It queries in-app (INAPP) SKU details for the plan productIds and rebuilds the list when the
     * query succeeds.
     */
    public void loadProduct(List<RechargeGetPlanDataResponse> getPlanList, List<String> skuList) {

        // If the client is not ready, nothing is queried and the list stays empty.
        if (billingClient.isReady()) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();
            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    // On a failed query the list is not built, and no message is shown.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        reloadGetPlanData(getPlanList, skuDetailsList);
                    }
                }
            });
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // On OK with a non-null list, a progress dialog is shown and each purchase goes to
        // handlePurchase. A user cancel does nothing, and any other result shows the billing debug
        // message in a snackbar.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {

            customProgressDialog.show();

            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            //handle canceled
        } else {
            com.valdero.vtcdrivertransport.utility.Snackbar.showSnackBar(activity, btnNext, true, billingResult.getDebugMessage());
        }
    }

    /**
     * Only PURCHASED purchases that are not yet acknowledged are sent on; pending purchases and
     * already acknowledged ones lead to no backend call.
     */
    void handlePurchase(Purchase purchase) {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            // acknowledge product:-
            if (!purchase.isAcknowledged()) {
                // The acknowledgement reuses the purchase's own token and developer payload, and
                // the same two values are then sent to the backend.
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .setDeveloperPayload(purchase.getDeveloperPayload())
                                .build();
                // The callback does not check billingResult, so the dialog is dismissed and the
                // backend call is made whatever the acknowledgement result.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                        customProgressDialog.dismiss();

                        // send acknowledged purchase details to the backend
                        getPremiumRechargeGooglePay("1", selectPlanDcm.id, purchase.getPurchaseToken(), purchase.getDeveloperPayload());
                    }
                });
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            // pending purchases are left for the user to complete

        }
    }

    /**
     * The argument order here is paymentOptionId, then planId, as in getPremiumRecharge.
     * Callers must keep this order.
     */
    public void getPremiumRechargeGooglePay(String paymentOptionId, String planId, String purchaseToken, String developerPayload) {
        // It checks the network, then sends the usual headers plus the payment option, plan, Play
        // purchase token and developer payload; the reply is routed as type 167.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Snackbar.showSnackBar(activity, imgBack, true, getString(R.string.network_error));
        } else {
            ApiInterface initialize = ApiInitialize.initializes();
            new ApiRequest<RegistrationResponse>(activity, initialize.GetPremiumRechargeGooglePay("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(context).getLatitude(), "" + new GPSTracker(context).getLongitude(), LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", paymentOptionId, planId, purchaseToken, developerPayload), 167, true, activity);
        }
    }
}
