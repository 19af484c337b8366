/*
 * The Login button hides the keyboard and runs login(). login() checks both fields and the
 * network, then gathers the device id, push token, device name and app version and posts the
 * request tagged 101. getApiResponse shows an ApiError's message in a snackbar. A 200 status hands
 * the user to startSession, and any other status shows the server's error as a toast and leaves
 * the form as it was. The other two links only open the forgot-password screen or go back.
 */
package com.valdero.vtcdrivertransport.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaredrummler.android.device.DeviceName;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
import com.valdero.vtcdrivertransport.restapi.ApiError;
import com.valdero.vtcdrivertransport.restapi.ApiInitialize;
import com.valdero.vtcdrivertransport.restapi.ApiRequest;
import com.valdero.vtcdrivertransport.restapi.ApiResponseInterface;
import com.valdero.vtcdrivertransport.restapi.ApiResponseManager;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Helper;
import com.valdero.vtcdrivertransport.utility.LocaleHelper;
import com.valdero.vtcdrivertransport.utility.NetworkUtils;
import com.valdero.vtcdrivertransport.utility.Snackbar;

/**
 * Log in with email or phone and password (user/login, request type 101). On success the user,
 * token and login flag are stored and the landing screen opens (BaseActivity.startSession).
 */
public class LoginYourAccountActivity extends BaseActivity implements ApiResponseInterface {

    public LoginYourAccountActivity activity;
    public EditText edtEmailPhone, edtPassword;
    public Button btnLogin;
    public TextView txtForgot, txtBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_your_account);
        activity = this;
        edtEmailPhone = findViewById(R.id.edtEmailPhone);
        edtPassword = findViewById(R.id.edtPassword);
        btnLogin = findViewById(R.id.btnLogin);
        txtForgot = findViewById(R.id.txtForgot);
        txtBack = findViewById(R.id.txtBack);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideKeyboard(activity);
                login();
            }
        });

        txtForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ForgotActivity.class));
            }
        });

        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Checks in order and reports only the first empty field, without moving focus. The identifier
     * is trimmed for this check but the password is not, so a password of only spaces passes.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(edtEmailPhone.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, edtEmailPhone, true, getString(R.string.str_can_not_empty));
            return false;
        } else if (TextUtils.isEmpty(edtPassword.getText().toString())) {
            Snackbar.showSnackBar(activity, edtPassword, true, getString(R.string.str_can_not_empty));
            return false;
        }
        return true;
    }

    private void login() {
        if (isValid()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                @SuppressLint("HardwareIds") String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                // If the push token hasn't arrived yet, an empty string is sent in its place.
                String pushToken = AppConstant.fcmToken == null ? "" : AppConstant.fcmToken;
                // Spaces are stripped from the identifier, so a number typed as "12 34 56" is sent
                // as "123456". The password is sent exactly as typed. The arguments are positional
                // and must follow the login call's parameter order.
                new ApiRequest<>(activity, ApiInitialize.initializes().login(LocaleHelper.getLanguage(getApplicationContext()),
                        Helper.versionAppName(getApplicationContext()), "Android", "driver",
                        edtEmailPhone.getText().toString().replace(" ", "").trim(), edtPassword.getText().toString(),
                        "Android", pushToken, DeviceName.getDeviceName(), Helper.getVersionNumber(activity), "" + deviceId,
                        "driver", LocaleHelper.getLanguage(getApplicationContext())), 101, true, activity);
            } else {
                Snackbar.showSnackBar(activity, btnLogin, true, getString(R.string.network_error));
            }
        }
    }

    @Override
    public void getApiResponse(ApiResponseManager<?> manager) {
        if (manager.getType() == 101) {
            // ApiError is checked first because the cast to RegistrationResponse below would throw
            // on it.
            if (manager.getResponse() instanceof ApiError) {
                Snackbar.showSnackBar(activity, btnLogin, true, ((ApiError) manager.getResponse()).message.getError());
                return;
            }
            RegistrationResponse response = (RegistrationResponse) manager.getResponse();
            // On 200 the user is logged in. startSession keeps the token and clears the back
            // stack, so going back doesn't return here.
            if (response.status == 200) {
                startSession(response.registrationData);
            } else {
                UtilKt.ShowToast(response.message.error, activity);
            }
        }
    }
}
