/*
 * The Login and Sign-up buttons just open their screens. The Google button starts Google sign-in
 * for a result under GOOGLE_SIGN_IN. onActivityResult turns the returned account into a
 * SocialLoginRequest and posts it tagged 102, with this activity as the callback. getApiResponse
 * then either starts the session from a 200 SocialLoginResponse or passes the same request as JSON
 * to CreateNewAccountActivity. The socialLoginRequest field carries the account from the sign-in
 * result to the server reply, so the reply must come after the request built in onActivityResult.
 */
package com.valdero.vtcdrivertransport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.model.SocialLogin.SocialLoginRequest;
import com.valdero.vtcdrivertransport.model.SocialLogin.SocialLoginResponse;
import com.valdero.vtcdrivertransport.restapi.ApiInitialize;
import com.valdero.vtcdrivertransport.restapi.ApiRequest;
import com.valdero.vtcdrivertransport.restapi.ApiResponseInterface;
import com.valdero.vtcdrivertransport.restapi.ApiResponseManager;
import com.valdero.vtcdrivertransport.utility.Helper;
import com.valdero.vtcdrivertransport.utility.LocaleHelper;
import com.valdero.vtcdrivertransport.utility.NetworkUtils;
import com.valdero.vtcdrivertransport.utility.Snackbar;

/**
 * First screen for a logged-out user: log in, or sign up, by hand or with a Google account. A Google
 * account the server knows logs in (user/social_login, request type 102).
 */
public class LoginMethodActivity extends BaseActivity implements ApiResponseInterface {

    /**
     * Ties the sign-in result to this launch; onActivityResult ignores results with any other
     * request code.
     */
    static final int GOOGLE_SIGN_IN = 9001;
    public LoginMethodActivity activity;
    public Button btnLogin, btnSignUp, btnGoogle;
    /**
     * Written in onActivityResult and read in getApiResponse. It must still hold the account when
     * the reply arrives, because the sign-up screen is filled from it.
     */
    SocialLoginRequest socialLoginRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_method);
        activity = this;
        btnLogin = findViewById(R.id.btnLogin);
        btnSignUp = findViewById(R.id.btnSignUp);
        btnGoogle = findViewById(R.id.btnGoogle);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, LoginYourAccountActivity.class));
            }
        });

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, CreateNewAccountActivity.class));
            }
        });

        btnGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Default sign-in with the email scope, so the account carries an email for the
                // request. Only the account id, name and email are sent.
                GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
                startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(), GOOGLE_SIGN_IN);
            }
        });
    }

    /** The Google account logs in if the server knows it; otherwise it opens the sign-up form pre-filled. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOOGLE_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // A failed or cancelled sign-in does nothing: no message is shown and the screen stays
            // as it was.
            if (task.isSuccessful()) {
                GoogleSignInAccount account = task.getResult();
                socialLoginRequest = new SocialLoginRequest();
                socialLoginRequest.socialType = "google";
                // The Google id is what identifies the account. facebookId goes out empty because
                // this path has no Facebook login.
                socialLoginRequest.google_id = account.getId();
                socialLoginRequest.facebookId = "";
                socialLoginRequest.name = account.getDisplayName();
                socialLoginRequest.email = account.getEmail();
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    // The arguments are positional: language, app version, platform, role, social
                    // type, an empty field, email and name, then a run of empty fields with the
                    // Google id among them. The call is tagged 102 so getApiResponse can tell this
                    // reply apart.
                    new ApiRequest<>(activity, ApiInitialize.initializes().socialLoginMultipartWithOutFile(LocaleHelper.getLanguage(getApplicationContext()),
                            Helper.versionAppName(getApplicationContext()), "Android", "driver", socialLoginRequest.socialType, "",
                            socialLoginRequest.email, socialLoginRequest.name, "", "", "", "", "", "", "", "", "", "",
                            socialLoginRequest.google_id, "", "", "", "", "", "", ""), 102, true, activity);
                } else {
                    Snackbar.showSnackBar(activity, btnGoogle, true, getString(R.string.network_error));
                }
            }
        }
    }

    @Override
    public void getApiResponse(ApiResponseManager<?> manager) {
        if (manager.getType() == 102) {
            // Any other reply, whether a non-200 status or a response of another class, is treated
            // as an account the server doesn't know. It leads to sign-up rather than to an error
            // message.
            if (manager.getResponse() instanceof SocialLoginResponse && ((SocialLoginResponse) manager.getResponse()).status == 200) {
                startSession(((SocialLoginResponse) manager.getResponse()).registrationData);
            } else {
                // The social request with every field the social path reads.
                Intent intent = new Intent(activity, CreateNewAccountActivity.class);
                intent.putExtra("gmailLogin", new Gson().toJson(socialLoginRequest));
                // socialType goes out twice: inside the JSON and as its own extra.
                intent.putExtra("socialType", socialLoginRequest.socialType);
                startActivity(intent);
            }
        }
    }
}
