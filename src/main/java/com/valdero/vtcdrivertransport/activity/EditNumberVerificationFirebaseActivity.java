/*
 * Confirms a changed mobile number by phone verification through Firebase Auth, then saves the
 * number to the server through the edit-profile call. onCreate builds the verification callbacks
 * and then starts verification, because those callbacks are passed into every verifyPhoneNumber
 * call. onCodeSent stores the verification id and resend token and starts a 30-second counter that
 * reveals Resend when it ends. Continue turns the typed code into a credential and signs in, or
 * Firebase may verify the number by itself with no SMS code. A successful sign-in sends request
 * type 109, and getApiResponse stores the returned user in the session before going back.
 */
package com.valdero.vtcdrivertransport.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.chaos.view.PinView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.common.MyCustomProgressDialog;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.EditProfile.EditProfileRequest;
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

import java.util.concurrent.TimeUnit;

public class EditNumberVerificationFirebaseActivity extends BaseActivity implements ApiResponseInterface {

    //region variables

    public Context context;
    public EditNumberVerificationFirebaseActivity activity;
    private LinearLayout lImgBack, lContinue, lResend;
    public TextView txtResend;
    private PinView otp_view;
    public MyCustomProgressDialog customProgressDialog;
    /**
     * mobileNumber is passed to Firebase exactly as it arrives in the intent extra, and
     * countryCode is only forwarded to the server.
     */
    public String mobileNumber, countryCode, registration;
    /**
     * Stays empty until the instance-id task below succeeds; a failed task leaves it empty.
     */
    public String push_TOKEN = "";
    public TextView txtCounter;
    Intent intentGet;
    CountDownTimer countDownTimer;

    //End

    //region bind variables

    private FirebaseAuth mAuth;

    /**
     * Holds the callbacks given to every verifyPhoneNumber call; it must be assigned before the
     * first call.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    /**
     * Null until onCodeSent runs, so pressing Continue earlier builds the credential from a null
     * id.
     */
    private String mVerificationId;
    /**
     * Null until onCodeSent runs; a resend before then passes null.
     */
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    // Set when Firebase verified the number without an SMS code, so no code is entered.
    private boolean mInstantVerified = false;
    GPSTracker mGps;

    //end

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = getWindow().getDecorView();
            Helper.isRTL();
            // Layout is always left-to-right
            decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // requestWindowFeature has to run before setContentView, which Android enforces, so this
        // order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit_number_verification_firebase);
        activity = this;
        context = this;
        intentGet = getIntent();
        lImgBack = (LinearLayout) findViewById(R.id.lImgBack);
        lContinue = (LinearLayout) findViewById(R.id.lContinue);
        lResend = (LinearLayout) findViewById(R.id.lResend);
        txtResend = (TextView) findViewById(R.id.txtResend);
        otp_view = (PinView) findViewById(R.id.otp_view);
        txtCounter = (TextView) findViewById(R.id.txtCounter);
        customProgressDialog = new MyCustomProgressDialog(activity);
        mGps = new GPSTracker(activity);
        lResend.setVisibility(View.GONE);
        txtCounter.setVisibility(View.VISIBLE);

