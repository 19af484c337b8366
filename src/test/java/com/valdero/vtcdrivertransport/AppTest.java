package com.valdero.vtcdrivertransport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import com.valdero.vtcdrivertransport.activity.SplashScreenImageActivity;
import com.valdero.vtcdrivertransport.model.Registration.UserModel;
import com.valdero.vtcdrivertransport.model.SyncAPi.SyncAPiResponse;
import com.valdero.vtcdrivertransport.service.GPSTracker;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Prefs;
import com.valdero.vtcdrivertransport.utility.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Stream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.StubServer;

/** Starts the backend stand-in for each test and points the app's settings at it; the helpers the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final double[] PARIS = {48.8566, 2.3522};
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Gson GSON = new Gson();
    protected StubServer server;
    protected Application app;
    protected String base;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // An installed app carries its signing certificate; the splash reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        // The host's part: the device id, and the library providers a merged manifest starts with the app.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The external storage stays in one place for the whole run, as on a device, with the public DCIM folder on it.
        Path storage = Paths.get(System.getProperty("java.io.tmpdir"), "vtc-external-storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        server = new StubServer();
        base = "http://127.0.0.1:" + server.start(0) + "/";
        Prefs.setValue(app, AppConstant.API_BASE_URL, base);
        Prefs.setValue(app, AppConstant.DISTANCE_MATRIX_URL, base + "maps/api/distancematrix/json");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: replies arrive from OkHttp's threads. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Posts the fields (key, value, ...) to the stand-in as the token's user; a key starting with "@" sends an image file of that name. */
    protected JsonObject post(String path, String token, String... kv) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("lang", "en");
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i].startsWith("@")) body.addFormDataPart(kv[i].substring(1), kv[i + 1], RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}));
            else body.addFormDataPart(kv[i], kv[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(base + path).post(body.build());
        if (token != null) request.header("Vauthtoken", "Bearer " + token);
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Signs a user up through the server (password secret1, a French mobile number unless empty, then the fields given); the token. */
    protected String signUp(String name, String email, String mobile, String... kv) {
        String[] form = {"name", name, "email", email, "password", "secret1", "country_code", "+33", "mobile", mobile, "country", "France"};
        return post("user/Registration", null, Stream.concat(Arrays.stream(form), Arrays.stream(kv)).toArray(String[]::new))
                .getAsJsonObject("data").get("vAuthToken").getAsString();
    }

    /** The user as the server has it now. */
    protected UserModel profile(String token) {
        return GSON.fromJson(post("user/my_profile", token).get("data"), UserModel.class);
    }

    /**
     * The app as the splash, language and login screens leave it: location granted, language chosen, the user at the
     * device's position, token and login flag stored, and the sync data.
     */
    protected UserModel logIn(String token) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Prefs.setValue(app, AppConstant.IS_Language, true);
        SessionManager session = new SessionManager(app);
        UserModel user = profile(token);
        GPSTracker gps = new GPSTracker(app);
        user.currentLatitude = "" + gps.getLatitude();
        user.currentLongitude = "" + gps.getLongitude();
        session.storeUserDetails(user);
        session.put(app.getString(R.string.token), token);
        session.isLogin(true);
        session.storeSyncDetails(GSON.fromJson(post("Home/SyncAPi", token), SyncAPiResponse.class));
        return session.getUserDetails(true);
    }

    /** A request from a to b by the delivery method; its id. */
    protected String order(String token, String from, double[] a, String to, double[] b, String method) {
        return post("Home/CreateNewOrder_dev", token, "from", from, "to", to, "TransportType", "1", "TransportMethod", method,
                "PaymentMethod", "1", "keyword", "luggage", "from_latitude", "" + a[0], "from_longitude", "" + a[1],
                "to_latitude", "" + b[0], "to_longitude", "" + b[1]).getAsJsonObject("data").get("id").getAsString();
    }

    /** A field of the newest bid on the user's requests. */
    protected String newestBid(String token, String field) {
        return post("user/get_notifications", token, "notification_type", "bid").getAsJsonArray("data").get(0).getAsJsonObject().get(field).getAsString();
    }

    /** The device's GPS fix. */
    protected void at(double... p) {
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(p[0]);
        l.setLongitude(p[1]);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The launcher's splash screen, started with the intent, once the user has granted what it asked for. */
    protected static Activity splash(Intent intent) {
        Activity splash = open(SplashScreenImageActivity.class, intent);
        grantAskedPermissions(splash);
        return splash;
    }

    /** The user grants what the screen asked for, and the system hands the answer back to it. */
    protected static void grantAskedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked == null) return;
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog, answered below
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }

    /** The next screen the activity opens, letting time pass for timers and API replies; null if none within 5 s. */
    protected static Intent started(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next screen the activity opens, which must be the expected one. */
    protected static Intent next(Activity activity, Class<?> expected) throws InterruptedException {
        Intent intent = started(activity);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the activity opens next, which must be the expected one, started as the system starts it. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) throws InterruptedException {
        return open(screen, next(from, screen));
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    protected static String text(View textView) {
        return ((TextView) textView).getText().toString();
    }

    /** The row at the adapter position once the list is laid out on a phone-wide screen. */
    protected static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    protected static View find(View v, Predicate<View> match) {
        if (match.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    /** Confirms the latest dialog: an AlertDialog's positive button, a KAlertDialog's button. */
    protected static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE) : find(d.getWindow().getDecorView(), v -> v instanceof Button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
