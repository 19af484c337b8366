package com.valdero.vtcdrivertransport.activity.landing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.valdero.vtcdrivertransport.AppTest;
import com.valdero.vtcdrivertransport.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** Users, requests and places for the landing jobs, set up through the server stand-in's HTTP API. */
@Config(shadows = LandingTest.Geo.class)
public abstract class LandingTest extends AppTest {
    static final double[] ORLY = {48.7262, 2.3652}, LYON = {45.764, 4.8357}, TOKYO = {35.6762, 139.6503};

    /**
     * Robolectric's ShadowGeocoder answers only the Geocoder instance a test can reach and not the blocking name
     * lookup: this one knows a few places, found by name or within about 5 km.
     */
    @Implements(Geocoder.class)
    public static class Geo {
        static final List<Address> PLACES = new ArrayList<>();
        /** Set by a test: the lookup answers null, as the platform's may with no backend. */
        static boolean none;

        static {
            add("Paris", PARIS, "Ile-de-France", "France");
            add("Orly", ORLY, "Ile-de-France", "France");
            add("Lyon", LYON, "Auvergne-Rhone-Alpes", "France");
            add("Tokyo", TOKYO, "Tokyo", "Japan");
        }

        static void add(String name, double[] p, String region, String country) {
            Address a = new Address(Locale.US);
            a.setFeatureName(name);
            a.setLocality(name);
            a.setAdminArea(region);
            a.setCountryName(country);
            a.setAddressLine(0, name + ", " + country);
            a.setLatitude(p[0]);
            a.setLongitude(p[1]);
            PLACES.add(a);
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            if (none) return null;
            List<Address> l = new ArrayList<>();
            for (Address a : PLACES)
                if (Math.hypot(a.getLatitude() - lat, a.getLongitude() - lng) < 0.05) l.add(a);
            return l;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            List<Address> l = new ArrayList<>();
            for (Address a : PLACES) if (a.getFeatureName().equalsIgnoreCase(name)) l.add(a);
            return l;
        }
    }

    @Before
    public void geocoderAnswers() {
        Geo.none = false;
    }

    /** A registered user at p; the token. */
    String user(String name, double[] p) {
        return signUp(name, name + "@mail.test", "", "latitude", "" + p[0], "longitude", "" + p[1]);
    }

    /** A transporter: a car session with prices on and a merchant payment method. */
    void transporter(String token) {
        post("user/save_transporterform", token, "category", "1");
        post("user/add_edit_bid_pricing", token, "min_price", "5", "km_price", "1.2", "price_of_minute", "0.3", "pricing_on", "1");
        post("user/add_edit_payment_method", token, "method_id", "1", "user_type", "merchant");
    }

    /** The landing screen of the user logged in at p, once its map tab shows the request list of the sync. */
    LandingActivity landing(String token, double[] p) throws Exception {
        at(p);
        logIn(token);
        LandingActivity a = open(LandingActivity.class, null);
        waitUntil(() -> "Map_view_fragment".equals(a.fragmentName) && a.liveBidList.data != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a;
    }

    /** The rows of the map stand-in: one per marker, then one per route. */
    static List<TextView> markers(Activity a) {
        List<TextView> l = new ArrayList<>();
        ViewGroup list = (ViewGroup) ((ViewGroup) a.findViewById(R.id.map)).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) l.add((TextView) list.getChildAt(i));
        return l;
    }

    /** The result of the place search screen for a typed name. */
    static Intent place(Intent search, String name) {
        Activity places = open(AutocompleteActivity.class, search);
        ViewGroup form = (ViewGroup) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(name);
        form.getChildAt(1).performClick();
        return shadowOf(places).getResultIntent();
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d == null ? null : d.findViewById(android.R.id.message);
        return v == null ? null : text(v);
    }

    void addSession(String token, String methodId, String name) {
        post("user/add_edit_delivery_method", token, "method_id", methodId, "referance_name", name);
    }

    /** Pays for a trust plan and sends the trust form, which gives the trust certificate that sessions need. */
    void certify(String token) {
        server.confirmPayment("trust-nonce");
        post("user/get_trusted", token, "first_name", "Ana", "last_name", "Lopez", "@front", "front.png", "@back", "back.png",
                "nonce", "trust-nonce", "plan_id", "11");
    }

    /** The driver's bid of 30 on the order, accepted, confirmed and the ride finished. */
    void finishedRide(String customer, String driver, String order) {
        post("home/place_bid", driver, "id", order, "bid_price", "30");
        post("user/accept_reject_bid_by_user", customer, "request_id", order, "accept", "1");
        post("user/accept_reject_order_by_transporter", driver, "request_id", order, "accept", "1");
        post("user/finish_ride", driver, "order_id", order);
    }
}
