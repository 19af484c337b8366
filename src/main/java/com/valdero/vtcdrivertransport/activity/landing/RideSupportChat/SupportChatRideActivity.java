/*
 * Shows one support ticket's conversation and lets the driver reply to it. onCreate parses the
 * ticket passed as JSON in the launching intent, fills the header views and asks the server for
 * the thread's history. While the activity is started, a Runnable repeats that request every
 * second. Replies go through chatRequest. Both kinds of call report back to getApiResponse, which
 * tells them apart by request code: 122 for history and 123 for send. History responses rebuild
 * the list through messageList, and a successful send reloads the history and clears the input.
 */
package com.valdero.vtcdrivertransport.activity.landing.RideSupportChat;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.activity.landing.RideSupportChat.adapter.ChatHistoryRideAdapter;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.ChatHistoryModel.ChatHistoryDataResponse;
import com.valdero.vtcdrivertransport.model.ChatHistoryModel.ChatHistoryResponse;
import com.valdero.vtcdrivertransport.model.ChatModel.ChatRequest;
import com.valdero.vtcdrivertransport.model.ChatModel.ChatResponse;
import com.valdero.vtcdrivertransport.model.TicketListModel.TicketListDataResponse;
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

public class SupportChatRideActivity extends BaseActivity implements ApiResponseInterface{
    public ImageView imgBack;
    public RecyclerView mMessageRecycler;
    public ChatHistoryRideAdapter mMessageAdapter;
    public TextView name,txtMessage,txtDate,txtTicketDescription,txtBtnStatusL;
    public SupportChatRideActivity activity;
    public EditText edtChatbox;
    public Button btnSend;
    public Context context;
    public TicketListDataResponse ticketListDataResponse;
    public String ticketListData;
    public LinearLayout layout_chatbox;
    Handler handler;
    /**
     * Delay in milliseconds before the first poll after onStart and between later polls.
     */
    long TimeChatRecall = 1000L;
    /**
     * Polling task; it reschedules itself on handler, so only removeCallbacks in onStop ends the
     * loop.
     */
    Runnable runTest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The chat screen is always laid out left-to-right
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Helper.isRTL();
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        setContentView(R.layout.activity_support_chat);

        activity = this;
        context = this;

        mMessageRecycler = (RecyclerView) findViewById(R.id.reyclerview_message_list);
        imgBack = (ImageView) findViewById(R.id.imgBack);

        name = (TextView) findViewById(R.id.name);
        txtMessage = (TextView) findViewById(R.id.txtMessage);
        txtTicketDescription = (TextView) findViewById(R.id.txtTicketDescription);
        txtDate = (TextView) findViewById(R.id.txtDate);
        txtBtnStatusL = (TextView) findViewById(R.id.txtBtnStatusL);
        btnSend = (Button) findViewById(R.id.btnSend);
        edtChatbox = (EditText) findViewById(R.id.edtChatbox);

        ticketListDataResponse = new TicketListDataResponse();
        // Ticket JSON from the caller. When it is missing or empty, the header stays unfilled, no
        // history is requested now or by the poll, and ticketListDataResponse keeps its
        // default-constructed fields.
        ticketListData = getIntent().getStringExtra("ticketListData");
        layout_chatbox = (LinearLayout) findViewById(R.id.layout_chatbox);
        if (!TextUtils.isEmpty(ticketListData)) {
            ticketListDataResponse = new Gson().fromJson(ticketListData, TicketListDataResponse.class);
            name.setText(ticketListDataResponse.ticketID);
            txtMessage.setText(ticketListDataResponse.iSupportText);
            txtTicketDescription.setText(ticketListDataResponse.subject);
            txtDate.setText(Helper.getUTCTOLOCAL(ticketListDataResponse.dCreatedDate));
            txtBtnStatusL.setText(ticketListDataResponse.iTicketStatus);

            // Loads the history at once rather than waiting one poll delay; every caller in this
            // class passes empty lastId and search strings. iThreadId must be a decimal integer
            // string, or parseInt throws NumberFormatException.
            chatHistoryList(Integer.parseInt(ticketListDataResponse.iThreadId), "", "");
        }

