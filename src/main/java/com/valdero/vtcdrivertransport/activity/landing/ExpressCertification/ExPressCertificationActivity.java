/*
 * Lists purchasable plans from the server, pairs them with Google Play in-app product details, and
 * takes payment either through Braintree (card, Google Pay, PayPal) or through Play Billing.
 * onCreate wires the views and calls getPlanLoad(0). The plan response (tag 117) comes back
 * through getApiResponse, which gathers each plan's productIdAndroid, connects a BillingClient,
 * queries the product details and builds the list adapter. A Braintree payment ends in
 * onPaymentMethodNonceCreated, which stores the nonce and plan id in AppConstant and finishes. A
 * Play purchase is acknowledged, then reported with tag 167, and its success branch refreshes the
 * stored user session before finishing.
 */
package com.valdero.vtcdrivertransport.activity.landing.ExpressCertification;

import android.annotation.SuppressLint;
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
import com.braintreepayments.api.dropin.DropInActivity;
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
import com.valdero.vtcdrivertransport.activity.landing.ExpressCertification.adapter.TrustGetPlanListAdapter;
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

/**
 * Acts as its own Braintree nonce, cancel and error listener, as the Play purchase listener, and
 * as the ApiResponseInterface that receives every network result started here, so all asynchronous
 * results return to this one instance.
 */
public class ExPressCertificationActivity extends BaseActivity implements ApiResponseInterface, PaymentMethodNonceCreatedListener, BraintreeCancelListener, BraintreeErrorListener, PurchasesUpdatedListener {
    public ExPressCertificationActivity activity;
    public Context context;
    public ImageView imgBack,imgIconCard, imgIconMobile, imgIconGooglePay, imgIconPaypal, imgIconSelectCard, imgIconSelectMobile
            , imgIconSelectGooglePay, imgIconSelectPaypal;
    public RelativeLayout rCard,rMobile,rGooglePay,rPaypal;
    private static final int REQUEST_CODE_BRAINTREE = 109;
    public MyCustomProgressDialog customProgressDialog;
    public BraintreeFragment mBraintreeFragment;
    private static final int REQUEST_CARD = 107;
    private static final int GOOGLE_PAYMENT_REQUEST_CODE = 110;
    public PaymentsClient mPaymentsClient;
    /**
     * Holds one of "card", "mobile", "googlePay" or "paypal", set by the four row listeners and
     * compared case-insensitively when Next is pressed.
     */
    public String paymentMethodSelection;
    public TextView txtTermService;
    public Button btnNext;
    /**
     * Must be non-empty for Next to start any payment, because TextUtils.isEmpty treats both null
     * and "" as empty.
     */
    public String selectPlanAmount;
    /**
     * The plan whose id and spPrice feed the PayPal request, the stored SelectPlanId and the Play
     * recharge call; onCreate only gives it a fresh empty instance.
     */
    public GetPlanDataResponse selectPlanDcm;
    public TextView txtImgNameCard,txtImgNameGooglePay,txtImgNamePaypal,txtImgNameMobile;
    public TrustGetPlanListAdapter getPlanListAdapter;
    public RecyclerView recyPurchase;
    /**
     * Stays null until setupBillingClient runs after the plan list arrives, and is handed to each
     * new list adapter.
     */
    BillingClient billingClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 26 and above the decor view is forced to left-to-right, whatever the locale's
        // direction.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View v = getWindow().getDecorView();
            Helper.isRTL();
            v.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // requestWindowFeature has to run before setContentView; Android throws if a window
        // feature is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ex_press_certification);
        this.activity = this;
        this.context = this;

