/*
 * Fills a spinner with the delivery methods from the stored sync data, requires a reference name,
 * and posts the chosen method id with that name. The reply, tagged 110, carries the updated user.
 * deliveryMethodIDForm decides where the screen goes next: null means it was opened without the
 * extra, so it only returns a result; otherwise it replaces the task with the next onboarding
 * screen. The methods list and the spinner entries are built in the same order, so a spinner
 * position indexes the same method in methods.
 */
package com.valdero.vtcdrivertransport.activity.landing.EditProfile.AddVehicle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.activity.landing.LandingActivity;
import com.valdero.vtcdrivertransport.activity.landing.SecondTimeAddAccount.AddAccountSecondTimeActivity;
import com.valdero.vtcdrivertransport.activity.landing.SecondTimePricing.SecondTimePricingActivity;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
import com.valdero.vtcdrivertransport.model.Registration.UserModel;
import com.valdero.vtcdrivertransport.model.SyncAPi.Method;
import com.valdero.vtcdrivertransport.restapi.ApiInitialize;
import com.valdero.vtcdrivertransport.restapi.ApiRequest;
import com.valdero.vtcdrivertransport.restapi.ApiResponseInterface;
import com.valdero.vtcdrivertransport.restapi.ApiResponseManager;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Helper;
import com.valdero.vtcdrivertransport.utility.LocaleHelper;
import com.valdero.vtcdrivertransport.utility.NetworkUtils;
import com.valdero.vtcdrivertransport.utility.Snackbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a delivery method (user/add_edit_delivery_method). Opened by start-up for the onboarding
 * step "delivery_method" (extra "deliveryMethodIDForm" preselects the method), it then goes on to
 * the step the returned user names; opened from Edit profile (109), it returns RESULT_OK.
 */
public class EditAddVehicleDeliveryMethodActivity extends BaseActivity implements ApiResponseInterface {
    public BaseActivity activity;
    public Spinner spnDeliveryMethod;
    public EditText edtReferenceName;
    /**
     * This starts empty so that save can detect missing sync data. It is replaced by the sync list
     * when one is stored.
     */
    public List<Method> methods = new ArrayList<>();
    public String deliveryMethodIDForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_add_vehicle_delivery_method);
        activity = this;
        ((TextView) findViewById(R.id.txtTitle)).setText(R.string.sb_add_vehicle);
        spnDeliveryMethod = findViewById(R.id.spnDeliveryMethod);
        edtReferenceName = findViewById(R.id.edtReferenceName);
        deliveryMethodIDForm = getIntent().getStringExtra("deliveryMethodIDForm");

        List<String> names = new ArrayList<>();
        // selected is the index the matching method will take in names, read before that method is
        // added. With no match, or a null extra (equalsIgnoreCase(null) is false), the first entry
        // stays selected. For example, ids 3, 5 and 7 with extra "5" select index 1.
        int selected = 0;
        if (sessionManager.getSyncDetails() != null) {
            methods = sessionManager.getSyncDetails().data.method;
            for (Method method : methods) {
                if (method.id_method.equalsIgnoreCase(deliveryMethodIDForm)) {
                    selected = names.size();
                }
                names.add(method.name);
            }
        }
        spnDeliveryMethod.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, names));
        spnDeliveryMethod.setSelection(selected);

        findViewById(R.id.txtBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btnSave).setOnClickListener(v -> save());
    }

    private void save() {
        Helper.hideKeyboard(activity);
        // An empty list means there is no sync data or no methods. There is then nothing to pick
        // and nothing for the call below to index.
        if (methods.isEmpty()) {
            Snackbar.showSnackBar(activity, spnDeliveryMethod, true, getString(R.string.delivery_error));
        } else if (TextUtils.isEmpty(edtReferenceName.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, edtReferenceName, true, getString(R.string.str_can_not_empty));
        } else if (!NetworkUtils.isNetworkAvailable(activity)) {
            Snackbar.showSnackBar(activity, edtReferenceName, true, getString(R.string.network_error));
        } else {
            // The selected method's id is parsed to an int for the call. An id that is not a
            // number would throw NumberFormatException here.
            new ApiRequest<>(activity, ApiInitialize.initializes().AddEditDeliveryMethod(
                    "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                    LocaleHelper.getLanguage(getApplicationContext()),
                    Helper.versionAppName(getApplicationContext()),
                    "Android",
                    "driver",
                    Integer.parseInt(methods.get(spnDeliveryMethod.getSelectedItemPosition()).id_method),
                    edtReferenceName.getText().toString().trim()
            ), 110, true, this);
        }
    }

    @Override
    public void getApiResponse(ApiResponseManager<?> manager) {
        if (manager.getType() == 110) {
            RegistrationResponse response = (RegistrationResponse) manager.getResponse();
            if (response.status == 200) {
                UserModel user = response.registrationData;
                // The returned user is persisted with storeUser and also made the in-memory
                // current user, so later requests use its token and state.
                storeUser(user);
                AppConstant.CURRENT_USER = user;
                // A null extra marks the entry from Edit profile, where the caller only needs
                // RESULT_OK.
                if (deliveryMethodIDForm == null) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                // onboarding_steps picks the next screen: "payment_method" goes to account setup,
                // "price_manage" to pricing, and anything else (null included) to the landing
                // screen.
                Class<?> next = "payment_method".equalsIgnoreCase(user.onboarding_steps) ? AddAccountSecondTimeActivity.class
                        : "price_manage".equalsIgnoreCase(user.onboarding_steps) ? SecondTimePricingActivity.class
                        : LandingActivity.class;
                startActivity(new Intent(activity, next));
                // finishAffinity closes this screen and those below it in the task, so going back
                // from the next screen does not return to onboarding.
                finishAffinity();
            } else {
                // On a status other than 200 the screen stays open and shows the server's error.
                UtilKt.ShowToast(response.message.error, activity);
            }
        }
    }
}
