/*
 * Runs the bid pricing step of driver registration. The driver enters a minimum fare, a per-km
 * price and a per-minute price, and the screen checks them against inclusive min/max bounds before
 * sending them to the server; the driver can also skip the step. In onCreate, the bounds and the
 * prefilled values come from the delivery method whose transporterFormId matches the current
 * user's. A refresh request can later replace both. Save, skip and refresh each send an ApiRequest
 * tagged 181, 191 or 197. getApiResponse branches on that tag, and on success from save or skip it
 * replaces the stored user and AppConstant.CURRENT_USER before moving to the next screen with
 * finishAffinity.
 */
package com.valdero.vtcdrivertransport.activity.landing.SecondTimePricing;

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
import com.valdero.vtcdrivertransport.activity.landing.TransporterCategorySecond.TransporterNewRegistrationStepEightSecondTimeActivity;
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

/**
 * Implements ApiResponseInterface so that each ApiRequest started here reports back through
 * getApiResponse, carrying the numeric type given when the request was built.
 */
public class SecondTimePricingActivity extends BaseActivity implements ApiResponseInterface {

    public EditText edtMinimumPrice, edtKmPrice, edtMinutePrice;
    public SecondTimePricingActivity activity;
    public ImageView imgBack, imgGlow, imgTaxiMeterSwitch;
    public LinearLayout lSave, lSkip, lTaxiMeterL;
    public Context context;
    public TextView txt_step;
    public CardView card_imgRefresh;
    /**
     * Switch states are kept as "0"/"1" strings because they are sent to the server as-is on save.
     * isPricingStatus is set to "1" in onCreate and is changed only together with
     * isPriceManagementSwitchOn.
     */
    public String isTaxiMeterSwitchOn = "0", isPriceManagementSwitchOn = "1",
    isPricingStatus;
    /**
     * Inclusive bounds read by isValidValueSetPrice. They stay 0.0 until a matching delivery
     * method or a refresh response fills them, and with every bound at 0.0 only an entry of
     * exactly 0 passes each check.
     */
    public Double minMinimumPrice = 0.0, maxMinimumPrice = 0.0, minPriceKm = 0.0, maxPriceKm = 0.0, minPriceMinute = 0.0, maxPriceMinute = 0.0;
    SyncAPiResponse syncAPiResponse;
    public ImageView imgPriceManagement;
    /**
     * Sent with the refresh request. It stays empty when no delivery method matches the current
     * transporterFormId.
     */
    public String sessionCategoryId = "";
    public ConstraintLayout conMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The decor view is forced to left-to-right only on API 26 (O) and above; older devices
        // keep their default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View root = getWindow().getDecorView();
            Helper.isRTL();
            // Layout is always kept left-to-right on this screen
            root.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        setContentView(R.layout.activity_first_time_pricing_second);
        activity = this;
        context = this;
        imgBack = findViewById(R.id.imgBack);
        imgGlow = findViewById(R.id.imgGlow);
        lSave = findViewById(R.id.lSave);
        lSkip = findViewById(R.id.lSkip);
        edtMinimumPrice = findViewById(R.id.edtMinimumPrice);
        edtKmPrice = findViewById(R.id.edtKmPrice);
        edtMinutePrice = findViewById(R.id.edtMinutePrice);
        txt_step = findViewById(R.id.txt_step);
        card_imgRefresh = findViewById(R.id.card_imgRefresh);
        imgPriceManagement = findViewById(R.id.imgPriceManagement);
        imgTaxiMeterSwitch = findViewById(R.id.imgTaxiMeterSwitch);
        lTaxiMeterL = findViewById(R.id.lTaxiMeterL);
        conMain = findViewById(R.id.conMain);

        syncAPiResponse = new SyncAPiResponse();
        isPricingStatus = "1";
        // Loads the sync details from the session; the glow button reads its content URL list.
        syncAPiResponse = sessionManager.getSyncDetails();

