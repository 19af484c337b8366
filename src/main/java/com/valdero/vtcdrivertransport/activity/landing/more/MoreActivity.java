/*
 * Hosts the More screen inside PlainScreenActivity, which takes its title and layout from titleRes
 * and layoutRes. The logout text is the only action wired here. With a network, logOut sends one
 * request with the auth token, GPS latitude and longitude, language, app version, platform and
 * role. Without a network, a snackbar reports the error and nothing is sent. getApiResponse acts
 * only on a reply whose type matches the logout request, so replies of any other type leave the
 * screen as it is.
 */
package com.valdero.vtcdrivertransport.activity.landing.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.LoginMethodActivity;
import com.valdero.vtcdrivertransport.activity.PlainScreenActivity;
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

/**
 * More: log out (user/logout, request type 113), then the session and onboarding step are cleared and the login screen
 * opens with the back stack cleared.
 */
public class MoreActivity extends PlainScreenActivity implements ApiResponseInterface {

    public MoreActivity activity;
    public TextView txtLogout;

    @Override
    protected int titleRes() {
        return R.string.lbl_more;
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_more;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the context and response listener passed to the network check, the GPS tracker,
        // the request and the prefs calls.
        activity = this;
        txtLogout = findViewById(R.id.txtLogout);

        txtLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logOut();
            }
        });
    }

    private void logOut() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // A fresh tracker on each tap; its coordinates are turned into strings by
            // concatenation with an empty string.
            GPSTracker gps = new GPSTracker(activity);
            // The 113 here must match the check in getApiResponse, or the reply would never clear
            // the session.
            new ApiRequest<>(activity, ApiInitialize.initializes().LogOut("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                    "" + gps.getLatitude(), "" + gps.getLongitude(), LocaleHelper.getLanguage(getApplicationContext()),
                    Helper.versionAppName(getApplicationContext()), "Android", "driver"), 113, true, activity);
        } else {
            Snackbar.showSnackBar(activity, txtLogout, true, getString(R.string.network_error));
        }
    }

    @Override
    public void getApiResponse(ApiResponseManager<?> manager) {
        if (manager.getType() == 113) {
            sessionManager.logout();
            // The onboarding step belongs to this user: the next one is routed by their own state.
            Prefs.setValue(activity, AppConstant.IS_Transporter, false);
            Prefs.setValue(activity, AppConstant.TransporterFormStep, "");
            startActivity(new Intent(activity, LoginMethodActivity.class));
            // Closes every activity below this one in the task, so Back from the login screen
            // cannot return to a signed-in screen.
            finishAffinity();
        }
    }
}
