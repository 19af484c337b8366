package com.valdero.vtcdrivertransport.activity.landing.EditProfile.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.EditProfile.AddVehicle.EditAddVehicleDeliveryMethodActivity;
import com.valdero.vtcdrivertransport.activity.landing.EditProfile.EditProfileActivity;
import com.valdero.vtcdrivertransport.model.Registration.UserDeliveryMethod;

import java.util.List;

/**
 * Lists the user's delivery methods followed by the "Add" entry the screen appends (the one
 * without an id). A tap on a method makes it the default, the bin deletes it after a confirmation, and "Add" opens the
 * add-vehicle screen; the screen reloads the list on result 109.
 */
public class EditDeliveryMethodListAdapter extends RecyclerView.Adapter<EditDeliveryMethodListAdapter.MethodViewHolder> {
    public EditProfileActivity activity;
    public List<UserDeliveryMethod> methodList;

    public EditDeliveryMethodListAdapter(EditProfileActivity activity, List<UserDeliveryMethod> methodList) {
        this.activity = activity;
        this.methodList = methodList;
    }

    @Override
    public MethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_method_list_adapter, parent, false);
        return new MethodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MethodViewHolder holder, int position) {
        final UserDeliveryMethod model = methodList.get(position);
        holder.imgEditPrice.setVisibility(View.GONE);
        if (model.id == null) {
            holder.txtMethodName.setText(model.name);
            holder.txtDefault.setVisibility(View.GONE);
            holder.imgDelete.setVisibility(View.GONE);
            holder.lMethod.setOnClickListener(v -> activity.startActivityForResult(new Intent(activity, EditAddVehicleDeliveryMethodActivity.class), 109));
            return;
        }
        holder.txtMethodName.setText(model.referanceName);
        holder.txtDefault.setVisibility("1".equalsIgnoreCase(model.defaultDmethod) ? View.VISIBLE : View.GONE);
        holder.imgDelete.setVisibility(View.VISIBLE);
        holder.lMethod.setOnClickListener(v -> activity.setDefaultDeliveryMethod(model.id));
        holder.imgDelete.setOnClickListener(v -> new AlertDialog.Builder(activity)
                .setMessage(R.string.delete_delivery_method_confirm)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> activity.deleteDeliveryMethod(Integer.parseInt(model.id), model.transporterFormId))
                .setNegativeButton(android.R.string.no, null)
                .show());
    }

    @Override
    public int getItemCount() {
        return methodList.size();
    }

    public class MethodViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lMethod;
        TextView txtMethodName, txtDefault;
        ImageView imgEditPrice, imgDelete;

        public MethodViewHolder(View itemView) {
            super(itemView);
            lMethod = itemView.findViewById(R.id.lMethod);
            txtMethodName = itemView.findViewById(R.id.txtMethodName);
            txtDefault = itemView.findViewById(R.id.txtDefault);
            imgEditPrice = itemView.findViewById(R.id.imgEditPrice);
            imgDelete = itemView.findViewById(R.id.imgDelete);
        }
    }
}
