package com.valdero.vtcdrivertransport.activity.landing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.AppTest;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.SplashScreenImageActivity;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
import com.valdero.vtcdrivertransport.model.Registration.UserModel;
import com.valdero.vtcdrivertransport.model.SyncAPi.SyncAPiResponse;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Prefs;
import com.valdero.vtcdrivertransport.utility.SessionManager;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** A user signed up through the server and stored as the login screen stores it, with the sync data. */
public abstract class SignedInTest extends AppTest {
    protected SessionManager session;

    @Before
    public void signIn() throws Exception {
        AppConstant.NOUNCE = "";
        AppConstant.SelectPlanId = "";
        AppConstant.CURRENT_USER = null;
        session = new SessionManager(app);
        store(post("user/Registration", "name", "Ana", "email", "ana@test.local", "password", "secret1", "country_code", "+33", "mobile", "612345678"));
        session.put(app.getString(R.string.token), AppConstant.CURRENT_USER.vAuthToken);
        session.isLogin(true);
        session.storeSyncDetails(new Gson().fromJson(post("Home/SyncAPi"), SyncAPiResponse.class));
    }

    /** Stores the user of a server reply, as the app's screens do. */
    protected void store(String reply) {
        session.storeUserDetails(new Gson().fromJson(reply, RegistrationResponse.class).registrationData);
        session.getUserDetails(true);
    }

    /** The user as the server has it now. */
    protected UserModel serverUser() throws IOException {
        return new Gson().fromJson(post("user/my_profile"), RegistrationResponse.class).registrationData;
    }

    /** Posts a form to the server as the signed-in user and returns the reply. */
    protected String post(String path, String... kv) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request.Builder req = new Request.Builder().url(Prefs.getValue(app, AppConstant.API_BASE_URL, "") + path).post(form.build());
        if (AppConstant.CURRENT_USER != null) req.header("Vauthtoken", "Bearer " + AppConstant.CURRENT_USER.vAuthToken);
        try (Response res = new OkHttpClient().newCall(req.build()).execute()) {
            return res.body().string();
        }
    }

    /** Starts the signed app as the launcher does, location granted, and returns the screen the splash opens. */
    protected Intent splash() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Prefs.setValue(app, AppConstant.IS_Language, true);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("00")};
        SplashScreenImageActivity s = Robolectric.buildActivity(SplashScreenImageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> shadowOf(s).peekNextStartedActivity() != null);
        return shadowOf(s).getNextStartedActivity();
    }

    /** Row i of a list, laid out as on screen. */
    protected static View row(RecyclerView list, int i) {
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(i);
    }
}
