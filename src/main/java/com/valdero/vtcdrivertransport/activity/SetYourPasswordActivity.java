/*
 * onCreate keeps the registration JSON extra. Continue hides the keyboard and runs
 * saveDataToServer, which checks the passwords and the network, then decodes the JSON and adds the
 * password and, if missing, the GPS position. It then builds the profile-image part and every text
 * part and posts them tagged 102. On a 200 reply getApiResponse stores the user, token and login
 * flag, reloads CURRENT_USER and calls syncDataAPI (106). A successful sync stores its data,
 * records the next onboarding step and opens GetTrustedFirstTimeActivity with the back stack
 * cleared. The two requests must run in this order because the sync reads its token from
 * CURRENT_USER, which the registration reply fills.
 */
package com.valdero.vtcdrivertransport.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.jaredrummler.android.device.DeviceName;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.firstTimeTrusted.GetTrustedFirstTimeActivity;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationRequest;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
import com.valdero.vtcdrivertransport.model.SyncAPi.SyncAPiResponse;
import com.valdero.vtcdrivertransport.restapi.ApiError;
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

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Last step of a normal sign-up: takes a password, sends the "registration" request extra (the
 * JSON of RegistrationRequest) to user/Registration (type 102), then stores the session and syncs
 * (type 106) the same way as the social sign-up in VerificationFirebaseActivity.
 */
public class SetYourPasswordActivity extends BaseActivity implements ApiResponseInterface {

    public SetYourPasswordActivity activity;
    public EditText edtPassword, edtConfirmPassword;
    public Button btnContinue;
    /**
     * Kept as JSON and decoded again on each submit, so a retry starts from the values the
     * previous screen sent, plus the new password.
     */
    public String registration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_your_password);
        activity = this;
        registration = getIntent().getStringExtra("registration");
        edtPassword = findViewById(R.id.edtPassword);
        edtConfirmPassword = findViewById(R.id.edtConfirmPassword);
        btnContinue = findViewById(R.id.btnContinue);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideKeyboard(activity);
                saveDataToServer();
            }
        });

        findViewById(R.id.txtBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The password must be non-empty and match the confirmation exactly. Nothing is trimmed, so
     * spaces count, and only the first problem is shown.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(edtPassword.getText().toString())) {
            Snackbar.showSnackBar(activity, edtPassword, true, getString(R.string.str_can_not_empty));
            return false;
        } else if (!edtPassword.getText().toString().equals(edtConfirmPassword.getText().toString())) {
            Snackbar.showSnackBar(activity, edtConfirmPassword, true, getString(R.string.sa_password_mismatch));
            return false;
        }
        return true;
    }

    /**
     * Wraps one text field as a multipart form part. A null value is sent as an empty string, so
     * every field goes out even when it is unset.
     */
    private RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value == null ? "" : value);
    }

    public void saveDataToServer() {
        if (isValid()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                RegistrationRequest request = new Gson().fromJson(registration, RegistrationRequest.class);
                request.password = edtPassword.getText().toString();
                // The position is filled only when the previous screen sent no latitude; the empty
                // latitude alone decides this. Two separate GPSTracker instances read the two
                // coordinates.
                if (TextUtils.isEmpty(request.latitude)) {
                    request.latitude = "" + new GPSTracker(activity).getLatitude();
                    request.longitude = "" + new GPSTracker(activity).getLongitude();
                }
                MultipartBody.Part fileToUploadMultipart;
                // With no image chosen, a profile_image part with an empty file name and empty
                // body is still sent, because the call always takes one file part.
                if (TextUtils.isEmpty(request.coverImagePath)) {
                    fileToUploadMultipart = MultipartBody.Part.createFormData("profile_image", "", RequestBody.create(MediaType.parse("image/jpeg"), ""));
                } else {
                    File file = new File(request.coverImagePath);
                    // OkHttp reads the file only when the body is written, so a path that no
                    // longer exists fails when the request is sent, not here.
                    fileToUploadMultipart = MultipartBody.Part.createFormData("profile_image", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
                }
                @SuppressLint("HardwareIds") String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                // The text parts follow the registration call's parameter order. Moving one sends
                // its value under another field's name.
                new ApiRequest<>(activity, ApiInitialize.initializes().registrationMultipart(LocaleHelper.getLanguage(getApplicationContext()),
                        Helper.versionAppName(getApplicationContext()), "Android", "driver", fileToUploadMultipart,
                        part(request.name), part(request.email), part(request.mobile), part(request.countryCode), part(request.country),
                        part(request.password), part(request.latitude), part(request.longitude), part("Android"), part(request.gender),
                        part(request.date_of_birth), part(request.vPushToken), part(request.userReferralCode), part(DeviceName.getDeviceName()),
                        part(Helper.getVersionNumber(activity)), part(deviceId), part(request.imageUrl), part("driver"),
                        part(LocaleHelper.getLanguage(getApplicationContext()))), 102, true, activity);
            } else {
                Snackbar.showSnackBar(activity, btnContinue, true, getString(R.string.network_error));
            }
        }
    }

    public void syncDataAPI() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // The token comes from CURRENT_USER, which getUserDetails(true) has just loaded from
            // the stored registration reply. Calling this earlier would send a stale or missing
            // token.
            new ApiRequest<>(activity, ApiInitialize.initializes().SyncAPi("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver"), 106, true, activity);
        } else {
            Snackbar.showSnackBar(activity, btnContinue, true, getString(R.string.network_error));
        }
    }

    @Override
    public void getApiResponse(ApiResponseManager<?> manager) {
        // ApiError is checked first for both request types, so the casts below only see the
        // expected response classes.
        if (manager.getResponse() instanceof ApiError) {
            Snackbar.showSnackBar(activity, btnContinue, true, ((ApiError) manager.getResponse()).message.getError());
            return;
        }
        if (manager.getType() == 102) {
            RegistrationResponse response = (RegistrationResponse) manager.getResponse();
            if (response.status == 200) {
                // Carries out startSession's storing steps but doesn't open the landing screen;
                // the sync reply decides which screen comes next.
                storeUser(response.registrationData);
                sessionManager.put(getString(R.string.token), response.registrationData.token);
                sessionManager.isLogin(true);
                sessionManager.getUserDetails(true);
                syncDataAPI();
            } else {
                UtilKt.ShowToast(response.message.error, activity);
            }
        } else if (manager.getType() == 106) {
            SyncAPiResponse response = (SyncAPiResponse) manager.getResponse();
            if (response.status == 200) {
                sessionManager.storeSyncDetails(response);
                // Next onboarding step, recorded as VerificationFirebaseActivity does.
                Prefs.setValue(activity, AppConstant.IS_Transporter, true);
                Prefs.setValue(activity, AppConstant.TransporterFormStep, "GetTrustedFirstTimeActivity");
                // CURRENT_USER gets the new step and is stored again, so the stored user matches
                // the two Prefs values.
                AppConstant.CURRENT_USER.installationStatus = "IM_Transporter";
                AppConstant.CURRENT_USER.LastActivityName = "GetTrustedFirstTimeActivity";
                storeUser(AppConstant.CURRENT_USER);
                // Posted as a sticky event, so a subscriber that registers after this screen
                // closes still receives it.
                EventBus.getDefault().postSticky("");
                startActivity(new Intent(activity, GetTrustedFirstTimeActivity.class));
                // Clears this screen and the sign-up screens beneath it, so going back doesn't
                // return to the form.
                finishAffinity();
            } else {
                UtilKt.ShowToast(response.message.error, activity);
            }
        }
    }
}
