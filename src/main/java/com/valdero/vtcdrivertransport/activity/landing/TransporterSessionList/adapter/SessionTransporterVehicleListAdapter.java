package com.valdero.vtcdrivertransport.activity.landing.TransporterSessionList.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.TransporterSessionList.SessionTimeEditPricingActivity;
import com.valdero.vtcdrivertransport.activity.landing.TransporterSessionList.SessionTransporterActivity;
import com.valdero.vtcdrivertransport.model.Registration.UserDeliveryMethod;

import java.util.List;

/**
 * Lists the transporter's sessions (delivery methods). A tap makes one the default, the pencil
 * opens its pricing (the screen reloads on result 109) and the bin deletes it after a
 * confirmation.
 */
public class SessionTransporterVehicleListAdapter extends RecyclerView.Adapter<SessionTransporterVehicleListAdapter.SessionViewHolder> {
    public SessionTransporterActivity activity;
    public List<UserDeliveryMethod> sessionList;

    public SessionTransporterVehicleListAdapter(SessionTransporterActivity activity, List<UserDeliveryMethod> sessionList) {
        this.activity = activity;
        this.sessionList = sessionList;
    }

    @Override
    public SessionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_method_list_adapter, parent, false);
        return new SessionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SessionViewHolder holder, int position) {
        final UserDeliveryMethod model = sessionList.get(position);
        holder.txtMethodName.setText(model.referanceName);
        holder.txtDefault.setVisibility("1".equalsIgnoreCase(model.defaultDmethod) ? View.VISIBLE : View.GONE);
        holder.lMethod.setOnClickListener(v -> activity.setDefaultDeliveryMethod(model.id));
        holder.imgEditPrice.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SessionTimeEditPricingActivity.class);
            intent.putExtra("priceJson", new Gson().toJson(model));
            activity.startActivityForResult(intent, 109);
        });
        holder.imgDelete.setOnClickListener(v -> new AlertDialog.Builder(activity)
                .setMessage(R.string.delete_delivery_method_confirm)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> activity.deleteDeliveryMethod(model.id, model.transporterFormId))
                .setNegativeButton(android.R.string.no, null)
                .show());
    }

    @Override
    public int getItemCount() {
        return sessionList.size();
    }

    public class SessionViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lMethod;
        TextView txtMethodName, txtDefault;
        ImageView imgEditPrice, imgDelete;

        public SessionViewHolder(View itemView) {
            super(itemView);
            lMethod = itemView.findViewById(R.id.lMethod);
            txtMethodName = itemView.findViewById(R.id.txtMethodName);
            txtDefault = itemView.findViewById(R.id.txtDefault);
            imgEditPrice = itemView.findViewById(R.id.imgEditPrice);
            imgDelete = itemView.findViewById(R.id.imgDelete);
        }
    }
}
