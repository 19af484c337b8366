/*
 * Tests the profile screen: the user's name, points, requests and default session, the cards that
 * open other screens, the session pop-up that changes the default, the camera capture URI and the
 * points animation on return from the wallet. Each test signs up a fresh user and logs in before
 * opening the screen, and checks the server or the stored session where the screen alone doesn't
 * show the result.
 */
package com.valdero.vtcdrivertransport.activity.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.MangoWallet.SubscriptionHistoryActivity;
import com.valdero.vtcdrivertransport.activity.landing.EditProfile.EditProfileActivity;
import com.valdero.vtcdrivertransport.activity.landing.History.HistoryActivity;
import com.valdero.vtcdrivertransport.activity.landing.InviteFriend.InviteFriendActivity;
import com.valdero.vtcdrivertransport.activity.landing.Profile.ProfileActivity;
import com.valdero.vtcdrivertransport.activity.landing.RechargePoint.RechargePointActivity;
import com.valdero.vtcdrivertransport.activity.landing.Support.SupportActivity;
import com.valdero.vtcdrivertransport.activity.landing.Wallet.WalletActivity;
import com.valdero.vtcdrivertransport.activity.landing.firstTimeTrusted.GetTrustedFirstTimeActivity;
import com.valdero.vtcdrivertransport.activity.landing.more.MoreActivity;
import com.valdero.vtcdrivertransport.activity.landing.pointWallet.PointWalletActivity;
import com.valdero.vtcdrivertransport.activity.landing.premium.PremiumActivity;
import com.valdero.vtcdrivertransport.model.Registration.UserDeliveryMethod;
import com.valdero.vtcdrivertransport.utility.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The profile, its cards and the session pop-up. */
public class ProfileActivityTest extends LandingTest {

    @Test
    public void showsProfileOpensCardsAndSetsDefaultSession() throws Exception {
        String token = signUp("Ana", "ana@example.org", "611111111");
        // Two sessions added in this order, so Fourgon is the newest.
        addSession(token, "1", "Berline");
        addSession(token, "3", "Fourgon");
        logIn(token);
        ProfileActivity a = open(ProfileActivity.class, null);
        // Fields fill once the profile loads; waiting on the name avoids reading them empty.
        waitUntil(() -> a.txtName.getText().length() > 0);
        assertEquals("Ana", a.txtName.getText().toString());
        assertEquals("20", a.txtWallet.getText().toString());
        assertEquals("0", a.txtTransportReq.getText().toString());
        assertEquals("Berline", a.txtCurrentSessionName.getText().toString());
        // A new user shows the trust dot and no premium badge.
        assertEquals(View.VISIBLE, a.imgTrustDot.getVisibility());
        assertEquals(View.GONE, a.imgIsPremium.getVisibility());

        // Each pair is a view id and the screen its tap must start; next checks they start in this
        // order.
        Object[][] cards = {{R.id.cardHistory, HistoryActivity.class},
                {R.id.card_wallet, WalletActivity.class}, {R.id.card_premium, SubscriptionHistoryActivity.class},
                {R.id.card_recharge, RechargePointActivity.class}, {R.id.card_trust, GetTrustedFirstTimeActivity.class},
                {R.id.card_more, MoreActivity.class}, {R.id.card_support, SupportActivity.class}, {R.id.lInvited, InviteFriendActivity.class},
                {R.id.imgEdit, EditProfileActivity.class}, {R.id.rWallet, PointWalletActivity.class}};
        for (Object[] card : cards) {
            a.findViewById((int) card[0]).performClick();
            next(a, (Class<?>) card[1]);
        }
        // Statistics are premium-only, so a user without premium is offered the plans.
        a.cardStatistic.performClick();
        confirm();
        next(a, PremiumActivity.class);
        // Sessions need the trust certificate: the user is offered the trust screen.
        a.cardSession.performClick();
        confirm();
        next(a, GetTrustedFirstTimeActivity.class);

        // The pop-up lists the sessions newest first; a tap makes one the default.
        a.lSession.performClick();
        row(a.recyMethodTransporterPop, 0).performClick();
        waitUntil(() -> "Fourgon".equals(a.txtCurrentSessionName.getText().toString()));
        assertFalse(a.popupWindow.isShowing());
        for (UserDeliveryMethod d : new SessionManager(app).getUserDetails(false).deliveryMethod) {
            // Only the tapped session is marked default with 1; every other one has 0.
            assertEquals(d.referanceName.equals("Fourgon") ? "1" : "0", d.defaultDmethod);
        }

        // A session deleted elsewhere: the server's refusal is shown.
        UserDeliveryMethod berline = new SessionManager(app).getUserDetails(false).deliveryMethod.get(0);
        // Berline, first in the stored list, is deleted on the server; the pop-up lists newest
        // first, so row 1 is still Berline.
        post("user/delete_delivery_method", token, "id", berline.id);
        a.lSession.performClick();
        row(a.recyMethodTransporterPop, 1).performClick();
        waitUntil(() -> "This session does not exist.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The camera is handed a content URI, which the app's provider resolves to the capture file. */
    @Test
    public void cameraGetsAContentUriForTheCaptureFile() throws Exception {
        logIn(signUp("Ana", "ana@example.org", "611111111"));
        ProfileActivity a = open(ProfileActivity.class, null);
        // Starts the camera for a result, with the output URI in MediaStore.EXTRA_OUTPUT.
        a.openCameraIntent();
        Uri output = shadowOf(a).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        try (Cursor file = a.getContentResolver().query(output, null, null, null, null)) {
            file.moveToFirst();
            // The URI resolves to a file with the same name as coverImagePath.
            assertEquals(new File(a.coverImagePath).getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }

    @Test
    public void walletChangeSeenOnReturnPlaysPointAnimation() throws Exception {
        String token = signUp("Ana", "ana@example.org", "611111111");
        logIn(token);
        ProfileActivity a = open(ProfileActivity.class, null);
        waitUntil(() -> "20".equals(a.txtWallet.getText().toString()));
        a.rWallet.performClick();
        Intent wallet = next(a, PointWalletActivity.class);
        // point_type 0 adds 2 points on the server while the wallet screen is open, taking 20 to
        // 22.
        post("user/get_point", token, "point_type", "0");
        shadowOf(a).receiveResult(wallet, Activity.RESULT_OK, null);
        waitUntil(() -> "22".equals(a.txtWallet.getText().toString()));
        // The screen shows the change between old and new balance, +2, on its rotation label.
        assertEquals("+2", a.txtRotation.getText().toString());
    }
}
