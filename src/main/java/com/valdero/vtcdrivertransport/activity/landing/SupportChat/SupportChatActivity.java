/*
 * Shows a support ticket's chat thread and lets the user post messages to it. The ticket comes
 * either from a push payload (a JSON string) or from a Gson-serialised ticket passed in the
 * intent, and fills ticketListDataResponse. That object supplies the thread and recipient ids for
 * every later request. History loads and message sends go through ApiRequest tagged 122 and 123,
 * and both come back through getApiResponse. A Handler re-reads the ticket and reloads history
 * every TimeChatRecall milliseconds between onStart and onStop.
 */
package com.valdero.vtcdrivertransport.activity.landing.SupportChat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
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
import com.valdero.vtcdrivertransport.activity.landing.LandingActivity;
import com.valdero.vtcdrivertransport.activity.landing.SupportChat.adapter.ChatHistoryAdapter;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.ChatHistoryModel.ChatHistoryDataResponse;
import com.valdero.vtcdrivertransport.model.ChatHistoryModel.ChatHistoryResponse;
import com.valdero.vtcdrivertransport.model.ChatModel.ChatRequest;
import com.valdero.vtcdrivertransport.model.ChatModel.ChatResponse;
import com.valdero.vtcdrivertransport.model.RemoteData.RemoteDataDCM;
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

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SupportChatActivity  extends BaseActivity implements ApiResponseInterface {

    public Context context;
    public SupportChatActivity activity;
    public RecyclerView mMessageRecycler;
    public ChatHistoryAdapter mMessageAdapter;
    public ImageView imgBack;
    /**
     * Ticket currently on screen; the send button and the reload after a successful send both read
     * its iThreadId and iFriendId, so whichever intent path ran last decides which thread they
     * target.
     */
    public TicketListDataResponse ticketListDataResponse;
    /**
     * Raw JSON extra, kept as a string so the polling runnable can re-parse it on every tick.
     */
    public String ticketListData;
    public TextView name, txtMessage, txtTicketDescription, txtDate, txtBtnStatusL;
    public Button btnSend;
    public EditText edtChatbox;
    public String remoteMessage;
    public RemoteDataDCM remoteDataDCM;

    /**
     * Created with the no-argument constructor in onCreate, so it posts to the main thread's
     * looper and the runnable may touch views directly.
     */
    Handler handler;
    Runnable runTest;
    /**
     * Poll interval in milliseconds, used both for the first delay in onStart and for each repost
     * inside the runnable.
     */
    long TimeChatRecall = 1000;
    public LinearLayout layout_chatbox;
    /**
     * Only its emptiness is checked, in onBackPressed, to pick between returning to
     * LandingActivity and a plain finish.
     */
    public String push_type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 26 and above the decor view is forced left-to-right, whatever Helper.isRTL()
        // returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = getWindow().getDecorView();
            Helper.isRTL();
            decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        setContentView(R.layout.activity_support_chat);
        activity = this;
        context = this;

        mMessageRecycler = findViewById(R.id.reyclerview_message_list);
        imgBack = findViewById(R.id.imgBack);
        name = findViewById(R.id.name);
        txtMessage = findViewById(R.id.txtMessage);
        txtTicketDescription = findViewById(R.id.txtTicketDescription);
        txtDate = findViewById(R.id.txtDate);
        txtBtnStatusL = findViewById(R.id.txtBtnStatusL);
        btnSend = findViewById(R.id.btnSend);
        edtChatbox = findViewById(R.id.edtChatbox);
        ticketListDataResponse = new TicketListDataResponse();
        ticketListData = getIntent().getStringExtra("ticketListData");
        remoteMessage = getIntent().getStringExtra("remoteMessage");
        layout_chatbox = findViewById(R.id.layout_chatbox);
        push_type = getIntent().getStringExtra("push_type");

        // Push path: Helper.getDataHashMap flattens the JSON payload to string pairs, and the
        // fields are copied into ticketListDataResponse so that sending and reloading work the
        // same as for a ticket opened from the list.
        if (!TextUtils.isEmpty(remoteMessage)) {
            JSONObject object = null;
            try {
                object = new JSONObject(remoteMessage);

                HashMap<String, String> stringStringHashMap = Helper.getDataHashMap(object);

                name.setText(stringStringHashMap.get("TicketID"));
                txtMessage.setText(stringStringHashMap.get("subject"));

                ticketListDataResponse.iThreadId = stringStringHashMap.get("iThreadId");
                ticketListDataResponse.ticketID = stringStringHashMap.get("TicketID");
                ticketListDataResponse.iFriendId = stringStringHashMap.get("iFriendId");
                ticketListDataResponse.issueType = stringStringHashMap.get("issue_type");
                ticketListDataResponse.email = stringStringHashMap.get("email");
                ticketListDataResponse.subject = stringStringHashMap.get("subject");
                ticketListDataResponse.iSupportText = stringStringHashMap.get("iSupportText");
                ticketListDataResponse.eFriendStatus = stringStringHashMap.get("eFriendStatus");
                ticketListDataResponse.iTicketStatus = stringStringHashMap.get("iTicketStatus");
                ticketListDataResponse.dCreatedDate = stringStringHashMap.get("dCreatedDate");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    // If the payload lacks iTicketStatus, get returns null and this call throws;
                    // the catch below absorbs it and skips the history load and chat box setup
                    // that follow. A value outside the four matched ones leaves the label and tint
                    // as they come from the layout.
                    if (stringStringHashMap.get("iTicketStatus").equalsIgnoreCase("pending")) {
                        txtBtnStatusL.setText(R.string.str_pending);
                        // setBackgroundTintList needs API 21, which is why the status block sits
                        // inside the LOLLIPOP check.
                        txtBtnStatusL.setBackgroundTintList(activity.getResources().getColorStateList(R.color.pending));
                    } else if (stringStringHashMap.get("iTicketStatus").equalsIgnoreCase("in_process")) {
                        txtBtnStatusL.setText(R.string.str_in_process);
                        txtBtnStatusL.setBackgroundTintList(activity.getResources().getColorStateList(R.color.in_process));
                    } else if (stringStringHashMap.get("iTicketStatus").equalsIgnoreCase("completed")) {
                        txtBtnStatusL.setText(R.string.str_complete);
                        txtBtnStatusL.setBackgroundTintList(activity.getResources().getColorStateList(R.color.complete));
                    } else if (stringStringHashMap.get("iTicketStatus").equalsIgnoreCase("resolve")) {
                        txtBtnStatusL.setText(R.string.str_resolve);
                        txtBtnStatusL.setBackgroundTintList(activity.getResources().getColorStateList(R.color.resolve));
                    }
                }

                txtDate.setText(Helper.getUTCTOLOCAL(stringStringHashMap.get("dCreatedDate")));
                // The request is asynchronous: the list is filled later in getApiResponse under
                // type 122. iThreadId must be a decimal integer string, or parseInt throws here.
                chatHistoryList(Integer.parseInt(stringStringHashMap.get("iThreadId")), "", "");

                // An iFriendId of "0" hides both the send button and the input row, so no reply
                // can be written; any other value, for example "57", shows them.
                if (stringStringHashMap.get("iFriendId").equalsIgnoreCase("0")) {
                    btnSend.setVisibility(View.GONE);
                    layout_chatbox.setVisibility(View.GONE);
                } else {
                    btnSend.setVisibility(View.VISIBLE);
                    layout_chatbox.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Exeptionnnnnn", e.getMessage());
            }
        }

        // This runs after the push block, so when both extras are present the Gson-parsed ticket
        // replaces the one built from the payload.
        if (!TextUtils.isEmpty(ticketListData)) {

            ticketListDataResponse = new Gson().fromJson(ticketListData, TicketListDataResponse.class);

            name.setText(ticketListDataResponse.ticketID);
            txtMessage.setText(ticketListDataResponse.subject);
            // The description starts empty here; from the first poll tick onward the runnable
            // shows iSupportText in txtMessage and moves subject into this view.
            txtTicketDescription.setText("");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                if (ticketListDataResponse.iTicketStatus.equalsIgnoreCase("pending")) {
                    txtBtnStatusL.setText(R.string.str_pending);
                    txtBtnStatusL.setBackgroundTintList(activity.getResources().getColorStateList(R.color.pending));
                } else if (ticketListDataResponse.iTicketStatus.equalsIgnoreCase("in_process")) {
                    txtBtnStatusL.setText(R.string.str_in_process);
                    txtBtnStatusL.setBackgroundTintList(activity.getResources().getColorStateList(R.color.in_process));
                } else if (ticketListDataResponse.iTicketStatus.equalsIgnoreCase("completed")) {
                    txtBtnStatusL.setText(R.string.str_complete);
                    txtBtnStatusL.setBackgroundTintList(activity.getResources().getColorStateList(R.color.complete));
                } else if (ticketListDataResponse.iTicketStatus.equalsIgnoreCase("resolve")) {
                    txtBtnStatusL.setText(R.string.str_resolve);
                    txtBtnStatusL.setBackgroundTintList(activity.getResources().getColorStateList(R.color.resolve));
                }
            }

            txtDate.setText(Helper.getUTCTOLOCAL(ticketListDataResponse.dCreatedDate));
            // Unlike the push block, this is not inside a try, so a non-numeric iThreadId surfaces
            // as a NumberFormatException from onCreate.
            chatHistoryList(Integer.parseInt(ticketListDataResponse.iThreadId), "", "");

            if (ticketListDataResponse.iFriendId.equalsIgnoreCase("0")) {
                btnSend.setVisibility(View.GONE);
                layout_chatbox.setVisibility(View.GONE);
            } else {
                btnSend.setVisibility(View.VISIBLE);
                layout_chatbox.setVisibility(View.VISIBLE);
            }

        }

        /*---Handler---*/
        handler = new Handler();
        // Each tick builds a fresh ticket object from the same extra, repaints the header and
        // reloads the whole history; a screen opened only from remoteMessage is not repainted or
        // reloaded by it.
        runTest = new Runnable() {
            @Override
            public void run() {

                if (!TextUtils.isEmpty(ticketListData)) {
                    ticketListDataResponse = new Gson().fromJson(ticketListData, TicketListDataResponse.class);
                    name.setText(ticketListDataResponse.ticketID);
                    txtMessage.setText(ticketListDataResponse.iSupportText);
                    txtTicketDescription.setText(ticketListDataResponse.subject);
                    txtDate.setText(Helper.getUTCTOLOCAL(ticketListDataResponse.dCreatedDate));

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (ticketListDataResponse.iTicketStatus.equalsIgnoreCase("pending")) {
                            txtBtnStatusL.setText(R.string.str_pending);
                            txtBtnStatusL.setBackgroundTintList(activity.getResources().getColorStateList(R.color.pending));
                        } else if (ticketListDataResponse.iTicketStatus.equalsIgnoreCase("in_process")) {
                            txtBtnStatusL.setText(R.string.str_in_process);
                            txtBtnStatusL.setBackgroundTintList(activity.getResources().getColorStateList(R.color.in_process));
                        } else if (ticketListDataResponse.iTicketStatus.equalsIgnoreCase("completed")) {
                            txtBtnStatusL.setText(R.string.str_complete);
                            txtBtnStatusL.setBackgroundTintList(activity.getResources().getColorStateList(R.color.complete));
                        } else if (ticketListDataResponse.iTicketStatus.equalsIgnoreCase("resolve")) {
                            txtBtnStatusL.setText(R.string.str_resolve);
                            txtBtnStatusL.setBackgroundTintList(activity.getResources().getColorStateList(R.color.resolve));
                        }
                    }


                    chatHistoryList(Integer.parseInt(ticketListDataResponse.iThreadId), "", "");

                    if (ticketListDataResponse.iFriendId.equalsIgnoreCase("0")) {
                        btnSend.setVisibility(View.GONE);
                        layout_chatbox.setVisibility(View.GONE);
                    } else {
                        btnSend.setVisibility(View.VISIBLE);
                        layout_chatbox.setVisibility(View.VISIBLE);
                    }

                }
                // The repost sits outside the if, so the timer keeps running every second even
                // when there is no ticketListData; only onStop's removeCallbacks ends the cycle.
                handler.postDelayed(this, TimeChatRecall);
            }
        };
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Ids come from ticketListDataResponse, not from the views, and are parsed as integers
        // before the request; a non-numeric thread or friend id throws in this handler.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideKeyboard(activity);
                ChatRequest chatRequest = new ChatRequest();
                chatRequest.message = edtChatbox.getText().toString().trim();
                chatRequest.threadId = ticketListDataResponse.iThreadId;
                chatRequest.toUserId = ticketListDataResponse.iFriendId;

                chatRequest(Integer.parseInt(chatRequest.toUserId), chatRequest.message, Integer.parseInt(chatRequest.threadId));
            }
        });


    }

    /**
     * A new adapter is built on every refresh. The layout manager is kept and its scroll position
     * is carried over between reloads.
     */
    public void messageList(List<ChatHistoryDataResponse> chatHistoryModelList) {
        RecyclerView.LayoutManager layoutManager = mMessageRecycler.getLayoutManager();
        Parcelable scrollState = layoutManager != null ? layoutManager.onSaveInstanceState() : null;
        mMessageAdapter = new ChatHistoryAdapter(activity, chatHistoryModelList);
        if (layoutManager == null) mMessageRecycler.setLayoutManager(new LinearLayoutManager(this));
        mMessageRecycler.setAdapter(mMessageAdapter);
        if (scrollState != null) mMessageRecycler.getLayoutManager().onRestoreInstanceState(scrollState);
    }

    /**
     * Both date filters are passed as empty strings by every caller here. Latitude and longitude
     * are read from two separate GPSTracker instances and sent as strings with the bearer token
     * from AppConstant.CURRENT_USER. Offline, no request is made and a network error snackbar is
     * shown instead, which the poll will repeat each second.
     */
    public void chatHistoryList(Integer threadId, String fromdate, String todate) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest<>(activity, ApiInitialize.initializes().
                    ChatHistory("Bearer "+ AppConstant.CURRENT_USER.vAuthToken,"" + new GPSTracker(context).getLatitude(), "" + new GPSTracker(context).getLongitude(), LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", threadId, fromdate, todate
                    ), 122, true, activity);
        } else {
            Snackbar.showSnackBar(activity, mMessageRecycler, true, getString(R.string.network_error));
        }
    }

    /**
     * Validation happens before the network check, so an empty box shows the description error
     * even when offline.
     */
    public void chatRequest(Integer toUserId, String message, Integer threadId) {
        if (isValid()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                // The button is disabled to block repeat taps while the request is in flight; it
                // comes back either after 1000 ms or when getApiResponse runs, whichever is first.
                btnSend.setEnabled(false);
                btnSend.postDelayed(() -> btnSend.setEnabled(true), 1000);
                new ApiRequest<>(activity, ApiInitialize.initializes().ChatRequest("Bearer "+ AppConstant.CURRENT_USER.vAuthToken,"" + new GPSTracker(context).getLatitude(), "" + new GPSTracker(context).getLongitude(), LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", toUserId, message, threadId), 123, true, activity);
            } else {
                Snackbar.showSnackBar(activity, mMessageRecycler, true, getString(R.string.network_error));
            }
        }
    }

    /**
     * Whitespace-only input counts as empty because the text is trimmed before the check; on
     * failure the error snackbar is anchored to the input box.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(edtChatbox.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, edtChatbox, true, getString(R.string.support_description_error));
            return false;
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starting the poll here and stopping it in onStop ties refreshing to the activity being
        // visible; the runnable's first run waits one full interval.
        handler.postDelayed(runTest, TimeChatRecall);
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(runTest);
    }

    @Override
    public void getApiResponse(ApiResponseManager<?> responseManager) {
        // The type tag set on the request, 122 for history and 123 for send, routes the response;
        // the casts depend on those tags matching the request types made above.
        if (responseManager.getType() == 122) {
            ChatHistoryResponse chatHistoryModel = (ChatHistoryResponse) responseManager.getResponse();
            if (chatHistoryModel.status.intValue() == 200) {
                messageList(chatHistoryModel.data);
            } else {
                // Any status other than 200 shows the server's message.error as a toast and leaves
                // the current list unchanged.
                UtilKt.ShowToast(chatHistoryModel.message.error, activity);
            }
        } else if (responseManager.getType() == 123) {
            ChatResponse chatModel = (ChatResponse) responseManager.getResponse();
            if (chatModel.status.intValue() == 200) {
                // After a successful send the full history is fetched again instead of appending
                // the message locally, then the input is cleared.
                chatHistoryList(Integer.parseInt(ticketListDataResponse.iThreadId), "", "");
                edtChatbox.setText("");
                Helper.hideKeyboard(activity);
            } else {
                UtilKt.ShowToast(chatModel.message.error, activity);
            }
        }
        // Runs for both response types and for failures too, so a slow or rejected send never
        // leaves the button disabled.
        btnSend.setEnabled(true);
    }


    @Override
    public void onBackPressed() {

        // Opened from a notification: the app restarts at LandingActivity, an empty sticky
        // EventBus event is posted first, and finishAffinity clears this task's activities;
        // otherwise the activity just closes and returns to the previous screen.
        if (!TextUtils.isEmpty(push_type)) {
            Intent intent = new Intent(activity, LandingActivity.class);
            EventBus.getDefault().postSticky("");
            startActivity(intent);
            finishAffinity();
        } else {
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is swapped for the one LocaleHelper.onAttach returns before any
        // resource lookup, so getString and the string ids set above resolve against it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
}
