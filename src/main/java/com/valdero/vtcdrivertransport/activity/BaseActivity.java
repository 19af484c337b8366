package com.valdero.vtcdrivertransport.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.valdero.vtcdrivertransport.R;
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
