/*
 * Loads and lists the driver's support tickets. onCreate sets up the list and at once calls
 * ticketList, which sends the bearer token, GPS position, language and app version as request type
 * 121. getApiResponse receives the reply and puts a fresh TicketListAdapter on the list. A row tap
 * in the adapter calls back into openTicket, which turns the chosen ticket into JSON for
 * SupportChatActivity. The activity field must be set in onCreate before ticketList runs, because
 * the request and the adapter both use it.
 */
package com.valdero.vtcdrivertransport.activity.landing.Support;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.activity.landing.Support.adapter.TicketListAdapter;
import com.valdero.vtcdrivertransport.activity.landing.SupportChat.SupportChatActivity;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.TicketListModel.TicketListDataResponse;
import com.valdero.vtcdrivertransport.model.TicketListModel.TicketListResponse;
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

/**
 * The user's support tickets (user/ticket_list, type 121); a ticket opens its chat.
 */
public class SupportActivity extends BaseActivity implements ApiResponseInterface {

    /**
     * Set to this in onCreate; used as the Context, as the ApiRequest callback and as the
     * adapter's tap target.
     */
    public SupportActivity activity;
    public RecyclerView reyclerview_ticket_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        activity = this;
        ((TextView) findViewById(R.id.txtTitle)).setText(R.string.lbl_support);
        findViewById(R.id.txtBack).setOnClickListener(v -> onBackPressed());
        reyclerview_ticket_list = findViewById(R.id.reyclerview_ticket_list);
        reyclerview_ticket_list.setLayoutManager(new LinearLayoutManager(activity));
        // Runs on every onCreate, so a recreated screen, for example after rotation, fetches the
        // list again.
        ticketList();
    }

    public void ticketList() {
        // Without network no request is sent and the list keeps its current contents; the snackbar
        // is anchored on the RecyclerView.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // No limit or offset: the whole list.
            new ApiRequest<>(activity, ApiInitialize.initializes().TicketList("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                    "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(),
                    LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver",
                    null, null), 121, true, activity);
        } else {
            Snackbar.showSnackBar(activity, reyclerview_ticket_list, true, getString(R.string.network_error));
        }
    }

    /** Opens the ticket's chat, as the ride chat does, with the ticket as JSON. */
    public void openTicket(TicketListDataResponse ticket) {
        Intent supportChat = new Intent(activity, SupportChatActivity.class);
        // SupportChatActivity has to read the same "ticketListData" key and parse it back with
        // Gson.
        supportChat.putExtra("ticketListData", new Gson().toJson(ticket));
        startActivity(supportChat);
    }

    @Override
    public void getApiResponse(ApiResponseManager<?> manager) {
        // Only type 121 is handled here; any other reply type passed to this callback is ignored.
        if (manager.getType() == 121) {
            TicketListResponse response = (TicketListResponse) manager.getResponse();
            if (response.status == 200) {
                // A new adapter replaces the old one, so the list is rebuilt from response.data. A
                // null data list shows no rows, because the adapter counts null as empty.
                reyclerview_ticket_list.setAdapter(new TicketListAdapter(activity, response.data));
            } else {
                // Any status other than 200 shows the server's error text and leaves the list as
                // it was.
                UtilKt.ShowToast(response.message.error, activity);
            }
        }
    }
}
