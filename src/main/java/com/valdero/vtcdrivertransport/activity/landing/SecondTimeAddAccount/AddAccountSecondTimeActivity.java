/*
 * Collects the payout account form, sends it in one request and completes onboarding when the
 * server accepts it. onCreate wires the nine inputs and the back and save buttons. save checks the
 * required fields and the network before building the request under code 186. getApiResponse
 * handles only that code: it updates and stores CURRENT_USER, opens Landing and closes the screens
 * beneath.
 */
package com.valdero.vtcdrivertransport.activity.landing.SecondTimeAddAccount;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.activity.landing.LandingActivity;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.BankAccountModel.BankListResponse;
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

/**
 * Onboarding step "payment_method", the last one (the server asks for it once the session is
 * priced or its pricing skipped): the payout bank account (user/add_bank_account), then Landing.
 */
public class AddAccountSecondTimeActivity extends BaseActivity implements ApiResponseInterface {
    public BaseActivity activity;
    public EditText edtAccountName, edtAccountNumber, edtShortCode, edtAddress, edtAddress1, edtCity, edtRegion, edtPostalCode, edtCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account_second_time);
        activity = this;
        ((TextView) findViewById(R.id.txtTitle)).setText(R.string.sb_payout_account);
        edtAccountName = findViewById(R.id.edtAccountName);
        edtAccountNumber = findViewById(R.id.edtAccountNumber);
        edtShortCode = findViewById(R.id.edtShortCode);
        edtAddress = findViewById(R.id.edtAddress);
        edtAddress1 = findViewById(R.id.edtAddress1);
        edtCity = findViewById(R.id.edtCity);
        edtRegion = findViewById(R.id.edtRegion);
        edtPostalCode = findViewById(R.id.edtPostalCode);
        edtCountry = findViewById(R.id.edtCountry);
        findViewById(R.id.txtBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btnSave).setOnClickListener(v -> save());
    }

    /**
     * Returns the field's text without leading or trailing spaces, so an input of only spaces is
     * sent as empty.
     */
    private String text(EditText edt) {
        return edt.getText().toString().trim();
    }

    private void save() {
        Helper.hideKeyboard(activity);
        // Only these seven inputs go through filled, and edtAddress1 and edtRegion are sent even
        // when empty. When filled returns false, nothing is sent.
        if (!filled(edtAccountName, edtAccountNumber, edtShortCode, edtAddress, edtCity, edtPostalCode, edtCountry)) {
            return;
        }
        // Runs after the field check. Without a network, a snackbar anchored on edtAccountName
        // reports it and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Snackbar.showSnackBar(activity, edtAccountName, true, getString(R.string.network_error));
            return;
        }
        // The arguments are positional, so their order has to follow AddBankAccount's parameter
        // list, and it is not the order the fields are declared in. The coordinates come from two
        // separate GPSTracker instances and are turned into text by concatenation. Request code
        // 186 routes the reply to getApiResponse.
        new ApiRequest<>(activity, ApiInitialize.initializes().AddBankAccount(
                "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                "" + new GPSTracker(activity).getLatitude(),
                "" + new GPSTracker(activity).getLongitude(),
                LocaleHelper.getLanguage(getApplicationContext()),
                Helper.versionAppName(getApplicationContext()),
                "Android",
                "driver",
                text(edtAccountName),
                text(edtAddress),
                text(edtPostalCode),
                text(edtShortCode),
                text(edtAccountNumber),
                text(edtAddress1),
                text(edtRegion),
                text(edtCountry),
                text(edtCity)
        ), 186, true, this);
    }

    @Override
    public void getApiResponse(ApiResponseManager<?> manager) {
        // Only code 186 is handled, and any other type is ignored here.
        if (manager.getType() == 186) {
            BankListResponse response = (BankListResponse) manager.getResponse();
            // Status 200 completes onboarding. Any other status, for example 400, shows
            // response.message.error as a toast and leaves the form open for another try.
            if (response.status == 200) {
                AppConstant.CURRENT_USER.onboarding_steps = "none";
                sessionManager.storeUserDetails(AppConstant.CURRENT_USER);
                startActivity(new Intent(activity, LandingActivity.class));
                // finishAffinity closes this screen and those beneath it in the task, so pressing
                // back on Landing cannot return to the onboarding steps.
                finishAffinity();
            } else {
                UtilKt.ShowToast(response.message.error, activity);
            }
        }
    }
}
