/*
 * Shows the signed-in driver's profile and lets them edit the name, email, mobile number and
 * photo, manage delivery methods, and open the wallet, payment, notification and trusted-status
 * screens. Views are filled from AppConstant.CURRENT_USER. Each edit goes out as an ApiRequest
 * tagged with a numeric type code, and the result comes back through getApiResponse, which
 * branches on that code. On success it stores the returned user in sessionManager and CURRENT_USER
 * and then refreshes the views. whichbtnSaveClick records which save button was pressed, so a
 * shared response type knows which edit row to close or which follow-up step to run. Email and
 * mobile changes go through a verify call first: email is then saved directly, while mobile
 * continues on a separate verification screen.
 */
package com.valdero.vtcdrivertransport.activity.landing.EditProfile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.activity.EditNumberVerificationFirebaseActivity;
import com.valdero.vtcdrivertransport.activity.MangoWallet.WalletMangoPayActivity;
import com.valdero.vtcdrivertransport.activity.landing.EditProfile.adapter.EditDeliveryMethodListAdapter;
import com.valdero.vtcdrivertransport.activity.landing.GetTrusted.GetTrustedEditProfileTimeActivity;
import com.valdero.vtcdrivertransport.activity.landing.NotificationManagement.NotificationManagementActivity;
import com.valdero.vtcdrivertransport.activity.landing.Wallet.WalletActivity;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.CommanSucessResponse;
import com.valdero.vtcdrivertransport.model.DeleteDeliveryMethod.DeleteDeliveryMethodRequest;
import com.valdero.vtcdrivertransport.model.EditProfile.EditProfileRequest;
import com.valdero.vtcdrivertransport.model.EventBus.HandalSession;
import com.valdero.vtcdrivertransport.model.Notification.NotificationRequest;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
import com.valdero.vtcdrivertransport.model.Registration.UserDeliveryMethod;
import com.valdero.vtcdrivertransport.model.Registration.UserModel;
import com.valdero.vtcdrivertransport.model.VerifyEmailMobile.VerifyEmailMobileRequest;
import com.valdero.vtcdrivertransport.model.VerifyEmailMobile.VerifyEmailMobileResponse;
import com.valdero.vtcdrivertransport.model.sendOtp.SendOtpRequest;
import com.valdero.vtcdrivertransport.model.sendOtp.SendOtpResponse;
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
import com.valdero.vtcdrivertransport.utility.Snackbar;
import com.hbb20.CountryCodePicker;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements ApiResponseInterface so it can pass itself as the listener to every ApiRequest and
 * get each response, tagged with its type code, in getApiResponse.
 */
public class EditProfileActivity extends BaseActivity implements ApiResponseInterface {


    /**
     * Both this field and context point at this same instance once onCreate runs; they are used
     * wherever an Activity or Context is needed, including inside the anonymous listeners.
     */
    public EditProfileActivity activity;
    public Context context;
    public ImageView imgBack;
    public TextView ivEdit;
    public ImageView profile_image, imgEditMobile, imgEditName, imgEditEmail;
    public EditText edtName, edtEmail, edtMobile;
    public LinearLayout lChangeName, lChangeEmail, lChangeMobile;
    public TextView txtNameSave, txtNameCancel;
    public TextView txtMobileSave, txtMobileCancel;
    public TextView txtEmailSave, txtEmailCancel;
    public CountryCodePicker country_code;
    public TextView txtCountryCode;
    /**
     * Holds "name", "email", "mobile" or "image", set by a click handler just before its request
     * is sent. The 109 and 104 responses read it to pick which row to close or what to do next.
     */
    public String whichbtnSaveClick;
    /**
     * Request codes for the plain camera and gallery intents. onActivityResult uses them to send
     * the captured or picked image on to the crop screen.
     */
    public final int REQUEST_CAMERA = 111, SELECT_FILE = 110;
    /**
     * Path of the image file that updateDataToServerImage uploads. It is written by
     * onCaptureImageResult, openCameraIntent and both crop results in onActivityResult, so it
     * always reflects the most recent of those steps.
     */
    public String coverImagePath = "";
    public ConstraintLayout conIsTrusted;
    public CardView carPayment, carNotification, cardTrusted, carWallet;
    /**
     * Both flags are recomputed by notificationUpdateData from the stored user: true only when the
     * matching server field equals "1", ignoring case.
     */
    boolean imgNewHisChecked = false;
    boolean imgButtonBidHisChecked = false;
    public EditDeliveryMethodListAdapter mAdapter;
    /**
     * Rebuilt from scratch by loadDeliveryMethod each time it runs. It always ends with a
     * synthetic "Add" entry that the adapter receives together with the real methods.
     */
    public List<UserDeliveryMethod> deliverymethodList;
    /**
     * Mobile number as typed, trimmed; the 104 handler overwrites it with the number stripped of
     * its leading zeros before it is passed to the verification screen.
     */
    String mobileNumberPass = "";
    /**
     * File returned by the ImagePicker library in onActivityResult for request 5001. It stays null
     * until a pick succeeds, and updateDataToCompressImageServerImage sends an empty form part in
     * that case.
     */
    private File profileImageFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 26 upward the window's decor view is forced to left-to-right, whatever the
        // locale's direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = getWindow().getDecorView();
            Helper.isRTL();
            decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The no-title window feature has to be requested before setContentView, or Android throws
        // when the content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_edit_profile_new);
        activity = EditProfileActivity.this;
        context = EditProfileActivity.this;
        imgBack = findViewById(R.id.imgBack);
        conIsTrusted = findViewById(R.id.conIsTrusted);
        ivEdit = findViewById(R.id.ivEdit);
        profile_image = findViewById(R.id.profile_image);

        edtName = findViewById(R.id.edtName);
        edtMobile = findViewById(R.id.edtMobile);
        edtEmail = findViewById(R.id.edtEmail);

        imgEditName = findViewById(R.id.imgEditName);
        txtNameSave = findViewById(R.id.txtNameSave);
        txtNameCancel = findViewById(R.id.txtNameCancel);
        lChangeName = findViewById(R.id.lChangeName);

