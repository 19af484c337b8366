/*
 * Next validates the form, then submits directly if AppConstant.NOUNCE is already set, or
 * otherwise opens the plan screen. In that case isPlanOpen makes onResume check NOUNCE once on
 * return and submit if it is set by then. The images picked for each side come back through
 * onActivityResult under PICK_FRONT and PICK_BACK. submit sends a multipart request of type 119. A
 * 200 reply clears NOUNCE and SelectPlanId, stores the user, and then either moves onboarding on
 * to the transporter form or returns RESULT_OK to the caller. Subclasses can override planScreen
 * and isOnboarding.
 */
package com.valdero.vtcdrivertransport.activity.landing.firstTimeTrusted;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.activity.landing.FirstTimeExpressCertification.ExPressCertificationFirstTimeActivity;
import com.valdero.vtcdrivertransport.activity.landing.TransporterCategoryFirst.TransporterNewRegistrationStepOneFirstTimeActivity;
import com.valdero.vtcdrivertransport.common.UtilKt;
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
import com.valdero.vtcdrivertransport.utility.Prefs;
import com.valdero.vtcdrivertransport.utility.Snackbar;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Trust form: name, address, both sides of an identity document and the agreement. The plan is
 * paid on the certification screen, which leaves its nonce and plan id in AppConstant; the form
 * is then sent to user/get_trusted.
 */
