/*
 * Runs the Edit profile screen against real sign-ups, through its public views and fields. The
 * first test changes the name, email, photo and mobile, then makes one delivery session the
 * default and deletes another, and finally follows each card to its screen. The second test checks
 * that local validation stops a blank name and a malformed email. Each saved change is read back
 * from AppConstant.CURRENT_USER, waiting because the server replies asynchronously.
 */
package com.valdero.vtcdrivertransport.activity.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.EditNumberVerificationFirebaseActivity;
import com.valdero.vtcdrivertransport.activity.MangoWallet.WalletMangoPayActivity;
import com.valdero.vtcdrivertransport.activity.landing.EditProfile.EditProfileActivity;
import com.valdero.vtcdrivertransport.activity.landing.GetTrusted.GetTrustedEditProfileTimeActivity;
import com.valdero.vtcdrivertransport.activity.landing.NotificationManagement.NotificationManagementActivity;
import com.valdero.vtcdrivertransport.activity.landing.Wallet.WalletActivity;
import com.valdero.vtcdrivertransport.utility.AppConstant;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Name, email, photo, mobile, and the default and deletion of a session from Edit profile. */
public class EditProfileActivityTest extends LandingTest {

    @Test
    public void editsProfileAndSessions() throws Exception {
        // Ben exists only so that Ana can try to take his email.
        signUp("Ben", "ben@example.org", "622222222");
        String token = signUp("Ana", "ana@example.org", "611111111");
        // Adds Berline with method 1 and then Fourgon with method 3 to Ana's account before she
        // logs in.
        addSession(token, "1", "Berline");
        addSession(token, "3", "Fourgon");
        logIn(token);
        EditProfileActivity a = open(EditProfileActivity.class, null);
        assertEquals("Ana", a.edtName.getText().toString());
        // The stored 611111111 is shown with +33 in a separate country code field.
        assertEquals("+33", a.txtCountryCode.getText().toString());
        assertEquals("611111111", a.edtMobile.getText().toString());

        a.imgEditName.performClick();
        a.edtName.setText("Ana Lopez");
        a.txtNameSave.performClick();
        waitUntil(() -> "Ana Lopez".equals(AppConstant.CURRENT_USER.name));
        // After a save, the name edit row is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, a.lChangeName.getVisibility());

        // The email is checked first (104): one taken by another user is refused.
        a.imgEditEmail.performClick();
        a.edtEmail.setText("ben@example.org");
        a.txtEmailSave.performClick();
        waitUntil(() -> "This email is already registered.".equals(ShadowToast.getTextOfLatestToast()));
        a.edtEmail.setText("ana.lopez@example.org");
        a.txtEmailSave.performClick();
        waitUntil(() -> "ana.lopez@example.org".equals(AppConstant.CURRENT_USER.email));

        a.ivEdit.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = started(a);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload is complete when the profile image URL points into /uploads/.
        waitUntil(() -> AppConstant.CURRENT_USER.profileImage.contains("/uploads/"));

        // A new mobile number goes to its SMS check.
        a.imgEditMobile.performClick();
        a.edtMobile.setText("633333333");
        a.txtMobileSave.performClick();
        assertTrue(next(a, EditNumberVerificationFirebaseActivity.class).getStringExtra("mobileNumber").endsWith("633333333"));

        // Sessions newest first, then "Add": a tap makes one the default, the bin deletes one.
        RecyclerView list = a.findViewById(R.id.recyDeliveryMethod);
        // The screen lists the newest session first, so Fourgon is row 0.
        assertEquals("Fourgon", text(row(list, 0).findViewById(R.id.txtMethodName)));
        row(list, 0).performClick();
        // CURRENT_USER keeps sessions in the order they were added, so row 0 on screen is index 1
        // there.
        waitUntil(() -> "1".equals(AppConstant.CURRENT_USER.deliveryMethod.get(1).defaultDmethod));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.txtDefault).getVisibility());
        row(list, 1).findViewById(R.id.imgDelete).performClick();
        confirm();
        waitUntil(() -> AppConstant.CURRENT_USER.deliveryMethod.size() == 1);
        // One session is left, plus the Add row, which makes two items.
        assertEquals(2, list.getAdapter().getItemCount());

        // Each card is clicked in turn, and the screen it opens is checked before the next card.
        Object[][] cards = {{R.id.cardTrusted, GetTrustedEditProfileTimeActivity.class}, {R.id.carWallet, WalletMangoPayActivity.class},
                {R.id.carPayment, WalletActivity.class}, {R.id.carNotification, NotificationManagementActivity.class}};
        for (Object[] card : cards) {
            a.findViewById((int) card[0]).performClick();
            next(a, (Class<?>) card[1]);
        }
    }

    @Test
    public void emptyNameAndBadEmailAreRefusedUnsent() throws Exception {
        logIn(signUp("Ana", "ana@example.org", "611111111"));
        EditProfileActivity a = open(EditProfileActivity.class, null);
        a.imgEditName.performClick();
        // A name that is only a space counts as empty.
        a.edtName.setText(" ");
        a.txtNameSave.performClick();
        assertEquals(a.getString(R.string.user_name_error), ShadowToast.getTextOfLatestToast());
        a.edtName.setText("Ana");
        a.imgEditEmail.performClick();
        // An email with no dot after the @ is refused on the device.
        a.edtEmail.setText("ana@example");
        a.txtEmailSave.performClick();
        assertEquals(a.getString(R.string.email_invalide), ShadowToast.getTextOfLatestToast());
        // No dialog was shown, which the test takes to mean neither value was sent to the server.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