        customProgressDialog=new MyCustomProgressDialog(activity);
        // The dialog is made non-cancelable so the user can't dismiss it while a PayPal or Play
        // payment is in progress; only code paths call dismiss.
        customProgressDialog.setCancelable(false);
        imgBack=findViewById(R.id.imgBack);
        rCard=findViewById(R.id.rCard);
        rMobile=findViewById(R.id.rMobile);
        rGooglePay=findViewById(R.id.rGooglePay);
        rPaypal=findViewById(R.id.rPaypal);
        imgIconCard=findViewById(R.id.imgIconCard);
        txtImgNameCard=findViewById(R.id.txtImgNameCard);
        imgIconSelectCard=findViewById(R.id.imgIconSelectCard);
        imgIconMobile=findViewById(R.id.imgIconMobile);
        txtImgNameMobile=findViewById(R.id.txtImgNameMobile);
        imgIconSelectMobile=findViewById(R.id.imgIconSelectMobile);
        imgIconGooglePay=findViewById(R.id.imgIconGooglePay);
        txtImgNameGooglePay=findViewById(R.id.txtImgNameGooglePay);
        imgIconSelectGooglePay=findViewById(R.id.imgIconSelectGooglePay);
        imgIconPaypal=findViewById(R.id.imgIconPaypal);
        txtImgNamePaypal=findViewById(R.id.txtImgNamePaypal);
        imgIconSelectPaypal=findViewById(R.id.imgIconSelectPaypal);
        btnNext=findViewById(R.id.btnNext);
        recyPurchase=findViewById(R.id.recyPurchase);
        txtTermService=findViewById(R.id.txtTermService);

