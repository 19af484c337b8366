/*
 * Shows two lists of check boxes, one for user payment methods and one for merchant methods. Each
 * list has one box for every payment method in the sync details, ticked and disabled when
 * CURRENT_USER's list for that side already holds the same id. Ticking an enabled box calls
 * addPaymentMethod with the method id and "user" or "merchant". The reply arrives in
 * getApiResponse as type 172, and every 172 reply, success or failure, ends by rebuilding both
 * lists. Without sync details only the counts are shown.
 */
package com.valdero.vtcdrivertransport.activity.landing.Wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
import com.valdero.vtcdrivertransport.model.SyncAPi.PaymentMethod;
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

import java.util.List;

/**
 * The user's payment methods (CURRENT_USER.paymentMethod.user, used to pay for a request) and
 * merchant methods (paymentMethod.merchant, used to be paid for a bid). Ticking a method of the
 * sync data adds it with user/add_edit_payment_method (type 172); the reply's user is stored.
 */
public class WalletActivity extends BaseActivity implements ApiResponseInterface {

    public WalletActivity activity;
    public LinearLayout lUserMethods, lMerchantMethods;
    public TextView txtUserCount, txtMerchantCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        activity = this;
        lUserMethods = findViewById(R.id.lUserMethods);
        lMerchantMethods = findViewById(R.id.lMerchantMethods);
        txtUserCount = findViewById(R.id.txtUserCount);
        txtMerchantCount = findViewById(R.id.txtMerchantCount);

        findViewById(R.id.txtBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        fillMethods();
    }

    public void fillMethods() {
        // Both lists read CURRENT_USER.paymentMethod at call time, so a rebuild shows whatever
        // that object holds then.
        fillMethods(lUserMethods, txtUserCount, AppConstant.CURRENT_USER.paymentMethod.user, "user");
        fillMethods(lMerchantMethods, txtMerchantCount, AppConstant.CURRENT_USER.paymentMethod.merchant, "merchant");
    }

    private void fillMethods(LinearLayout parent, TextView txtCount, List<PaymentMethod> userMethods, final String userType) {
        // Old boxes are removed first, so the repeated rebuilds after replies don't duplicate
        // them.
        parent.removeAllViews();
        // The count is the size of the user's own list, not of the sync list: with 2 methods set
        // out of 5 offered, the count shows 2.
        txtCount.setText(getString(R.string.sa_methods_set, userMethods.size()));
        if (sessionManager.getSyncDetails() == null) {
            return;
        }
        for (final PaymentMethod method : sessionManager.getSyncDetails().data.paymentMethod) {
            boolean isSet = false;
            // Matching is by id with no early exit. Example: sync method "3" is ticked when any
            // entry in userMethods has id "3".
            for (PaymentMethod userMethod : userMethods) {
                if (method.id.equals(userMethod.id)) {
                    isSet = true;
                }
            }
            CheckBox checkBox = new CheckBox(activity);
            checkBox.setText(method.name);
            checkBox.setChecked(isSet);
            // Methods already set stay ticked; the API call here only adds.
            checkBox.setEnabled(!isSet);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a tick sends a request; unticking a box that is still enabled sends
                    // nothing.
                    if (isChecked) {
                        addPaymentMethod(method.id, userType);
                    }
                }
            });
            parent.addView(checkBox);
        }
    }

    public void addPaymentMethod(String methodId, String userType) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // methodId must be a decimal integer string, or Integer.parseInt throws a
            // NumberFormatException before any request is made.
            new ApiRequest<>(activity, ApiInitialize.initializes().WalletPaymentMethod("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                    "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(),
                    LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver",
                    "0", Integer.parseInt(methodId), userType,
                    "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "", "", "", "", "", "", "", "", "", "", "", LocaleHelper.getLanguage(getApplicationContext())), 172, true, activity);
        } else {
            Snackbar.showSnackBar(activity, lUserMethods, true, getString(R.string.network_error));
            // No request was sent, so the rebuild clears the tick just made.
            fillMethods();
        }
    }

    @Override
    public void getApiResponse(ApiResponseManager<?> manager) {
        if (manager.getType() == 172) {
            // An ApiError in place of the expected type is shown as a snackbar; any other reply is
            // cast to RegistrationResponse.
            if (manager.getResponse() instanceof ApiError) {
                Snackbar.showSnackBar(activity, lUserMethods, true, ((ApiError) manager.getResponse()).message.getError());
            } else {
                RegistrationResponse response = (RegistrationResponse) manager.getResponse();
                if (response.status == 200) {
                    storeUser(response.registrationData);
                    sessionManager.getUserDetails(true);
                    Snackbar.showSnackBar(activity, lUserMethods, false, response.message.success);
                } else {
                    UtilKt.ShowToast(response.message.error, activity);
                }
            }
            // After a failure nothing here changes CURRENT_USER, so the rebuild unticks the box
            // again.
            fillMethods();
        }
    }
}
