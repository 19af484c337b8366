// Stand-in for Google sign-in (play-services-auth), a sign-in service the machines lack: its intent opens SignInHubActivity.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static final String ID = "google_id", NAME = "google_name", EMAIL = "google_email";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    /**
     * In this stub a missing email fails with IllegalStateException, while the library fails with
     * an ApiException.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EMAIL) == null) return Tasks.forException(new IllegalStateException("Sign-in cancelled"));
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra(ID), data.getStringExtra(NAME), data.getStringExtra(EMAIL)));
    }
}
