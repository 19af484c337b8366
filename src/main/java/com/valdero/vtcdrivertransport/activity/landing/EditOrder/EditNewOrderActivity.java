package com.valdero.vtcdrivertransport.activity.landing.EditOrder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.model.GetRequestMarkerList.GetMarkerList;

/**
 * Own request passed as JSON in "bidDetail". The API has no call that edits an order, so the
 * request is only shown; returning reloads the list (request code 201 in LandingActivity).
 */
public class EditNewOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_new_order);
        TextView txtOrder = findViewById(R.id.txtOrder);
        String bidDetail = getIntent().getStringExtra("bidDetail");
        if (!TextUtils.isEmpty(bidDetail)) {
            GetMarkerList order = new Gson().fromJson(bidDetail, GetMarkerList.class);
            txtOrder.setText(order.from + "\n" + order.to + (TextUtils.isEmpty(order.note) ? "" : "\n" + order.note));
        }

        findViewById(R.id.txtBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
