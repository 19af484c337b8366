/*
 * Collects an issue type, a subject and a description, and refuses to send while any of them is
 * blank after trimming. It sends them, together with the user's email and the order id, in one
 * request whose reply getApiResponse handles under tag 187. On success it converts the reply data
 * into a ticket entry, opens the support chat when that entry has a thread id, and finishes with
 * RESULT_OK. Failures leave the form open with a snackbar or toast, so the user can edit and
 * submit again.
 */
package com.valdero.vtcdrivertransport.activity.landing.CreateTicket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.activity.landing.RideSupportChat.SupportChatRideActivity;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.PostTicketModel.PostTicketRequest;
import com.valdero.vtcdrivertransport.model.PostTicketModel.PostTicketResponse;
import com.valdero.vtcdrivertransport.model.TicketListModel.TicketListDataResponse;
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

/**
 * Posts a support ticket for the order in the "orderId" extra (user/post_ticket, type 187), then
 * opens the ticket's chat with the ticket the reply carries.
 */
public class CreateTicketRideChatActivity extends BaseActivity implements ApiResponseInterface {

    public CreateTicketRideChatActivity activity;
    public EditText edtIssueType, edtSubject, edtDescription;
    public Button btnSubmit;
    /**
     * This is null when the caller gives no "orderId" extra; it is passed to the request
     * unchanged.
     */
    public String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_ticket_ride_chat);
        activity = this;
        orderId = getIntent().getStringExtra("orderId");
        edtIssueType = findViewById(R.id.edtIssueType);
        edtSubject = findViewById(R.id.edtSubject);
        edtDescription = findViewById(R.id.edtDescription);
        btnSubmit = findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden on every tap, before postTicket runs its validation.
                Helper.hideKeyboard(activity);
                postTicket();
            }
        });

        findViewById(R.id.txtBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Checks the fields in screen order and stops at the first blank one, showing the snackbar on
     * that field. For example, a subject of three spaces fails once the issue type has passed. The
     * description has its own message string.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(edtIssueType.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, edtIssueType, true, getString(R.string.str_can_not_empty));
            return false;
        } else if (TextUtils.isEmpty(edtSubject.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, edtSubject, true, getString(R.string.str_can_not_empty));
            return false;
        } else if (TextUtils.isEmpty(edtDescription.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, edtDescription, true, getString(R.string.support_description_error));
            return false;
        }
        return true;
    }

    public void postTicket() {
        if (isValid()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                // The trimmed values are bundled into a PostTicketRequest and then read back field
                // by field, because the call takes them as separate arguments.
                PostTicketRequest request = new PostTicketRequest(edtIssueType.getText().toString().trim(), AppConstant.CURRENT_USER.email,
                        edtSubject.getText().toString().trim(), edtDescription.getText().toString().trim(), orderId);
                new ApiRequest<>(activity, ApiInitialize.initializes().PostTicket("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                        "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(),
                        LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver",
                        request.issueType, request.email, request.subject, request.description, request.order_id), 187, true, activity);
            } else {
                Snackbar.showSnackBar(activity, btnSubmit, true, getString(R.string.network_error));
            }
        }
    }

    @Override
    public void getApiResponse(ApiResponseManager<?> manager) {
        if (manager.getType() == 187) {
            if (manager.getResponse() instanceof ApiError) {
                // A transport or server error shows on the submit button's snackbar and returns
                // early, keeping the form for another try.
                Snackbar.showSnackBar(activity, btnSubmit, true, ((ApiError) manager.getResponse()).message.getError());
                return;
            }
            PostTicketResponse response = (PostTicketResponse) manager.getResponse();
            if (response.status == 200) {
                // The reply's data is the new ticket, shaped as a ticket list entry.
                TicketListDataResponse ticket = new Gson().fromJson(new Gson().toJson(response.data), TicketListDataResponse.class);
                // The conversion above is a Gson round trip: data is written to JSON and read back
                // as a ticket entry. The chat opens only when a thread id came back. Either way
                // the ticket exists, so the screen finishes with RESULT_OK below.
                if (ticket != null && !TextUtils.isEmpty(ticket.iThreadId)) {
                    Intent supportChat = new Intent(activity, SupportChatRideActivity.class);
                    supportChat.putExtra("ticketListData", new Gson().toJson(ticket));
                    startActivity(supportChat);
                }
                setResult(RESULT_OK);
                finish();
            } else {
                // A status other than 200 keeps the form open and shows the server's error text.
                UtilKt.ShowToast(response.message.error, activity);
            }
        }
    }
}
