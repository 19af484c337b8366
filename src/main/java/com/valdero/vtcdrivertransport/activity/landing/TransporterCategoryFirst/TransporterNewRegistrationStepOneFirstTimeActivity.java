/*
 * onCreate fills the spinner from the delivery methods in the stored sync details, keeping methods
 * in the same order as the spinner entries. save validates the input and posts the form as request
 * type 185. A 200 reply stores the returned id and sends a profile request, type 129. A 200 there
 * attaches that id, stores the user, makes it CURRENT_USER and opens the screen that pricingScreen
 * returns. Both replies come through getApiResponse, so the two requests always run one after the
 * other. The subclass for later sessions changes only pricingScreen.
 */
package com.valdero.vtcdrivertransport.activity.landing.TransporterCategoryFirst;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.activity.landing.FirstTimePricing.FirstTimePricingActivity;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
import com.valdero.vtcdrivertransport.model.SaveTransporterForm.SaveTransporterFormResponse;
import com.valdero.vtcdrivertransport.model.SyncAPi.Method;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Transporter form, registration step one: delivery method, country and vehicle name, saved with
 * user/save_transporterform. The saved id is kept under Prefs TransporterSaveID, the profile is
 * reloaded so the new method and its price bounds are known, then the pricing step opens.
 */
public class TransporterNewRegistrationStepOneFirstTimeActivity extends BaseActivity implements ApiResponseInterface {
    public BaseActivity activity;
    public Spinner spnDeliveryMethod;
    public EditText edtCountry, edtReferenceName;
    /**
     * Empty until sync details are read, and stays empty when none are stored; save then refuses
     * to continue.
     */
    public List<Method> methods = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transporter_step_one);
        activity = this;
        ((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.sb_transporter_form) + " - " + getString(R.string.str_step) + " 1");
        spnDeliveryMethod = findViewById(R.id.spnDeliveryMethod);
        edtCountry = findViewById(R.id.edtCountry);
        edtReferenceName = findViewById(R.id.edtReferenceName);

        // Names are added in the order of methods, so a spinner position indexes methods directly.
        List<String> names = new ArrayList<>();
        if (sessionManager.getSyncDetails() != null) {
            methods = sessionManager.getSyncDetails().data.method;
            for (Method method : methods) {
                names.add(method.name);
            }
        }
        spnDeliveryMethod.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, names));

        findViewById(R.id.txtBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btnNext).setOnClickListener(v -> save());
    }

    /**
     * Next screen after the profile reload; the second-time subclass returns
     * SecondTimePricingActivity.
     */
    protected Class<?> pricingScreen() {
        return FirstTimePricingActivity.class;
    }

    private void save() {
        Helper.hideKeyboard(activity);
        // With no methods the spinner has no valid selection and methods.get in the request below
        // would fail, so this check has to come first.
        if (methods.isEmpty()) {
            Snackbar.showSnackBar(activity, spnDeliveryMethod, true, getString(R.string.delivery_error));
            return;
        }
        // Stops without a request when filled rejects the country or the vehicle name field.
        if (!filled(edtCountry, edtReferenceName)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Snackbar.showSnackBar(activity, edtCountry, true, getString(R.string.network_error));
            return;
        }
        // The form has one field, the vehicle name, sent as entry 0 of the form arrays.
        HashMap<String, String> formType = new HashMap<>(), formLabel = new HashMap<>(), isRequired = new HashMap<>(),
                formValue = new HashMap<>(), elementValue = new HashMap<>(), forMangopay = new HashMap<>(), mangopayValue = new HashMap<>();
        // Each map holds a single key indexed [0]. Key spellings such as "form_lable" and
        // "mongopay_value" are the names the request sends, so keep them exactly as written.
        formType.put("form_type[0]", "text");
        formLabel.put("form_lable[0]", "referance_name");
        isRequired.put("is_required[0]", "1");
        formValue.put("form_value[0]", edtReferenceName.getText().toString().trim());
        elementValue.put("element_value[0]", "");
        forMangopay.put("for_mangopay[0]", "0");
        mangopayValue.put("mongopay_value[0]", "");
        // The first save sends the empty default TransporterSaveID. A second save from this screen
        // sends the id stored after the first success.
        new ApiRequest<>(activity, ApiInitialize.initializes().SaveTransporterform(
                "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                "" + new GPSTracker(activity).getLatitude(),
                "" + new GPSTracker(activity).getLongitude(),
                LocaleHelper.getLanguage(getApplicationContext()),
                Helper.versionAppName(getApplicationContext()),
                "Android",
                "driver",
                edtCountry.getText().toString().trim(),
                "",
                Prefs.getValue(activity, AppConstant.TransporterSaveID, ""),
                methods.get(spnDeliveryMethod.getSelectedItemPosition()).id_method,
                formType, formLabel, isRequired, formValue, elementValue, forMangopay, mangopayValue
        ), 185, true, this);
    }

    @Override
    public void getApiResponse(ApiResponseManager<?> manager) {
        if (manager.getType() == 185) {
            SaveTransporterFormResponse response = (SaveTransporterFormResponse) manager.getResponse();
            if (response.status == 200) {
                // The id is stored before the profile request so the 129 reply can attach it to
                // the reloaded user.
                Prefs.setValue(activity, AppConstant.TransporterSaveID, response.data.id);
                new ApiRequest<>(activity, ApiInitialize.initializes().MyProfile(
                        "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                        "" + new GPSTracker(activity).getLatitude(),
                        "" + new GPSTracker(activity).getLongitude(),
                        LocaleHelper.getLanguage(getApplicationContext()),
                        Helper.versionAppName(getApplicationContext()),
                        "Android",
                        "driver"
                ), 129, true, this);
            } else {
                UtilKt.ShowToast(response.message.error, activity);
            }
        } else if (manager.getType() == 129) {
            RegistrationResponse response = (RegistrationResponse) manager.getResponse();
            if (response.status == 200) {
                // The pricing step reads the delivery method of the form just saved.
                response.registrationData.transporterFormId = Prefs.getValue(activity, AppConstant.TransporterSaveID, "");
                // The same response object is stored and made CURRENT_USER, so both carry the
                // transporterFormId set above.
                storeUser(response.registrationData);
                AppConstant.CURRENT_USER = response.registrationData;
                // This screen is not finished, so back from the pricing screen returns here.
                startActivity(new Intent(activity, pricingScreen()));
            } else {
                UtilKt.ShowToast(response.message.error, activity);
            }
        }
    }
}
