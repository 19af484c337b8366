package com.valdero.vtcdrivertransport.activity.landing.FirstTimePricing;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.developer.kalert.KAlertDialog;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.activity.WebView.WebViewActivity;
import com.valdero.vtcdrivertransport.activity.landing.LandingActivity;
import com.valdero.vtcdrivertransport.activity.landing.TransporterCategoryFirst.TransporterNewRegistrationStepEightFirstTimeActivity;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.PriceRefresh.RefreshPrice;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
import com.valdero.vtcdrivertransport.model.Registration.UserDeliveryMethod;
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
import com.valdero.vtcdrivertransport.utility.Prefs;
import com.valdero.vtcdrivertransport.utility.Snackbar;

import org.greenrobot.eventbus.EventBus;

public class FirstTimePricingActivity extends BaseActivity implements ApiResponseInterface  {
    public FirstTimePricingActivity activity;
    public Context context;
    public ImageView imgBack, imgGlow, imgPriceManagement, imgTaxiMeterSwitch;
    public LinearLayout lSave, lSkip, lTaxiMeterL;
    public ConstraintLayout conMain;
    public TextView txt_step;
    public CardView card_imgRefresh;

    public EditText edtMinimumPrice, edtKmPrice, edtMinutePrice;
    public String isTaxiMeterSwitchOn = "0", isPriceManagementSwitchOn = "1";
    /**
     * These bounds stay 0.00 when no delivery method matches and no refresh has run.
     * isValidValueSetPrice then accepts only 0 in every field.
     */
    public Double minMinimumPrice = 0.00, maxMinimumPrice = 0.00, minPriceKm = 0.00, maxPriceKm = 0.00, minPriceMinute = 0.00, maxPriceMinute = 0.00;
    public String sessionCategoryId = "";
    public String isPricingStatus;

    SyncAPiResponse syncAPiResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Helper.isRTL();
            // layout is always forced to left-to-right
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        setContentView(R.layout.activity_first_time_pricing_first);
        activity = this;
        context = this;


        imgBack = findViewById(R.id.imgBack);
        imgGlow = findViewById(R.id.imgGlow);
        lSave = findViewById(R.id.lSave);
        lSkip = findViewById(R.id.lSkip);
        edtMinimumPrice = findViewById(R.id.edtMinimumPrice);
        edtKmPrice = findViewById(R.id.edtKmPrice);
        edtMinutePrice = findViewById(R.id.edtMinutePrice);
        conMain = findViewById(R.id.conMain);
        txt_step = findViewById(R.id.txt_step);
        card_imgRefresh = findViewById(R.id.card_imgRefresh);
        imgPriceManagement = findViewById(R.id.imgPriceManagement);
        imgTaxiMeterSwitch = findViewById(R.id.imgTaxiMeterSwitch);
        lTaxiMeterL = findViewById(R.id.lTaxiMeterL);

