package com.valdero.vtcdrivertransport.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.firstTimeTrusted.GetTrustedFirstTimeActivity;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.SyncAPi.SyncAPiResponse;
import com.valdero.vtcdrivertransport.model.sendOtp.SendOtpResponse;
import com.valdero.vtcdrivertransport.restapi.ApiInitialize;
import com.valdero.vtcdrivertransport.restapi.ApiRequest;
import com.valdero.vtcdrivertransport.restapi.ApiResponseInterface;
import com.valdero.vtcdrivertransport.restapi.ApiResponseManager;
import com.valdero.vtcdrivertransport.service.GPSTracker;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Helper;
import com.valdero.vtcdrivertransport.utility.LocaleHelper;
import com.valdero.vtcdrivertransport.utility.Logger;
import com.valdero.vtcdrivertransport.utility.NetworkUtils;
import com.valdero.vtcdrivertransport.utility.Prefs;
import com.valdero.vtcdrivertransport.utility.Snackbar;
import com.jaredrummler.android.device.DeviceName;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as both the receiver for ApiRequest results, dispatched in getApiResponse by the numeric
 * request code, and the location listener whose currentLocation callback feeds the coordinates
 * sent at registration.
 */
public class VerificationFirebaseActivity extends BaseActivity implements ApiResponseInterface, com.example.easywaylocation.Listener {
    /**
     * Drives the 30-second resend countdown; it is cancelled before a new one starts, on
     * successful sign-in, and in onDestroy so no tick touches views after the activity is gone.
     */
    CountDownTimer countDownTimer;
    /**
     * Starts empty and is filled only when the asynchronous instance-id task succeeds; a
     * registration built before that completes, or after it fails, sends the empty string as
     * vPushToken.
     */
    public String push_TOKEN = "";
    private LinearLayout lImgBack, lContinue, lResend;
    public android.widget.TextView txtResend;
    public android.content.Context context;
    public com.valdero.vtcdrivertransport.activity.VerificationFirebaseActivity activity;
    /**
     * The instance created in onCreate is never shown there, but the resend button replaces it
     * with a shown, non-cancelable one; every verification callback dismisses whichever instance
     * the field currently holds.
     */
    public com.valdero.vtcdrivertransport.common.MyCustomProgressDialog customProgressDialog;
    private com.chaos.view.PinView otp_view;
    /**
     * Registration data as a JSON string from the launching intent; it is parsed with Gson into
     * SocialLoginRequest for the server call and forwarded unchanged to SetYourPasswordActivity.
     */
    public String registration;
    /**
     * Passed as-is both to the phone auth options and, in sendOtp, to the backend OTP request.
     */
    public String mobileNumber;
    /**
     * Compared case-insensitively with "socialLogin" after sign-in: that value registers with the
     * server, any other non-empty value opens the password screen, and a null or empty value leads
     * nowhere after sign-in.
     */
    public String typOfLogin;
    /**
     * Null until onCodeSent runs; a Continue press before then hands null to getCredential, and
     * any exception from that is caught in verifyPhoneNumberWithCode and shown as a code mismatch.
     */
    private String mVerificationId;
    /**
     * Set by onCodeSent and passed to setForceResendingToken on resend; it is null until the first
     * code has been sent.
     */
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    private FirebaseAuth mAuth;
    public android.widget.TextView txtCounter;
    com.valdero.vtcdrivertransport.utility.Logger logger;
    android.content.Intent intentGet;
    private Double latiE, longiE;
    com.valdero.vtcdrivertransport.service.GPSTracker mGps;
    /**
     * Last fix delivered by currentLocation, null until the first update; while null the
     * registration keeps the latitude and longitude found in the registration JSON, or falls back
     * to "0".
     */
    private android.location.Location currentLocationE;
    /**
     * Location client created in onCreate with this activity as listener; updates start in
     * onResume and end in onPause and onDestroy, with any exception from those calls swallowed.
     */
    com.example.easywaylocation.EasyWayLocation easyWayLocation;