        // Every delivery method whose transporterFormId matches overwrites the bounds and fields,
        // so if there are duplicates the last one in the list wins. Each bound goes through
        // Double.parseDouble and so must be a numeric string.
        if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.transporterFormId) && AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
            for (UserDeliveryMethod item : AppConstant.CURRENT_USER.deliveryMethod) {
                if (item.transporterFormId.equalsIgnoreCase(AppConstant.CURRENT_USER.transporterFormId)) {
                    sessionCategoryId = item.sessionSubCategoryId;
                    minMinimumPrice = Double.parseDouble(item.minMinimumPrice);
                    maxMinimumPrice = Double.parseDouble(item.maxMinimumPrice);
                    minPriceKm = Double.parseDouble(item.minPriceKm);
                    maxPriceKm = Double.parseDouble(item.maxPriceKm);
                    minPriceMinute = Double.parseDouble(item.minPriceMinute);
                    maxPriceMinute = Double.parseDouble(item.maxPriceMinute);

                    edtMinimumPrice.setText(item.configMinPrice);
                    edtKmPrice.setText(item.configKmPrice);
                    edtMinutePrice.setText(item.configMinutePrice);
                    // The taxi meter row is shown only when onboarding turned the taxi meter on;
                    // in both branches the switch state starts at "0" until the driver taps it.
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

        // The fields are locked only when entry 1 of bidSectionConfiguration is both premium and
        // active and the user is not premium. Any exception, such as a list with fewer than two
        // entries, skips both calls and leaves the fields as the layout defines them.
        try {
            if (AppConstant.CURRENT_USER.bidSectionConfiguration.get(1).isPremium.equalsIgnoreCase("1") && AppConstant.CURRENT_USER.bidSectionConfiguration.get(1).status.equalsIgnoreCase("active")) {
                if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("1")) {
                    enableEditBox();
                } else {
                    disableEditBox();
                }
            } else {
                enableEditBox();
            }
        } catch (Exception ignored) {

        }

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The step number is appended to the localized "step" label.
        txt_step.setText((getString(R.string.str_step)) + " 7");
        imgGlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the fourth content entry (index 3) in WebViewActivity, passing its url and
                // title. The tap does nothing unless the list has at least four entries.
                if (syncAPiResponse.data.contentUrlContentUrl.size() > 3) {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("postUrl", syncAPiResponse.data.contentUrlContentUrl.get(3).url);
                    intent.putExtra("titleName", syncAPiResponse.data.contentUrlContentUrl.get(3).title);
                    startActivity(intent);
                }
            }
        });

        // Flips the taxi meter state between "0" and "1" and swaps the icon to match; the value is
        // the last argument of the save request.
        imgTaxiMeterSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isTaxiMeterSwitchOn.equalsIgnoreCase("1")) {
                    imgTaxiMeterSwitch.setImageResource(R.drawable.ic_switch_off_disable);
                    isTaxiMeterSwitchOn = "0";
                } else if (isTaxiMeterSwitchOn.equalsIgnoreCase("0")) {
                    imgTaxiMeterSwitch.setImageResource(R.drawable.ic_switch_on_enable);
                    isTaxiMeterSwitchOn = "1";
                }
            }
        });

        // Uses the same premium gate as onCreate. When section 1 is premium and active, a
        // non-premium user gets a warning dialog and the state stays as it is. In every other
        // case, a tap flips isPricingStatus and isPriceManagementSwitchOn together, so the status
        // sent on save matches the shown icon. Any exception raised here ends in a short toast.
        imgPriceManagement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (AppConstant.CURRENT_USER.bidSectionConfiguration.get(1).isPremium.equalsIgnoreCase("1") && AppConstant.CURRENT_USER.bidSectionConfiguration.get(1).status.equalsIgnoreCase("active")) {
                        if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("1")) {
                            if (isPriceManagementSwitchOn.equalsIgnoreCase("1")) {
                                imgPriceManagement.setImageResource(R.drawable.ic_switch_off_disable);
                                isPricingStatus = "0";
                                isPriceManagementSwitchOn = "0";
                            } else {
                                imgPriceManagement.setImageResource(R.drawable.ic_switch_on_enable);
                                isPricingStatus = "1";
                                isPriceManagementSwitchOn = "1";
                            }
                        } else {
                            new KAlertDialog(activity, KAlertDialog.WARNING_TYPE)
                                    .setContentText(activity.getString(R.string.str_premium_user_only))
                                    .show();
                        }
                    } else {
                        if (isPriceManagementSwitchOn.equalsIgnoreCase("1")) {
                            imgPriceManagement.setImageResource(R.drawable.ic_switch_off_disable);
                            isPricingStatus = "0";
                            isPriceManagementSwitchOn = "0";
                        } else {
                            imgPriceManagement.setImageResource(R.drawable.ic_switch_on_enable);
                            isPricingStatus = "1";
                            isPriceManagementSwitchOn = "1";
                        }
                    }
                } catch (Exception ex) {
                    Toast.makeText(activity, "object miss match", Toast.LENGTH_SHORT).show();
                }
            }
        });

        lSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddEditBidPricing();
            }
        });
        lSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipBidPricing();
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
     * Checks the three values in order: minimum price, then km price, then minute price, each
     * against its own inclusive range. With bounds 5.0 to 20.0, both 5.0 and 20.0 pass and 4.99
     * returns false. It returns true only when all three are in range.
     */
    public boolean isValidValueSetPrice(Double dPrice, Double dKmPrice, Double dMinute) {
        if (dPrice < minMinimumPrice || dPrice > maxMinimumPrice) {
            return false;
        }
        if (dKmPrice < minPriceKm || dKmPrice > maxPriceKm) {
            return false;
        }
        if (dMinute < minPriceMinute || dMinute > maxPriceMinute) {
            return false;
        }
        return true;
    }

    /**
     * Checks only that each trimmed field is non-empty. It stops at the first empty one, in the
     * order minimum, km, minute, and shows a snackbar anchored to that field. Whether the text is
     * numeric is checked later in AddEditBidPricing.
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
     * Runs the save gates in order: non-empty fields, network, numeric parse, range check,
     * delivery method lookup. Only if all pass does it send request 181.
     */
    private void AddEditBidPricing() {
        Helper.hideKeyboard(activity);
        if (isValidSetPrice()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {


                String miniMumPrice = edtMinimumPrice.getText().toString().trim();
                String kmPrice = edtKmPrice.getText().toString().trim();
                String minute = edtMinutePrice.getText().toString().trim();

                double dPrice, dKmPrice, dMinute;
                // If any of the three fields fails to parse, the same snackbar is anchored to the
                // minimum price field and nothing is sent.
                try {
                    dPrice = Double.parseDouble(miniMumPrice);
                    dKmPrice = Double.parseDouble(kmPrice);
                    dMinute = Double.parseDouble(minute);
                } catch (NumberFormatException e) {
                    Snackbar.showSnackBar(activity, edtMinimumPrice, true, getString(R.string.str_price_alert));
                    return;
                }
                if (isValidValueSetPrice(dPrice, dKmPrice, dMinute)) {
                    // Logs only the minimum price and its bounds, not the km or minute values.
                    Log.e("price--", "D:-" + dPrice + " Mn:-" + minMinimumPrice + " Mx" + maxMinimumPrice);


                    // These ids stay empty strings when no delivery method matches. When several
                    // match, the last one's ids are sent, the same as in onCreate.
                    String tmpTransporterFormId = "";
                    String tmpBidPriceId = "";
                    String tmpDeliveryMethodId = "";

                    if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.transporterFormId) && AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
                        for (UserDeliveryMethod item : AppConstant.CURRENT_USER.deliveryMethod) {
                            if (item.transporterFormId.equalsIgnoreCase(AppConstant.CURRENT_USER.transporterFormId)) {
                                tmpTransporterFormId = item.transporterFormId;
                                tmpBidPriceId = item.bidPriceId;
                                tmpDeliveryMethodId = item.id;
                            }
                        }
                    }
                    // Sends the trimmed text exactly as typed rather than the parsed doubles, so
                    // "7.50" goes out as "7.50". Latitude and longitude each come from a separate
                    // GPSTracker. Type 181 sends the response to the save branch of
                    // getApiResponse.
                    new ApiRequest<>(activity, ApiInitialize.initializes().AddEditBidPricing("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                            "" + new GPSTracker(context).getLatitude(), "" + new GPSTracker(context).getLongitude(),
                            LocaleHelper.getLanguage(getApplicationContext()),
                            Helper.versionAppName(getApplicationContext()),
                            "Android", "driver", miniMumPrice, kmPrice, minute, isPricingStatus, tmpTransporterFormId,tmpBidPriceId,tmpDeliveryMethodId,isTaxiMeterSwitchOn)
                            , 181
                            , true
                            , activity);

                } else {
                    // Shown when a value is outside its bounds. The dialog can't be cancelled, so
                    // the driver must tap OK, and the OK listener only dismisses it.
                    new AlertDialog.Builder(activity)
                            .setTitle("Harbin")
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
                Snackbar.showSnackBar(activity, edtMinimumPrice, true, getString(R.string.network_error));
            }
        }
    }

    /**
     * Skips pricing for the transporter id saved in Prefs, which is empty if none was saved. Type
     * 191 sends the response to the skip branch of getApiResponse.
     */
    private void skipBidPricing() {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            String saveTransporterID = Prefs.getValue(activity, AppConstant.TransporterSaveID, "");
            new ApiRequest<>(activity, ApiInitialize.initializes()
                    .skipBidPricing("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                            "" + new GPSTracker(context).getLatitude(), "" + new GPSTracker(context).getLongitude(),
                            LocaleHelper.getLanguage(getApplicationContext()),
                            Helper.versionAppName(getApplicationContext()),
                            "Android", "driver", saveTransporterID)
                    , 191
                    , true
                    , activity);
        } else {
            Snackbar.showSnackBar(activity, edtMinimumPrice, true, getString(R.string.network_error));
        }
    }

    /**
     * Branches on the request type: 181 for save, 191 for skip, 197 for refresh. Any other type is
     * ignored.
     */
    @Override
    public void getApiResponse(ApiResponseManager<?> response) {

        // On status 200, stamps the device's current coordinates onto the returned user and stores
        // it. It then copies vAuthToken into token and saves that under the R.string.token key,
        // reloads the session user and replaces AppConstant.CURRENT_USER. Last, it stores the
        // returned pricingId and opens the step eight screen. finishAffinity closes the activities
        // below this one in the task, so Back can't return to this step.
        if (response.getType() == 181) {
            RegistrationResponse responses = (RegistrationResponse) response.getResponse();
            if (responses.status == 200) {
                responses.registrationData.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                responses.registrationData.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                sessionManager.storeUserDetails(responses.registrationData);
                responses.registrationData.token = responses.registrationData.vAuthToken;
                sessionManager.put(getString(R.string.token), responses.registrationData.token);
                sessionManager.getUserDetails(true);
                AppConstant.CURRENT_USER = responses.registrationData;
                Prefs.setValue(activity, AppConstant.PricingId, responses.pricingId);
                startActivity(new Intent(activity, TransporterNewRegistrationStepEightSecondTimeActivity.class));
                finishAffinity();
            } else {
                // A non-200 save shows the server's error message and leaves the screen and
                // entries as they are.
                UtilKt.ShowToast(responses.message.error, activity);
            }
        } else if (response.getType() == 191) {
            RegistrationResponse responses = (RegistrationResponse) response.getResponse();
            // Stores the returned user the same way as a successful save, then clears the
            // transporter flag, form step, type and type name in Prefs so that registration state
            // no longer points at this flow.
            if (responses.status == 200) {
                responses.registrationData.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                responses.registrationData.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                sessionManager.storeUserDetails(responses.registrationData);
                responses.registrationData.token = responses.registrationData.vAuthToken;
                sessionManager.put(getString(R.string.token), responses.registrationData.token);
                sessionManager.getUserDetails(true);
                AppConstant.CURRENT_USER = responses.registrationData;
                Prefs.setValue(activity, AppConstant.IS_Transporter, false);
                Prefs.setValue(activity, AppConstant.TransporterFormStep, "");
                Prefs.setValue(activity, AppConstant.TransporterType, "");
                Prefs.setValue(activity, AppConstant.TransporterTypeName, "");
                Intent intent = new Intent(activity, LandingActivity.class);
                // The empty-string event is posted sticky before LandingActivity starts, so a
                // subscriber that registers later still receives it.
                EventBus.getDefault().postSticky("");
                startActivity(intent);
                finishAffinity();
            } else {
                UtilKt.ShowToast(responses.message.error, activity);
            }
        } else if (response.getType() == 197) {
            RefreshPrice responses = (RefreshPrice) response.getResponse();
            // Replaces all six bounds and overwrites the three fields with the server's config
            // values, so any entries the driver has typed are lost. Each bound must parse as a
            // double.
            if (responses.status == 200) {
                minMinimumPrice = Double.parseDouble(responses.data.minMinimumPrice);
                maxMinimumPrice = Double.parseDouble(responses.data.maxMinimumPrice);
                minPriceKm = Double.parseDouble(responses.data.minPriceKm);
                maxPriceKm = Double.parseDouble(responses.data.maxPriceKm);
                minPriceMinute = Double.parseDouble(responses.data.minPriceMinute);
                maxPriceMinute = Double.parseDouble(responses.data.maxPriceMinute);
                edtMinimumPrice.setText(responses.data.configMinPrice);
                edtKmPrice.setText(responses.data.configKmPrice);
                edtMinutePrice.setText(responses.data.configMinutePrice);
            } else {
                // On a non-200 refresh, the toast shows message.success and the bounds and fields
                // stay as they were.
                UtilKt.ShowToast(responses.message.success, activity);
            }
        }

    }

    /**
     * Sets both enabled and clickable to false on all three price fields.
     */
    public void disableEditBox() {
        edtMinimumPrice.setEnabled(false);
        edtKmPrice.setEnabled(false);
        edtMinutePrice.setEnabled(false);
        edtMinimumPrice.setClickable(false);
        edtKmPrice.setClickable(false);
        edtMinutePrice.setClickable(false);
    }

    /**
     * Reverses disableEditBox, making all three fields enabled and clickable again.
     */
    public void enableEditBox() {
        edtMinimumPrice.setEnabled(true);
        edtKmPrice.setEnabled(true);
        edtMinutePrice.setEnabled(true);
        edtMinimumPrice.setClickable(true);
        edtKmPrice.setClickable(true);
        edtMinutePrice.setClickable(true);
    }

    /**
     * Asks the server for fresh bounds and config prices for sessionCategoryId. Type 197 sends the
     * response to the refresh branch of getApiResponse.
     */
    private void RefreshPricing() {
        Helper.hideKeyboard(activity);

        new ApiRequest<>(activity, ApiInitialize.initializes().RefreshPricing("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                "" + new GPSTracker(context).getLatitude(), "" + new GPSTracker(context).getLongitude(),
                LocaleHelper.getLanguage(getApplicationContext()),
                Helper.versionAppName(getApplicationContext()),
                "Android", "driver", sessionCategoryId)
                , 197
                , true
                , activity);

    }
}