        syncAPiResponse=new SyncAPiResponse();
        // Starts as "1" (enabled) to match isPriceManagementSwitchOn = "1". The two must change
        // together; the save request sends isPricingStatus, not the switch flag.
        isPricingStatus = "1";
        syncAPiResponse = sessionManager.getSyncDetails();
        // Requires CURRENT_USER.deliveryMethod to be non-null whenever transporterFormId is set.
        if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.transporterFormId) && AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
            for (UserDeliveryMethod item : AppConstant.CURRENT_USER.deliveryMethod) {
                // If several delivery methods share the current transporterFormId, the last match
                // wins. Its bounds, session sub-category and prefilled prices replace those of
                // earlier matches.
                if (item.transporterFormId.equalsIgnoreCase(AppConstant.CURRENT_USER.transporterFormId)) {
                    sessionCategoryId = item.sessionSubCategoryId;
                    // The bounds arrive as strings and must parse as numbers. A null or
                    // non-numeric value throws here, before any listener is attached.
                    minMinimumPrice = Double.parseDouble(item.minMinimumPrice);
                    maxMinimumPrice = Double.parseDouble(item.maxMinimumPrice);
                    minPriceKm = Double.parseDouble(item.minPriceKm);
                    maxPriceKm = Double.parseDouble(item.maxPriceKm);
                    minPriceMinute = Double.parseDouble(item.minPriceMinute);
                    maxPriceMinute = Double.parseDouble(item.maxPriceMinute);

                    edtMinimumPrice.setText(item.configMinPrice);
                    edtKmPrice.setText(item.configKmPrice);
                    edtMinutePrice.setText(item.configMinutePrice);

                    // Both branches start the taximeter flag at "0". Only the row's visibility
                    // follows onboardingIsTaximeterOn, so a hidden row always sends "0" on save.
                    if (item.onboardingIsTaximeterOn.equalsIgnoreCase("1")) {
                        isTaxiMeterSwitchOn = "0";
                        lTaxiMeterL.setVisibility(View.VISIBLE);
                    } else {
                        isTaxiMeterSwitchOn = "0";
                        lTaxiMeterL.setVisibility(View.GONE);
                    }

                }
            }
        }

        try {
            // The premium gate reads only entry 1 of bidSectionConfiguration. Only when that entry
            // is premium and active does a non-premium user get read-only price boxes. If the list
            // has fewer than two entries or a field is null, the exception is swallowed and the
            // boxes keep the enabled state the layout gives them.
            if (AppConstant.CURRENT_USER.bidSectionConfiguration.get(1).isPremium.equalsIgnoreCase("1") && AppConstant.CURRENT_USER.bidSectionConfiguration.get(1).status.equalsIgnoreCase("active")) {
                if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("1")) {
                    enableEditBox();
                } else {
                    disableEditBox();
                }
            } else {
                enableEditBox();
            }
        }catch (Exception e){

        }




        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        imgTaxiMeterSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTaxiMeterSwitchOn.equalsIgnoreCase("1")) {
                    imgTaxiMeterSwitch.setImageResource(R.drawable.ic_switch_off_disable);
                    isTaxiMeterSwitchOn = "0";
                } else if (isTaxiMeterSwitchOn.equalsIgnoreCase("0")) {
                    imgTaxiMeterSwitch.setImageResource(R.drawable.ic_switch_on_enable);
                    isTaxiMeterSwitchOn = "1";
                }
            }
        });


        imgPriceManagement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Same premium rule as in onCreate. Only the premium-and-active case blocks a
                    // non-premium user, with a notice and without flipping the switch.
                    if (AppConstant.CURRENT_USER.bidSectionConfiguration.get(1).isPremium.equalsIgnoreCase("1") && AppConstant.CURRENT_USER.bidSectionConfiguration.get(1).status.equalsIgnoreCase("active")) {

                        if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("1")) {
                            if (isPriceManagementSwitchOn.equalsIgnoreCase("1")) {
                                imgPriceManagement.setImageResource(R.drawable.ic_switch_off_disable);
                                isPricingStatus = "0";//ON Hold
                                isPriceManagementSwitchOn = "0";
                            } else {
                                imgPriceManagement.setImageResource(R.drawable.ic_switch_on_enable);
                                isPricingStatus = "1";//Enable
                                isPriceManagementSwitchOn = "1";
                            }
                        } else {
                            new KAlertDialog(activity, 3)
                                    .setContentText(activity.getString(R.string.str_premium_user_only))
                                    .show();
                        }

                    } else {
                        if (isPriceManagementSwitchOn.equalsIgnoreCase("1")) {
                            imgPriceManagement.setImageResource(R.drawable.ic_switch_off_disable);
                            isPricingStatus = "0";//ON Hold
                            isPriceManagementSwitchOn = "0";
                        } else {
                            imgPriceManagement.setImageResource(R.drawable.ic_switch_on_enable);
                            isPricingStatus = "1";//Enable
                            isPriceManagementSwitchOn = "1";
                        }
                    }

                } catch (Exception e) {
                    // Covers a missing entry 1 or a null field in the configuration.
                    Toast.makeText(activity, "object miss match", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // This screen is fixed as step 7 of the registration flow.
        txt_step.setText(getString(R.string.str_step) + " " + 7);


        imgGlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link used here is at index 3, so the list needs at least four entries. With
                // fewer, the tap does nothing.
                if(syncAPiResponse.data.contentUrlContentUrl.size()>3){
                    Intent intent= new Intent(activity, WebViewActivity.class);
                    intent.putExtra("postUrl",syncAPiResponse.data.contentUrlContentUrl.get(3).url);
                    intent.putExtra("titleName",syncAPiResponse.data.contentUrlContentUrl.get(3).title);
                    startActivity(intent);
                }
            }
        });

        lSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddEditBidPricing();
            }
        });

        lSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               skipBidPricing();
            }
        });

        card_imgRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefreshPricing();
            }
        });



    }


    // validation of the setPrice fields
    public boolean isValidSetPrice() {
        Helper.hideKeyboard(activity);

        // Fields are checked in screen order, and only the first empty one gets a snackbar.
        // Whitespace-only input counts as empty.
        if (TextUtils.isEmpty(edtMinimumPrice.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, edtMinimumPrice, true, getString(R.string.price_minimum_error));
            return false;
        } else if (TextUtils.isEmpty(edtKmPrice.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, edtKmPrice, true, getString(R.string.price_km_error));
            return false;
        } else if (TextUtils.isEmpty(edtMinutePrice.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, edtMinutePrice, true, getString(R.string.price_minute_error));
            return false;
        }
        return true;
    }


    // validation setPrice Diff from Min to Max
    public boolean isValidValueSetPrice(Double minimumPrice, Double kmPrice, Double minutePrice) {
        // Both bounds are inclusive. Example: with a minimum price range of 5 to 20, entering 5 or
        // 20 passes, while 4.99 or 25 fails. Any field out of range rejects the whole save.
        if (minimumPrice < minMinimumPrice) {
            return false;
        } else if (minimumPrice > maxMinimumPrice) {
            return false;
        } else if (kmPrice < minPriceKm) {
            return false;
        } else if (kmPrice > maxPriceKm) {
            return false;
        } else if (minutePrice < minPriceMinute) {
            return false;
        } else if (minutePrice > maxPriceMinute) {
            return false;
        }
        return true;
    }


    private void AddEditBidPricing() {
        Helper.hideKeyboard(activity);
        if (isValidSetPrice()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                String S_edtMinimumPrice = edtMinimumPrice.getText().toString().trim();
                String S_edtKmPrice = edtKmPrice.getText().toString().trim();
                String S_edtMinutePrice = edtMinutePrice.getText().toString().trim();

                // isValidSetPrice only checks for empty text, so text that does not parse as a
                // number is rejected here.
                Double minimumPrice, kmPrice, minutePrice;
                try {
                    minimumPrice = Double.parseDouble(S_edtMinimumPrice);
                    kmPrice = Double.parseDouble(S_edtKmPrice);
                    minutePrice = Double.parseDouble(S_edtMinutePrice);
                } catch (NumberFormatException e) {
                    Snackbar.showSnackBar(activity, edtMinimumPrice, true, getString(R.string.str_price_alert));
                    return;
                }
                if (isValidValueSetPrice(minimumPrice, kmPrice, minutePrice)) {

                    Log.e("price--", "D:-" + minimumPrice + " Mn:-" + minMinimumPrice + " Mx" + maxMinimumPrice);

                    String transporterFormId = "";
                    String bidPriceId = "";
                    String id = "";

                    // Resolves the ids for the current form the same way onCreate does, last match
                    // winning. With no match, all three ids are sent as empty strings.
                    if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.transporterFormId) && AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
                        for (UserDeliveryMethod item : AppConstant.CURRENT_USER.deliveryMethod) {
                            if (item.transporterFormId.equalsIgnoreCase(AppConstant.CURRENT_USER.transporterFormId)) {
                                transporterFormId = item.transporterFormId;
                                bidPriceId = item.bidPriceId;
                                id = item.id;
                            }
                        }
                    }

                    // The prices are sent as the trimmed text the user typed, not the parsed
                    // doubles. Type 181 routes the reply to the first branch of getApiResponse.
                    new ApiRequest<>(activity, ApiInitialize.initializes().AddEditBidPricing(
                                    "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                    "" + new GPSTracker(context).getLatitude(),
                                    "" + new GPSTracker(context).getLongitude(),
                                    LocaleHelper.getLanguage(getApplicationContext()),
                                    Helper.versionAppName(getApplicationContext()),
                                    "Android",
                                    "driver",
                                    S_edtMinimumPrice,
                                    S_edtKmPrice,
                                    S_edtMinutePrice,
                                    isPricingStatus,
                                    transporterFormId,
                                    bidPriceId,
                                    id,
                                    isTaxiMeterSwitchOn
                            ),
                            181,
                            true, activity);
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setTitle("Velocab");
                    alertDialogBuilder.setMessage(R.string.str_price_alert);
                    alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    });
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                    alertDialogBuilder.show();
                }
            } else {
                Snackbar.showSnackBar(activity, edtMinimumPrice, true, getString(R.string.network_error));
            }
        }
    }

    private void skipBidPricing() {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // An empty string is sent when no transporter save id was stored. Type 191 routes the
            // reply to the skip branch.
            String TransporterSaveID = Prefs.getValue(activity, AppConstant.TransporterSaveID, "");
            new ApiRequest<>(activity, ApiInitialize.initializes().skipBidPricing(
                            "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                            "" + new GPSTracker(context).getLatitude(),
                            "" + new GPSTracker(context).getLongitude(),
                            LocaleHelper.getLanguage(getApplicationContext()),
                            Helper.versionAppName(getApplicationContext()),
                            "Android",
                            "driver",
                            TransporterSaveID
                    ),
                    191,
                    true, activity);
        } else {
            Snackbar.showSnackBar(activity, edtMinimumPrice, true, getString(R.string.network_error));
        }
    }

    @Override
    public void getApiResponse(ApiResponseManager<?> manager) {
        // Request types 181 (save), 191 (skip) and 197 (refresh) must match the codes passed to
        // ApiRequest.
        if (manager.getType() == 181) {
            RegistrationResponse loginResponse = (RegistrationResponse) manager.getResponse();
            if (loginResponse.status == 200) {
                loginResponse.registrationData.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                loginResponse.registrationData.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                // The refreshed user is stored with the current GPS position before the token is
                // copied out of vAuthToken and saved separately.
                sessionManager.storeUserDetails(loginResponse.registrationData);
                loginResponse.registrationData.token = loginResponse.registrationData.vAuthToken;
                sessionManager.put(getString(R.string.token), loginResponse.registrationData.token);
                sessionManager.getUserDetails(true);
                // The global user is replaced only after the session is stored, so later reads see
                // the new delivery methods and token.
                AppConstant.CURRENT_USER = loginResponse.registrationData;

                // Marks the user as a transporter and records step eight as the one to resume at.
                // The type keys are cleared, and the returned pricingId is kept.
                Prefs.setValue(activity, AppConstant.IS_Transporter, true);
                Prefs.setValue(activity, AppConstant.TransporterFormStep, "TransporterNewRegistrationStepEightFirstTimeActivity");
                Prefs.setValue(activity, AppConstant.TransporterType, "");
                Prefs.setValue(activity, AppConstant.TransporterTypeName, "");
                Prefs.setValue(activity, AppConstant.PricingId, loginResponse.pricingId);

                Intent intent = new Intent(activity, TransporterNewRegistrationStepEightFirstTimeActivity.class);
                startActivity(intent);
                // finishAffinity clears the registration screens from the back stack, so back
                // cannot return to this step.
                finishAffinity();
            } else {
                UtilKt.ShowToast(loginResponse.message.error, activity);
            }
        } else if (manager.getType() == 191) {
            RegistrationResponse loginResponse = (RegistrationResponse) manager.getResponse();
            if (loginResponse.status == 200) {
                loginResponse.registrationData.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                loginResponse.registrationData.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                sessionManager.storeUserDetails(loginResponse.registrationData);
                loginResponse.registrationData.token = loginResponse.registrationData.vAuthToken;
                sessionManager.put(getString(R.string.token), loginResponse.registrationData.token);
                sessionManager.getUserDetails(true);
                AppConstant.CURRENT_USER = loginResponse.registrationData;

                // Skipping clears the transporter flag and the resume step, so the flow does not
                // reopen at this screen.
                Prefs.setValue(activity, AppConstant.IS_Transporter, false);
                Prefs.setValue(activity, AppConstant.TransporterFormStep, "");
                Prefs.setValue(activity, AppConstant.TransporterType, "");
                Prefs.setValue(activity, AppConstant.TransporterTypeName, "");

                Intent intent = new Intent(activity, LandingActivity.class);
                // The event is sticky, so subscribers that register after LandingActivity starts
                // still receive it.
                EventBus.getDefault().postSticky("");
                startActivity(intent);
                finishAffinity();
            } else {
                UtilKt.ShowToast(loginResponse.message.error, activity);
            }
        } else if (manager.getType() == 197) {
            RefreshPrice loginResponse = (RefreshPrice) manager.getResponse();
            if (loginResponse.status == 200) {
                // A successful refresh replaces the allowed ranges and the prefilled prices. Any
                // values the user typed are overwritten.
                minMinimumPrice = Double.parseDouble(loginResponse.data.minMinimumPrice);
                maxMinimumPrice = Double.parseDouble(loginResponse.data.maxMinimumPrice);
                minPriceKm = Double.parseDouble(loginResponse.data.minPriceKm);
                maxPriceKm = Double.parseDouble(loginResponse.data.maxPriceKm);
                minPriceMinute = Double.parseDouble(loginResponse.data.minPriceMinute);
                maxPriceMinute = Double.parseDouble(loginResponse.data.maxPriceMinute);

                edtMinimumPrice.setText(loginResponse.data.configMinPrice);
                edtKmPrice.setText(loginResponse.data.configKmPrice);
                edtMinutePrice.setText(loginResponse.data.configMinutePrice);
            } else {
                UtilKt.ShowToast(loginResponse.message.success, activity);
            }
        }
    }

    /**
     * Clearing both enabled and clickable stops typing and taps. The fields are still sent on save
     * with whatever text they hold.
     */
    public void disableEditBox() {
        edtMinimumPrice.setEnabled(false);
        edtKmPrice.setEnabled(false);
        edtMinutePrice.setEnabled(false);

        edtMinimumPrice.setClickable(false);
        edtKmPrice.setClickable(false);
        edtMinutePrice.setClickable(false);
    }

    public void enableEditBox() {
        edtMinimumPrice.setEnabled(true);
        edtKmPrice.setEnabled(true);
        edtMinutePrice.setEnabled(true);

        edtMinimumPrice.setClickable(true);
        edtKmPrice.setClickable(true);
        edtMinutePrice.setClickable(true);
    }


    /**
     * Uses the sub-category resolved in onCreate. If no delivery method matched, an empty id is
     * sent. Type 197 routes the reply back to update the bounds.
     */
    private void RefreshPricing() {
        Helper.hideKeyboard(activity);
        new ApiRequest<>(activity, ApiInitialize.initializes().RefreshPricing(
                        "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                        "" + new GPSTracker(context).getLatitude(),
                        "" + new GPSTracker(context).getLongitude(),
                        LocaleHelper.getLanguage(getApplicationContext()),
                        Helper.versionAppName(getApplicationContext()),
                        "Android",
                        "driver",
                        sessionCategoryId
                ),
                197,
                true, activity);
    }

}
