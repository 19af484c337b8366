/*
 * Builds the filter form at run time from the stored sync data and reads it back into a
 * FilterRequestDCM. fillForm renders the current filter, and applyFilter writes the checked values
 * back, keeps them in memory and in the session, and finishes. Reset first asks the server to
 * clear the filter. On success it builds default values, renders them and sends them through the
 * same apply path. Every check box and radio button carries its option id in its view tag, and
 * that tag is how a selection is mapped back to an id.
 */
package com.valdero.vtcdrivertransport.activity.landing.Filter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.FilterModel.FilterRequestDCM;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
import com.valdero.vtcdrivertransport.model.SyncAPi.FilerCommonDCM;
import com.valdero.vtcdrivertransport.model.SyncAPi.Method;
import com.valdero.vtcdrivertransport.model.SyncAPi.PaymentMethod;
import com.valdero.vtcdrivertransport.model.SyncAPi.SyncAPiResponse;
import com.valdero.vtcdrivertransport.model.SyncAPi.Transport;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Edits the request filter (AppConstant.Filter_Request_MODEL, also stored through
 * SessionManager.storeLastFilter) from the options of the sync data. Apply and reset both finish
 * with result 770, on which LandingActivity reloads the markers.
 */
public class FilterActivity extends BaseActivity implements ApiResponseInterface {

    public FilterActivity activity;
    public LinearLayout lDeliveryMethods, lTransportTypes, lPaymentMethods;
    public RadioGroup rgHour, rgDistance;
    public CheckBox chkTrusted;
    public Button btnApply, btnReset;
    /**
     * This may be the very object held in AppConstant.Filter_Request_MODEL, so applyFilter changes
     * that object in place.
     */
    public FilterRequestDCM filter;
    /**
     * Read once in onCreate. fillForm and the reset handler use its lists directly, so this screen
     * expects sync data to have been stored.
     */
    public SyncAPiResponse sessionResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        activity = this;
        lDeliveryMethods = findViewById(R.id.lDeliveryMethods);
        lTransportTypes = findViewById(R.id.lTransportTypes);
        lPaymentMethods = findViewById(R.id.lPaymentMethods);
        rgHour = findViewById(R.id.rgHour);
        rgDistance = findViewById(R.id.rgDistance);
        chkTrusted = findViewById(R.id.chkTrusted);
        btnApply = findViewById(R.id.btnApply);
        btnReset = findViewById(R.id.btnReset);

        sessionResponse = sessionManager.getSyncDetails();
        // The lookup order is: the filter in memory, then the last filter SessionManager stored,
        // then a new FilterRequestDCM.
        filter = AppConstant.Filter_Request_MODEL;
        if (filter == null) {
            filter = sessionManager.getLastFilterDetails();
        }
        if (filter == null) {
            filter = new FilterRequestDCM();
        }
        fillForm();