        imgEditEmail = findViewById(R.id.imgEditEmail);
        txtEmailSave = findViewById(R.id.txtEmailSave);
        txtEmailCancel = findViewById(R.id.txtEmailCancel);
        lChangeEmail = findViewById(R.id.lChangeEmail);
        lChangeEmail = findViewById(R.id.lChangeEmail);

        imgEditMobile = findViewById(R.id.imgEditMobile);
        txtMobileSave = findViewById(R.id.txtMobileSave);
        txtMobileCancel = findViewById(R.id.txtMobileCancel);
        lChangeMobile = findViewById(R.id.lChangeMobile);
        country_code = findViewById(R.id.country_code);
        txtCountryCode = findViewById(R.id.txtCountryCode);
        carPayment = findViewById(R.id.carPayment);
        carNotification = findViewById(R.id.carNotification);
        carWallet = findViewById(R.id.carWallet);
        cardTrusted = findViewById(R.id.cardTrusted);
        // Starts empty so the field is never null. loadDeliveryMethod at the end of onCreate
        // replaces it with the real list.
        deliverymethodList = new ArrayList<>();
        // A trusted flag of "0" means the driver is not yet trusted, so the card is shown at full
        // opacity as an action. Any other value dims it to 0.6 to show it is already done.
        if (AppConstant.CURRENT_USER.isTrusted.equalsIgnoreCase("0")) {
            conIsTrusted.setAlpha(1);
        } else {
            conIsTrusted.setAlpha(0.6f);
        }

