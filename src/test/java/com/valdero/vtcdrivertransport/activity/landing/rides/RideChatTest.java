/*
 * Covers the ride chat on a confirmed ride. The first test reaches the chat from the driver's ride
 * row. It checks text, the empty-message toast, an image returned as an activity result, the
 * camera's output URI and the path through a support ticket into the ride support chat. The second
 * test reaches the chat from a chat push tap and steps the ride with the driver's button, checking
 * the status stored on the server after each step. It then rates the customer and waits for the
 * screen to close.
 */
package com.valdero.vtcdrivertransport.activity.landing.rides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.BidChat.BidChatForRideActivity;
import com.valdero.vtcdrivertransport.activity.landing.BidChat.NotificationTap.NotificationBidChatActivity;
import com.valdero.vtcdrivertransport.activity.landing.CreateTicket.CreateTicketRideChatActivity;
import com.valdero.vtcdrivertransport.activity.landing.RideSupportChat.SupportChatRideActivity;
import com.valdero.vtcdrivertransport.activity.landing.fragment.Ride_list_fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The ride chat and its progress, opened from a ride row or from a chat push. */
public class RideChatTest extends RideTest {

    @Test
    public void chatSendsTextAndImageRefusesEmptyAndOpensSupport() throws Exception {
        confirmedRide();
        // The driver's chat opens on this message, which the customer sent through the server; the
        // counter below reads "+ 1" with it.
        post("user/request_chat", customer, "request_id", bid, "message", "Hello");
        logIn(driver);
        Ride_list_fragment rides = tab(R.id.lRides);
        waitUntil(() -> rides.ridesList != null && rides.ridesList.size() == 1);
        row(rides.rey_rides_list, 0).findViewById(R.id.rInfo).performClick();
        BidChatForRideActivity chat = follow(rides.activity, BidChatForRideActivity.class);
        waitUntil(() -> chat.mMessageAdapter != null && chat.mMessageAdapter.getItemCount() == 1);
        assertTrue(shows(row(chat.reyclerview_message_list, 0), "Hello"));
        assertEquals(View.VISIBLE, chat.tvImgCount.getVisibility());
        assertEquals("+ 1", chat.tvImgCount.getText().toString());

        chat.imgSend.performClick();
        assertEquals("Please type a message.", ShadowToast.getTextOfLatestToast());
        chat.edtSendTxt.setText("On my way");
        chat.imgSend.performClick();
        waitUntil(() -> chat.mMessageAdapter.getItemCount() == 2);
        // The sent text lands at row 0, so the list puts the newest message first.
        assertTrue(shows(row(chat.reyclerview_message_list, 0), "On my way"));

        chat.imgUpload.performClick();
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The activity started by the upload button is answered with a file URI, the way a picker
        // would return one.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> chat.mMessageAdapter.getItemCount() == 3);
        assertEquals(View.VISIBLE, row(chat.reyclerview_message_list, 0).findViewById(R.id.imgChat).getVisibility());
        // The camera is handed a content URI.
        chat.openCameraIntent();
        assertEquals("content", ((Uri) shadowOf(chat).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());

        chat.imgSupport.performClick();
        CreateTicketRideChatActivity ticket = follow(chat, CreateTicketRideChatActivity.class);
        ticket.edtIssueType.setText("Ride");
        ticket.edtSubject.setText("Late");
        ticket.edtDescription.setText("The driver is late");
        ticket.btnSubmit.performClick();
        waitUntil(ticket::isFinishing);
        SupportChatRideActivity support = follow(ticket, SupportChatRideActivity.class);
        waitUntil(() -> support.mMessageAdapter != null && support.mMessageAdapter.getItemCount() == 1);
        // The field named for the description shows the subject, Late.
        assertEquals("Late", support.txtTicketDescription.getText().toString());
    }

    @Test
    public void driverStepsTheRideFromAChatPushAndRates() throws Exception {
        confirmedRide();
        logIn(driver);
        // push_type 10 with the order as notificationData is the chat push; this screen only
        // routes the tap and finishes.
        Activity tap = open(NotificationBidChatActivity.class, new Intent().putExtra("push_type", "10").putExtra("notificationData", order));
        waitUntil(tap::isFinishing);
        BidChatForRideActivity chat = follow(tap, BidChatForRideActivity.class);
        assertEquals("Go to pickup", chat.btnTransporter.getText().toString());

        chat.btnTransporter.performClick();
        // The step is taken once a navigation app is picked from the list dialog.
        choose("Waze");
        waitUntil(() -> "Arrived at pickup".equals(chat.btnTransporter.getText().toString()));
        // Each step leaves its status on the bid: 1 after leaving for pickup and 3 after leaving
        // for the destination.
        assertEquals("1", bidField(bid, "rideRequestStatus"));
        chat.btnTransporter.performClick();
        waitUntil(() -> "Go to destination".equals(chat.btnTransporter.getText().toString()));
        // sendBroadcastSync delivers at once, so the next line sees the result: a status 2 push
        // for a step already reached leaves the label unchanged.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("chat_message").putExtra("push_type", "8").putExtra("request_status", "2"));
        assertEquals("Go to destination", chat.btnTransporter.getText().toString());
        chat.btnTransporter.performClick();
        choose("Google Maps");
        waitUntil(() -> "Arrived at destination".equals(chat.btnTransporter.getText().toString()));
        assertEquals("3", bidField(bid, "rideRequestStatus"));
        chat.btnTransporter.performClick();
        // The last step swaps the status buttons for the rating block.
        waitUntil(() -> chat.lRating.getVisibility() == View.VISIBLE && chat.lBtnStatus.getVisibility() == View.GONE);

        chat.ratPersonS.setRating(5);
        chat.btnSubmitReview.performClick();
        // The rating is stored on the customer and is read here by the driver using the customer's
        // id.
        waitUntil(() -> "5".equals(post("user/get_profile", driver, "id", profile(customer).id).getAsJsonObject("data").get("userRattings").getAsString()));
        // The chat finishes only after the main looper's clock has moved three seconds past the
        // review.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(chat.isFinishing());
    }
}
