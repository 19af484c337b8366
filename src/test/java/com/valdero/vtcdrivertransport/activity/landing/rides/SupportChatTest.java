package com.valdero.vtcdrivertransport.activity.landing.rides;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.valdero.vtcdrivertransport.activity.landing.RideSupportChat.SupportChatRideActivity;
import com.valdero.vtcdrivertransport.activity.landing.SupportChat.SupportChatActivity;
import com.valdero.vtcdrivertransport.utility.Helper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J17: a ticket's chat, from the ride chat and from a support push. */
public class SupportChatTest extends RideTest {

    @Test
    public void ticketChatsShowDateAndStatusAndRefuseEmpty() throws Exception {
        customer = register("Claire");
        JsonObject ticket = post("user/post_ticket", customer, "issue_type", "Ride", "subject", "Late", "description", "The driver is late",
                "order_id", "1001").getAsJsonObject("data");
        String date = Helper.getUTCTOLOCAL(ticket.get("dCreatedDate").getAsString());
        logIn(customer);
        SupportChatRideActivity ride = open(SupportChatRideActivity.class, new Intent().putExtra("ticketListData", ticket.toString()));
        assertEquals(date, ride.txtDate.getText().toString());
        assertEquals("pending", ride.txtBtnStatusL.getText().toString());
        waitUntil(() -> ride.mMessageAdapter != null && ride.mMessageAdapter.getItemCount() == 1);
        ride.btnSend.performClick();
        assertEquals("Please describe your problem.", ShadowToast.getTextOfLatestToast());
        ride.edtChatbox.setText("Any news?");
        ride.btnSend.performClick();
        waitUntil(() -> ride.mMessageAdapter.getItemCount() == 2);

        SupportChatActivity push = open(SupportChatActivity.class, new Intent().putExtra("push_type", "25").putExtra("remoteMessage", ticket.toString()));
        assertEquals(date, push.txtDate.getText().toString());
        assertEquals("Pending", push.txtBtnStatusL.getText().toString());
        waitUntil(() -> push.mMessageAdapter != null && push.mMessageAdapter.getItemCount() == 2);
        push.edtChatbox.setText("Thanks");
        push.btnSend.performClick();
        waitUntil(() -> push.mMessageAdapter.getItemCount() == 3);
        assertEquals("", push.edtChatbox.getText().toString());
    }
}
