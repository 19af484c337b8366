/*
 * Collects a new driver's sign-up details (name, email, mobile with country code, date of birth,
 * gender, optional referral code and picture) and hands them to a phone-verification screen.
 * Continue runs isValid and then asks the server to check the email and mobile with tag 104. A 200
 * reply in getApiResponse builds a payload and opens VerificationFirebaseActivity. A non-empty
 * gmailLogin extra switches every step to a SocialLoginRequest that is pre-filled from that JSON.
 * Picture picks return through onActivityResult, which stores the local path in coverImagePath for
 * every payload builder.
 */
package com.valdero.vtcdrivertransport.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.WebView.WebViewActivity;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationRequest;
import com.valdero.vtcdrivertransport.model.SocialLogin.SocialLoginRequest;
import com.valdero.vtcdrivertransport.model.SyncAPi.SyncAPiResponse;
import com.valdero.vtcdrivertransport.model.VerifyEmailMobile.VerifyEmailMobileRequest;
import com.valdero.vtcdrivertransport.model.VerifyEmailMobile.VerifyEmailMobileResponse;
import com.valdero.vtcdrivertransport.model.sendOtp.SendOtpRequest;
import com.valdero.vtcdrivertransport.model.sendOtp.SendOtpResponse;
import com.valdero.vtcdrivertransport.restapi.ApiInitialize;
import com.valdero.vtcdrivertransport.restapi.ApiRequest;
import com.valdero.vtcdrivertransport.restapi.ApiResponseInterface;
import com.valdero.vtcdrivertransport.restapi.ApiResponseManager;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Helper;
import com.valdero.vtcdrivertransport.utility.LocaleHelper;
import com.valdero.vtcdrivertransport.utility.NetworkUtils;
import com.valdero.vtcdrivertransport.utility.Snackbar;
import com.hbb20.CountryCodePicker;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Every ApiRequest started here passes this activity as its listener, so replies arrive in
 * getApiResponse, where the integer tag given to the request (104, 105 or 106) picks the handler.
 */
public class CreateNewAccountActivity extends BaseActivity implements ApiResponseInterface {
    public CreateNewAccountActivity activity;
    public Context context;
    Intent intentGet;
    public ImageView imgBack;
    public ImageView imgGlow;
    public LinearLayout lContinue;
    public EditText edtName;
    public EditText edtEmail;
    public EditText edtMobile;
    public CountryCodePicker country_code;
    public ImageView imgCheck;
    public TextView txtCondition;
    public ImageView profile_image;
    public ImageView ivEdit;
    public TextView txtDateOfBirth;
    public RadioButton radioSexButton;
    public RadioGroup radioGender;
    public EditText edtReferralCode;
    /**
     * Raw SocialLoginRequest JSON from the launching screen. When it is non-empty, the social
     * branch is taken everywhere, and the JSON is parsed again as the base of each social payload.
     */
    String gmailLogin;
    String socialType;
    String without;
    /**
     * Holds the date picker's default date; it is reset to 19 years before today each time the
     * picker opens.
     */
    public Calendar myCalendarDateOfBirth;

    public FirebaseAuth mAuth;
    /**
     * Starts as a blank response and is replaced only when the sync call (tag 106) returns status
     * 200; imgGlow reads its content URL list.
     */
    SyncAPiResponse syncAPiResponse;
    /**
     * Callbacks for the phone verification started by SendOTPFirebase. Only onCodeSent acts; it
     * routes to the same Firebase payload builders that the 104 reply uses.
     */
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    /**
     * Push token fetched asynchronously in onCreate. It stays null until that fetch succeeds, and
     * withSocialLogin copies it as it is.
     */
    String push_TOKEN;

