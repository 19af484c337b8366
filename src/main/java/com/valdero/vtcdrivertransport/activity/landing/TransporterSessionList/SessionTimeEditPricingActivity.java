/*
 * Lets a driver edit three bid prices (a minimum price, a per-km price and a per-minute price),
 * turn bid pricing and a taximeter flag on or off, and save them to the server. onCreate fills the
 * fields and the allowed min/max ranges from a "priceJson" intent extra. The refresh button sends
 * request 197 for new ranges and suggested prices. Save checks that the fields are non-empty,
 * numeric and in range, then sends request 181. getApiResponse handles both request codes, and the
 * six range fields are state shared by onCreate, the refresh response and the range check.
 */
package com.valdero.vtcdrivertransport.activity.landing.TransporterSessionList;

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

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.activity.WebView.WebViewActivity;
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
import com.valdero.vtcdrivertransport.utility.Snackbar;
import com.suke.widget.SwitchButton;

/**
 * Passes itself as the callback to every ApiRequest, so the results of both the save and refresh
 * calls arrive in getApiResponse and are told apart by their request code.
 */
public class SessionTimeEditPricingActivity extends BaseActivity implements ApiResponseInterface {

    public SessionTimeEditPricingActivity activity;
    public Context context;
    public ImageView imgBack;
    public CardView card_imgRefresh;
    public EditText edtMinimumPrice;
    public EditText edtKmPrice;
    public EditText edtMinutePrice;
    public ImageView imgGlow;
    public SwitchButton switch_button_price_management;
    public LinearLayout lSave;
    public ConstraintLayout conMain;
    /**
     * Either "1" or "0". It is set from the switch on each save click, just before
     * AddEditBidPricing reads it for the request.
     */
    public String isPricingStatus;
    UserDeliveryMethod userDeliveryMethod;
    SyncAPiResponse syncAPiResponse;
    public ImageView imgTaxiMeterSwitch;
    public LinearLayout lTaxiMeterL;
    /**
     * isTaxiMeterSwitchOn gets "1" or "0" only from priceJson and otherwise stays null, in which
     * case the taximeter click listener matches neither branch. sessionCategoryId stays "" unless
     * priceJson supplies it, and RefreshPricing sends it as is.
     */
    public String isTaxiMeterSwitchOn, sessionCategoryId = "";

    /**
     * Inclusive bounds used by isValidValueSetPrice. Because they start at 0.0, only a price of 0
     * passes the range check until priceJson or a refresh sets real bounds.
     */
    public Double minMinimumPrice = 0.0;
    public Double maxMinimumPrice = 0.0;
    public Double minPriceKm = 0.0;
    public Double maxPriceKm = 0.0;
    public Double minPriceMinute = 0.0;
    public Double maxPriceMinute = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 26 and above the whole window is forced to left-to-right layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decor = getWindow().getDecorView();
            Helper.isRTL();
            decor.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        setContentView(R.layout.activity_session_time_edit_pricing_first_new_client);
        activity = this;
        context = this;
        imgBack = findViewById(R.id.imgBack);
        card_imgRefresh = findViewById(R.id.card_imgRefresh);
        conMain = findViewById(R.id.conMain);
        imgGlow = findViewById(R.id.imgGlow);
        lSave = findViewById(R.id.lSave);
        edtMinimumPrice = findViewById(R.id.edtMinimumPrice);
        edtKmPrice = findViewById(R.id.edtKmPrice);
        edtMinutePrice = findViewById(R.id.edtMinutePrice);
        switch_button_price_management = findViewById(R.id.switch_button_price_management);
        imgTaxiMeterSwitch = findViewById(R.id.imgTaxiMeterSwitch);
        lTaxiMeterL = findViewById(R.id.lTaxiMeterL);

        userDeliveryMethod = new UserDeliveryMethod();
        syncAPiResponse = new SyncAPiResponse();

