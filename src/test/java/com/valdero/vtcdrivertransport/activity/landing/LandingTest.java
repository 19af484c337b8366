package com.valdero.vtcdrivertransport.activity.landing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdero.vtcdrivertransport.AppTest;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
import com.valdero.vtcdrivertransport.model.Registration.UserModel;
import com.valdero.vtcdrivertransport.model.SyncAPi.SyncAPiResponse;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Prefs;
import com.valdero.vtcdrivertransport.utility.SessionManager;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** Users, requests and the device position for the landing jobs, set up through the server stand-in's HTTP API. */
@Config(shadows = LandingTest.Geo.class)
public abstract class LandingTest extends AppTest {
    static final double[] PARIS = {48.8566, 2.3522}, ORLY = {48.7262, 2.3652}, LYON = {45.764, 4.8357}, TOKYO = {35.6762, 139.6503};

    /**
     * Robolectric's ShadowGeocoder answers only the Geocoder instance a test can reach and not the blocking name
     * lookup: this one knows a few places, found by name or within about 5 km.
     */
    @Implements(Geocoder.class)
    public static class Geo {
        static final List<Address> PLACES = new ArrayList<>();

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

    /** Posts a form to the stand-in, as the given user when a token is given. */
    JsonObject call(String path, String token, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request.Builder rq = new Request.Builder().url(Prefs.getValue(app, AppConstant.API_BASE_URL, "") + path).post(form.build());
        if (token != null) rq.header("Vauthtoken", "Bearer " + token);
        try (Response r = new OkHttpClient().newCall(rq.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /** A registered user at p; the token. */
    String user(String name, double[] p) throws Exception {
        return call("user/Registration", null, "name", name, "email", name + "@mail.test", "password", "secret1",
                "latitude", "" + p[0], "longitude", "" + p[1]).getAsJsonObject("data").get("vAuthToken").getAsString();
    }

    /** A transporter: a car session with prices on and a merchant payment method. */
    void transporter(String token) throws Exception {
        call("user/save_transporterform", token, "category", "1");
        call("user/add_edit_bid_pricing", token, "min_price", "5", "km_price", "1.2", "price_of_minute", "0.3", "pricing_on", "1");
        call("user/add_edit_payment_method", token, "method_id", "1", "user_type", "merchant");
    }

    /** A request from a to b by the delivery method; its id. */
    String order(String token, String from, double[] a, String to, double[] b, String method) throws Exception {
        return call("Home/CreateNewOrder_dev", token, "from", from, "to", to, "TransportType", "1", "TransportMethod", method,
                "PaymentMethod", "1", "keyword", "luggage", "from_latitude", "" + a[0], "from_longitude", "" + a[1],
                "to_latitude", "" + b[0], "to_longitude", "" + b[1]).getAsJsonObject("data").get("id").getAsString();
    }

    /** Logs the user in as the login screen does: the profile, token and login flag stored. */
    void signIn(String token) throws Exception {
        RegistrationResponse r = new Gson().fromJson(call("user/my_profile", token), RegistrationResponse.class);
        SessionManager s = new SessionManager(app);
        s.storeUserDetails(r.registrationData);
        s.put(app.getString(R.string.token), r.registrationData.token);
        s.isLogin(true);
        s.getUserDetails(true);
    }

    /** The device's GPS fix. */
    void at(double[] p) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(p[0]);
        l.setLongitude(p[1]);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** The landing screen once its map tab shows the request list of the sync. */
    LandingActivity landing() throws Exception {
        LandingActivity a = Robolectric.buildActivity(LandingActivity.class).setup().get();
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
        Activity places = Robolectric.buildActivity(AutocompleteActivity.class, search).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(name);
        form.getChildAt(1).performClick();
        return shadowOf(places).getResultIntent();
    }

    /** The price of the newest bid on the user's requests. */
    String newestBid(String token) throws Exception {
        return call("user/get_notifications", token, "notification_type", "bid").getAsJsonArray("data").get(0).getAsJsonObject().get("bidPrice").getAsString();
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d == null ? null : d.findViewById(android.R.id.message);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static final OkHttpClient HTTP = new OkHttpClient();
    protected final Gson gson = new Gson();

    /** Posts the fields (key, value, ...); a key starting with "@" sends an image file of that name. */
    protected JsonObject post(String path, String token, String... kv) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("lang", "en");
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i].startsWith("@")) body.addFormDataPart(kv[i].substring(1), kv[i + 1], RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}));
            else body.addFormDataPart(kv[i], kv[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(base() + path).post(body.build());
        if (token != null) request.header("Vauthtoken", "Bearer " + token);
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    protected String base() {
        return Prefs.getValue(app, AppConstant.API_BASE_URL, "");
    }

    /** Registers a user with a French mobile number and returns the token. */
    protected String signUp(String name, String email, String mobile) throws IOException {
        return post("user/Registration", null, "name", name, "email", email, "password", "secret1", "country_code", "+33",
                "mobile", mobile, "country", "France").getAsJsonObject("data").get("vAuthToken").getAsString();
    }

    protected void addSession(String token, String methodId, String name) throws IOException {
        post("user/add_edit_delivery_method", token, "method_id", methodId, "referance_name", name);
    }

    /** Sends the trust form, which gives the trust certificate that sessions need. */
    protected void certify(String token) throws IOException {
        post("user/get_trusted", token, "first_name", "Ana", "last_name", "Lopez", "@front", "front.png", "@back", "back.png");
    }

    /** Stores the user, token, login flag and sync data as the login screen and start-up do. */
    protected UserModel logIn(String token) throws IOException {
        SessionManager session = new SessionManager(app);
        UserModel user = gson.fromJson(post("user/my_profile", token), RegistrationResponse.class).registrationData;
        user.token = user.vAuthToken;
        session.storeUserDetails(user);
        session.put(app.getString(R.string.token), token);
        session.isLogin(true);
        session.storeSyncDetails(gson.fromJson(post("Home/SyncAPi", token), SyncAPiResponse.class));
        return session.getUserDetails(true);
    }

    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next screen the activity started, by class name. */
    protected static String next(Activity activity) {
        Intent intent = started(activity);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The row at that position once the list is laid out. */
    protected static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildAt(position);
    }

    protected static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