    /**
     * Binds views, reads the launch extras, starts the sync and token requests, and wires every
     * click handler; updateUI must run after the views are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 26 and above the decor view is set to layout direction 0, which is
        // View.LAYOUT_DIRECTION_LTR, so the form stays left-to-right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = getWindow().getDecorView();
            Helper.isRTL();
            decorView.setLayoutDirection(0);
        }
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        setContentView(R.layout.activity_create_new_account_con);
        activity = this;
        context = this;
        intentGet = getIntent();
        imgBack = findViewById(R.id.imgBack);
        imgGlow = findViewById(R.id.imgGlow);
        lContinue = findViewById(R.id.lContinue);
        edtName = findViewById(R.id.edtName);
        edtEmail = findViewById(R.id.edtEmail);
        edtMobile = findViewById(R.id.edtMobile);
        ivEdit = findViewById(R.id.ivEdit);
        country_code = findViewById(R.id.country_code);
        imgCheck = findViewById(R.id.imgCheck);
        txtCondition = findViewById(R.id.txtCondition);
        profile_image = findViewById(R.id.profile_image);
        txtDateOfBirth = findViewById(R.id.txtDateOfBirth);
        radioGender = (RadioGroup)findViewById(R.id.radioGender);
        edtReferralCode = (EditText)findViewById(R.id.edtReferralCode);

        // Captures the button that is checked when the layout loads; the payload builders later
        // read the group's current selection instead.
        int selectedId = radioGender.getCheckedRadioButtonId();
        radioSexButton = (RadioButton)radioGender.findViewById(selectedId);

        // Missing extras come back as null, which TextUtils.isEmpty treats the same as an empty
        // string.
        gmailLogin = intentGet.getStringExtra("gmailLogin");
        socialType = intentGet.getStringExtra("socialType");
        without = intentGet.getStringExtra("without");

        mAuth = FirebaseAuth.getInstance();
        myCalendarDateOfBirth= Calendar.getInstance();

        // Re-applies the picker's default country from its own default phone code, parsed as an
        // int, so that code must be numeric or parseInt throws.
        country_code.setDefaultCountryUsingPhoneCode(Integer.parseInt(country_code.getDefaultCountryCode()));

        // A blank response is set before the sync request so the field is non-null until the reply
        // arrives.
        syncAPiResponse = new SyncAPiResponse();
        /*get ContentUrl*/
        syncDataAPI();



        imgGlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the first content link from the sync data in the in-app web view; with an
                // empty list the tap does nothing.
                if (syncAPiResponse.data.contentUrlContentUrl.size() > 0) {
                    Intent intentLogin = new Intent(activity, WebViewActivity.class);
                    intentLogin.putExtra("postUrl", syncAPiResponse.data.contentUrlContentUrl.get(0).url);
                    intentLogin.putExtra("titleName", syncAPiResponse.data.contentUrlContentUrl.get(0).title);
                    activity.startActivity(intentLogin);
                }
            }
        });

        imgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the consent flag and its icon together; isValid refuses to go on while
                // isCheckedPolicy is false.
                if (isCheckedPolicy) {
                    imgCheck.setImageResource(R.drawable.ic_check_box_un_select_reg);
                    isCheckedPolicy = false;
                } else {
                    imgCheck.setImageResource(R.drawable.ic_check_box_select_reg);
                    isCheckedPolicy = true;
                }
            }
        });

        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                // On failure push_TOKEN keeps its earlier value, which is null on first launch.
                if (!task.isSuccessful()) {
                    return;
                }
                // Get new Instance ID token
                push_TOKEN = task.getResult().getToken();
            }
        });


        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                // Auto-completed and failed verifications are only logged; neither moves the flow
                // forward.
                Log.d("fire", "onVerificationCompleted:" + credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Log.d("fire", "fail" + e.getMessage());
            }

            @Override
            public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken token) {
                super.onCodeSent(s, token);
                Log.d("fire", "onCodeSent:" + s);
                // Once the SMS code is sent, the payload for the matching branch is built and
                // VerificationFirebaseActivity is opened.
                if (!TextUtils.isEmpty(gmailLogin)) {
                    withSocialLoginFirebase();
                } else {
                    withPasswordRegisterFirebase();
                }
            }
        };

        updateUI();

        txtDateOfBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text view is disabled for the 500 ms delay so repeated taps cannot queue
                // several pickers; it is re-enabled once display() has been called.
                txtDateOfBirth.setEnabled(false);
                txtDateOfBirth.postDelayed(new Runnable() {
                    public void run() {
                        Helper.hideKeyboard(activity);
                        myCalendarDateOfBirth = Calendar.getInstance();
                        // Example: opened on a day in year Y, both the default and the latest
                        // selectable date become that day in Y-19, so no later birth date can be
                        // picked.
                        myCalendarDateOfBirth.add(Calendar.YEAR, -19);
                        Calendar myendCalendarDateOfBirth = Calendar.getInstance();
                        new SingleDateAndTimePickerDialog.Builder(context).titleTextColor(Color.BLACK).bottomSheet().curved()
                                .displayMinutes(false).displayHours(false).displayDays(false).displayMonth(true).
                                displayYears(true).displayDaysOfMonth(true)
                                .defaultDate(myCalendarDateOfBirth.getTime()).maxDateRange(myCalendarDateOfBirth.getTime())
                                .displayListener(new SingleDateAndTimePickerDialog.DisplayListener() {
                                    @Override
                                    public void onDisplayed(SingleDateAndTimePicker picker) {
                                    }
                                }).listener(new SingleDateAndTimePickerDialog.Listener() {
                            @Override
                            public void onDateSelected(Date date) {
                                // Stores the picked date in server format; isValid only checks
                                // that this text is non-empty.
                                txtDateOfBirth.setText(Helper.getServerFormatDateOnly(date.toString().trim()));
                            }
                        }).display();
                        txtDateOfBirth.setEnabled(true);
                    }
                }, 500);
            }
        });

        /*click to EDIT */
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays disabled for 500 ms so a double tap starts only one picker.
                ivEdit.setEnabled(false);
                ivEdit.postDelayed(new Runnable() {
                    public void run() {

                        // Starts the cropping picker with a size cap (compress takes kilobytes)
                        // and at most 1080 px per side; the result comes back to onActivityResult
                        // with request code 5001.
                        ImagePicker.Companion.with(activity)
                                .crop()
                                .compress(500)
                                .maxResultSize(1080, 1080)            //Final image resolution will be less than 1080 x 1080
                                .start(5001);
                        ivEdit.setEnabled(true);
                    }
                }, 500);
            }
        });
        /*click to profile Image */
        profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                profile_image.setEnabled(false);
                profile_image.postDelayed(new Runnable() {
                    public void run() {
                        // Tapping the picture reuses the edit button's handler, so both paths end
                        // in the same picker and request code.
                        ivEdit.callOnClick();
                        profile_image.setEnabled(true);
                    }
                }, 500);
            }
        });
        /*click to back activity */
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled first so a second tap cannot run the back handling again while the
                // activity finishes.
                imgBack.setEnabled(false);
                Helper.hideKeyboard(activity);
                onBackPressed();
            }
        });
        /*click to verify email and mobile */
        lContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debouncing for Continue happens in verifyEmailMobile, which disables the button
                // for one second once validation passes.
                lContinue.setEnabled(true);
                Helper.hideKeyboard(activity);
                verifyEmailMobile();
            }
        });

        /*click to open terms of use */
        txtCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the fixed terms-of-use page in the in-app web view with a fixed English
                // title.
                Intent intentLogin = new Intent(activity, WebViewActivity.class);
                intentLogin.putExtra("postUrl", "https://www.driverapp.example/ws/user/content/term");
                intentLogin.putExtra("titleName", "Terms of use");
                activity.startActivity(intentLogin);
            }
        });


    }

    /**
     * Consent flag toggled by imgCheck. It starts false, so the box must be ticked before isValid
     * passes.
     */
    boolean isCheckedPolicy = false;

    /**
     * Validates, then asks the server (tag 104) whether the email and mobile can be used, and the
     * reply continues in getApiResponse. When isValid fails, nothing is sent, because it has
     * already shown its message.
     */
    private void verifyEmailMobile() {
        if (isValid()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {

                VerifyEmailMobileRequest verifyEmailMobileRequest = new VerifyEmailMobileRequest();

                // Leading zeros of the local number are stripped before the dialing code is
                // prefixed. Example: code 33 and input "0612345678" give "+33612345678".
                verifyEmailMobileRequest.vMobile = "+" + country_code.getSelectedCountryCode().toString() + edtMobile.getText().toString().replaceFirst("^0*", "").trim();
                verifyEmailMobileRequest.vEmail = edtEmail.getText().toString().trim();
                // An empty referral field is sent as an empty string rather than whitespace.
                if(edtReferralCode.getText().toString().trim().length() == 0){
                    verifyEmailMobileRequest.userReferralCode = "";
                }else {
                    verifyEmailMobileRequest.userReferralCode = edtReferralCode.getText().toString().trim();
                }
                /* Prepare all field data  for remove unwanted space  */
                verifyEmailMobileRequest.vEmail = verifyEmailMobileRequest.vEmail.replace(" ", "").trim();
                // Spaces typed inside the values are removed. Example: "+33612 345 678" becomes
                // "+33612345678".
                verifyEmailMobileRequest.vMobile = verifyEmailMobileRequest.vMobile.replace(" ", "").trim().replaceFirst("^0*", "").trim();

                // Disables Continue for one second to absorb double taps; getApiResponse also
                // re-enables it when any reply arrives.
                lContinue.setEnabled(false);
                lContinue.postDelayed(() -> lContinue.setEnabled(true), 1000);
                // Sends the app language, app version, platform "Android" and role "driver" with
                // the cleaned email, mobile and referral code; tag 104 routes the reply.
                new ApiRequest<VerifyEmailMobileResponse>(activity, ApiInitialize.initializes().
                        VerifyEmailMobile(LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android",
                                "driver", verifyEmailMobileRequest.vEmail.trim(), verifyEmailMobileRequest.vMobile.trim(), verifyEmailMobileRequest.userReferralCode), 104, true, activity);

            } else {
                // Without network no request is made; the message is anchored to the Continue
                // button.
                Snackbar.showSnackBar(activity, lContinue, true, getString(R.string.network_error));
            }
        }
    }

    /**
     * Requests a server-generated OTP (tag 105) for the same formatted number. The 105 reply
     * passes the OTP and user id to withSocialLogin or withPasswordRegister, which open
     * VerificationActivity.
     */
    private void sendOtp() {
        if (isValid()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {

                SendOtpRequest sendOtpRequest = new SendOtpRequest();

                sendOtpRequest.mobile = "+" + country_code.getSelectedCountryCode().toString() + edtMobile.getText().toString().replaceFirst("^0*", "").trim();

                /* Prepare all field data  for remove unwanted space  */
                sendOtpRequest.mobile = sendOtpRequest.mobile.replaceFirst("^0*", "").trim();

                new ApiRequest<SendOtpResponse>(activity, ApiInitialize.initializes().
                        sendOtp(LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android",
                                "driver", sendOtpRequest.mobile), 105, true, activity);
            } else {
                Snackbar.showSnackBar(activity, lContinue, true, getString(R.string.network_error));
            }
        }
    }

    /**
     * Fills name, email and picture from the social-login JSON. Each field present is locked so
     * the sign-up keeps the provider's values.
     */
    public void updateUI() {
        if (!TextUtils.isEmpty(gmailLogin)) {
            SocialLoginRequest socialLoginRequest = new Gson().fromJson(gmailLogin, SocialLoginRequest.class);
            if (socialLoginRequest.name != null) {
                edtName.setClickable(false);
                edtName.setEnabled(false);
                edtName.setText(socialLoginRequest.name);
            }
            if (socialLoginRequest.email != null) {
                edtEmail.setClickable(false);
                edtEmail.setEnabled(false);
                edtEmail.setText(socialLoginRequest.email);
            }

            // A provider picture URL goes into imagePathURL, which the payload builders send as
            // imageUrl until a camera or cropped picture clears it; Picasso shows the empty
            // drawable while loading or on error.
            if (socialLoginRequest.profile_image != null) {
                imagePathURL = socialLoginRequest.profile_image;
                Log.v("imageUrl", imagePathURL);
                Picasso.get().load(socialLoginRequest.profile_image)
                        .placeholder(R.drawable.ic_empty)   // optional
                        .error(R.drawable.ic_empty)      // optional
                        .into(profile_image); //ImageView
            }
        } else if (!TextUtils.isEmpty(without)) {

        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing its message beside that
     * field: name, email present, date of birth, email format, mobile, consent, spaces in the
     * email. Example: an empty name together with a bad email reports only the name.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, edtName, true, getString(R.string.str_registration_user_name_error));
            return false;

        } else if (TextUtils.isEmpty(edtEmail.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, edtEmail, true, getString(R.string.str_registration_email_error));
            return false;
        }
        else  if(TextUtils.isEmpty(txtDateOfBirth.getText().toString().trim())){
            Snackbar.showSnackBar(activity, txtDateOfBirth, true, getString(R.string.user_date_of_birth_error));
            return false;
        }
        else if (Helper.checkEmailValidation(this, edtEmail.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, edtEmail, true, getString(R.string.validation_login_email));
            return false;
        } else if (TextUtils.isEmpty(edtMobile.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, edtMobile, true, getString(R.string.str_registration_mobile_error));
            return false;
        } else if (!isCheckedPolicy) {
            Snackbar.showSnackBar(activity, imgCheck, true, getString(R.string.check_error));
            return false;
        }
        else if (edtEmail.getText().toString().contains(" ")) {
            Snackbar.showSnackBar(activity, edtEmail, true, getString(R.string.str_registration_validation_login_email));
            return false;
        }

        return true;
    }

    /**
     * After the default back handling, the login-method screen is started and finishAffinity
     * closes this task's stack, so back lands there rather than on an earlier screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intentGo = new Intent(activity, LoginMethodActivity.class);
        startActivity(intentGo);

        finishAffinity();
    }

    /**
     * Dispatches on the tag given when each request was started: 105 means OTP sent, 106 means
     * sync data and 104 means the email and mobile check. Whatever the tag or status, Continue is
     * re-enabled at the end.
     */
    @Override
    public void getApiResponse(ApiResponseManager<?> apiResponse) {
        if (apiResponse.getType() == 105) {
            SendOtpResponse sendOtpResponse = (SendOtpResponse) apiResponse.getResponse();
            // The OTP and user id are turned into strings by concatenation before being passed to
            // the builder for the active branch.
            if (sendOtpResponse.status.intValue() == 200) {
                if(!TextUtils.isEmpty(gmailLogin)){
                    withSocialLogin(sendOtpResponse.sendotpData.oTP+"",sendOtpResponse.sendotpData.userId+"");
                }else{
                    withPasswordRegister(sendOtpResponse.sendotpData.oTP+"",sendOtpResponse.sendotpData.userId+"");

                }
            } else {
                // On a non-200 status the server's error text is shown as a toast and no screen is
                // opened.
                UtilKt.ShowToast(sendOtpResponse.message.error, activity);
            }
        }
         else if (apiResponse.getType() == 106) {
            SyncAPiResponse syncAPiResponseD = (SyncAPiResponse) apiResponse.getResponse();
            if (syncAPiResponseD.status == 200) {
                // Only a 200 reply replaces the stored sync data; otherwise the blank response
                // stays in place.
                this.syncAPiResponse = syncAPiResponseD;
            } else {
                UtilKt.ShowToast(syncAPiResponseD.message.error, activity);
            }
        } else if (apiResponse.getType() == 104) {
            VerifyEmailMobileResponse verifyEmailMobileResponse = (VerifyEmailMobileResponse) apiResponse.getResponse();
            // On success the form is validated again and the network is rechecked, because the
            // fields may have changed while the request was in flight.
            if (verifyEmailMobileResponse.status.intValue() == 200) {
                if (isValid()) {
                    if (NetworkUtils.isNetworkAvailable(activity)) {

                        SendOtpRequest sendOtpRequest = new SendOtpRequest();

                        sendOtpRequest.mobile = "+" + country_code.getSelectedCountryCode().toString() + edtMobile.getText().toString().replaceFirst("^0*", "").trim();

                        /* Prepare all field data  for remove unwanted space  */
                        sendOtpRequest.mobile = sendOtpRequest.mobile.replaceFirst("^0*", "").trim();

                        // A social sign-up and a plain registration differ only in which payload
                        // is built for the Firebase verification screen.
                        if (!TextUtils.isEmpty(gmailLogin)) {
                            withSocialLoginFirebase();
                        } else {
                            withPasswordRegisterFirebase();
                        }
                    } else {
                        Snackbar.showSnackBar(activity, lContinue, true, getString(R.string.network_error));
                    }
                }
            } else {
                // The server's reason, such as a mobile or email already in use, is shown beside
                // Continue.
                Snackbar.showSnackBar(activity, lContinue, true, verifyEmailMobileResponse.message.error);
            }
        }

        // Runs for every tag, which undoes the one-second disable set in verifyEmailMobile if a
        // reply arrives sooner.
        lContinue.setEnabled(true);
    }

    /**
     * Builds a RegistrationRequest for the server-OTP path and opens VerificationActivity with it
     * as JSON, along with the OTP and user id. Here mobile holds only the local number and
     * countryCode holds the prefix.
     */
    public void withPasswordRegister(String otpNumber,String UserId) {
        RegistrationRequest registrationRequest = new RegistrationRequest();
        registrationRequest.name = edtName.getText().toString();
        registrationRequest.email = edtEmail.getText().toString();
        registrationRequest.email = registrationRequest.email.replace(" ", "").trim();
        registrationRequest.mobile = edtMobile.getText().toString().replaceFirst("^0*", "").trim();
        registrationRequest.mobile = registrationRequest.mobile.replace(" ", "").trim().replaceFirst("^0*", "").trim();
        registrationRequest.countryCode = "+" + country_code.getSelectedCountryCode().toString();
        registrationRequest.country = country_code.getSelectedCountryName();
        // Password and location are sent blank at this stage.
        registrationRequest.password = "";
        registrationRequest.latitude = "";
        registrationRequest.longitude = "";
        registrationRequest.eDeviceType = "Android";
        registrationRequest.imageUrl = imagePathURL;
        // The push token comes from AppConstant.fcmToken, not from the push_TOKEN fetched in
        // onCreate.
        registrationRequest.vPushToken = AppConstant.fcmToken;
        registrationRequest.coverImagePath = coverImagePath;
        // Gender is the checked radio button's label. A button must be checked, since
        // getCheckedRadioButtonId returns -1 when none is.
        registrationRequest.gender = ((RadioButton) radioGender.findViewById(radioGender.getCheckedRadioButtonId())).getText().toString().trim();
        registrationRequest.date_of_birth = txtDateOfBirth.getText().toString().trim();

        if(edtReferralCode.getText().toString().trim().length() == 0){
            registrationRequest.userReferralCode = "";
        }else {
            registrationRequest.userReferralCode = edtReferralCode.getText().toString().trim();
        }

        // The receiving screen reads the payload from "registration" and picks its flow from
        // "typOfLogin".
        Intent intent = new Intent(activity, VerificationActivity.class);
        intent.putExtra("registration", new Gson().toJson(registrationRequest));
        intent.putExtra("typOfLogin", "normalRegistration");

        intent.putExtra("otpNumber", ""+otpNumber);
        intent.putExtra("userId", ""+UserId);

        // Joins prefix and local number. Example: "+33" and "612345678" give "+33612345678".
        intent.putExtra("mobileNumber", registrationRequest.countryCode+registrationRequest.mobile);
        startActivity(intent);
    }

    /**
     * Social counterpart of withPasswordRegister. It opens VerificationActivity with typOfLogin
     * "socialLogin", the OTP and the user id.
     */
    public void withSocialLogin(String otpNumber,String UserId) {

        // Starting from the parsed gmailLogin JSON keeps any provider fields that are not
        // overwritten below.
        SocialLoginRequest socialLoginRequest = new Gson().fromJson(gmailLogin, SocialLoginRequest.class);
        socialLoginRequest.name = edtName.getText().toString();
        socialLoginRequest.email = edtEmail.getText().toString();
        socialLoginRequest.email = socialLoginRequest.email.replace(" ", "").trim();
        // Unlike the registration payload, mobile here carries the full "+code" number, and
        // countryCode repeats the prefix.
        socialLoginRequest.mobile = "+" + country_code.getSelectedCountryCode().toString() + edtMobile.getText().toString().replaceFirst("^0*", "").trim();
        socialLoginRequest.mobile = socialLoginRequest.mobile.replace(" ", "").trim().replaceFirst("^0*", "").trim();
        socialLoginRequest.countryCode = "+" + country_code.getSelectedCountryCode().toString();
        socialLoginRequest.country = country_code.getSelectedCountryName();
        socialLoginRequest.coverImagePath = coverImagePath;
        socialLoginRequest.gender = ((RadioButton) radioGender.findViewById(radioGender.getCheckedRadioButtonId())).getText().toString().trim();
        socialLoginRequest.date_of_birth = txtDateOfBirth.getText().toString().trim();

        socialLoginRequest.imageUrl = imagePathURL;

        if(edtReferralCode.getText().toString().trim().length() == 0){
            socialLoginRequest.userReferralCode = "";
        }else {
            socialLoginRequest.userReferralCode = edtReferralCode.getText().toString().trim();
        }

        // May still be null if the token fetch in onCreate had not finished or had failed.
        socialLoginRequest.vPushToken = push_TOKEN;

        Intent intent = new Intent(activity, VerificationActivity.class);


        // The same extra keys are used as in withPasswordRegister, so the verification screen
        // reads both payload types the same way.
        intent.putExtra("registration", new Gson().toJson(socialLoginRequest));
        intent.putExtra("typOfLogin", "socialLogin");

        intent.putExtra("otpNumber", ""+otpNumber);
        intent.putExtra("userId", ""+UserId);

        intent.putExtra("mobileNumber", ""+socialLoginRequest.mobile);
        startActivity(intent);
    }


    /**
     * Builds the same RegistrationRequest as withPasswordRegister but with no OTP or user id.
     * VerificationFirebaseActivity receives only the payload, the login type and the full number.
     */
    public void withPasswordRegisterFirebase() {

        RegistrationRequest registrationRequest = new RegistrationRequest();
        registrationRequest.name = edtName.getText().toString();
        registrationRequest.email = edtEmail.getText().toString();
        if(edtReferralCode.getText().toString().trim().length() == 0){
            registrationRequest.userReferralCode = "";
        }else {
            registrationRequest.userReferralCode = edtReferralCode.getText().toString().trim();
        }
        registrationRequest.email = registrationRequest.email.replace(" ", "").trim();
        registrationRequest.mobile = edtMobile.getText().toString().replaceFirst("^0*", "").trim();
        registrationRequest.mobile = registrationRequest.mobile.replace(" ", "").trim().replaceFirst("^0*", "").trim();
        registrationRequest.countryCode = "+" + country_code.getSelectedCountryCode().toString();
        registrationRequest.country = country_code.getSelectedCountryName();
        registrationRequest.password = "";
        registrationRequest.latitude = "";
        registrationRequest.longitude = "";
        registrationRequest.eDeviceType = "Android";
        registrationRequest.coverImagePath = coverImagePath;
        registrationRequest.gender = ((RadioButton) radioGender.findViewById(radioGender.getCheckedRadioButtonId())).getText().toString().trim();
        registrationRequest.date_of_birth = txtDateOfBirth.getText().toString().trim();
        registrationRequest.imageUrl = imagePathURL;
        registrationRequest.vPushToken = AppConstant.fcmToken;

        // Reached from the 104 reply and from onCodeSent, so each route opens the verification
        // screen once per call.
        Intent intent = new Intent(activity, VerificationFirebaseActivity.class);
        intent.putExtra("registration", new Gson().toJson(registrationRequest));
        intent.putExtra("typOfLogin", "normalRegistration");
        intent.putExtra("mobileNumber", registrationRequest.countryCode+registrationRequest.mobile);

        startActivity(intent);
    }

    /**
     * Builds the social payload, then fetches a fresh instance-ID token before opening
     * VerificationFirebaseActivity.
     */
    public void withSocialLoginFirebase() {

        SocialLoginRequest socialLoginRequest = new Gson().fromJson(gmailLogin, SocialLoginRequest.class);
        socialLoginRequest.name = edtName.getText().toString();
        socialLoginRequest.email = edtEmail.getText().toString();

        if(edtReferralCode.getText().toString().trim().length() == 0){
            socialLoginRequest.userReferralCode = "";
        }else {
            socialLoginRequest.userReferralCode = edtReferralCode.getText().toString().trim();
        }

        socialLoginRequest.email = socialLoginRequest.email.replace(" ", "").trim();
        socialLoginRequest.mobile = "+" + country_code.getSelectedCountryCode().toString() + edtMobile.getText().toString().replaceFirst("^0*", "").trim();
        socialLoginRequest.mobile = socialLoginRequest.mobile.replace(" ", "").trim().replaceFirst("^0*", "").trim();
        socialLoginRequest.countryCode = "+" + country_code.getSelectedCountryCode().toString();
        socialLoginRequest.country = country_code.getSelectedCountryName();
        socialLoginRequest.eDeviceType = "Android";
        socialLoginRequest.coverImagePath = coverImagePath;
        socialLoginRequest.gender = ((RadioButton) radioGender.findViewById(radioGender.getCheckedRadioButtonId())).getText().toString().trim();
        socialLoginRequest.date_of_birth = txtDateOfBirth.getText().toString().trim();
        socialLoginRequest.imageUrl = imagePathURL;

        // The intent is built inside the listener so the new token is set before the payload is
        // serialized.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                // The screen opens even when the fetch fails, keeping whatever vPushToken the
                // gmailLogin JSON held.
                if (task.isSuccessful()) {
                    // Get new Instance ID token
                    String token = task.getResult().getToken();
                    socialLoginRequest.vPushToken = token;
                }

                Intent intent = new Intent(activity, VerificationFirebaseActivity.class);


                intent.putExtra("registration", new Gson().toJson(socialLoginRequest));
                intent.putExtra("typOfLogin", "socialLogin");
                intent.putExtra("mobileNumber", ""+socialLoginRequest.mobile);
                startActivity(intent);
            }
        });
    }

    /**
     * Starts phone verification with a 60-second timeout. The callbacks are tied to this
     * activity's lifecycle, and mCallbacks.onCodeSent opens the Firebase verification screen.
     */
    public void SendOTPFirebase(String number) {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                number,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                activity,               // Activity (for callback binding)
                mCallbacks);        // OnVerificationStateChangedCallbacks

    }

    /*image process */
    public String getPath(Uri uri) {
        // Resolves a content Uri to a file path through the MediaStore DATA column of the first
        // row. The query must return a non-null cursor with at least one row, otherwise this
        // throws.
        Helper.hideKeyboard(activity);
        // try to retrieve the image from the media store first
        // this will only work for images selected from gallery
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        cursor.moveToFirst();
        String picturePath = cursor.getString(cursor.getColumnIndex(projection[0]));
        cursor.close();

        return picturePath;
    }

    /**
     * Offers camera or gallery in a dialog. Both start the same cropping picker as the edit
     * button, differing only in cameraOnly or galleryOnly, and both return with request code 5001.
     */
    private void selectImage() {
        Helper.hideKeyboard(activity);
        final CharSequence[] items = {getString(R.string.dialog_take_photo), getString(R.string.dialog_choose_gallery),
                getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_add_photo);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The chosen item is matched by comparing its label with the string resources.
                if (items[item].equals(getString(R.string.dialog_take_photo))) {
                    ImagePicker.Companion.with(activity)
                            .crop()
                            .compress(500)
                            .maxResultSize(1080, 1080)            //Final image resolution will be less than 1080 x 1080
                            .cameraOnly()
                            .start(5001);
                } else if (items[item].equals(getString(R.string.dialog_choose_gallery))) {
                    ImagePicker.Companion.with(activity)
                            .crop()
                            .compress(500)
                            .maxResultSize(1080, 1080)            //Final image resolution will be less than 1080 x 1080
                            .galleryOnly()
                            .start(5001);
                } else if (items[item].equals(getString(R.string.dialog_cancel))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Request codes for openCameraIntent and openGalleryIntent; onActivityResult answers each by
     * starting the cropper.
     */
    public final int REQUEST_CAMERA = 111, SELECT_FILE = 110;
    /**
     * Local path of the chosen picture, sent as coverImagePath in every payload; empty until a
     * pick succeeds.
     */
    public String coverImagePath = "";
    /**
     * Remote picture URL from social login, sent as imageUrl; cleared when a camera or cropped
     * picture replaces it.
     */
    public String imagePathURL = "";

    /**
     * Points the camera at a fixed file and records its path in coverImagePath first, because the
     * REQUEST_CAMERA result carries no path and the cropper starts from coverImagePath.
     */
    public void openCameraIntent() {
        Helper.hideKeyboard(activity);


        Helper.hideKeyboard(activity);
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        imagePathURL = "";
        // Each capture overwrites the same driver_my.jpeg in the public DCIM folder.
        coverImagePath = folder.getAbsolutePath() + "/driver_my.jpeg";

        File photo = new File(coverImagePath);
        Log.e("ImagePath", coverImagePath);

        // A plain file Uri is passed to the camera app; this depends on the VM policy installed in
        // onCreate.
        Uri photoUri = Uri.fromFile(photo);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }

    /**
     * Opens a picker over external images; the chosen Uri is handed to the cropper under
     * SELECT_FILE.
     */
    public void openGalleryIntent() {
        Helper.hideKeyboard(activity);

        // The result carries the picked image's Uri in data, which the SELECT_FILE branch reads.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_FILE);
    }


    /**
     * Handles two flows. Camera and gallery results feed the cropper, whose own result shows the
     * image and stores its path. Separately, the ImagePicker result with code 5001 stores the
     * picker's file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*result process*/

        if     (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The cropped Uri is shown at once, and its path replaces any social picture URL.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                profile_image.setImageURI(resultUri);
                imagePathURL = "";
                coverImagePath = resultUri.getPath();
            }
        }
        else if (requestCode == 200) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                imagePathURL = "";
                coverImagePath = resultUri.getPath();
            }
        }
        else if (requestCode == REQUEST_CAMERA) {
            // Starts cropping the file that openCameraIntent told the camera to write at
            // coverImagePath.
            CropImage.activity(Uri.fromFile(new File(coverImagePath))).start(activity);
        }
        else if (requestCode == SELECT_FILE) {
            try {
                // When the pick is cancelled, data is null; the exception is swallowed, so nothing
                // happens.
                CropImage.activity(data.getData()).start(activity);
            } catch (Exception e) {
            }
        }
        /*image picker result*/
            if (requestCode == 5001 && resultCode == RESULT_OK) {
                try {
                    Uri uri = data.getData();
                    String path = ImagePicker.Companion.getFilePath(data).toString();
                    coverImagePath = ImagePicker.Companion.getFilePath(data).toString();
                    profileImageFile = ImagePicker.Companion.getFile(data);
                    Glide.with(activity)
                            .load(uri)
                            .into(profile_image);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == ImagePicker.RESULT_ERROR) {
                Toast.makeText(activity, ImagePicker.Companion.getError(data), Toast.LENGTH_SHORT).show();
            }
    }

    /**
     * File returned by ImagePicker for the last successful pick.
     */
    private File profileImageFile = null;

    /**
     * Wraps the base context with LocaleHelper so resources and getString use the app's chosen
     * language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /*Api integration */
    public void syncDataAPI() {
        // Fetches sign-up content data (tag 106), including the link opened by imgGlow. Without
        // network only a snackbar shows, and the blank response stays in place.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest<SyncAPiResponse>(activity, ApiInitialize.initializes().
                    SyncAPiReg(Helper.versionAppName(getApplicationContext()), "Android", "driver"), 106, true, activity);
        } else {
            Snackbar.showSnackBar(activity, imgBack, true, getString(R.string.network_error));
        }
    }

}
