/*
 * Binds each vehicle image entry to one row, loading its image address with Picasso into the row's
 * image view.
 */
package com.valdero.vtcdrivertransport.activity.landing.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.model.NotificationType.NotificationTypeList;

import java.util.List;

/**
 * Shows the transporter's vehicle photos in the horizontal list of the vehicle info popup.
 */
public class CustomDeleveryTypeInfoMethodListAdapter extends RecyclerView.Adapter<CustomDeleveryTypeInfoMethodListAdapter.VehicleViewHolder> {
    private List<NotificationTypeList.VehicleImage> imageList;

    public CustomDeleveryTypeInfoMethodListAdapter(Context context, List<NotificationTypeList.VehicleImage> imageList) {
        // The list is kept by reference, so rows reflect later changes to it only after the
        // adapter is notified.
        this.imageList = imageList;
    }

    @Override
    public VehicleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VehicleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_delevery_type_info_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(VehicleViewHolder holder, int position) {
        // ic_empty shows while the picture loads and stays if the load fails, so a recycled row
        // does not keep the previous vehicle's image.
        Picasso.get().load(imageList.get(position).image).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(holder.imgVehicle);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before the vehicle images
        // are known.
        return imageList == null ? 0 : imageList.size();
    }

    public class VehicleViewHolder extends RecyclerView.ViewHolder {
        ImageView imgVehicle;

        public VehicleViewHolder(View itemView) {
            super(itemView);
            imgVehicle = itemView.findViewById(R.id.imgVehicle);
        }
    }
}
