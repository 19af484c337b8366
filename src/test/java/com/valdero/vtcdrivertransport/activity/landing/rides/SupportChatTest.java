/*
 * Opens one support ticket, posted through the server, in the three chat screens that show it. The
 * ride support chat and the push-opened chat must agree on its local creation date and status, and
 * each must refuse an empty message. A message sent in one must reach the other, still open, on
 * its next one-second refresh. The Support list opens a ticket's chat from its row and picks up a
 * message posted on the server.
 */
package com.valdero.vtcdrivertransport.activity.landing.rides;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.RideSupportChat.SupportChatRideActivity;
import com.valdero.vtcdrivertransport.activity.landing.Support.SupportActivity;
import com.valdero.vtcdrivertransport.activity.landing.SupportChat.SupportChatActivity;
import com.valdero.vtcdrivertransport.utility.Helper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A ticket's chat, from the ride chat, from a support push and from the profile's Support list. */
public class SupportChatTest extends RideTest {

    /**
     * Registers the customer as well, so it must run before any logIn; returns the ticket's data
     * object.
     */
    JsonObject ticket() {
        customer = register("Claire");
        return post("user/post_ticket", customer, "issue_type", "Ride", "subject", "Late", "description", "The driver is late",
                "order_id", "1001").getAsJsonObject("data");
    }

    /** Lets the chats' one-second refresh run. */
    static void aSecondLater() {
        // Moves the main looper's clock a second ahead, so the refresh runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void ticketChatsShowDateAndStatusAndRefuseEmpty() throws Exception {
        JsonObject ticket = ticket();
        // The screens show the creation date converted from UTC to local time, so the expected
        // text is converted the same way.
        String date = Helper.getUTCTOLOCAL(ticket.get("dCreatedDate").getAsString());
        logIn(customer);
        SupportChatRideActivity ride = open(SupportChatRideActivity.class, new Intent().putExtra("ticketListData", ticket.toString()));
        assertEquals(date, ride.txtDate.getText().toString());
        assertEquals("pending", ride.txtBtnStatusL.getText().toString());
        // The new ticket's chat already holds one message.
        waitUntil(() -> ride.mMessageAdapter != null && ride.mMessageAdapter.getItemCount() == 1);
        ride.btnSend.performClick();
        assertEquals("Please describe your problem.", ShadowToast.getTextOfLatestToast());
        ride.edtChatbox.setText("Any news?");
        ride.btnSend.performClick();
        waitUntil(() -> ride.mMessageAdapter.getItemCount() == 2);

        SupportChatActivity push = open(SupportChatActivity.class, new Intent().putExtra("push_type", "25").putExtra("remoteMessage", ticket.toString()));
        assertEquals(date, push.txtDate.getText().toString());
        // This screen capitalises the status that the ride chat shows as pending.
        assertEquals("Pending", push.txtBtnStatusL.getText().toString());
        // The two messages are the first one and the one sent from the ride chat.
        waitUntil(() -> push.mMessageAdapter != null && push.mMessageAdapter.getItemCount() == 2);
        push.edtChatbox.setText("Thanks");
        push.btnSend.performClick();
        waitUntil(() -> push.mMessageAdapter.getItemCount() == 3);
        // Sending clears the box.
        assertEquals("", push.edtChatbox.getText().toString());

        // The ride chat, still open, shows the new message without being reopened.
        aSecondLater();
        waitUntil(() -> ride.mMessageAdapter.getItemCount() == 3);
        assertEquals(date, ride.txtDate.getText().toString());
        assertEquals("pending", ride.txtBtnStatusL.getText().toString());
    }

    @Test
    public void supportListOpensATicketsChat() throws Exception {
        JsonObject ticket = ticket();
        logIn(customer);
        SupportActivity support = open(SupportActivity.class, null);
        waitUntil(() -> row(support.reyclerview_ticket_list, 0) != null);
        // The list row shows the subject.
        assertEquals("Late", text(row(support.reyclerview_ticket_list, 0).findViewById(R.id.txtMessage)));
        row(support.reyclerview_ticket_list, 0).performClick();
        SupportChatActivity chat = follow(support, SupportChatActivity.class);
        // The chat's title is the ticket's TicketID.
        assertEquals(ticket.get("TicketID").getAsString(), chat.name.getText().toString());
        waitUntil(() -> chat.mMessageAdapter != null && chat.mMessageAdapter.getItemCount() == 1);

        // The message is posted on the server, not typed, so only the refresh can bring it in.
        post("user/chat", customer, "thread_id", ticket.get("iThreadId").getAsString(), "message", "Any news?");
        aSecondLater();
        waitUntil(() -> chat.mMessageAdapter.getItemCount() == 2);
    }
}