        // The token arrives asynchronously, so push_TOKEN may still be empty when other code reads
        // it.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (task.isSuccessful()) {
                    push_TOKEN = task.getResult().getToken();
                    Log.v("push_token", push_TOKEN);
                }
            }
        });

        lImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideKeyboard(activity);
                onBackPressed();
            }
        });
        mobileNumber = intentGet.getStringExtra("mobileNumber");
        countryCode = intentGet.getStringExtra("countryCode");
        // Builds mCallbacks first, because SendOTPFirebase below hands them to Firebase and a null
        // callback set would break the request.
        callbackVerification();

        // Assigned before any credential can be produced, since signInWithPhoneAuthCredential uses
        // it.
        mAuth = FirebaseAuth.getInstance();
        SendOTPFirebase(mobileNumber);

        lContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.hideKeyboard(activity);
                String verification_code = otp_view.getText().toString();
                // Only an empty pin is rejected here; a short or wrong code reaches Firebase and
                // fails there.
                if (TextUtils.isEmpty(verification_code)) {
                    otp_view.setError(getResources().getString(R.string.str_can_not_empty));
                } else {
                    verifyPhoneNumberWithCode(mVerificationId, verification_code);
                }
            }
        });

        txtResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.hideKeyboard(activity);
                otp_view.setText("");
                // A fresh dialog is shown for each resend, and the next verification callback
                // dismisses it.
                customProgressDialog = new MyCustomProgressDialog(activity);
                customProgressDialog.setCancelable(false);
                customProgressDialog.show();
                resendVerificationCode(mobileNumber, mResendToken);
            }
        });
    }

    //region user define method


    /**
     * Checks that an OTP has been entered
     */

    public boolean isValid() {
        // Whitespace is trimmed, so a pin of only spaces counts as empty.
        if (TextUtils.isEmpty(otp_view.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, otp_view, true, getString(R.string.otp_error));
            return false;
        }
        return true;
    }

    public void updateDataToServerMobile() {
        // After instant verification no code was typed, so the empty-pin check is skipped.
        if (mInstantVerified || isValid()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                EditProfileRequest request = new EditProfileRequest();
                request.countryCode = countryCode;
                request.mobile = mobileNumber;
                // The auth header is "Bearer " followed by the stored token, and latitude and
                // longitude are read from two new GPSTracker instances and sent as strings. Type
                // 109 is the value getApiResponse switches on.
                new ApiRequest<>(activity, ApiInitialize.initializes().editProfileMobileNumber("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(context).getLatitude(), "" + new GPSTracker(context).getLongitude(), LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", request.countryCode, request.mobile), 109, true, activity);
            } else {
                Snackbar.showSnackBar(activity, otp_view, true, getString(R.string.network_error));
            }
        }
    }

    //endregion

    public void SendOTPFirebase(String phoneNumber) {
        // Firebase waits up to 60 seconds for automatic verification, and the activity argument
        // ties the callbacks to this screen's lifecycle.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber, 60, TimeUnit.SECONDS, activity, mCallbacks);
    }

    private void verifyPhoneNumberWithCode(String verificationId, String code) {
        try {
            // Any exception while building the credential, such as a missing verification id,
            // shows the otp_mitch message instead of signing in.
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
            signInWithPhoneAuthCredential(credential);
        } catch (Exception e) {
            e.printStackTrace();
            Snackbar.showSnackBar(activity, lContinue, true, getString(R.string.otp_mitch));
        }
    }

    private void resendVerificationCode(String mobileNumber, PhoneAuthProvider.ForceResendingToken token) {
        // Same request as SendOTPFirebase, but the token asks Firebase to send a new SMS for the
        // existing session.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(mobileNumber, 60, TimeUnit.SECONDS, this, mCallbacks, token);
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    // Cancels the counter so Resend does not appear after the number is confirmed.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    Log.d("fireBase", "signInWithCredential:success");

                    task.getResult().getUser();
                    updateDataToServerMobile();
                } else {
                    Log.w("fireBase", "signInWithCredential:failure", task.getException());
                    // Only invalid-credential failures, such as a wrong code, are shown to the
                    // user; all other failures are only logged.
                    if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                        Toast.makeText(activity, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void callbackVerification() {
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                // With an SMS code, the code is only filled into the pin view, and Continue
                // completes the check. With no SMS code, the credential is used to sign in
                // directly.
                String code = phoneAuthCredential.getSmsCode();
                if (customProgressDialog != null)
                    customProgressDialog.dismiss();
                // When an SMS code was auto-retrieved, it is placed in the pin view, and the user
                // still has to press Continue.
                if (code != null) {
                    otp_view.setText(code);
                } else {
                    // The flag is set before signing in so that updateDataToServerMobile passes
                    // without a typed pin.
                    mInstantVerified = true;
                    showButtonCounter();
                    signInWithPhoneAuthCredential(phoneAuthCredential);
                }
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                e.getMessage();
                // The error only shows when a dialog exists, which is true once onCreate has
                // created one.
                if (customProgressDialog != null) {
                    Snackbar.showSnackBar(activity, lContinue, true, e.getMessage());
                    customProgressDialog.dismiss();
                }
            }

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                // Saved for Continue (building the credential) and for Resend (forcing a new SMS).
                mVerificationId = verificationId;
                mResendToken = token;
                if (customProgressDialog != null)
                    customProgressDialog.dismiss();
                // Restarts the 30-second wait each time a code is sent, including after a resend.
                showButtonCounter();
            }
        };
    }

    //region API Response

    @Override
    public void getApiResponse(ApiResponseManager<?> manager) {
        switch (manager.getType()) {
            case 109:
                RegistrationResponse response = (RegistrationResponse) manager.getResponse();
                // Only status 200 updates the session; any other status shows the server's error
                // text and stays on this screen.
                if (response.status == 200) {
                    // Replaces the location in the response with the current GPS fix before it is
                    // stored.
                    response.registrationData.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                    response.registrationData.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                    sessionManager.storeUserDetails(response.registrationData);
                    // The auth token is copied into token and also saved under the R.string.token
                    // key.
                    response.registrationData.token = response.registrationData.vAuthToken;
                    sessionManager.put(getString(R.string.token), response.registrationData.token);
                    sessionManager.isLogin(true);
                    sessionManager.getUserDetails(true);

                    // Replacing CURRENT_USER makes later requests use the updated profile and its
                    // vAuthToken.
                    AppConstant.CURRENT_USER = response.registrationData;
                    onBackPressed();
                } else {
                    UtilKt.ShowToast(response.message.error, activity);
                }
                break;
        }

    }

    //endregion

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    //region count down timer for otp

    public void showButtonCounter() {
        lResend.setVisibility(View.GONE);
        txtCounter.setVisibility(View.VISIBLE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Runs 30000 ms with a tick every 1000 ms; toSeconds truncates, so 29999 ms left displays
        // as 29.
        countDownTimer = new CountDownTimer(30000, 1000) { // adjust the milli seconds here
            @Override
            public void onTick(long millisUntilFinished) {
                txtCounter.setText(getString(R.string.str_remaining_time) + " " + TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // When time runs out, the counter is hidden and the Resend area is shown.
                txtCounter.setText("");
                txtCounter.setVisibility(View.GONE);
                lResend.setVisibility(View.VISIBLE);

            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the timer so its callbacks do not update views after the activity is destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    //endregion
}
