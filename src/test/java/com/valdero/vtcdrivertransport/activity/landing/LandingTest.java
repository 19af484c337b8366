package com.valdero.vtcdrivertransport.activity.landing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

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

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Users made through the server stand-in's HTTP API and logged in as the login screen stores them. */
public abstract class LandingTest extends AppTest {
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