        // Only swaps the background to match the switch. Pricing status is not stored here; the
        // save click reads isChecked directly.
        switch_button_price_management.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    conMain.setBackgroundResource(R.drawable.ic_price_manage_switch_on_bg);
                } else {
                    conMain.setBackgroundResource(R.drawable.ic_price_manage_switch_off_bg);
                }
            }
        });

        // Replaces the empty instance made above with the stored sync data, which the imgGlow
        // click later reads for a content URL.
        syncAPiResponse = sessionManager.getSyncDetails();

        // Runs only when the extra is non-empty. The six bounds must be numeric strings, or
        // Double.parseDouble throws and onCreate fails. The fields show the stored prices
        // (minBidPrice and the others), not the bounds.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("priceJson"))) {
            userDeliveryMethod = new Gson().fromJson(getIntent().getStringExtra("priceJson"), UserDeliveryMethod.class);
            sessionCategoryId = userDeliveryMethod.sessionSubCategoryId;
            minMinimumPrice = Double.parseDouble(userDeliveryMethod.minMinimumPrice);
            maxMinimumPrice = Double.parseDouble(userDeliveryMethod.maxMinimumPrice);
            minPriceKm = Double.parseDouble(userDeliveryMethod.minPriceKm);
            maxPriceKm = Double.parseDouble(userDeliveryMethod.maxPriceKm);
            minPriceMinute = Double.parseDouble(userDeliveryMethod.minPriceMinute);
            maxPriceMinute = Double.parseDouble(userDeliveryMethod.maxPriceMinute);

            edtMinimumPrice.setText(userDeliveryMethod.minBidPrice);
            edtKmPrice.setText(userDeliveryMethod.minKmPrice);
            edtMinutePrice.setText(userDeliveryMethod.minMinutesOfPrice);
            // These equalsIgnoreCase calls are made on the model's fields, so
            // onboardingIsTaximeterOn, bidPricingOn and isTaxiMeterOn must be non-null in the
            // JSON.
            if (userDeliveryMethod.onboardingIsTaximeterOn.equalsIgnoreCase("1")) {
                lTaxiMeterL.setVisibility(View.VISIBLE);
            } else {
                lTaxiMeterL.setVisibility(View.GONE);
            }
            // The background is set explicitly here as well, so the screen matches the saved state
            // whether or not setChecked fires the listener.
            if (userDeliveryMethod.bidPricingOn.equalsIgnoreCase("1")) {
                switch_button_price_management.setChecked(true);
                conMain.setBackgroundResource(R.drawable.ic_price_manage_switch_on_bg);
            } else {
                switch_button_price_management.setChecked(false);
                conMain.setBackgroundResource(R.drawable.ic_price_manage_switch_off_bg);
            }
            // Only "0" counts as off; any other value, such as "2" or "", shows the switch on and
            // stores "1".
            if (userDeliveryMethod.isTaxiMeterOn.equalsIgnoreCase("0")) {
                imgTaxiMeterSwitch.setImageResource(R.drawable.ic_switch_off_disable);
                isTaxiMeterSwitchOn = "0";
            } else {
                imgTaxiMeterSwitch.setImageResource(R.drawable.ic_switch_on_enable);
                isTaxiMeterSwitchOn = "1";
            }


        }

        imgTaxiMeterSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between "1" and "0" and swaps the icon to match. Any other value,
                // including null, leaves both unchanged.
                if ("1".equalsIgnoreCase(isTaxiMeterSwitchOn)) {
                    imgTaxiMeterSwitch.setImageResource(R.drawable.ic_switch_off_disable);
                    isTaxiMeterSwitchOn = "0";
                } else if ("0".equalsIgnoreCase(isTaxiMeterSwitchOn)) {
                    imgTaxiMeterSwitch.setImageResource(R.drawable.ic_switch_on_enable);
                    isTaxiMeterSwitchOn = "1";
                }
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        imgGlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens only the fourth content entry (index 3), so the list needs at least four
                // items. Assumes the stored sync data and its data object are non-null.
                if (syncAPiResponse.data.contentUrlContentUrl.size() > 3) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("postUrl", syncAPiResponse.data.contentUrlContentUrl.get(3).url);
                    intent.putExtra("titleName", syncAPiResponse.data.contentUrlContentUrl.get(3).title);
                    startActivity(intent);
                }
            }
        });

        lSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch state is read at save time, so the value sent always matches what the
                // user sees.
                if (switch_button_price_management.isChecked()) {
                    isPricingStatus = "1";
                } else {
                    isPricingStatus = "0";
                }
                AddEditBidPricing();
            }
        });
        card_imgRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RefreshPricing();
            }
        });
    }


    /**
     * Checks the fields in order (minimum, km, minute) after trimming, so "   " counts as empty.
     * On the first empty field it shows a snackbar anchored to that field and returns false,
     * without checking the rest.
     */
    public boolean isValidSetPrice() {
        Helper.hideKeyboard(activity);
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

    /**
     * All six comparisons are inclusive. For example, with minimum bounds 5.0 to 20.0, a minimum
     * price of 20 passes and 20.5 fails. The Double fields are auto-unboxed for each comparison.
     */
    public boolean isValidValueSetPrice(Double minimumPrice, Double kmPrice, Double minutePrice) {
        if ((minimumPrice >= minMinimumPrice) && (minimumPrice <= maxMinimumPrice) && (kmPrice >= minPriceKm) && (kmPrice <= maxPriceKm) && (minutePrice >= minPriceMinute) && (minutePrice <= maxPriceMinute)) {
            return true;
        }
        return false;
    }

    /**
     * Steps in order: non-empty check, network check, numeric parse, range check, then the
     * request. Each failure shows a message and sends nothing.
     */
    private void AddEditBidPricing() {
        Helper.hideKeyboard(activity);
        if (isValidSetPrice()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                final String minimumPrice = edtMinimumPrice.getText().toString().trim();
                final String minKmPrice = edtKmPrice.getText().toString().trim();
                final String minutesPrice = edtMinutePrice.getText().toString().trim();
                // Text that Double.parseDouble rejects shows the price alert and sends nothing.
                // isValidSetPrice only checks that the fields are non-empty.
                double minimumPriceValue, minKmPriceValue, minutesPriceValue;
                try {
                    minimumPriceValue = Double.parseDouble(minimumPrice);
                    minKmPriceValue = Double.parseDouble(minKmPrice);
                    minutesPriceValue = Double.parseDouble(minutesPrice);
                } catch (NumberFormatException e) {
                    Snackbar.showSnackBar(activity, edtMinimumPrice, true, getString(R.string.str_price_alert));
                    return;
                }

                // Out-of-range prices show the blocking dialog below instead of sending.
                if (isValidValueSetPrice(minimumPriceValue, minKmPriceValue, minutesPriceValue)) {
                    Log.e("price--", "D:-" + minimumPriceValue + " Mn:-" + minMinimumPrice + " Mx" + maxMinimumPrice);
                    String type = "driver";
                    String api_token = "Bearer " + AppConstant.CURRENT_USER.vAuthToken;
                    String transporterFormId = userDeliveryMethod.transporterFormId;
                    String bidPriceId = userDeliveryMethod.bidPriceId;
                    String id = userDeliveryMethod.id;


                    // Sends the trimmed strings, not the parsed doubles, so "05" goes out as
                    // typed. Latitude and longitude come from two separate GPSTracker instances.
                    // Code 181 routes the reply to the first branch of getApiResponse.
                    new ApiRequest<>(activity, ApiInitialize.initializes().AddEditBidPricing(api_token, "" + new GPSTracker(context).getLatitude(),
                            "" + new GPSTracker(context).getLongitude(), LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()),
                            "Android", type, minimumPrice, minKmPrice, minutesPrice, isPricingStatus, transporterFormId, bidPriceId, id,isTaxiMeterSwitchOn), 181, true, activity);
                } else {
                    // The dialog cannot be cancelled by tapping outside it, and its OK handler
                    // only dismisses it, so the user stays on the screen to correct the prices.
                    new AlertDialog.Builder(activity)
                            .setTitle("Velomo")
                            .setMessage(R.string.str_price_alert)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setCancelable(false)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            } else {
                // Reached only after the emptiness check passes, so empty fields take priority
                // over the network error.
                Snackbar.showSnackBar(activity, edtMinimumPrice, true, getString(R.string.network_error));
            }
        }
    }

    @Override
    public void getApiResponse(ApiResponseManager<?> response) {
        // Reply to AddEditBidPricing. It is cast to RegistrationResponse, so the server returns
        // the whole updated user for this call.
        if (response.getType() == 181) {
            RegistrationResponse registrationResponse = (RegistrationResponse) (response.getResponse());
            if (registrationResponse.status == 200) {
                // The stored user gets the device's current GPS position, not whatever location
                // the server returned.
                registrationResponse.registrationData.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                registrationResponse.registrationData.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                sessionManager.storeUserDetails(registrationResponse.registrationData);
                // The token is copied from vAuthToken and saved under the token key. CURRENT_USER
                // is then replaced, so later requests build their Bearer header from the new
                // token.
                registrationResponse.registrationData.token = registrationResponse.registrationData.vAuthToken;
                sessionManager.put(getString(R.string.token), registrationResponse.registrationData.token);
                sessionManager.getUserDetails(true);
                AppConstant.CURRENT_USER = registrationResponse.registrationData;
                // Closes the screen only on status 200; any other status keeps it open and shows
                // the server's error text.
                finish();
            } else {
                UtilKt.ShowToast(registrationResponse.message.error, activity);
            }
        } else if (response.getType() == 197) {
            // Reply to RefreshPricing. New bounds apply to the next save at once, and the three
            // fields are overwritten with the suggested config prices, so unsaved edits are lost.
            RefreshPrice registrationResponse = (RefreshPrice) (response.getResponse());
            if (registrationResponse.status == 200) {
                // As in onCreate, each bound must parse as a number, or Double.parseDouble throws
                // inside this callback.
                minMinimumPrice = Double.parseDouble(registrationResponse.data.minMinimumPrice);
                maxMinimumPrice = Double.parseDouble(registrationResponse.data.maxMinimumPrice);
                minPriceKm = Double.parseDouble(registrationResponse.data.minPriceKm);
                maxPriceKm = Double.parseDouble(registrationResponse.data.maxPriceKm);
                minPriceMinute = Double.parseDouble(registrationResponse.data.minPriceMinute);
                maxPriceMinute = Double.parseDouble(registrationResponse.data.maxPriceMinute);

                edtMinimumPrice.setText(registrationResponse.data.configMinPrice);
                edtKmPrice.setText(registrationResponse.data.configKmPrice);
                edtMinutePrice.setText(registrationResponse.data.configMinutePrice);
            } else {
                // On a non-200 status the bounds and fields stay as they were, and the toast shows
                // the message's success text.
                UtilKt.ShowToast(registrationResponse.message.success, activity);
            }
        }
    }

    /**
     * Asks the server for the current bounds and suggested prices for sessionCategoryId. The reply
     * arrives in getApiResponse under code 197.
     */
    private void RefreshPricing() {
        Helper.hideKeyboard(activity);
        String type = "driver";
        String api_token = "Bearer " + AppConstant.CURRENT_USER.vAuthToken;
        new ApiRequest<>(activity, ApiInitialize.initializes().RefreshPricing(api_token, "" + new GPSTracker(context).getLatitude(),
                "" + new GPSTracker(context).getLongitude(), LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()),
                "Android", type, sessionCategoryId), 197, true, activity);

    }
}
