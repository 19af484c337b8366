/*
 * Builds on DeliveryMethodRowAdapter, which binds the shared row. This subclass forwards the base
 * class's setDefault hook to the activity and shows the pencil that opens
 * SessionTimeEditPricingActivity. It wires the bin through deleteOnConfirm to delete by the
 * method's id and form id.
 */
package com.valdero.vtcdrivertransport.activity.landing.TransporterSessionList.adapter;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.activity.landing.TransporterSessionList.SessionTimeEditPricingActivity;
import com.valdero.vtcdrivertransport.activity.landing.TransporterSessionList.SessionTransporterActivity;
import com.valdero.vtcdrivertransport.common.DeliveryMethodRowAdapter;
import com.valdero.vtcdrivertransport.model.Registration.UserDeliveryMethod;

import java.util.List;

/**
 * Lists the transporter's sessions (delivery methods). A tap makes one the default, the pencil
 * opens its pricing (the screen reloads on result 109) and the bin deletes it after a
 * confirmation.
 */
public class SessionTransporterVehicleListAdapter extends DeliveryMethodRowAdapter {
    public SessionTransporterActivity activity;

    public SessionTransporterVehicleListAdapter(SessionTransporterActivity activity, List<UserDeliveryMethod> sessionList) {
        super(sessionList);
        this.activity = activity;
    }

    @Override
    protected void setDefault(String id) {
        activity.setDefaultDeliveryMethod(id);
    }

    @Override
    public void onBindViewHolder(MethodViewHolder holder, int position) {
        // super binds first, so the visibility and listeners set below come last and win.
        super.onBindViewHolder(holder, position);
        final UserDeliveryMethod model = methodList.get(position);
        // Set visible on every bind, because rows are recycled.
        holder.imgEditPrice.setVisibility(View.VISIBLE);
        holder.imgEditPrice.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SessionTimeEditPricingActivity.class);
            // The whole delivery method goes as JSON under "priceJson"; the pricing screen has to
            // read that key.
            intent.putExtra("priceJson", new Gson().toJson(model));
            // The activity's onActivityResult has to check request code 109 to reload the screen.
            activity.startActivityForResult(intent, 109);
        });
        deleteOnConfirm(activity, holder, () -> activity.deleteDeliveryMethod(model.id, model.transporterFormId));
    }
}
