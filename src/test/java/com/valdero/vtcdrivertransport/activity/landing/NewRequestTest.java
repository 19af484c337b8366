/*
 * Drives the landing screen's Go button and the new-order form under Robolectric, checking what a
 * user must have before Go opens the form and what the form must hold before it sends a request.
 * Shared helpers keep one landing activity in the field a, tap Go and advance the main looper,
 * fill every transport-type field, answer the destination search with a place, and read back the
 * request list a user sees at a position. Tests seed users and data through post calls, then read
 * that request list as a second user to see what the form sent.
 */
package com.valdero.vtcdrivertransport.activity.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.NewOrder.NewOrderActivity;
import com.valdero.vtcdrivertransport.activity.landing.Wallet.WalletActivity;
import com.valdero.vtcdrivertransport.utility.AppConstant;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A new request from the Go button, its gates and its form. */
public class NewRequestTest extends LandingTest {
    /**
     * The landing activity that the last goFrom opened; the tests read its dialogs, toasts and
     * started activities through it.
     */
    LandingActivity a;

    /**
     * Opens the landing screen for the given token at position p (latitude, longitude), taps Go
     * and advances the main looper by 100 ms, so work posted by the tap has run before the test
     * checks its dialog or toast.
     */
    void goFrom(String token, double[] p) throws Exception {
        a = landing(token, p);
        a.lGo.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    void typeFields(NewOrderActivity o, String value) {
        // Each child of this list is one field of the chosen transport type; getChildCount counts
        // only attached child views, so only those get the value.
        RecyclerView fields = o.recyTransportMethod;
        for (int i = 0; i < fields.getChildCount(); i++) ((EditText) fields.getChildAt(i).findViewById(R.id.edtValue)).setText(value);
    }

    void destination(NewOrderActivity o, String name) {
        o.txtTo.performClick();
        // Tapping the destination starts a search screen for a result; the test answers with
        // RESULT_OK and place data for the given name, which the form takes as its destination.
        IntentForResult search = shadowOf(o).getNextStartedActivityForResult();
        shadowOf(o).receiveResult(search.intent, Activity.RESULT_OK, place(search.intent, name));
    }

    JsonArray requestsAt(String token, double[] p) throws Exception {
        // Builds the lat and long parameters by concatenating p[0] and p[1] onto empty strings and
        // returns the data array of the reply; tests call it as a second user to see requests
        // others sent.
        return post("Home/GetRequestListView", token, "lat", "" + p[0], "long", "" + p[1]).getAsJsonArray("data");
    }

    @Test
    public void goGetsPaymentMethodThenSendsNewRequest() throws Exception {
        // Bea, at Orly, is the user whose request list must show Ana's new request.
        String bea = user("Bea", ORLY);
        goFrom(user("Ana", PARIS), PARIS);
        // Ana has no payment method yet, so Go shows a dialog asking for one instead of opening
        // the form.
        assertEquals(a.getString(R.string.str_add_method_payment_error), dialogText());
        confirm();
        // Confirming the dialog starts the wallet screen for a result; the test opens it with that
        // same intent.
        WalletActivity w = open(WalletActivity.class, shadowOf(a).getNextStartedActivityForResult().intent);
        ((CheckBox) ((ViewGroup) w.findViewById(R.id.lUserMethods)).getChildAt(0)).setChecked(true);
        // Checking the first method saves it; the wait lasts until the shared current user holds
        // exactly one user payment method, so the next Go passes the payment gate.
        waitUntil(() -> AppConstant.CURRENT_USER.paymentMethod.user.size() == 1);

        a.lGo.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The form may start only after the 100 ms idle has passed, so the test waits for the
        // started intent instead of reading it at once.
        waitUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        // 601 is the request code the landing screen uses when it starts the new-order form.
        assertEquals(601, next.requestCode);
        NewOrderActivity o = open(NewOrderActivity.class, next.intent);
        // The pickup is prefilled from Ana's position, named Paris, France.
        assertEquals("Paris, France", o.txtFrom.getText().toString());
        destination(o, "Lyon");
        // Taps the first delivery-method row, which the stored request later shows as method 1.
        o.recyMethod.getChildAt(0).findViewById(R.id.lMethod).performClick();
        typeFields(o, "2");
        o.btnSubmitDepart.performClick();
        // The form finishes once the request is sent, so finishing marks the end of the submit.
        waitUntil(o::isFinishing);

        JsonObject req = requestsAt(bea, ORLY).get(0).getAsJsonObject();
        // The stored request joins pickup, destination, method id 1 and the transport-type fields
        // as JSON, here persons and bags both typed as 2.
        assertEquals("Paris, France - Lyon, France - 1 - {\"persons\":\"2\",\"bags\":\"2\"}", req.get("from").getAsString() + " - "
                + req.get("to").getAsString() + " - " + req.get("transportMethod").getAsString() + " - " + req.get("transportTypeData").getAsString());
    }

    /** Go stops at a pending rating, at a position the Geocoder can't name and at a region the service doesn't cover. */
    @Test
    public void goStopsAtPendingRatingUnknownPlaceOrUncoveredRegion() throws Exception {
        // Sam's position, which Go must refuse as an invalid location.
        double[] sea = {10, -30};
        String ana = user("Ana", PARIS), bea = user("Bea", ORLY), kai = user("Kai", TOKYO), sam = user("Sam", sea);
        // Ana, Kai and Sam get a payment method so the payment gate doesn't stop them; Bea only
        // drives Ana's ride.
        for (String t : new String[]{ana, kai, sam}) post("user/add_edit_payment_method", t, "method_id", "1", "user_type", "user");
        String o = order(ana, "Paris", PARIS, "Orly", ORLY, "1");
        // A finished ride between Ana and Bea leaves Ana with a rating to give, which Go asks for
        // before anything else.
        finishedRide(ana, bea, o);
        goFrom(ana, PARIS);
        assertEquals(a.getString(R.string.set_msg_rating), dialogText());

        goFrom(sam, sea);
        assertEquals(a.getString(R.string.str_location_invalide), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Geo.none makes the geocoder name no place, so Kai's Tokyo position reads as unknown; it
        // is reset at once so the next Go geocodes normally.
        Geo.none = true;
        goFrom(kai, TOKYO);
        Geo.none = false;
        assertEquals(a.getString(R.string.str_location_invalide), ShadowToast.getTextOfLatestToast());

        // With geocoding back, Tokyo is named but not served: a dialog shows and closes, and no
        // activity is started.
        goFrom(kai, TOKYO);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** The form is refused while a field of the transport type, the destination or a delivery method is missing. */
    @Test
    public void newRequestNeedsTypeFieldsDestinationAndMethod() throws Exception {
        String ana = user("Ana", PARIS);
        landing(ana, PARIS);
        // The landing screen is opened first, then the form with no intent.
        NewOrderActivity o = open(NewOrderActivity.class, null);
        o.btnSubmitDepart.performClick();
        // The first missing transport field is reported by name, before the destination and the
        // method are checked.
        assertEquals("Please Enter Bags", ShadowToast.getTextOfLatestToast());
        typeFields(o, "1");
        o.btnSubmitDepart.performClick();
        assertEquals(o.getString(R.string.to_error), ShadowToast.getTextOfLatestToast());
        destination(o, "Orly");
        o.btnSubmitDepart.performClick();
        assertEquals(o.getString(R.string.delivery_error), ShadowToast.getTextOfLatestToast());
        // Idling the main looper lets any request the taps posted run before the list is read; the
        // list must stay empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, requestsAt(ana, PARIS).size());
    }

    /** A new departure start drops the departure end picked for the old one: the request goes without it. */
    @Test
    public void newDepartureStartDropsTheEndPickedBefore() throws Exception {
        String ana = user("Ana", PARIS), bea = user("Bea", ORLY);
        landing(ana, PARIS);
        NewOrderActivity o = open(NewOrderActivity.class, null);
        typeFields(o, "1");
        destination(o, "Orly");
        o.recyMethod.getChildAt(0).findViewById(R.id.lMethod).performClick();
        // Picks start, end, then start again, each by pressing OK on the date dialog; the second
        // start clears the end picked between.
        for (View date : new View[]{o.txtDeptDateStart, o.txtDeptDateEnd, o.txtDeptDateStart}) {
            date.performClick();
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof Button && text(v).equals("OK")).performClick();
        }
        o.btnSubmitDepart.performClick();
        waitUntil(o::isFinishing);
        // departDatetimeMax comes back as the all-zero date-time, which this test reads as no end
        // sent.
        assertEquals("0000-00-00 00:00:00", requestsAt(bea, ORLY).get(0).getAsJsonObject().get("departDatetimeMax").getAsString());
    }
}