        findViewById(R.id.txtBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter();
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFilter();
            }
        });
    }

    /**
     * Turns a comma-joined id string into a list for contains checks; null or "" gives an empty
     * list, so nothing gets checked. For example, "2,5" gives "2" and "5", but "2, 5" gives "2"
     * and " 5", and " 5" matches no id. The list is fixed-size, which is enough because it is only
     * read.
     */
    private List<String> split(String ids) {
        if (TextUtils.isEmpty(ids)) {
            return new ArrayList<>();
        }
        return Arrays.asList(ids.split(","));
    }

    private void addCheck(LinearLayout parent, String label, String value, boolean checked) {
        CheckBox checkBox = new CheckBox(activity);
        checkBox.setText(label);
        checkBox.setTag(value);
        checkBox.setChecked(checked);
        parent.addView(checkBox);
    }

    private void addRadio(RadioGroup group, String label, String value, boolean checked) {
        RadioButton radioButton = new RadioButton(activity);
        radioButton.setText(label);
        radioButton.setTag(value);
        // Checking the button after addView lets the group record it as its checked button and
        // uncheck any option checked earlier.
        group.addView(radioButton);
        radioButton.setChecked(checked);
    }

    /**
     * Joins the tags of the checked boxes in child order. For example, boxes tagged 1, 2 and 3
     * with 1 and 3 checked give "1,3"; none checked gives "". Every child is cast to CheckBox, so
     * only addCheck may add views to these layouts.
     */
    private String checkedValues(LinearLayout parent) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) parent.getChildAt(i);
            if (checkBox.isChecked()) {
                values.add((String) checkBox.getTag());
            }
        }
        return TextUtils.join(",", values);
    }

    private String checkedValue(RadioGroup group) {
        // getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById(-1) finds
        // no view. The method then returns null, which applyFilter treats as keeping the old
        // value.
        View checked = group.findViewById(group.getCheckedRadioButtonId());
        return checked == null ? null : (String) checked.getTag();
    }

    public void fillForm() {
        // Clearing first means a second call, as reset makes, replaces the options instead of
        // adding a duplicate set.
        lDeliveryMethods.removeAllViews();
        lTransportTypes.removeAllViews();
        lPaymentMethods.removeAllViews();
        rgHour.removeAllViews();
        rgDistance.removeAllViews();
        List<String> methods = split(filter.filterDeliveryMethods);
        for (Method method : sessionResponse.data.method) {
            addCheck(lDeliveryMethods, method.name, method.id_method, methods.contains(method.id_method));
        }
        List<String> transports = split(filter.filterDeliveryTypes);
        for (Transport transport : sessionResponse.data.transport) {
            addCheck(lTransportTypes, transport.name, transport.id, transports.contains(transport.id));
        }
        List<String> payments = split(filter.filterPaymentMethods);
        for (PaymentMethod paymentMethod : sessionResponse.data.paymentMethod) {
            addCheck(lPaymentMethods, paymentMethod.name, paymentMethod.id, payments.contains(paymentMethod.id));
        }
        for (FilerCommonDCM hour : sessionResponse.data.filter.hour) {
            // Hour options use uniqueId as both label and tag. The one equal to
            // immediatelySingleSelection, ignoring case, starts checked.
            addRadio(rgHour, hour.uniqueId, hour.uniqueId, hour.uniqueId.equalsIgnoreCase(filter.immediatelySingleSelection));
        }
        for (FilerCommonDCM distance : sessionResponse.data.filter.distance) {
            // The label adds the str_km text after the value, while the tag keeps the bare value.
            // The option starts checked only on an exact match with filterMaxKM, so a null
            // filterMaxKM checks nothing.
            addRadio(rgDistance, distance.value + " " + getString(R.string.str_km), distance.value, distance.value.equals(filter.filterMaxKM));
        }
        // Only the exact string "1" means trusted-only. Any other stored value leaves the box
        // unchecked.
        chkTrusted.setChecked("1".equals(filter.filterIsTrusted));
    }

    public void applyFilter() {
        filter.filterDeliveryMethods = checkedValues(lDeliveryMethods);
        filter.filterDeliveryTypes = checkedValues(lTransportTypes);
        filter.filterPaymentMethods = checkedValues(lPaymentMethods);
        String hour = checkedValue(rgHour);
        // With no hour checked, the previous choice is kept. Any choice other than "date_time"
        // clears filter1DateTime, so no date lingers from an earlier date-time choice.
        if (hour != null) {
            filter.immediatelySingleSelection = hour;
            if (!hour.equalsIgnoreCase("date_time")) {
                filter.filter1DateTime = "";
            }
        }
        String distance = checkedValue(rgDistance);
        if (distance != null) {
            filter.filterMaxKM = distance;
        }
        // Unchecked stores "" rather than "0", matching fillForm, which tests only for "1".
        filter.filterIsTrusted = chkTrusted.isChecked() ? "1" : "";
        // The flag is set on every apply, including the one that follows a reset.
        filter.is_filter_apply = "1";
        AppConstant.Filter_Request_MODEL = filter;
        sessionManager.storeLastFilter(filter);
        // 770 is a custom result code, not RESULT_OK, and the caller must test for that exact
        // value.
        setResult(770);
        finish();
    }

    public void resetFilter() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Nothing local changes until the reply tagged 171 arrives. A failed reset therefore
            // leaves the current filter as it was.
            new ApiRequest<>(activity, ApiInitialize.initializes().ResetFilter("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                    "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(),
                    LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()),
                    "Android", "driver"), 171, true, activity);
        } else {
            Snackbar.showSnackBar(activity, btnReset, true, getString(R.string.network_error));
        }
    }

    @Override
    public void getApiResponse(ApiResponseManager<?> manager) {
        if (manager.getType() == 171) {
            if (manager.getResponse() instanceof ApiError) {
                Snackbar.showSnackBar(activity, btnReset, true, ((ApiError) manager.getResponse()).message.getError());
                return;
            }
            RegistrationResponse response = (RegistrationResponse) manager.getResponse();
            if (response.status == 200) {
                // The returned user is stored and then reloaded through getUserDetails(true)
                // before the local filter is rebuilt.
                storeUser(response.registrationData);
                sessionManager.getUserDetails(true);
                // The defaults LandingActivity builds after a sync: every delivery method and
                // transport type, "Immediately", the first distance, no other filter.
                List<String> methods = new ArrayList<>();
                for (Method method : sessionResponse.data.method) {
                    methods.add(method.id_method);
                }
                List<String> transports = new ArrayList<>();
                for (Transport transport : sessionResponse.data.transport) {
                    transports.add(transport.id);
                }
                // A new object replaces the edited one, so no choice from the previous filter
                // carries over, such as payment methods, trusted-only or a date.
                filter = new FilterRequestDCM();
                filter.filterDeliveryMethods = TextUtils.join(",", methods);
                filter.filterDeliveryTypes = TextUtils.join(",", transports);
                filter.immediatelySingleSelection = "Immediately";
                // With no distance options, filterMaxKM keeps the new object's own value.
                if (sessionResponse.data.filter.distance.size() > 0) {
                    filter.filterMaxKM = sessionResponse.data.filter.distance.get(0).value;
                }
                // fillForm must run before applyFilter, because applyFilter reads the views, not
                // the object. Without it, the old checks would be written back over the defaults.
                fillForm();
                applyFilter();
            } else {
                // A status other than 200 leaves the form and the stored filter unchanged and
                // shows the server's error.
                UtilKt.ShowToast(response.message.error, activity);
            }
        }
    }
}
