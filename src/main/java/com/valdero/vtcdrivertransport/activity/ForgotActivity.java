/*
 * Password recovery screen: checks the typed email, sends a forgot-password request of type 103
 * and shows the server's success or error message. The back arrow and the system Back key both go
 * through onBackPressed, which opens the login screen and finishes this task's activities.
 */
package com.valdero.vtcdrivertransport.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.ForgotPassword.ForgotPasswordRequest;
import com.valdero.vtcdrivertransport.model.ForgotPassword.ForgotResponse;
import com.valdero.vtcdrivertransport.restapi.ApiInitialize;
import com.valdero.vtcdrivertransport.restapi.ApiRequest;
import com.valdero.vtcdrivertransport.restapi.ApiResponseInterface;
import com.valdero.vtcdrivertransport.restapi.ApiResponseManager;
import com.valdero.vtcdrivertransport.utility.Helper;
import com.valdero.vtcdrivertransport.utility.LocaleHelper;
import com.valdero.vtcdrivertransport.utility.NetworkUtils;
import com.valdero.vtcdrivertransport.utility.Snackbar;

public class ForgotActivity extends AppCompatActivity implements ApiResponseInterface {

    //region Variables

    public ForgotActivity activity;
    public Context context;
    private LinearLayout lImgBack, lRecoveryButton;
    public EditText edtEmail;

    //End Region

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = this.getWindow().getDecorView();
            Helper.isRTL();
            // Layout is always left-to-right
            decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_forgot);
        activity = this;
        context = this;

        edtEmail = (EditText) findViewById(R.id.edtEmail);
        lImgBack = (LinearLayout) findViewById(R.id.lImgBack);
        lRecoveryButton = (LinearLayout) findViewById(R.id.lRecoveryButton);

        lRecoveryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is left enabled here, and getApiResponse sets it enabled again after
                // any response.
                lRecoveryButton.setEnabled(true);
                Helper.hideKeyboard(activity);
                forgotPassword();
            }
        });

        lImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the arrow ignores extra taps while the screen is closing.
                lImgBack.setEnabled(false);
                Helper.hideKeyboard(activity);
                onBackPressed();
            }
        });

    }

    //region user defined method

    private void forgotPassword() {
        if (isValid()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                ForgotPasswordRequest request = new ForgotPasswordRequest();
                request.vEmail = edtEmail.getText().toString().trim();
                request.vEmail = request.vEmail.replace(" ", "").trim();
                // Type 103 is the value getApiResponse matches to read a ForgotResponse.
                new ApiRequest<>(activity, ApiInitialize.initializes()
                        .forgotPassword(LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", request.vEmail),
                        103, true, activity);
            } else {
                Snackbar.showSnackBar(activity, lRecoveryButton, true, getString(R.string.network_error));
            }
        }
    }

    /**
     * This method are used for check email are validate or not
     *
     * @return boolean
     */

    public boolean isValid() {
        // An empty or spaces-only entry is rejected before the format check.
        if (TextUtils.isEmpty(edtEmail.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, edtEmail, true, getString(R.string.str_forgot_email_error));
            return false;
        } else if (Helper.checkEmailValidation(this, edtEmail.getText().toString().trim())) {
            Snackbar.showSnackBar(activity, edtEmail, true, getString(R.string.str_forgot_email_invalide));
            return false;
        }
        return true;
    }

    //endregion

    //region API Response

    @Override
    public void getApiResponse(ApiResponseManager<?> manager) {
        switch (manager.getType()) {
            case 103:
                ForgotResponse response = (ForgotResponse) manager.getResponse();
                if (response.status == 200) {
                    // Success uses the non-error snackbar style, and the user stays on this
                    // screen.
                    Snackbar.showSnackBar(activity, lRecoveryButton, false, response.message.success);
                } else {
                    UtilKt.ShowToast(response.message.error, activity);
                }
                break;
        }
        // Runs for every response type, so the button is enabled whatever the outcome.
        lRecoveryButton.setEnabled(true);
    }


    //endregion
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super finishes this screen, the login screen is started and finishAffinity closes
        // the other activities in the task, so Back always lands on login.
        Intent signUpIntent = new Intent(activity, LoginYourAccountActivity.class);
        startActivity(signUpIntent);
        finishAffinity();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so this screen uses the language chosen through LocaleHelper.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

}