    /**
     * Sets up a full-screen, title-less window, wires the buttons, and starts phone verification
     * at once, so a code is requested as soon as the screen opens.
     */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Android 8.0 and later the whole window is forced to left-to-right layout, whatever
        // the current locale's direction.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            View decorView = getWindow().getDecorView();
            com.valdero.vtcdrivertransport.utility.Helper.isRTL();
            decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Window features must be requested before setContentView; calling requestWindowFeature
        // after content is set throws an AndroidRuntimeException.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_verification_firebase);
        activity = this;
        context = this;
        intentGet = getIntent();
        lImgBack = findViewById(R.id.lImgBack);
        lContinue = findViewById(R.id.lContinue);
        lResend = findViewById(R.id.lResend);
        txtResend = findViewById(R.id.txtResend);
        otp_view = findViewById(R.id.otp_view);
        txtCounter = findViewById(R.id.txtCounter);
        // The boolean argument and the listener are handed to the library here; no updates are
        // requested until onResume calls startLocation.
        easyWayLocation = new com.example.easywaylocation.EasyWayLocation(this, true, this);
        customProgressDialog = new com.valdero.vtcdrivertransport.common.MyCustomProgressDialog(activity);
        mGps = new com.valdero.vtcdrivertransport.service.GPSTracker(VerificationFirebaseActivity.this);
        // The countdown text is shown and the resend row hidden from the start; showButtonCounter
        // keeps that state until its timer finishes.
        lResend.setVisibility(View.GONE);
        txtCounter.setVisibility(View.VISIBLE);
        // Fetches the messaging token without blocking; on failure the callback returns early and
        // push_TOKEN stays empty.
        com.google.firebase.iid.FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.iid.InstanceIdResult>() {
                    @Override
                    public void onComplete(@androidx.annotation.NonNull com.google.android.gms.tasks.Task<com.google.firebase.iid.InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        push_TOKEN = task.getResult().getToken();
                        android.util.Log.v("push_token", push_TOKEN);
                    }
                });
        lImgBack.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                com.valdero.vtcdrivertransport.utility.Helper.hideKeyboard(activity);
                onBackPressed();
            }
        });
        // These extras are read before SendOTPFirebase below, which needs mobileNumber; a missing
        // extra leaves the field null.
        registration = intentGet.getStringExtra("registration");
        mobileNumber = intentGet.getStringExtra("mobileNumber");
        typOfLogin = intentGet.getStringExtra("typOfLogin");
        // Order matters: mCallbacks and mAuth must both be set before SendOTPFirebase, because its
        // options builder takes mAuth and registers mCallbacks at build time.
        callbackVerification();
        mAuth = com.google.firebase.auth.FirebaseAuth.getInstance();
        SendOTPFirebase(mobileNumber);
        lContinue.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Disabling blocks a second submit while sign-in is pending; it is re-enabled on
                // empty input, on an exception in verifyPhoneNumberWithCode, and on both outcomes
                // of signInWithPhoneAuthCredential.
                lContinue.setEnabled(false);
                com.valdero.vtcdrivertransport.utility.Helper.hideKeyboard(activity);
                String code = otp_view.getText().toString();
                if (android.text.TextUtils.isEmpty(code)) {
                    lContinue.setEnabled(true);
                    otp_view.setError(getResources().getString(R.string.str_can_not_empty));
                    return;
                }
                // Uses the latest id stored by onCodeSent, so after a resend the code is checked
                // against the newest verification.
                verifyPhoneNumberWithCode(mVerificationId, code);
            }
        });

        // Clears the old code and shows a non-cancelable dialog before resending; onCodeSent,
        // onVerificationCompleted or onVerificationFailed dismisses it, and onCodeSent restarts
        // the countdown.
        txtResend.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                com.valdero.vtcdrivertransport.utility.Helper.hideKeyboard(activity);
                otp_view.setText("");
                customProgressDialog = new com.valdero.vtcdrivertransport.common.MyCustomProgressDialog(activity);
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                resendVerificationCode(mobileNumber, mResendToken);
            }
        });

    }



    /**
     * Asks the backend, not the phone auth provider, to send an OTP, only when mobileNumber is
     * non-empty; the result comes back to getApiResponse under code 105, which shows a hint
     * snackbar on status 200 and the server's error toast otherwise.
     */
    private void sendOtp() {
        if (!android.text.TextUtils.isEmpty(mobileNumber)) {
            if (com.valdero.vtcdrivertransport.utility.NetworkUtils.isNetworkAvailable(activity)) {
                com.valdero.vtcdrivertransport.model.sendOtp.SendOtpRequest sendOtpRequest = new com.valdero.vtcdrivertransport.model.sendOtp.SendOtpRequest();
                sendOtpRequest.mobile = mobileNumber;
                new com.valdero.vtcdrivertransport.restapi.ApiRequest(activity, com.valdero.vtcdrivertransport.restapi.ApiInitialize.initializes().sendOtp(LocaleHelper.getLanguage(getApplicationContext()), com.valdero.vtcdrivertransport.utility.Helper.versionAppName(getApplicationContext()), "Android", "driver", sendOtpRequest.mobile), 105, true, VerificationFirebaseActivity.this);
            } else {
                com.valdero.vtcdrivertransport.utility.Snackbar.showSnackBar(activity, lContinue, true, getString(R.string.network_error));
            }
        }
    }

    /**
     * Returns false and shows a snackbar when the trimmed OTP entry is empty; a code of spaces
     * only counts as empty.
     */
    public boolean isValid() {
        if (android.text.TextUtils.isEmpty(otp_view.getText().toString().trim())) {
            com.valdero.vtcdrivertransport.utility.Snackbar.showSnackBar(activity, otp_view, true, getString(R.string.otp_error));
            return false;
        }
        return true;
    }

    /**
     * Builds and posts the multipart registration from the registration JSON plus the current
     * device, location and push data; the response is handled in getApiResponse under code 102.
     */
    public void saveDataToServer() {
        // Short-circuit: when a user is already signed in, isValid is never called, so an empty
        // OTP box does not block the request; with no signed-in user an empty box shows a snackbar
        // and nothing is sent.
        if (mAuth.getCurrentUser() != null || isValid()) {
            if (com.valdero.vtcdrivertransport.utility.NetworkUtils.isNetworkAvailable(activity)) {
                com.valdero.vtcdrivertransport.model.SocialLogin.SocialLoginRequest socialLoginRequest = new com.google.gson.Gson().fromJson(registration, com.valdero.vtcdrivertransport.model.SocialLogin.SocialLoginRequest.class);
                socialLoginRequest.eDeviceType = "Android";
                // A live fix replaces any coordinates from the JSON, and the values are turned
                // into strings with "+ \"\"", e.g. 48.85 becomes "48.85".
                if (currentLocationE != null) {
                    socialLoginRequest.latitude = currentLocationE.getLatitude() + "";
                    socialLoginRequest.longitude = currentLocationE.getLongitude() + "";
                }
                Logger.addRecordToLog(Helper.getDatetimeLog()+" --> verificationFire: lat "+socialLoginRequest.latitude+" long "+socialLoginRequest.longitude);
                // Only latitude is tested; when it is still empty (no fix and none in the JSON)
                // both coordinates are sent as "0".
                if (TextUtils.isEmpty(socialLoginRequest.latitude)) {
                    socialLoginRequest.latitude = "0";
                    socialLoginRequest.longitude = "0";
                }
                socialLoginRequest.vPushToken = push_TOKEN;
                MultipartBody.Part fileToUploadMultipart = null;
                // An empty cover-image path sends a profile_image part with an empty file name and
                // empty body, so the field is always present; otherwise the file's bytes go up as
                // image/jpeg under its own name.
                File _fileToUpload = new File(socialLoginRequest.coverImagePath);
                if (TextUtils.isEmpty(_fileToUpload.getPath())) {
                    fileToUploadMultipart = MultipartBody.Part.createFormData("profile_image", "", RequestBody.create(MediaType.parse("image/jpeg"), ""));
                } else {
                    RequestBody fileFiles = RequestBody.create(MediaType.parse("image/jpeg"), _fileToUpload);
                    fileToUploadMultipart = MultipartBody.Part.createFormData("profile_image", _fileToUpload.getName(), fileFiles);
                }
                // Every form field is sent as a separate text part; the part named socialGoogleId
                // is filled from facebookId, and the username part here carries the name field.
                RequestBody socialType = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.socialType);
                RequestBody socialGoogleId = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.facebookId);
                RequestBody email = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.email);
                RequestBody name = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.name);
                RequestBody username = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.name);
                RequestBody mobile = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.mobile);
                RequestBody countryCode = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.countryCode);
                RequestBody country = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.country);
                RequestBody lat = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.latitude);
                RequestBody lang = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.longitude);
                RequestBody deviceType = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.eDeviceType);
                RequestBody gender = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.gender);
                RequestBody date_of_birth = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.date_of_birth);

                RequestBody vPushToken = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.vPushToken);
                RequestBody vGoogleToken = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.google_id);
                RequestBody userReferralCode = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.userReferralCode);
                RequestBody imageUrl = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.imageUrl);
                String lang1 = "";
                if (String.valueOf(android.content.res.Resources.getSystem().getConfiguration().locale.getLanguage()).equalsIgnoreCase("en")) {
                    lang1 = "0";
                } else if (String.valueOf(android.content.res.Resources.getSystem().getConfiguration().locale.getLanguage()).equalsIgnoreCase("ar")) {
                    lang1 = "1";
                } else if (String.valueOf(android.content.res.Resources.getSystem().getConfiguration().locale.getLanguage()).equalsIgnoreCase("fr")) {
                    lang1 = "3";
                } else if (String.valueOf(android.content.res.Resources.getSystem().getConfiguration().locale.getLanguage()).equalsIgnoreCase("es")) {
                    lang1 = "5";
                }
                // The language part uses the app language from LocaleHelper, the same value sent
                // in the request header argument below.
                RequestBody lang_id = RequestBody.create(MediaType.parse("multipart/form-data"), LocaleHelper.getLanguage(getApplicationContext()));
                String deviceName = DeviceName.getDeviceName();
                String versionRelease = com.valdero.vtcdrivertransport.utility.Helper.getVersionNumber(activity);
                // ANDROID_ID identifies the device in the device_id part; the annotation only
                // silences the lint warning about reading hardware identifiers.
                @SuppressLint("HardwareIds") String deviceIdString = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                RequestBody device_name = RequestBody.create(MediaType.parse("multipart/form-data"), deviceName);
                RequestBody device_version = RequestBody.create(MediaType.parse("multipart/form-data"), versionRelease);
                RequestBody device_id = RequestBody.create(MediaType.parse("multipart/form-data"), deviceIdString);
                RequestBody str_app_type = RequestBody.create(MediaType.parse("multipart/form-data"), "driver");//Driver
                // Tagged 102 so getApiResponse treats the reply as a SocialLoginResponse; the
                // multipart parts are passed in the exact order the API method declares them.
                new com.valdero.vtcdrivertransport.restapi.ApiRequest(activity, com.valdero.vtcdrivertransport.restapi.ApiInitialize.initializes().socialLoginMultipart(LocaleHelper.getLanguage(getApplicationContext()), com.valdero.vtcdrivertransport.utility.Helper.versionAppName(getApplicationContext()), "Android", "driver", fileToUploadMultipart, socialType, socialGoogleId, email, name, username, mobile, countryCode, country, lat, lang, deviceType, gender, date_of_birth, vPushToken, vGoogleToken, userReferralCode, device_name, device_version, device_id, imageUrl, str_app_type, lang_id), 102, true, activity);
            } else {
                com.valdero.vtcdrivertransport.utility.Snackbar.showSnackBar(activity, lContinue, true, getString(R.string.network_error));
            }
        }
    }


    /**
     * Sends the same multipart registration as saveDataToServer, but without the signed-in or OTP
     * check and without the log line, and fills the username part from the username field rather
     * than name.
     */
    public void resendSave() {
        if (com.valdero.vtcdrivertransport.utility.NetworkUtils.isNetworkAvailable(activity)) {
            com.valdero.vtcdrivertransport.model.SocialLogin.SocialLoginRequest socialLoginRequest = new com.google.gson.Gson().fromJson(registration, com.valdero.vtcdrivertransport.model.SocialLogin.SocialLoginRequest.class);
            socialLoginRequest.eDeviceType = "Android";
            if (currentLocationE != null) {
                socialLoginRequest.latitude = currentLocationE.getLatitude() + "";
                socialLoginRequest.longitude = currentLocationE.getLongitude() + "";
            }
            if (TextUtils.isEmpty(socialLoginRequest.latitude)) {
                socialLoginRequest.latitude = "0";
                socialLoginRequest.longitude = "0";
            }
            socialLoginRequest.vPushToken = push_TOKEN;
            MultipartBody.Part fileToUploadMultipart = null;
            File _fileToUpload = new File(socialLoginRequest.coverImagePath);
            // Same rule as above: an empty path yields an empty profile_image part, otherwise the
            // file's bytes are uploaded.
            if (TextUtils.isEmpty(_fileToUpload.getPath())) {
                fileToUploadMultipart = MultipartBody.Part.createFormData("profile_image", "", RequestBody.create(MediaType.parse("image/jpeg"), ""));
            } else {
                RequestBody fileFiles = RequestBody.create(MediaType.parse("image/jpeg"), _fileToUpload);
                fileToUploadMultipart = MultipartBody.Part.createFormData("profile_image", _fileToUpload.getName(), fileFiles);
            }
            RequestBody socialType = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.socialType);
            RequestBody socialGoogleId = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.facebookId);
            RequestBody email = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.email);
            RequestBody name = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.name);
            RequestBody username = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.username);
            RequestBody mobile = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.mobile);
            RequestBody countryCode = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.countryCode);
            RequestBody country = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.country);
            RequestBody lat = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.latitude);
            RequestBody lang = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.longitude);
            RequestBody deviceType = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.eDeviceType);
            RequestBody gender = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.gender);
            RequestBody date_of_birth = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.date_of_birth);
            RequestBody vPushToken = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.vPushToken);
            RequestBody vGoogleToken = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.google_id);
            RequestBody userReferralCode = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.userReferralCode);
            RequestBody imageUrl = RequestBody.create(MediaType.parse("multipart/form-data"), socialLoginRequest.imageUrl);

            String lang1 = "";
            if (String.valueOf(android.content.res.Resources.getSystem().getConfiguration().locale.getLanguage()).equalsIgnoreCase("en")) {
                lang1 = "0";
            } else if (String.valueOf(android.content.res.Resources.getSystem().getConfiguration().locale.getLanguage()).equalsIgnoreCase("ar")) {
                lang1 = "1";
            } else if (String.valueOf(android.content.res.Resources.getSystem().getConfiguration().locale.getLanguage()).equalsIgnoreCase("fr")) {
                lang1 = "3";
            } else if (String.valueOf(android.content.res.Resources.getSystem().getConfiguration().locale.getLanguage()).equalsIgnoreCase("es")) {
                lang1 = "5";
            }

            // Language again comes from LocaleHelper, not from the system locale.
            RequestBody lang_id = RequestBody.create(MediaType.parse("multipart/form-data"), LocaleHelper.getLanguage(getApplicationContext()));
            String deviceName = DeviceName.getDeviceName();
            String versionRelease = com.valdero.vtcdrivertransport.utility.Helper.getVersionNumber(activity);
            @SuppressLint("HardwareIds") String deviceIdString = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            RequestBody device_name = RequestBody.create(MediaType.parse("multipart/form-data"), deviceName);
            RequestBody device_version = RequestBody.create(MediaType.parse("multipart/form-data"), versionRelease);
            RequestBody device_id = RequestBody.create(MediaType.parse("multipart/form-data"), deviceIdString);
            RequestBody str_app_type = RequestBody.create(MediaType.parse("multipart/form-data"), "driver");//Driver
            // Reuses code 102, so its response follows the same store-session-then-sync path as
            // saveDataToServer.
            new com.valdero.vtcdrivertransport.restapi.ApiRequest(activity, com.valdero.vtcdrivertransport.restapi.ApiInitialize.initializes().socialLoginMultipart(LocaleHelper.getLanguage(getApplicationContext()),
                    com.valdero.vtcdrivertransport.utility.Helper.versionAppName(getApplicationContext()), "Android", "driver", fileToUploadMultipart, socialType, socialGoogleId, email, name, username, mobile, countryCode,
                    country, lat, lang, deviceType, gender, date_of_birth, vPushToken, vGoogleToken, userReferralCode, device_name, device_version, device_id, imageUrl, str_app_type, lang_id), 102, true, activity);
        } else {
            com.valdero.vtcdrivertransport.utility.Snackbar.showSnackBar(activity, lContinue, true, getString(R.string.network_error));
        }
    }


    /**
     * Starts verification with a 60-second timeout; the outcome arrives only through mCallbacks,
     * so callbackVerification must have run first.
     */
    public void SendOTPFirebase(String mobile) {
        PhoneAuthOptions options =
                PhoneAuthOptions.newBuilder(mAuth)
                        .setPhoneNumber(mobile)       // Phone number to verify
                        .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
                        .setActivity(this)                 // Activity (for callback binding)
                        .setCallbacks(mCallbacks)          // OnVerificationStateChangedCallbacks
                        .build();
        PhoneAuthProvider.verifyPhoneNumber(options);
    }

    /**
     * Pairs the typed code with the stored verification id and signs in; any exception while
     * building the credential re-enables Continue and shows the mismatch snackbar instead of
     * crashing.
     */
    private void verifyPhoneNumberWithCode(String verificationId, String code) {
        try {
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
            signInWithPhoneAuthCredential(credential);
        } catch (Exception e) {
            e.printStackTrace();
            android.util.Log.v("firebase", e.getMessage());
            lContinue.setEnabled(true);
            com.valdero.vtcdrivertransport.utility.Snackbar.showSnackBar(activity, lContinue, true, getString(R.string.otp_mitch));
        }

    }

    /**
     * Same options as SendOTPFirebase plus the resend token from onCodeSent, so the provider sends
     * a fresh SMS instead of treating it as a repeated request.
     */
    private void resendVerificationCode(String phoneNumber, PhoneAuthProvider.ForceResendingToken token) {
        PhoneAuthOptions options =
                PhoneAuthOptions.newBuilder(mAuth)
                        .setPhoneNumber(phoneNumber)       // Phone number to verify
                        .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
                        .setActivity(this)                 // Activity (for callback binding)
                        .setCallbacks(mCallbacks)          // OnVerificationStateChangedCallbacks
                        .setForceResendingToken(token)     // ForceResendingToken from callbacks
                        .build();
        PhoneAuthProvider.verifyPhoneNumber(options);
    }
    /**
     * The listener is bound to this activity, so the Tasks API drops it if the activity stops
     * before sign-in finishes.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(VerificationFirebaseActivity.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Stops the countdown so the resend row does not appear after the
                            // number is already verified.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            // Sign in success, update UI with the signed-in user's information
                            Log.d("fireBase", "signInWithCredential:success");
                            task.getResult().getUser();
                            lContinue.setEnabled(true);
                            if (!TextUtils.isEmpty(typOfLogin)) {
                                if (typOfLogin.equalsIgnoreCase("socialLogin")) {
                                    saveDataToServer();
                                } else {
                                    // An empty box means verification finished without a typed
                                    // code, so it is filled from the credential before moving on;
                                    // both branches open SetYourPasswordActivity with the
                                    // registration JSON.
                                    if (otp_view.getText().toString().trim().length() == 0) {
                                        otp_view.setText(credential.getSmsCode());
                                        try {
                                            android.content.Intent i = new android.content.Intent(activity, com.valdero.vtcdrivertransport.activity.SetYourPasswordActivity.class);
                                            i.putExtra("registration", registration);
                                            startActivity(i);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        android.content.Intent i = new android.content.Intent(activity, com.valdero.vtcdrivertransport.activity.SetYourPasswordActivity.class);
                                        i.putExtra("registration", registration);
                                        startActivity(i);
                                    }
                                }
                            }
                        } else {
                            // Sign in failed, display a message and update the UI
                            Log.w("fireBase", "signInWithCredential:failure", task.getException());
                            // Only invalid-credential failures show the provider's message as a
                            // toast; other failures are only logged, and Continue is re-enabled in
                            // every case.
                            lContinue.setEnabled(true);
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                                android.util.Log.v("fireBase", task.getException().getMessage());
                                android.widget.Toast.makeText(activity, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Builds the single callback set used for both the first send and resends; all three callbacks
     * dismiss the current progress dialog.
     */
    private void callbackVerification() {
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                String smsCode = credential.getSmsCode();
                signInWithPhoneAuthCredential(credential);
                if (customProgressDialog != null) {
                    customProgressDialog.dismiss();
                }
                // Instant verification gives no SMS code, so the box is left untouched and the
                // sign-in path later fills it from the credential.
                if (smsCode != null) {
                    otp_view.setText(smsCode);
                }
            }

            // customProgressDialog is set in onCreate, so this check passes and the provider's
            // message appears in a snackbar.
            @Override
            public void onVerificationFailed(FirebaseException e) {
                String message = e.getMessage();
                if (customProgressDialog != null) {
                    android.util.Log.v("firebase", e.getMessage());
                    com.valdero.vtcdrivertransport.utility.Snackbar.showSnackBar(activity, lContinue, true, e.getMessage());
                    customProgressDialog.dismiss();
                }
            }

            // Runs after the first send and after each resend, replacing the id and token so
            // Continue and the next resend use the newest ones.
            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                mVerificationId = verificationId;
                mResendToken = token;
                if (customProgressDialog != null) {
                    customProgressDialog.dismiss();
                }
                showButtonCounter();
            }
        };
    }

    /**
     * Posts the sync request with a Bearer header built from AppConstant.CURRENT_USER.vAuthToken
     * and coordinates read from a GPSTracker rather than the EasyWayLocation fix; the reply comes
     * back under code 106.
     */
    public void syncDataAPI() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity, ApiInitialize.initializes().SyncAPi("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(context).getLatitude(), "" + new GPSTracker(context).getLongitude(), LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver"), 106, true, activity);
        } else {
            Snackbar.showSnackBar(activity, lContinue, true, getString(R.string.network_error));
        }
    }

    /**
     * Dispatches on the code each ApiRequest was created with: 105 is the backend OTP request, 102
     * the registration, 106 the sync; any other code is ignored.
     */
    @Override
    public void getApiResponse(ApiResponseManager<?> manager) {
        if (manager.getType() == 105) {
            SendOtpResponse response = (SendOtpResponse) manager.getResponse();
            if (response.status == 200) {
                Snackbar.showSnackBar(activity, lContinue, false, getString(R.string.hint_otp_message));
            } else {
                UtilKt.ShowToast(response.message.error, activity);
            }
        } else if (manager.getType() == 102) {
            com.valdero.vtcdrivertransport.model.SocialLogin.SocialLoginResponse response = (com.valdero.vtcdrivertransport.model.SocialLogin.SocialLoginResponse) manager.getResponse();
            if (response.status == 200) {
                // The stored coordinates come from GPSTracker at the moment of the reply, not from
                // the values sent in the request.
                response.registrationData.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                response.registrationData.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                // Order matters: the user details, token and login flag are stored and read back
                // before syncDataAPI, which reads AppConstant.CURRENT_USER for its auth token.
                sessionManager.storeUserDetails(response.registrationData);
                sessionManager.put(getString(R.string.token), response.registrationData.token);
                sessionManager.isLogin(true);
                sessionManager.getUserDetails(true);
                syncDataAPI();
            } else {
                UtilKt.ShowToast(response.message.error, activity);
            }
            // Continue is re-enabled for both success and failure so the user can retry after a
            // server error.
            lContinue.setEnabled(true);

        } else if (manager.getType() == 106) {
            SyncAPiResponse response = (SyncAPiResponse) manager.getResponse();
            if (response.status == 200) {
                // Marks the user as a transporter both in prefs and on CURRENT_USER, and records
                // GetTrustedFirstTimeActivity as the last step so it can serve as the resume point
                // for onboarding.
                sessionManager.storeSyncDetails(response);
                try {
                    Prefs.setValue(activity, com.valdero.vtcdrivertransport.utility.AppConstant.IS_Transporter, true);
                    Prefs.setValue(activity, com.valdero.vtcdrivertransport.utility.AppConstant.TransporterFormStep, "GetTrustedFirstTimeActivity");
                    AppConstant.CURRENT_USER.installationStatus = "IM_Transporter";
                    AppConstant.CURRENT_USER.LastActivityName= "GetTrustedFirstTimeActivity";
                    AppConstant.CURRENT_USER.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                    AppConstant.CURRENT_USER.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                    sessionManager.storeUserDetails(AppConstant.CURRENT_USER);
                    // A sticky event stays held by EventBus, so subscribers that register later
                    // still receive it.
                    EventBus.getDefault().postSticky("");
                    startActivity(new Intent(activity, GetTrustedFirstTimeActivity.class));
                    // finishAffinity closes this activity and the ones below it in the task, so
                    // back from the next screen does not return to verification.
                    finishAffinity();
                } catch (Exception e) {
                }

            } else {
                UtilKt.ShowToast(response.message.error, activity);
            }

        }


    }

    /**
     * Wraps the base context with LocaleHelper so resources resolve in the app's chosen language
     * instead of the system one.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Runs a 30-second countdown in 1-second ticks and shows whole seconds by integer division,
     * e.g. 29 400 ms left shows 29; when it ends, the counter hides and the resend row appears,
     * while the phone verification itself keeps its 60-second timeout.
     */
    public void showButtonCounter() {
        lResend.setVisibility(View.GONE);
        txtCounter.setVisibility(View.VISIBLE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                txtCounter.setText(getString(R.string.str_remaining_time) + " " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                txtCounter.setText("");
                txtCounter.setVisibility(View.GONE);
                lResend.setVisibility(android.view.View.VISIBLE);
            }
        }.start();
    }

    /**
     * Cancels the countdown so onTick and onFinish cannot touch views of a destroyed activity, and
     * stops location updates.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        try {
            easyWayLocation.endUpdates();
        } catch (Exception e) {

        }
    }

    /**
     * Location updates run only while the activity is in the foreground; onResume starts them
     * again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            easyWayLocation.endUpdates();
        } catch (Exception e) {

        }
    }

    /**
     * Listener callback for when location turns on; nothing is needed here.
     */
    public void locationOn() {
    }

    /**
     * Keeps the latest fix; only currentLocationE is read later, when a registration request is
     * built.
     */
    public void currentLocation(android.location.Location location) {
        latiE = location.getLatitude();
        longiE = location.getLongitude();
        currentLocationE = location;
    }

    /**
     * Listener callback for a cancelled location request; with no fix, currentLocationE stays null
     * and the registration falls back to the JSON or "0" coordinates.
     */
    public void locationCancelled() {
    }

    /**
     * Starts location updates each time the screen returns to the foreground, pairing with
     * endUpdates in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            easyWayLocation.startLocation();
        } catch (Exception e) {

        }
    }
}