public class GetTrustedFirstTimeActivity extends BaseActivity implements ApiResponseInterface {
    /**
     * Request codes for the two image picks; they only need to differ from each other in
     * onActivityResult.
     */
    private static final int PICK_FRONT = 601, PICK_BACK = 602;
    public BaseActivity activity;
    public EditText edtFirstName, edtLastName, edtAddress, edtAddress1, edtCity, edtState, edtPostalCode, edtCountry;
    public TextView txtDocFront, txtDocBack;
    public CheckBox chkAgreement;
    public Button btnNext;
    /**
     * Stay null until a pick succeeds; isValid refuses to continue while either is null.
     */
    public File docFront, docBack;
    /** Set while the certification screen is open, so its result is read once on return. */
    public boolean isPlanOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_trusted);
        activity = this;
        ((TextView) findViewById(R.id.txtTitle)).setText(R.string.lbl_get_trusted);
        edtFirstName = findViewById(R.id.edtFirstName);
        edtLastName = findViewById(R.id.edtLastName);
        edtAddress = findViewById(R.id.edtAddress);
        edtAddress1 = findViewById(R.id.edtAddress1);
        edtCity = findViewById(R.id.edtCity);
        edtState = findViewById(R.id.edtState);
        edtPostalCode = findViewById(R.id.edtPostalCode);
        edtCountry = findViewById(R.id.edtCountry);
        txtDocFront = findViewById(R.id.txtDocFront);
        txtDocBack = findViewById(R.id.txtDocBack);
        chkAgreement = findViewById(R.id.chkAgreement);
        btnNext = findViewById(R.id.btnNext);

        findViewById(R.id.txtBack).setOnClickListener(v -> onBackPressed());
        txtDocFront.setOnClickListener(v -> ImagePicker.Companion.with(activity).compress(1024).start(PICK_FRONT));
        txtDocBack.setOnClickListener(v -> ImagePicker.Companion.with(activity).compress(1024).start(PICK_BACK));
        btnNext.setOnClickListener(v -> {
            Helper.hideKeyboard(activity);
            if (!isValid()) {
                return;
            }
            // An empty NOUNCE means no plan payment yet. SelectPlanId is cleared so no earlier
            // choice is sent with the new payment.
            if (TextUtils.isEmpty(AppConstant.NOUNCE)) {
                AppConstant.SelectPlanId = "";
                // Set before the plan screen starts, so the onResume that runs on return knows to
                // look at the result.
                isPlanOpen = true;
                startActivity(new Intent(activity, planScreen()));
            } else {
                submit();
            }
        });
    }

    protected Class<?> planScreen() {
        return ExPressCertificationFirstTimeActivity.class;
    }

    protected boolean isOnboarding() {
        // True only when IS_Transporter is set and TransporterFormStep equals
        // "GetTrustedFirstTimeActivity", ignoring case. With the step
        // "TransporterNewRegistrationStepOneFirstTimeActivity" it is false.
        return Prefs.getValue(activity, AppConstant.IS_Transporter, false)
                && "GetTrustedFirstTimeActivity".equalsIgnoreCase(Prefs.getValue(activity, AppConstant.TransporterFormStep, ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first start and after the image picker; the flag limits submit to
        // the return from the plan screen. It is cleared first, so a later resume never submits
        // again.
        if (isPlanOpen) {
            isPlanOpen = false;
            // If the plan screen left NOUNCE empty, nothing is sent, and the next Next opens the
            // plan screen again.
            if (!TextUtils.isEmpty(AppConstant.NOUNCE)) {
                submit();
            }
        }
    }

    public boolean isValid() {
        // The second address line and the state are left out of the check, so they may be empty.
        if (!filled(edtFirstName, edtLastName, edtAddress, edtCity, edtPostalCode, edtCountry)) {
            return false;
        }
        if (docFront == null || docBack == null) {
            Snackbar.showSnackBar(activity, txtDocFront, true, getString(R.string.sb_document_error));
            return false;
        }
        if (!chkAgreement.isChecked()) {
            Snackbar.showSnackBar(activity, chkAgreement, true, getString(R.string.check_error));
            return false;
        }
        return true;
    }

    private RequestBody part(String value) {
        // A null value becomes an empty text part, so an unset SelectPlanId or NOUNCE is still
        // sent.
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    private RequestBody part(EditText edt) {
        return part(edt.getText().toString().trim());
    }

    private MultipartBody.Part filePart(String name, File file) {
        // Each file is sent under its own part name as image/jpeg, with its file name.
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
    }

    public void submit() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Snackbar.showSnackBar(activity, btnNext, true, getString(R.string.network_error));
            return;
        }
        // Arguments are positional, so their order must match the parameter order of
        // GetTrustedSubmit.
        new ApiRequest<>(activity, ApiInitialize.initializes().GetTrustedSubmit(
                "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                "" + new GPSTracker(activity).getLatitude(),
                "" + new GPSTracker(activity).getLongitude(),
                LocaleHelper.getLanguage(getApplicationContext()),
                Helper.versionAppName(getApplicationContext()),
                "Android",
                "driver",
                filePart("files", docFront),
                filePart("files1", docBack),
                part("braintree"),
                part(edtFirstName),
                part(edtLastName),
                part(edtAddress),
                part(edtAddress1),
                part(edtCity),
                part(edtState),
                part(edtPostalCode),
                part(edtCountry),
                part(AppConstant.SelectPlanId),
                part(AppConstant.NOUNCE),
                part("1"),
                part(AppConstant.CURRENT_USER.countryCode),
                part(AppConstant.CURRENT_USER.isTrusted)
        ), 119, true, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick returns here and keeps any file picked earlier.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file = ImagePicker.Companion.getFile(data);
        if (requestCode == PICK_FRONT) {
            docFront = file;
            txtDocFront.setText(file.getName());
        } else if (requestCode == PICK_BACK) {
            docBack = file;
            txtDocBack.setText(file.getName());
        }
    }

    @Override
    public void getApiResponse(ApiResponseManager<?> manager) {
        if (manager.getType() == 119) {
            RegistrationResponse response = (RegistrationResponse) manager.getResponse();
            if (response.status == 200) {
                // Clearing both on success means a later visit starts with no payment.
                AppConstant.NOUNCE = "";
                AppConstant.SelectPlanId = "";
                storeUser(response.registrationData);
                AppConstant.CURRENT_USER = response.registrationData;
                if (isOnboarding()) {
                    // Next onboarding step: the transporter form.
                    Prefs.setValue(activity, AppConstant.TransporterFormStep, "TransporterNewRegistrationStepOneFirstTimeActivity");
                    startActivity(new Intent(activity, TransporterNewRegistrationStepOneFirstTimeActivity.class));
                    // finishAffinity stops back from the transporter form from returning to this
                    // screen.
                    finishAffinity();
                } else {
                    // The caller sees RESULT_OK only if it started this screen for a result.
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                // A refused payment is not sent again: the next Next reopens the plan screen.
                AppConstant.NOUNCE = "";
                AppConstant.SelectPlanId = "";
                UtilKt.ShowToast(response.message.error, activity);
            }
        }
    }
}