        selectPlanDcm=new GetPlanDataResponse();
        try {
            // If Braintree rejects the authorization string, the exception is caught and
            // mBraintreeFragment remains null.
            mBraintreeFragment = BraintreeFragment.newInstance(activity, "YOUR_BRAINTREE_TOKENIZATION_KEY");
        } catch (InvalidArgumentException e) {
            // There was an issue with your authorization string.
        }
        // The Google Pay client is built against the Wallet test environment.
        mPaymentsClient = Wallet.getPaymentsClient(this,new Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_TEST).build());
        // Card is the default method, so pressing Next without tapping a row takes the card path.
        paymentMethodSelection="card";
        selectPlanDcm=new GetPlanDataResponse();
        paymentMethodSelection="card";
        // Each of the four row listeners follows the same pattern: its icon gets the selected
        // drawable, the other three get deselected ones, its selector bar gets colorPrimary while
        // the others go transparent, and its key is saved in paymentMethodSelection.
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
                paymentMethodSelection="card";
            }
        });

        // Selecting mobile records "mobile", but the Next handler's mobile branch has no
        // statements, so that choice starts nothing.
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
                paymentMethodSelection="mobile";
            }
        });

        rGooglePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentMethodSelection="googlePay";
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
                paymentMethodSelection="paypal";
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

        // Routes to a payment flow by paymentMethodSelection; every path that reaches Braintree
        // finishes in onPaymentMethodNonceCreated, onCancel or onError.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnNext.setEnabled(true);
                if (!TextUtils.isEmpty(selectPlanAmount)) {
                    if (paymentMethodSelection.equalsIgnoreCase("card")) {
                        // The card form is given a fresh AddEditPaymentMethodRequest in the shared
                        // static; onActivityResult then reads its cardNumber, expMonth, expYear
                        // and cvv, and skips tokenization while cardNumber is still empty.
                        AppConstant.Card_Details_Model = new AddEditPaymentMethodRequest();
                        Intent intent = new Intent(activity, DebitCardActivity.class);
                        startActivityForResult(intent, REQUEST_CARD);

                    } else if (paymentMethodSelection.equalsIgnoreCase("googlePay")) {
                        // Readiness is checked asynchronously; when Google Pay is not ready the
                        // callback does nothing, and no message is shown.
                        GooglePayment.isReadyToPay(mBraintreeFragment, new BraintreeResponseListener<Boolean>() {
                            @Override
                            public void onResponse(Boolean isReadyToPay) {
                                // The request carries a fixed total of "0.01" EUR marked final and
                                // asks for a billing address; requestPayment hands the sheet to
                                // the Braintree fragment, which delivers the resulting nonce to
                                // onPaymentMethodNonceCreated.
                                if (isReadyToPay) {
                                    // Request a payment method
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
                            }
                        });
                    } else if (paymentMethodSelection.equalsIgnoreCase("paypal")) {
                        // The dialog shown here is dismissed either in onPaymentMethodNonceCreated
                        // or in onCancel.
                        customProgressDialog.show();
                        // The amount is the selected plan's spPrice, in EUR, with authorize
                        // intent, so the funds are authorized rather than captured at this point.
                        PayPalRequest request = new PayPalRequest(selectPlanDcm.spPrice)
                                .currencyCode("EUR")
                                .intent(PayPalRequest.INTENT_AUTHORIZE);
                        PayPal.requestOneTimePayment(mBraintreeFragment, request);

                    } else if (paymentMethodSelection.equalsIgnoreCase("mobile")) {

                    }

                } else {
                    // An empty selectPlanAmount means no plan has been chosen, so the user sees
                    // the select-plan error and no flow starts.
                    Snackbar.showSnackBar(activity, imgBack,true, getString(R.string.wallet_select_recharge_plan_error));
                }
            }
        });


        txtTermService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the terms page in the in-app web view; the URL and title travel as the
                // "postUrl" and "titleName" extras.
                Intent mIntent = new Intent(activity, WebViewActivity.class);
                mIntent.putExtra("postUrl", "https://www.app-host.example/ws/user/content/term");
                mIntent.putExtra("titleName", "Terms of use");  //title bar name display
                startActivity(mIntent);
            }
        });
        // Loading plan type 0 is the first step of the chain that ends in the plan list being
        // populated.
        getPlanLoad(0);
    }

    @SuppressLint("CheckResult")
    public void getPlanLoad(int plan_type) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            GetPlanRequest getPlanRequest = new GetPlanRequest();
            getPlanRequest.plan_type = plan_type;

            ApiRequest<GetPlanResponse> apiRequest = new ApiRequest<GetPlanResponse>(activity,
                    ApiInitialize.initializes().GetPlan("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                            "" + new GPSTracker(context).getLatitude(),
                            "" + new GPSTracker(context).getLongitude(),
                            LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()),
                            "Android", "driver", getPlanRequest.plan_type),
                    117, true, activity);
        } else
            Snackbar.showSnackBar(activity, imgBack,true, getString(R.string.network_error));
    }

    /**
     * A new adapter is built on every call, from the server plans, the connected billingClient and
     * the Play product details, and shown in a vertical linear list.
     */
    public void reloadGetPlanData(List<GetPlanDataResponse> getPlanData, List<SkuDetails> skuDetailsList) {
        getPlanListAdapter = new TrustGetPlanListAdapter(activity, getPlanData,billingClient,skuDetailsList);
        RecyclerView.LayoutManager mPlanLayoutManager = new LinearLayoutManager(activity);
        recyPurchase.setLayoutManager(mPlanLayoutManager);
        recyPurchase.setItemAnimator(new DefaultItemAnimator());
        recyPurchase.setAdapter(getPlanListAdapter);
    }

    @SuppressLint("CheckResult")
    public void getPremiumRecharge(String rechargeAmount,String planId,String brainTreeNounce) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            ApiRequest<RegistrationResponse> apiRequest = new ApiRequest<RegistrationResponse>(activity,
                    ApiInitialize.initializes().GetPremiumRecharge("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                            "" + new GPSTracker(context).getLatitude(),
                            "" + new GPSTracker(context).getLongitude(),
                            LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()),
                            "Android", "driver", rechargeAmount,planId,brainTreeNounce),
                    127, true, activity);
        } else
            Snackbar.showSnackBar(activity, imgBack,true, getString(R.string.network_error));
    }
    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        customProgressDialog.dismiss();
        paymentMethodNonce.getNonce();
        AppConstant.NOUNCE=paymentMethodNonce.getNonce();
        // Appending "" turns the id into a string, e.g. an id of "5" stays "5", while a null id
        // becomes the text "null".
        AppConstant.SelectPlanId=selectPlanDcm.id+"";
        finish();

    }

    @Override
    public void onCancel(int requestCode) {
        try {
            customProgressDialog.dismiss();
        }catch (Exception e){

        }

    }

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
    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The card branch checks the request code, not the result code, so it also runs when the
        // form returns cancelled but with a card number filled. The expiry is built by
        // concatenation: expMonth "04" and expYear "27" give "04/27". Card.tokenize sends the
        // details to Braintree, and the nonce comes back through onPaymentMethodNonceCreated.
        if (requestCode == REQUEST_CARD && !TextUtils.isEmpty(AppConstant.Card_Details_Model.cardNumber)) {
            CardBuilder cardBuilder = new CardBuilder()
                    .cardNumber(AppConstant.Card_Details_Model.cardNumber)
                    .expirationDate(AppConstant.Card_Details_Model.expMonth + "/" + AppConstant.Card_Details_Model.expYear)
                    .cvv(AppConstant.Card_Details_Model.cvv);
            Card.tokenize(mBraintreeFragment, cardBuilder);
        }
        if (requestCode==REQUEST_CODE_BRAINTREE){
        if (resultCode == RESULT_OK) {
            DropInResult result = data.getParcelableExtra(DropInResult.EXTRA_DROP_IN_RESULT);
        } else if (resultCode == RESULT_CANCELED) {
            // the user canceled
        } else if (requestCode == GOOGLE_PAYMENT_REQUEST_CODE && resultCode == RESULT_OK) {
            PaymentData paymentData = PaymentData.getFromIntent(data);
            GooglePayment.tokenize(mBraintreeFragment, paymentData);
        } else if (requestCode == REQUEST_CARD) {
            CardBuilder cardBuilder = new CardBuilder()
                    .cardNumber(AppConstant.Card_Details_Model.cardNumber)
                    .expirationDate(AppConstant.Card_Details_Model.expMonth + "/" + AppConstant.Card_Details_Model.expYear)
                    .cvv(AppConstant.Card_Details_Model.cvv);
            Card.tokenize(mBraintreeFragment, cardBuilder);
        } else {
            // an exception may be available in the result data
            Exception error = (Exception) data
                    .getSerializableExtra(DropInActivity.EXTRA_ERROR);
        }
    }
}

    @Override
    public void getApiResponse(ApiResponseManager<?> apiResponseManager) {
        if (apiResponseManager.getType() == 117) {
            GetPlanResponse getPlanResponse = (GetPlanResponse) apiResponseManager.getResponse();
            if (getPlanResponse.status == 200) {


                // The SKU list keeps the order of the plans and holds one entry per plan, so two
                // plans sharing a productIdAndroid add that id twice.
                List<String> skuList = new ArrayList<> ();
                for (GetPlanDataResponse getPlanDataResponse:getPlanResponse.data){
                    skuList.add(getPlanDataResponse.productIdAndroid);
                    Log.v("sku-->","sku:-"+getPlanDataResponse.productIdAndroid);
                }
                // Billing setup starts only after a successful plan response, because the product
                // ids come from that response.
                setupBillingClient(getPlanResponse.data,skuList);
            } else {
                // A non-200 status shows the server's error text, and the list stays empty.
                UtilKt.ShowToast(getPlanResponse.message.error, activity);
            }
        } else if (apiResponseManager.getType() == 127) {
            RegistrationResponse loginResponse = (RegistrationResponse) apiResponseManager.getResponse();
            if (loginResponse.status == 200) {
                // The returned user record is updated with fresh GPS coordinates before it is
                // stored through the inherited sessionManager.
                loginResponse.registrationData.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                loginResponse.registrationData.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                sessionManager.storeUserDetails(loginResponse.registrationData);
                loginResponse.registrationData.token = loginResponse.registrationData.vAuthToken;
                // The new auth token is saved under the R.string.token key and the session is
                // marked logged in.
                sessionManager.put(getString(R.string.token), loginResponse.registrationData.vAuthToken);
                sessionManager.isLogin(true);
                sessionManager.getUserDetails(true);
                // Replacing CURRENT_USER makes any later request from the app use the new bearer
                // token.
                AppConstant.CURRENT_USER = loginResponse.registrationData;
                Snackbar.showSnackBar(activity, btnNext, false,loginResponse.message.success);
                finish();
            } else {
                UtilKt.ShowToast(loginResponse.message.error, activity);
            }
        } else if (apiResponseManager.getType() == 167) {
            // Type 167 is the Play purchase confirmation and is handled like 127; it also hands the
            // trust screen its nonce and plan id, as onPaymentMethodNonceCreated does.
            RegistrationResponse loginResponse = (RegistrationResponse) apiResponseManager.getResponse();
            if (loginResponse.status == 200) {
                loginResponse.registrationData.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                loginResponse.registrationData.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                sessionManager.storeUserDetails(loginResponse.registrationData);
                loginResponse.registrationData.token = loginResponse.registrationData.vAuthToken;
                sessionManager.put(getString(R.string.token), loginResponse.registrationData.vAuthToken);
                sessionManager.isLogin(true);
                sessionManager.getUserDetails(true);
                AppConstant.CURRENT_USER = loginResponse.registrationData;
                // Unlike the Braintree path, NOUNCE gets a fixed literal here rather than a
                // tokenized nonce, while SelectPlanId gets the selected plan's id as a string.
                AppConstant.NOUNCE = "12345646";
                AppConstant.SelectPlanId = selectPlanDcm.id + "";
                Snackbar.showSnackBar(activity, btnNext, false,loginResponse.message.success);
                finish();
            } else {
                UtilKt.ShowToast(loginResponse.message.error, activity);
            }
        }
        // Runs after every response, including tags not matched above, so Next is enabled again
        // whether the request succeeded or failed.
        btnNext.setEnabled(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        Context context = LocaleHelper.onAttach(base);
        super.attachBaseContext(context);
    }

    /**
     * A new BillingClient is created on each call, with pending purchases enabled and this
     * activity as the purchase listener, so purchase results arrive in onPurchasesUpdated. The
     * connection is asynchronous; products load only on an OK setup, any other code is shown in a
     * toast, and a disconnect only shows a toast with no reconnect attempt.
     */
    public void setupBillingClient(List<GetPlanDataResponse> getPlanData, List<String> skuList) {
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK){
                    loadProduct(getPlanData,skuList);
                }else {
                    Toast.makeText(activity,"Fail "+billingResult.getResponseCode(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(activity,"your are disconnected",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * The query runs only while the client reports ready, and asks Play for one-time in-app
     * products matching the plan ids. A non-OK result leaves the list unchanged; on OK the list,
     * which may be null, is passed to the adapter as it is.
     */
    public void loadProduct(List<GetPlanDataResponse> getPlanData, List<String> skuList) {
        if (billingClient.isReady()){
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();
            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
                    if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK){
                         reloadGetPlanData(getPlanData,list);
                    }
                }
            });
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            customProgressDialog.show();
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {

        } else {
            Snackbar.showSnackBar(activity, btnNext,true,billingResult.getDebugMessage());
        }
    }

    /**
     * Only purchases in the PURCHASED state that are not yet acknowledged are processed; pending
     * and already acknowledged ones are skipped. Play refunds one-time purchases that stay
     * unacknowledged for three days, which is why acknowledgement comes before the server call.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).setDeveloperPayload(purchase.getDeveloperPayload()).build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                        // The callback runs whatever the acknowledge result code is. It reports
                        // the purchase with amount "0", the selected plan id, the purchase token
                        // as the receipt, and the developer payload as the order id.
                        customProgressDialog.dismiss();
                        getPremiumRechargeGooglePay("0",selectPlanDcm.id,purchase.getPurchaseToken(),purchase.getDeveloperPayload());
                    }
                });

            }
        }
    }
    @SuppressLint("CheckResult")
    public void getPremiumRechargeGooglePay(String rechargeAmount,String planId,String productReceiptToken,String orderId) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            ApiRequest<RegistrationResponse> apiRequest = new ApiRequest<RegistrationResponse>(activity,
                    ApiInitialize.initializes().GetPremiumRechargeGooglePay("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                            "" + new GPSTracker(context).getLatitude(),
                            "" + new GPSTracker(context).getLongitude(),
                            LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()),
                            "Android", "driver", rechargeAmount,planId,productReceiptToken,orderId),
                    167, true, activity);
        } else
            Snackbar.showSnackBar(activity, imgBack,true, getString(R.string.network_error));
    }
}
