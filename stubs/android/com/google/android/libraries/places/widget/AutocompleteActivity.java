// Stand-in for the Places SDK's AutocompleteActivity: a plain screen that finds the typed place with Geocoder.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText query = new EditText(this);
        query.setHint(android.R.string.search_go);
        Button search = new Button(this);
        search.setText(android.R.string.search_go);
        TextView message = new TextView(this);
        root.addView(query);
        root.addView(search);
        root.addView(message);
        setContentView(root);
        search.setOnClickListener(v -> {
            String name = query.getText().toString().trim();
            if (name.isEmpty()) return;
            try {
                // Takes only the first Geocoder match; the Places SDK lists predictions for the
                // user to pick from.
                List<Address> found = new Geocoder(this).getFromLocationName(name, 1);
                if (found == null || found.isEmpty()) {
                    message.setText("No place found for " + name);
                    return;
                }
                Address a = found.get(0);
                String address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : name;
                // The typed text becomes the place name, where the Places SDK returns the place's
                // own name.
                setResult(RESULT_OK, new Intent().putExtra(Autocomplete.NAME, name)
                        .putExtra(Autocomplete.ADDRESS, address)
                        .putExtra(Autocomplete.LAT, a.getLatitude())
                        .putExtra(Autocomplete.LNG, a.getLongitude()));
            } catch (IOException e) {
                setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.STATUS, e.getMessage()));
            }
            finish();
        });
    }
}
