package com.valdero.vtcdrivertransport.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.LandingActivity;
import com.valdero.vtcdrivertransport.model.Registration.UserModel;
import com.valdero.vtcdrivertransport.service.GPSTracker;
import com.valdero.vtcdrivertransport.utility.LocaleHelper;
import com.valdero.vtcdrivertransport.utility.SessionManager;
import com.valdero.vtcdrivertransport.utility.Snackbar;

public class BaseActivity extends AppCompatActivity {
    public SessionManager sessionManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sessionManager = new SessionManager(this);
        super.onCreate(savedInstanceState);
    }

    /** Stores the user the server sent back, at the device's current position. */
    public void storeUser(UserModel user) {
        GPSTracker gps = new GPSTracker(this);
        user.currentLatitude = "" + gps.getLatitude();
        user.currentLongitude = "" + gps.getLongitude();
        sessionManager.storeUserDetails(user);
    }

    /** Keeps the logged-in user and its token as the session, then opens the landing screen with the back stack cleared. */
    public void startSession(UserModel user) {
        user.token = user.vAuthToken;
        storeUser(user);
        sessionManager.put(getString(R.string.token), user.token);
        sessionManager.isLogin(true);
        // Sets AppConstant.CURRENT_USER from the stored user.
        sessionManager.getUserDetails(true);
        startActivity(new Intent(this, LandingActivity.class));
        finishAffinity();
    }

    /** False, with the first empty field focused and told of, when a field is empty. */
    public boolean filled(EditText... fields) {
        for (EditText edt : fields) {
            if (TextUtils.isEmpty(edt.getText().toString().trim())) {
                edt.requestFocus();
                Snackbar.showSnackBar(this, edt, true, getString(R.string.str_can_not_empty));
                return false;
            }
        }
        return true;
    }
}