        // Created on the thread running onCreate, so the polled requests and the text updates in
        // runTest run on the main thread.
        handler = new Handler();
        runTest = new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(ticketListData)) {
                    ticketListDataResponse = new Gson().fromJson(ticketListData, TicketListDataResponse.class);
                    name.setText(ticketListDataResponse.ticketID);
                    txtMessage.setText(ticketListDataResponse.iSupportText);
                    txtTicketDescription.setText(ticketListDataResponse.subject);
                    txtDate.setText(Helper.getUTCTOLOCAL(ticketListDataResponse.dCreatedDate));
                    txtBtnStatusL.setText(ticketListDataResponse.iTicketStatus);

                    chatHistoryList(Integer.parseInt(ticketListDataResponse.iThreadId), "", "");
                }
                // Re-posts even when there is no ticket data, so the task keeps ticking until
                // onStop removes it.
                handler.postDelayed(runTest, TimeChatRecall);
            }
        };



        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // A friend id of "0" hides both the send button and the input row, leaving the
        // conversation read-only.
        if(ticketListDataResponse.iFriendId.equalsIgnoreCase("0")){
            btnSend.setVisibility(View.GONE);
            layout_chatbox.setVisibility(View.GONE);
        }else {
            btnSend.setVisibility(View.VISIBLE);
            layout_chatbox.setVisibility(View.VISIBLE);
        }

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideKeyboard(activity);
                // The ids are parsed here, before chatRequest validates the message, so they must
                // be numeric even when the text is empty.
                ChatRequest chatRequest = new ChatRequest();
                chatRequest.message = edtChatbox.getText().toString().trim();
                chatRequest.threadId = ticketListDataResponse.iThreadId;
                chatRequest.toUserId = ticketListDataResponse.iFriendId;
                chatRequest(Integer.parseInt(chatRequest.toUserId), chatRequest.message, Integer.parseInt(chatRequest.threadId));

            }
        });
    }

    /**
     * Replaces the whole list with a new adapter on each call. The layout manager is kept and its
     * scroll position is carried over between reloads.
     */
    public void messageList(List<ChatHistoryDataResponse> chatList) {
        RecyclerView.LayoutManager layoutManager = mMessageRecycler.getLayoutManager();
        // The state is captured before the adapter swap so it can be restored afterwards, since
        // the one-second poll keeps replacing the adapter.
        Parcelable scrollState = layoutManager != null ? layoutManager.onSaveInstanceState() : null;
        mMessageAdapter = new ChatHistoryRideAdapter(activity, chatList);
        // Only the first load installs a LinearLayoutManager; later calls keep that instance,
        // which is where the saved state is restored.
        if (layoutManager == null) mMessageRecycler.setLayoutManager(new LinearLayoutManager(this));
        mMessageRecycler.setAdapter(mMessageAdapter);
        // scrollState is non-null only when a layout manager already existed, so getLayoutManager
        // does not return null here.
        if (scrollState != null) mMessageRecycler.getLayoutManager().onRestoreInstanceState(scrollState);
    }

    /**
     * Sends request code 122 with the bearer token, the current GPS latitude and longitude,
     * language, app version, platform and role, followed by the thread id and the two filter
     * strings. With no network it only shows a snackbar on the message list; the poll still
     * re-posts and tries again next tick.
     */
    public void chatHistoryList(Integer threadId, String lastId, String search) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest<>(activity, ApiInitialize.initializes().ChatHistory("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(context).getLatitude(), "" + new GPSTracker(context).getLongitude(), LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", threadId, lastId, search), 122, true, activity);
        } else {
            Snackbar.showSnackBar(activity, mMessageRecycler, true, getString(R.string.network_error));
        }
    }

    /**
     * Checks the text first and the network second. On either failure it shows a snackbar, sends
     * nothing and leaves the button enabled.
     */
    public void chatRequest(Integer toUserId, String message, Integer threadId) {
        if (isValid()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                // Stays disabled until the next response reaches getApiResponse, so taps made
                // during the call send nothing.
                btnSend.setEnabled(false);
                new ApiRequest<>(activity, ApiInitialize.initializes().ChatRequest("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(context).getLatitude(), "" + new GPSTracker(context).getLongitude(), LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", toUserId, message, threadId), 123, true, activity);
            } else {
                Snackbar.showSnackBar(activity, mMessageRecycler, true, getString(R.string.network_error));
            }
        }
    }

    /**
     * Whitespace-only input counts as empty: "   " trims to "" and triggers the snackbar on the
     * input box.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(edtChatbox.getText().toString().trim())) {
            Snackbar.showSnackBar(activity,edtChatbox,true, getString(R.string.support_description_error));
            return false;
        } else return true;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with LocaleHelper.onAttach before the activity is attached, so
        // resource lookups such as getString go through the wrapped context.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first poll fires one delay (1000 ms) after each start, on top of the immediate load
        // in onCreate.
        handler.postDelayed(runTest, TimeChatRecall);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the pending run so no history requests go out while the activity is stopped;
        // onStart posts it again.
        handler.removeCallbacks(runTest);
    }

    @Override
    public void getApiResponse(ApiResponseManager<?> mResponse) {
        if (mResponse.getType() == 122) {
            ChatHistoryResponse chatHistoryResponse = (ChatHistoryResponse) mResponse.getResponse();
            // Any status other than 200 shows the server's error text as a toast and leaves the
            // current list unchanged.
            if (chatHistoryResponse.status == 200) {
                messageList(chatHistoryResponse.data);
            } else {
                UtilKt.ShowToast(chatHistoryResponse.message.error,activity);
            }
        }  else if (mResponse.getType() == 123) {
            ChatResponse chatResponse = (ChatResponse) mResponse.getResponse();
            if (chatResponse.status == 200) {
                // A successful send reloads the history right away instead of waiting for the next
                // poll, then empties the input.
                chatHistoryList(Integer.parseInt(ticketListDataResponse.iThreadId), "", "");
                edtChatbox.setText("");
                Helper.hideKeyboard(activity);
            } else {
                UtilKt.ShowToast(chatResponse.message.error,activity);
            }
        }
        // Runs after every response type, including polled history, so the send button disabled in
        // chatRequest comes back on.
        btnSend.setEnabled(true);
    }


}
