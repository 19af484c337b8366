package com.valdero.vtcdrivertransport.activity.landing.Profile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.Profile.ProfileActivity;
import com.valdero.vtcdrivertransport.model.Registration.UserDeliveryMethod;

import java.util.List;

/**
 * Lists the sessions in the profile's session popup; a tap makes that session the default.
 */
public class MyTransporterVehicleListAdapter extends RecyclerView.Adapter<MyTransporterVehicleListAdapter.VehicleViewHolder> {
    public ProfileActivity activity;
    public List<UserDeliveryMethod> methodList;

    public MyTransporterVehicleListAdapter(ProfileActivity activity, List<UserDeliveryMethod> methodList) {
        this.activity = activity;
        this.methodList = methodList;
    }

    @Override
    public VehicleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_method_list_adapter, parent, false);
        return new VehicleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VehicleViewHolder holder, int position) {
        final UserDeliveryMethod model = methodList.get(position);
        holder.txtMethodName.setText(model.referanceName);
        holder.txtDefault.setVisibility("1".equalsIgnoreCase(model.defaultDmethod) ? View.VISIBLE : View.GONE);
        holder.itemView.findViewById(R.id.imgEditPrice).setVisibility(View.GONE);
        holder.itemView.findViewById(R.id.imgDelete).setVisibility(View.GONE);
        holder.lMethod.setOnClickListener(v -> activity.setDefaultDeliveryMethod(model.id));
    }

    @Override
    public int getItemCount() {
        return methodList.size();
    }

    public class VehicleViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lMethod;
        TextView txtMethodName, txtDefault;

        public VehicleViewHolder(View itemView) {
            super(itemView);
            lMethod = itemView.findViewById(R.id.lMethod);
            txtMethodName = itemView.findViewById(R.id.txtMethodName);
            txtDefault = itemView.findViewById(R.id.txtDefault);
        }
    }
}