        // Opens the trusted-status flow only for untrusted drivers, using request code 102.
        // Trusted drivers just get a snackbar, and the card is dimmed again.
        cardTrusted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConstant.CURRENT_USER.isTrusted.equalsIgnoreCase("0")) {
                    conIsTrusted.setAlpha(1);
                    Intent groupInfoIntent = new Intent(activity, GetTrustedEditProfileTimeActivity.class);
                    startActivityForResult(groupInfoIntent, 102);
                } else {
                    Snackbar.showSnackBar(activity, edtMobile, false, getString(R.string.str_trusted_user));
                    conIsTrusted.setAlpha(0.6f);
                }
            }
        });

        // The wallet, payment and notification screens are all started with request code 109. On
        // return onActivityResult therefore rebuilds the delivery-method grid from CURRENT_USER,
        // picking up changes those screens may have stored.
        carWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent groupInfoIntent = new Intent(activity, WalletMangoPayActivity.class);
                startActivityForResult(groupInfoIntent, 109);
            }
        });

        carPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent groupInfoIntent = new Intent(activity, WalletActivity.class);
                startActivityForResult(groupInfoIntent, 109);
            }
        });
        carNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent groupInfoIntent = new Intent(activity, NotificationManagementActivity.class);
                startActivityForResult(groupInfoIntent, 109);
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Opens inline editing for the name: shows the save/cancel row, hides the pencil and makes
        // the field editable. Nothing is sent until Save is tapped.
        imgEditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lChangeName.setVisibility(View.VISIBLE);
                imgEditName.setVisibility(View.GONE);
                edtName.setClickable(true);
                edtName.setEnabled(true);
                edtName.setFocusable(true);
            }
        });

        // Tags the save as "name" so the 109 response closes only the name row. The request itself
        // still passes isValid, which checks every field.
        txtNameSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whichbtnSaveClick = "name";
                Helper.hideKeyboard(activity);
                txtNameSave.setEnabled(true);
                updateDataToServerName();
            }
        });
        // Cancelling restores the stored name, because nameViewSetDisable refills all fields from
        // CURRENT_USER.
        txtNameCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameViewSetDisable();
            }
        });

        imgEditEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lChangeEmail.setVisibility(View.VISIBLE);
                imgEditEmail.setVisibility(View.GONE);
                edtEmail.setClickable(true);
                edtEmail.setEnabled(true);
                edtEmail.setFocusable(true);
            }
        });

        // An email change is not saved directly. verifyEmail sends a 104 check first, and only a
        // 200 answer with whichbtnSaveClick set to "email" leads to updateDataToServerEmail.
        txtEmailSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whichbtnSaveClick = "email";
                Helper.hideKeyboard(activity);
                txtEmailSave.setEnabled(true);
                verifyEmail();
            }
        });
        // Email cancel and mobile cancel both call defaultViewSetDisable, which closes all three
        // edit rows at once and resets every field to the stored values.
        txtEmailCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultViewSetDisable();
            }
        });

        imgEditMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preselects the picker from the displayed code by removing the plus sign and
                // parsing what remains; for example "+33" becomes 33. The label therefore has to
                // hold only digits after the plus, or parseInt throws.
                country_code.setCountryForPhoneCode(Integer.parseInt(txtCountryCode.getText().toString().replace("+", "")));
                country_code.setDefaultCountryUsingPhoneCode(Integer.parseInt(txtCountryCode.getText().toString().replace("+", "")));
                lChangeMobile.setVisibility(View.VISIBLE);
                imgEditMobile.setVisibility(View.GONE);
                // While editing, the read-only code label is swapped for the interactive country
                // picker. mobileViewSetDisable and setDataUpdateTime swap them back.
                country_code.setVisibility(View.VISIBLE);
                txtCountryCode.setVisibility(View.GONE);
                edtMobile.setClickable(true);
                edtMobile.setEnabled(true);
                edtMobile.setFocusable(true);
            }
        });
        // Saves the trimmed number in mobileNumberPass and starts verifyMobile. The actual change
        // continues in the 104 response and then on the verification screen.
        txtMobileSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whichbtnSaveClick = "mobile";
                Helper.hideKeyboard(activity);
                txtMobileSave.setEnabled(true);
                mobileNumberPass = edtMobile.getText().toString().trim();
                verifyMobile();
            }
        });
        txtMobileCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultViewSetDisable();
            }
        });
        // Tags the action as "image" so no text row is closed by the later 109 response, then
        // opens the camera or gallery chooser.
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whichbtnSaveClick = "image";
                selectImage();
            }
        });
        // The initial state has every field read-only and filled from CURRENT_USER. The
        // delivery-method grid is then built from the same user.
        defaultViewSetDisable();
        loadDeliveryMethod();
    }

    /**
     * Returns the screen to its read-only state. INVISIBLE is used instead of GONE for the edit
     * rows, so they keep their layout space and the fields do not shift. setDataUpdateTime then
     * overwrites any unsaved text.
     */
    public void defaultViewSetDisable() {
        lChangeName.setVisibility(View.INVISIBLE);
        lChangeEmail.setVisibility(View.INVISIBLE);
        lChangeMobile.setVisibility(View.INVISIBLE);
        imgEditName.setVisibility(View.VISIBLE);
        imgEditEmail.setVisibility(View.VISIBLE);
        imgEditMobile.setVisibility(View.VISIBLE);
        edtName.setEnabled(false);
        edtEmail.setEnabled(false);
        edtMobile.setEnabled(false);
        setDataUpdateTime();
    }

    /**
     * Closes only the name row's controls. setDataUpdateTime still refills all three fields, so
     * unsaved text in another open row is also replaced by the stored value.
     */
    public void nameViewSetDisable() {
        lChangeName.setVisibility(View.INVISIBLE);
        imgEditName.setVisibility(View.VISIBLE);
        edtName.setEnabled(false);
        setDataUpdateTime();
    }

    /**
     * Same as nameViewSetDisable but for the email row; it is called after a successful 109
     * response to an email save.
     */
    public void emailViewSetDisable() {
        lChangeEmail.setVisibility(View.INVISIBLE);
        imgEditEmail.setVisibility(View.VISIBLE);
        edtEmail.setEnabled(false);
        setDataUpdateTime();
    }

    /**
     * Closes the mobile row and swaps the country picker back to the plain label. It runs after a
     * 109 mobile save and whenever the verification screen returns with code 303 or 501.
     */
    public void mobileViewSetDisable() {
        lChangeMobile.setVisibility(View.INVISIBLE);
        imgEditMobile.setVisibility(View.VISIBLE);
        edtMobile.setEnabled(false);
        country_code.setVisibility(View.GONE);
        txtCountryCode.setVisibility(View.VISIBLE);
        setDataUpdateTime();
    }

    /**
     * Refills every profile view from CURRENT_USER. Picasso shows ic_empty while loading and also
     * when the image URL fails. The call ends with notificationUpdateData, so the notification
     * flags are refreshed each time the fields are reset.
     */
    public void setDataUpdateTime() {

        UserModel data = AppConstant.CURRENT_USER;
        Picasso.get()
                .load(data.profileImage)
                .placeholder(R.drawable.ic_empty)
                .error(R.drawable.ic_empty)
                .into(profile_image);

        edtName.setText(data.name);
        edtEmail.setText(data.email);
        // The field shows the number without its country-code text. For example, a mobile of
        // "+33612345678" with countryCode "+33" becomes "612345678". replace removes every
        // occurrence of the code string, not just the leading one.
        edtMobile.setText(data.mobile.replace(data.countryCode, ""));

        country_code.setVisibility(View.GONE);
        txtCountryCode.setVisibility(View.VISIBLE);
        // The stored country code must be digits after its plus sign is removed, because
        // Integer.parseInt throws on anything else, including an empty string.
        country_code.setCountryForPhoneCode(Integer.parseInt(data.countryCode.replace("+", "")));
        country_code.setDefaultCountryUsingPhoneCode(Integer.parseInt(data.countryCode.replace("+", "")));
        txtCountryCode.setText(data.countryCode);
        notificationUpdateData();
    }

    /**
     * Rebuilds the grid list. It starts with a synthetic "Add" item, then inserts each stored
     * method at index 0, so the stored methods appear in reverse order and "Add" always stays
     * last. For example, methods [A, B] become [B, A, Add]. CURRENT_USER.deliveryMethod must not
     * be null. A new adapter and a three-column GridLayoutManager are attached on every call.
     */
    public void loadDeliveryMethod() {

        deliverymethodList = new ArrayList<>();
        UserModel data = AppConstant.CURRENT_USER;
        UserDeliveryMethod userDeliveryMethod = new UserDeliveryMethod();
        userDeliveryMethod.name = "Add";
        deliverymethodList.add(0, userDeliveryMethod);

        if (data.deliveryMethod.size() > 0) {
            for (UserDeliveryMethod deliveryMethod : data.deliveryMethod) {

                deliverymethodList.add(0, deliveryMethod);
            }
        }

        mAdapter = new EditDeliveryMethodListAdapter(EditProfileActivity.this, deliverymethodList);
        ((RecyclerView) findViewById(R.id.recyDeliveryMethod)).setLayoutManager(new GridLayoutManager(EditProfileActivity.this, 3));
        ((RecyclerView) findViewById(R.id.recyDeliveryMethod)).setAdapter(mAdapter);
    }

    /**
     * Validates and trims the inputs, removes spaces from email and mobile, and prepares multipart
     * bodies from the form and coverImagePath. The request actually made is editProfileName with
     * only the trimmed name, and its response returns as type 109.
     */
    public void updateDataToServer() {
        if (isValid()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {

                EditProfileRequest requestClass = new EditProfileRequest();

                requestClass.name = edtName.getText().toString().trim();
                requestClass.email = edtEmail.getText().toString().trim();
                requestClass.mobile = edtMobile.getText().toString().trim();
                requestClass.countryCode = country_code.getSelectedCountryCodeWithPlus().trim();

                requestClass.email = requestClass.email.replace(" ", "").trim();
                requestClass.mobile = requestClass.mobile.replace(" ", "").trim();

                File file = new File(coverImagePath);

                RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
                MultipartBody.Part profile_image = MultipartBody.Part.createFormData("profile_image", file.getName(), requestFile);

                RequestBody name = RequestBody.create(MediaType.parse("text/plain"), requestClass.name);
                RequestBody email = RequestBody.create(MediaType.parse("text/plain"), requestClass.email);
                RequestBody countryCode = RequestBody.create(MediaType.parse("text/plain"), requestClass.countryCode);
                RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"), requestClass.mobile);

                // Every authenticated call in this class sends the same header set: a "Bearer "
                // token from CURRENT_USER, latitude and longitude from a new GPSTracker as
                // strings, the app language, the app version, "Android" and "driver". Only the
                // trailing arguments and the type code differ.
                ApiRequest<RegistrationResponse> responseApiRequest = new ApiRequest<>(activity,
                        ApiInitialize.initializes().editProfileName("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                new GPSTracker(context).getLatitude() + "",
                                new GPSTracker(context).getLongitude() + "",
                                LocaleHelper.getLanguage(getApplicationContext()),
                                Helper.versionAppName(getApplicationContext()),
                                "Android",
                                "driver",
                                requestClass.name), 109, true, activity);
            } else {
                Snackbar.showSnackBar(activity, edtName, true, getString(R.string.network_error));
            }
        }
    }

    /**
     * Sends only the trimmed name. isValid still requires a valid email and a non-empty mobile, so
     * a name save is blocked while either of those fields is invalid. The response arrives as type
     * 109.
     */
    public void updateDataToServerName() {
        if (isValid()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {

                EditProfileRequest requestClass = new EditProfileRequest();
                requestClass.name = edtName.getText().toString().trim();
                ApiRequest<RegistrationResponse> responseApiRequest = new ApiRequest<>(activity,
                        ApiInitialize.initializes().editProfileName("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                new GPSTracker(context).getLatitude() + "",
                                new GPSTracker(context).getLongitude() + "",
                                LocaleHelper.getLanguage(getApplicationContext()),
                                Helper.versionAppName(getApplicationContext()),
                                "Android",
                                "driver",
                                requestClass.name), 109, true, activity);
            } else {
                Snackbar.showSnackBar(activity, edtName, true, getString(R.string.network_error));
            }
        }
    }

    /**
     * Reached only from the 104 handler after the email check succeeds. It sends the trimmed
     * email, and the 109 response then closes the email row.
     */
    public void updateDataToServerEmail() {
        if (isValid()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {

                EditProfileRequest requestClass = new EditProfileRequest();
                requestClass.email = edtEmail.getText().toString().trim();

                ApiRequest<RegistrationResponse> responseApiRequest = new ApiRequest<>(activity,
                        ApiInitialize.initializes().editProfileEmail("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                new GPSTracker(context).getLatitude() + "",
                                new GPSTracker(context).getLongitude() + "",
                                LocaleHelper.getLanguage(getApplicationContext()),
                                Helper.versionAppName(getApplicationContext()),
                                "Android",
                                "driver",
                                requestClass.email), 109, true, activity);
            } else {
                Snackbar.showSnackBar(activity, edtEmail, true, getString(R.string.network_error));
            }
        }
    }

    /**
     * Marks the given delivery method as the default. There is no isValid check here, only the
     * network check. The response is handled under type 149, which branches on the HTTP code
     * string rather than on the body status.
     */
    public void setDefaultDeliveryMethod(String deliveryMethodId) {

        if (NetworkUtils.isNetworkAvailable(activity)) {

            ApiRequest<RegistrationResponse> responseApiRequest = new ApiRequest<>(activity,
                    ApiInitialize.initializes().SetDefaultDeliveryMethod("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                            new GPSTracker(context).getLatitude() + "",
                            new GPSTracker(context).getLongitude() + "",
                            LocaleHelper.getLanguage(getApplicationContext()),
                            Helper.versionAppName(getApplicationContext()),
                            "Android",
                            "driver",
                            deliveryMethodId), 149, true, activity);
        } else {
            Snackbar.showSnackBar(activity, edtEmail, true, getString(R.string.network_error));
        }

    }

    /**
     * Sends the picker's code with its plus sign, for example "+33", together with the trimmed
     * local number as separate arguments. The response arrives as type 109.
     */
    public void updateDataToServerMobile() {
        if (isValid()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {

                EditProfileRequest requestClass = new EditProfileRequest();
                requestClass.countryCode = country_code.getSelectedCountryCodeWithPlus().trim();
                requestClass.mobile = edtMobile.getText().toString().trim();
                ApiRequest<RegistrationResponse> responseApiRequest = new ApiRequest<>(activity,
                        ApiInitialize.initializes().editProfileMobileNumber("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                new GPSTracker(context).getLatitude() + "",
                                new GPSTracker(context).getLongitude() + "",
                                LocaleHelper.getLanguage(getApplicationContext()),
                                Helper.versionAppName(getApplicationContext()),
                                "Android",
                                "driver",
                                requestClass.countryCode,
                                requestClass.mobile), 109, true, activity);
            } else {
                Snackbar.showSnackBar(activity, edtEmail, true, getString(R.string.network_error));
            }
        }
    }

    /**
     * Posts the file at coverImagePath as a JPEG part named "profile_image". Because
     * whichbtnSaveClick is "image", the 109 response stores the new user but closes no edit row.
     */
    public void updateDataToServerImage() {
        if (isValid()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {

                EditProfileRequest requestClass = new EditProfileRequest();
                File file = new File(coverImagePath);
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
                MultipartBody.Part profile_image = MultipartBody.Part.createFormData("profile_image", file.getName(), requestFile);

                ApiRequest<RegistrationResponse> responseApiRequest = new ApiRequest<>(activity,
                        ApiInitialize.initializes().editProfileWithFile("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                new GPSTracker(context).getLatitude() + "",
                                new GPSTracker(context).getLongitude() + "",
                                LocaleHelper.getLanguage(getApplicationContext()),
                                Helper.versionAppName(getApplicationContext()),
                                "Android",
                                "driver",
                                profile_image), 109, true, activity);
            } else {
                Snackbar.showSnackBar(activity, edtEmail, true, getString(R.string.network_error));
            }
        }
    }

    /**
     * Posts the ImagePicker result file as "profile_image". When no file has been picked, an empty
     * string part with the same name is sent instead. The response arrives as type 109.
     */
    public void updateDataToCompressImageServerImage() {
        if (isValid()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {

                EditProfileRequest requestClass = new EditProfileRequest();

                MultipartBody.Part profile_image;
                if (profileImageFile == null) {
                    profile_image = MultipartBody.Part.createFormData("profile_image", "");
                } else {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), profileImageFile);
                    profile_image = MultipartBody.Part.createFormData("profile_image", profileImageFile.getName(), requestFile);

                }

                ApiRequest<RegistrationResponse> responseApiRequest = new ApiRequest<>(activity,
                        ApiInitialize.initializes().editProfileWithFile("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                new GPSTracker(context).getLatitude() + "",
                                new GPSTracker(context).getLongitude() + "",
                                LocaleHelper.getLanguage(getApplicationContext()),
                                Helper.versionAppName(getApplicationContext()),
                                "Android",
                                "driver",
                                profile_image), 109, true, activity);
            } else {
                Snackbar.showSnackBar(activity, edtEmail, true, getString(R.string.network_error));
            }
        }
    }

    /**
     * Checks, in this order: name not empty, email not empty, email well formed, mobile not empty.
     * The first failure shows its snackbar and returns false, so the user only ever sees one
     * message at a time. Every save, verify and toggle path depends on this.
     */
    public boolean isValid() {
        Helper.hideKeyboard(activity);
        if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, edtName, true, getString(R.string.user_name_error));
            return false;
        } else if (TextUtils.isEmpty(edtEmail.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, edtEmail, true, getString(R.string.email_error));
            return false;
        } else if (!Helper.validateEmailAddress(edtEmail.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, edtEmail, true, getString(R.string.email_invalide));
            return false;
        } else if (TextUtils.isEmpty(edtMobile.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, edtMobile, true, getString(R.string.mobile_error));
            return false;
        }
        return true;
    }

    /**
     * Takes the thumbnail bitmap from the "data" extra, encodes it as JPEG at quality 100, and
     * writes it under the external storage root with the current millisecond time as its name.
     * coverImagePath is set before the write. A failed write is only printed, and the preview and
     * upload still go ahead.
     */
    private void onCaptureImageResult(Intent data) {
        Helper.hideKeyboard(activity);
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        coverImagePath = destination.getPath().toString();
        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        profile_image.setImageBitmap(thumbnail);
        updateDataToServerImage();
    }

    /**
     * Looks up the MediaStore DATA column for the Uri and returns the first row's value. It
     * assumes the query returns a cursor with at least one row.
     */
    public String getPath(Uri uri) {
        Helper.hideKeyboard(activity);
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        cursor.moveToFirst();
        String document_id = cursor.getString(cursor.getColumnIndex(projection[0]));
        cursor.close();
        return document_id;
    }


    /**
     * Both photo options use the ImagePicker library with cropping, compression to about 500 KB,
     * and a cap of 1080 by 1080 pixels. They differ only in camera versus gallery, and both report
     * back under request code 5001. A list item tap also closes the dialog, which is standard
     * AlertDialog behaviour.
     */
    private void selectImage() {
        Helper.hideKeyboard(activity);
        final CharSequence[] items = {getString(R.string.dialog_take_photo),
                getString(R.string.dialog_choose_gallery),
                getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_add_photo);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals(getString(R.string.dialog_take_photo))) {

                    ImagePicker.Companion.with(activity)
                            .crop()                    //Crop image
                            .compress(500)
                            .maxResultSize(1080, 1080)    //Final image resolution will be less than 1080 x 1080
                            .cameraOnly()
                            .start(5001);
                } else if (items[item].equals(getString(R.string.dialog_choose_gallery))) {
                    ImagePicker.Companion.with(activity)
                            .crop()                    //Crop image
                            .compress(500)
                            .maxResultSize(1080, 1080)    //Final image resolution will be less than 1080 x 1080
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
     * Points the camera at a fixed JPEG path in the public DCIM folder, so each capture overwrites
     * the previous one. The REQUEST_CAMERA result then sends that file to the crop screen.
     */
    public void openCameraIntent() {
        Helper.hideKeyboard(activity);
        coverImagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/harbin_profile_main" + ".jpeg";
        File file = new File(coverImagePath);
        Log.e("ImagePath", coverImagePath);
        Uri outputFileUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Opens the system image picker. Its SELECT_FILE result is passed to CropImage in
     * onActivityResult.
     */
    public void openGalleryIntent() {
        Helper.hideKeyboard(activity);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_FILE);
    }


    /**
     * Builds the number by putting the picker code in front of the input with its leading zeros
     * removed. For example, "+33" and "0612345678" give "+33612345678". This call sends no auth
     * token, and its response is type 105, which opens the verification screen with code 501.
     */
    private void sendOtp() {
        Helper.hideKeyboard(activity);
        if (isValid()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                SendOtpRequest requestClass = new SendOtpRequest();

                requestClass.mobile = country_code.getSelectedCountryCodeWithPlus().toString() + edtMobile.getText().toString().replaceFirst("^0*", "").trim();
                requestClass.mobile = requestClass.mobile.replaceFirst("^0*", "").trim();

                ApiRequest<SendOtpResponse> responseApiRequest = new ApiRequest<>(activity,
                        ApiInitialize.initializes().sendOtp(LocaleHelper.getLanguage(getApplicationContext()),
                                Helper.versionAppName(getApplicationContext()),
                                "Android",
                                "driver",
                                requestClass.mobile), 105, true, activity);
            } else {
                Snackbar.showSnackBar(activity, edtMobile, true, getString(R.string.network_error));
            }
        }
    }

    /**
     * Asks the server to check the email alone: the mobile is sent empty, spaces are removed, and
     * an unset referral code becomes "". The response is type 104, where the "email" tag leads on
     * to the actual update.
     */
    private void verifyEmail() {
        Helper.hideKeyboard(activity);
        if (isValid()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                VerifyEmailMobileRequest requestClass = new VerifyEmailMobileRequest();
                requestClass.vMobile = "";
                requestClass.vEmail = edtEmail.getText().toString().trim();

                requestClass.vEmail = requestClass.vEmail.replace(" ", "").trim();

                // A null or empty referral code is normalised to "" so the trailing argument is
                // never null.
                if (TextUtils.isEmpty(requestClass.userReferralCode)) {
                    requestClass.userReferralCode = "";
                }

                ApiRequest<VerifyEmailMobileResponse> responseApiRequest = new ApiRequest<>(activity,
                        ApiInitialize.initializes().VerifyEmailMobile(LocaleHelper.getLanguage(getApplicationContext()),
                                Helper.versionAppName(getApplicationContext()),
                                "Android",
                                "driver",
                                requestClass.vEmail.trim(),
                                requestClass.vMobile.trim(),
                                requestClass.userReferralCode), 104, true, activity);
            } else {
                Snackbar.showSnackBar(activity, edtMobile, true, getString(R.string.network_error));
            }
        }
    }

    /**
     * Sends a notification setting as two integers and is answered as type 110, which refreshes
     * the stored user and the flags. Like the other senders, it is blocked when isValid fails.
     */
    private void notificatioinNewH(Integer type, Integer notification) {
        Helper.hideKeyboard(activity);
        if (isValid()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                NotificationRequest requestClass = new NotificationRequest();
                requestClass.type = type;
                requestClass.notification = notification;
                ApiRequest<RegistrationResponse> responseApiRequest = new ApiRequest<>(activity,
                        ApiInitialize.initializes().NotificationOnOff("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                new GPSTracker(context).getLatitude() + "",
                                new GPSTracker(context).getLongitude() + "",
                                LocaleHelper.getLanguage(getApplicationContext()),
                                Helper.versionAppName(getApplicationContext()),
                                "Android",
                                "driver",
                                requestClass.type,
                                requestClass.notification), 110, true, activity);
            } else {
                Snackbar.showSnackBar(activity, edtMobile, true, getString(R.string.network_error));
            }
        }
    }

    /**
     * Sends a pricing status string. The type 157 response only shows the server's success or
     * error message.
     */
    private void pricing_on_off(String status) {
        Helper.hideKeyboard(activity);
        if (isValid()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                ApiRequest<CommanSucessResponse> responseApiRequest = new ApiRequest<>(activity,
                        ApiInitialize.initializes().PricingOnOff("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                new GPSTracker(context).getLatitude() + "",
                                new GPSTracker(context).getLongitude() + "",
                                LocaleHelper.getLanguage(getApplicationContext()),
                                Helper.versionAppName(getApplicationContext()),
                                "Android",
                                "driver",
                                status), 157, true, activity);
            } else {
                Snackbar.showSnackBar(activity, edtMobile, true, getString(R.string.network_error));
            }
        }
    }

    /**
     * Checks the new number in the same code-plus-stripped-number form as sendOtp, with the email
     * sent empty. The 104 response with the "mobile" tag opens the verification screen using code
     * 303.
     */
    private void verifyMobile() {
        Helper.hideKeyboard(activity);
        if (isValid()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                VerifyEmailMobileRequest requestClass = new VerifyEmailMobileRequest();
                requestClass.vEmail = "";
                requestClass.vMobile = country_code.getSelectedCountryCodeWithPlus() + edtMobile.getText().toString().replaceFirst("^0*", "").trim();

                if (TextUtils.isEmpty(requestClass.userReferralCode)) {
                    requestClass.userReferralCode = "";
                }

                ApiRequest<VerifyEmailMobileResponse> responseApiRequest = new ApiRequest<>(activity,
                        ApiInitialize.initializes().VerifyEmailMobile(LocaleHelper.getLanguage(getApplicationContext()),
                                Helper.versionAppName(getApplicationContext()),
                                "Android",
                                "driver",
                                requestClass.vEmail.trim(),
                                requestClass.vMobile.trim(),
                                requestClass.userReferralCode), 104, true, activity);
            } else {
                Snackbar.showSnackBar(activity, edtMobile, true, getString(R.string.network_error));
            }
        }
    }

    /**
     * Reads the user from sessionManager rather than CURRENT_USER and loads the profile image
     * again. Each flag is true only for "1", ignoring case; null, empty or any other value gives
     * false.
     */
    public void notificationUpdateData() {
        UserModel data = activity.sessionManager.getUserDetails(true);
        Picasso.get()
                .load(data.profileImage)
                .placeholder(R.drawable.ic_empty)
                .error(R.drawable.ic_empty)
                .into(profile_image);
        if (!TextUtils.isEmpty(data.newHNotification)) {
            if (data.newHNotification.equalsIgnoreCase("1")) {
                imgNewHisChecked = true;
            } else {
                imgNewHisChecked = false;
            }
        } else {
            imgNewHisChecked = false;
        }
        if (!TextUtils.isEmpty(data.newBid)) {
            if (data.newBid.equalsIgnoreCase("1")) {
                imgButtonBidHisChecked = true;
            } else {
                imgButtonBidHisChecked = false;
            }
        } else {
            imgButtonBidHisChecked = false;
        }
    }

    /**
     * Sends the method id as a string together with its type. A successful type 112 response
     * resets all views and rebuilds the grid from the returned user.
     */
    public void deleteDeliveryMethod(int deliveryMethodId, String methodType) {

        if (NetworkUtils.isNetworkAvailable(activity)) {

            DeleteDeliveryMethodRequest requestClass = new DeleteDeliveryMethodRequest();
            requestClass.id = deliveryMethodId;

            ApiRequest<RegistrationResponse> responseApiRequest = new ApiRequest<>(activity,
                    ApiInitialize.initializes().DeleteDeliveryMethod("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                            new GPSTracker(context).getLatitude() + "",
                            new GPSTracker(context).getLongitude() + "",
                            LocaleHelper.getLanguage(getApplicationContext()),
                            Helper.versionAppName(getApplicationContext()),
                            "Android",
                            "driver",
                            requestClass.id+"", methodType), 112, true, activity);
        } else {
            Snackbar.showSnackBar(activity, edtMobile, true, getString(R.string.network_error));
        }

    }

    /**
     * Branches on the type code set when the request was made. Most success branches do the same
     * things: copy the current GPS position into the returned user, store it, store its auth token
     * under R.string.token while also copying that token into the user's token field, and make it
     * the new CURRENT_USER. They then refresh only the views that branch concerns. A non-200
     * status shows the server's error.
     */
    @Override
    public void getApiResponse(ApiResponseManager<?> objResponseManager) {

        if (objResponseManager.getType() == 109) {
            RegistrationResponse afterLoginResponseModel = (RegistrationResponse) objResponseManager.getResponse();
            if (afterLoginResponseModel.status == 200) {

                afterLoginResponseModel.registrationData.currentLatitude = new GPSTracker(activity).getLatitude() + "";
                afterLoginResponseModel.registrationData.currentLongitude = new GPSTracker(activity).getLongitude() + "";

                sessionManager.storeUserDetails(afterLoginResponseModel.registrationData);
                // The assignment inside the argument sets registrationData.token to the auth token
                // and passes that same value to put. Both copies therefore match after
                // storeUserDetails has already run.
                sessionManager.put(getString(R.string.token), afterLoginResponseModel.registrationData.token = afterLoginResponseModel.registrationData.vAuthToken);
                sessionManager.isLogin(true);

                sessionManager.getUserDetails(true);
                AppConstant.CURRENT_USER = afterLoginResponseModel.registrationData;
                // Type 109 answers name, email, mobile and image saves alike. The tag picks which
                // row to close, and for "image" no row-closing branch runs.
                if (whichbtnSaveClick.equalsIgnoreCase("name")) {
                    nameViewSetDisable();
                } else if (whichbtnSaveClick.equalsIgnoreCase("email")) {
                    emailViewSetDisable();
                } else if (whichbtnSaveClick.equalsIgnoreCase("mobile")) {
                    mobileViewSetDisable();
                }
                Snackbar.showSnackBar(activity, edtMobile, false, afterLoginResponseModel.message.success);
            } else {
                UtilKt.ShowToast(afterLoginResponseModel.message.error, activity);
            }
        } else if (objResponseManager.getType() == 105) {
            SendOtpResponse sendOtpResponse = (SendOtpResponse) objResponseManager.getResponse();
            if (sendOtpResponse.status == 200) {
                EditProfileRequest requestClass = new EditProfileRequest();
                requestClass.mobile = edtMobile.getText().toString().trim();
                requestClass.countryCode = country_code.getSelectedCountryCodeWithPlus();
                Intent groupInfoIntent = new Intent(activity, EditNumberVerificationFirebaseActivity.class);
                groupInfoIntent.putExtra("updateProfile", new Gson().toJson(requestClass));
                groupInfoIntent.putExtra("otpNumber", sendOtpResponse.sendotpData.oTP + "");
                groupInfoIntent.putExtra("userId", sendOtpResponse.sendotpData.userId + "");
                groupInfoIntent.putExtra("mobileNumber", requestClass.mobile + "");
                startActivityForResult(groupInfoIntent, 501);
            } else {
                UtilKt.ShowToast(sendOtpResponse.message.error, activity);
            }
        } else if (objResponseManager.getType() == 104) {
            VerifyEmailMobileResponse sendOtpResponse = (VerifyEmailMobileResponse) objResponseManager.getResponse();
            if (sendOtpResponse.status == 200) {

                if (whichbtnSaveClick.equalsIgnoreCase("mobile")) {
                    mobileNumberPass = edtMobile.getText().toString().replaceFirst("^0*", "").trim();
                    Intent groupInfoIntent = new Intent(activity, EditNumberVerificationFirebaseActivity.class);
                    groupInfoIntent.putExtra("countryCode", country_code.getSelectedCountryCodeWithPlus().trim());
                    groupInfoIntent.putExtra("mobileNumber", country_code.getSelectedCountryCodeWithPlus().trim() + mobileNumberPass);
                    startActivityForResult(groupInfoIntent, 303);
                } else if (whichbtnSaveClick.equalsIgnoreCase("email")) {
                    updateDataToServerEmail();
                }
            } else {
                Snackbar.showSnackBar(activity, edtMobile, true, sendOtpResponse.message.error);
            }
        } else if (objResponseManager.getType() == 110) {
            RegistrationResponse afterLoginResponseModel = (RegistrationResponse) objResponseManager.getResponse();
            if (afterLoginResponseModel.status == 200) {
                afterLoginResponseModel.registrationData.currentLatitude = new GPSTracker(activity).getLatitude() + "";
                afterLoginResponseModel.registrationData.currentLongitude = new GPSTracker(activity).getLongitude() + "";

                sessionManager.storeUserDetails(afterLoginResponseModel.registrationData);
                sessionManager.put(getString(R.string.token), afterLoginResponseModel.registrationData.token = afterLoginResponseModel.registrationData.vAuthToken);
                sessionManager.isLogin(true);

                sessionManager.getUserDetails(true);
                AppConstant.CURRENT_USER = afterLoginResponseModel.registrationData;
                notificationUpdateData();
                Snackbar.showSnackBar(activity, edtMobile, false, afterLoginResponseModel.message.success);
            } else {
                UtilKt.ShowToast(afterLoginResponseModel.message.error, activity);
            }
        } else if (objResponseManager.getType() == 112) {
            RegistrationResponse afterLoginResponseModel = (RegistrationResponse) objResponseManager.getResponse();
            if (afterLoginResponseModel.status == 200) {
                afterLoginResponseModel.registrationData.currentLatitude = new GPSTracker(activity).getLatitude() + "";
                afterLoginResponseModel.registrationData.currentLongitude = new GPSTracker(activity).getLongitude() + "";

                sessionManager.storeUserDetails(afterLoginResponseModel.registrationData);
                sessionManager.put(getString(R.string.token), afterLoginResponseModel.registrationData.token = afterLoginResponseModel.registrationData.vAuthToken);
                sessionManager.isLogin(true);
                sessionManager.getUserDetails(true);
                AppConstant.CURRENT_USER = afterLoginResponseModel.registrationData;
                defaultViewSetDisable();
                loadDeliveryMethod();
                Snackbar.showSnackBar(activity, edtMobile, false, afterLoginResponseModel.message.success);
            } else {
                UtilKt.ShowToast(afterLoginResponseModel.message.error, activity);
            }
        } else if (objResponseManager.getType() == 149) {
            String responseError = objResponseManager.getCode();
            if (responseError.equalsIgnoreCase("412")) {
                ApiError responseModel = (ApiError) objResponseManager.getResponse();
                Snackbar.showSnackBar(activity, imgBack, true, responseModel.message.getError());
            } else if (responseError.equalsIgnoreCase("200")) {
                RegistrationResponse registrationResponse = (RegistrationResponse) objResponseManager.getResponse();
                if (registrationResponse.status == 200) {
                    registrationResponse.registrationData.currentLatitude = new GPSTracker(activity).getLatitude() + "";
                    registrationResponse.registrationData.currentLongitude = new GPSTracker(activity).getLongitude() + "";

                    sessionManager.storeUserDetails(registrationResponse.registrationData);
                    sessionManager.put(getString(R.string.token), registrationResponse.registrationData.token = registrationResponse.registrationData.vAuthToken);
                    sessionManager.getUserDetails(true);
                    AppConstant.CURRENT_USER = registrationResponse.registrationData;
                    Snackbar.showSnackBar(activity, edtMobile, false, registrationResponse.message.success);
                    loadDeliveryMethod();
                    EventBus.getDefault().postSticky(new HandalSession(true));
                } else {
                    UtilKt.ShowToast(registrationResponse.message.error, activity);
                }
            }
        } else if (objResponseManager.getType() == 156) {
            RegistrationResponse afterLoginResponseModel = (RegistrationResponse) objResponseManager.getResponse();
            if (afterLoginResponseModel.status == 200) {

                afterLoginResponseModel.registrationData.currentLatitude = new GPSTracker(activity).getLatitude() + "";
                afterLoginResponseModel.registrationData.currentLongitude = new GPSTracker(activity).getLongitude() + "";

                sessionManager.storeUserDetails(afterLoginResponseModel.registrationData);
                sessionManager.put(getString(R.string.token), afterLoginResponseModel.registrationData.token = afterLoginResponseModel.registrationData.vAuthToken);

                sessionManager.getUserDetails(true);
                AppConstant.CURRENT_USER = afterLoginResponseModel.registrationData;

                Snackbar.showSnackBar(activity, edtMobile, false, afterLoginResponseModel.message.success);
            } else {
                UtilKt.ShowToast(afterLoginResponseModel.message.error, activity);
            }

        } else if (objResponseManager.getType() == 157) {
            CommanSucessResponse commanSucessResponse = (CommanSucessResponse) objResponseManager.getResponse();
            if (commanSucessResponse.status == 200) {
                Snackbar.showSnackBar(activity, edtMobile, false, commanSucessResponse.message.success);
            } else {
                UtilKt.ShowToast(commanSucessResponse.message.error, activity);
            }
        }
        // Runs after every response type, so all three save buttons are enabled again even when
        // the response was for an unrelated request.
        txtEmailSave.setEnabled(true);
        txtMobileSave.setEnabled(true);
        txtNameSave.setEnabled(true);
    }

    /**
     * Codes 303 and 501 close the mobile row whatever the result code is, reloading the stored
     * number. Code 109, from the wallet, payment and notification screens, rebuilds the delivery
     * grid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 303) {
            mobileViewSetDisable();
        }

        if (requestCode == 109) {
            loadDeliveryMethod();
        }
        if (requestCode == 501) {
            mobileViewSetDisable();
        }
        // Results under codes 203 and 200 are read as CropImage results. Only 203 previews the
        // cropped image before uploading it, while 200 uploads without updating the preview.
        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                profile_image.setImageURI(resultUri);
                coverImagePath = resultUri.getPath();
                updateDataToServerImage();
            }
        } else if (requestCode == 200) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                coverImagePath = resultUri.getPath();
                updateDataToServerImage();
            }
        } else if (requestCode == REQUEST_CAMERA) {
            CropImage.activity(Uri.fromFile(new File(coverImagePath))).start(activity);
        } else if (requestCode == SELECT_FILE) {
            // When the gallery is cancelled, data may be null. Any exception from starting the
            // crop is caught and ignored, so nothing happens.
            try {
                CropImage.activity(data.getData()).start(activity);
            } catch (Exception e) {
            }
        }

        // A successful ImagePicker result keeps the returned file, shows the Uri with Glide and
        // uploads the file. An ImagePicker error shows the library's error text, and any other
        // result for 5001 is treated as a cancel and shown as a toast.
        if (requestCode == 5001 && resultCode == RESULT_OK) {
            try {
                Uri uri = data.getData();
                String filePath = ImagePicker.Companion.getFilePath(data).toString();
                profileImageFile = ImagePicker.Companion.getFile(data);
                Glide.with(activity).load(uri).into(profile_image);
                updateDataToCompressImageServerImage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 5001 && resultCode == ImagePicker.RESULT_ERROR) {
            Toast.makeText(activity, ImagePicker.Companion.getError(data), Toast.LENGTH_SHORT).show();
        } else if (requestCode == 5001) {
            Toast.makeText(activity, "Task Cancelled", Toast.LENGTH_SHORT).show();
        }


        // Code 502 refreshes the notification flags from the stored session user.
        if (requestCode == 502) {
            notificationUpdateData();
        }
    }

    /**
     * Wraps the base context with LocaleHelper before the activity is created, so getString and
     * the layouts use the language chosen in the app rather than only the device setting.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
