/*
 * onCreate sets the title from DAYS. When online, it works out the date range once and sends both
 * requests with the same token, position, language and version. getApiResponse reads both replies
 * as GetSuccessDCM. A 125 reply fills the request, bid and mission counts, and a 126 reply fills
 * the success rate. The replies may arrive in either order, since each fills only its own views.
 */
package com.valdero.vtcdrivertransport.activity.Statistic;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.StatisticModel.GetSuccess.GetSuccessDCM;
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

import java.util.Date;

/**
 * The user's figures for the last DAYS days: requests, bids and missions (user/get_statistic, type
 * 125) and the success rate (user/get_success_statistic, type 126).
 */
public class StatisticActivity extends BaseActivity implements ApiResponseInterface {
    /**
     * Used for both the title and the request period, so changing it changes both together.
     */
    private static final int DAYS = 30;
    public StatisticActivity activity;
    public TextView txtRequests, txtBids, txtMissions, txtSuccessRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic);
        activity = this;
        ((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.sa_statistic_title, DAYS));
        txtRequests = findViewById(R.id.txtRequests);
        txtBids = findViewById(R.id.txtBids);
        txtMissions = findViewById(R.id.txtMissions);
        txtSuccessRate = findViewById(R.id.txtSuccessRate);

        findViewById(R.id.txtBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (NetworkUtils.isNetworkAvailable(activity)) {
            // The period in the server's format: from DAYS days ago until now.
            String endDate = Helper.getServerFormatUTC(new Date().toString());
            // The 24L makes the product a long. For 30 days it is 30 × 24 × 60 × 60 × 1000 =
            // 2,592,000,000 ms, which is more than int's maximum of 2,147,483,647, so an all-int
            // product would overflow.
            String startDate = Helper.getServerFormatUTC(new Date(System.currentTimeMillis() - DAYS * 24L * 60 * 60 * 1000).toString());
            String token = "Bearer " + AppConstant.CURRENT_USER.vAuthToken;
            // The position is read once and shared by both requests.
            String lat = "" + new GPSTracker(activity).getLatitude(), lng = "" + new GPSTracker(activity).getLongitude();
            String lang = LocaleHelper.getLanguage(getApplicationContext()), version = Helper.versionAppName(getApplicationContext());
            new ApiRequest<>(activity, ApiInitialize.initializes().GetStatistic(token, lat, lng, lang, version, "Android", "driver",
                    startDate, endDate, "all"), 125, true, activity);
            // Sent right after the first request, without waiting for its reply. Both use the same
            // start and end, so the figures cover the same period.
            new ApiRequest<>(activity, ApiInitialize.initializes().GetSuccessStatistic(token, lat, lng, lang, version, "Android", "driver",
                    startDate, endDate), 126, false, activity);
        } else {
            Snackbar.showSnackBar(activity, txtRequests, true, getString(R.string.network_error));
        }
    }

    @Override
    public void getApiResponse(ApiResponseManager<?> manager) {
        // Both request types are read as GetSuccessDCM. Its data holds the counts for 125 and the
        // rate for 126.
        GetSuccessDCM response = (GetSuccessDCM) manager.getResponse();
        // A non-200 status from either request shows the server's error and leaves that request's
        // views unchanged.
        if (response.status != 200) {
            UtilKt.ShowToast(response.message.error, activity);
        } else if (manager.getType() == 125) {
            txtRequests.setText(getString(R.string.sa_requests, response.data.requests));
            txtBids.setText(getString(R.string.sa_bids, response.data.bids));
            txtMissions.setText(getString(R.string.sa_missions, response.data.missions));
        } else if (manager.getType() == 126) {
            txtSuccessRate.setText(getString(R.string.sa_success_rate, response.data.successRate));
        }
    }
}
