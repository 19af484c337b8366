/*
 * Displays a user profile decoded from JSON: the user's name, and points, rating, request and
 * mission counts formatted through string resources. If the extra is missing or empty, the text
 * views keep whatever the layout gives them. The back label only calls onBackPressed.
 */
package com.valdero.vtcdrivertransport.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.model.Registration.UserModel;

/**
 * Another user's points profile, passed as JSON in the "profilePoint" extra.
 */
public class UserProfilePointActivity extends BaseActivity {

    public TextView txtName, txtPoints, txtRating, txtRequests, txtMissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_point);
        txtName = findViewById(R.id.txtName);
        txtPoints = findViewById(R.id.txtPoints);
        txtRating = findViewById(R.id.txtRating);
        txtRequests = findViewById(R.id.txtRequests);
        txtMissions = findViewById(R.id.txtMissions);

        findViewById(R.id.txtBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String profilePoint = getIntent().getStringExtra("profilePoint");
        // TextUtils.isEmpty is true for both a null extra and an empty string, so Gson is only
        // handed non-empty text to parse.
        if (!TextUtils.isEmpty(profilePoint)) {
            UserModel user = new Gson().fromJson(profilePoint, UserModel.class);
            txtName.setText(user.name);
            // Each figure goes through its own format string. The points line is filled from the
            // wallet field.
            txtPoints.setText(getString(R.string.sa_points, user.wallet));
            txtRating.setText(getString(R.string.sa_rating, user.userRattings));
            txtRequests.setText(getString(R.string.sa_requests, user.userRequest));
            txtMissions.setText(getString(R.string.sa_missions, user.userMission));
        }
    }
}
