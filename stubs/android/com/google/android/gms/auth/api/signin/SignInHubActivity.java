// Stand-in for Google sign-in's account screen: a plain screen where the user types the account's name and email;
// the account id is computed from the email, so the same email always gives the same account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class SignInHubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText name = new EditText(this);
        name.setHint("Name");
        EditText email = new EditText(this);
        email.setHint("Email");
        Button signIn = new Button(this);
        signIn.setText(android.R.string.ok);
        root.addView(name);
        root.addView(email);
        root.addView(signIn);
        setContentView(root);
        signIn.setOnClickListener(v -> {
            String address = email.getText().toString().trim();
            if (address.isEmpty()) return;
            String id = UUID.nameUUIDFromBytes(address.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8)).toString();
            setResult(RESULT_OK, new Intent().putExtra(GoogleSignIn.ID, id)
                    .putExtra(GoogleSignIn.NAME, name.getText().toString().trim())
                    .putExtra(GoogleSignIn.EMAIL, address));
            finish();
        });
    }
}
