/*
 * Binds each Method to a row showing its name, its icon and a background that reflects isSelected,
 * and turns a tap into a toggle. The selection is held on the Method object, so a rebound or
 * recycled row redraws from the model. The screen's transportTypeList is updated in the same
 * click, so the two stay in step.
 */
package com.valdero.vtcdrivertransport.activity.landing.NewOrder.adpter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.NewOrder.NewOrderActivity;
import com.valdero.vtcdrivertransport.model.SyncAPi.Method;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows the delivery methods of the new request in a row. A tap toggles a method: its id is added
 * to or removed from the screen's transportTypeList, which the submit joins into transportMethod.
 */
public class SelectDeliveryMethodListAdapter extends RecyclerView.Adapter<SelectDeliveryMethodListAdapter.MethodViewHolder> {
    public NewOrderActivity activity;
    public List<Method> methodList;

    public SelectDeliveryMethodListAdapter(NewOrderActivity activity, List<Method> methodList) {
        this.activity = activity;
        this.methodList = methodList;
    }

    @Override
    public MethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_delivery_method_list_adapter, parent, false);
        return new MethodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MethodViewHolder holder, int position) {
        final Method model = methodList.get(position);
        holder.txtMethodName.setText(model.name);
        // With no icon URL the placeholder is set directly. Otherwise Picasso loads the URL and
        // shows ic_empty while loading and on failure.
        if (TextUtils.isEmpty(model.selectIcon)) {
            holder.imgMethod.setImageResource(R.drawable.ic_empty);
        } else {
            Picasso.get().load(model.selectIcon).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(holder.imgMethod);
        }
        holder.lMethod.setBackgroundResource(model.isSelected ? R.drawable.adapter_row_selected : R.drawable.adapter_row_unselected);
        holder.lMethod.setOnClickListener(v -> {
            // Example: an unselected method tapped once becomes selected and its id_method joins
            // transportTypeList. Tapped again, it is deselected and that id is removed.
            model.isSelected = !model.isSelected;
            if (model.isSelected) {
                activity.transportTypeList.add(model.id_method);
            } else {
                activity.transportTypeList.remove(model.id_method);
            }
            // Redraws only this row, so its background switches to match the new isSelected.
            notifyItemChanged(position);
        });
    }

    @Override
    public int getItemCount() {
        return methodList.size();
    }

    public class MethodViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lMethod;
        ImageView imgMethod;
        TextView txtMethodName;

        public MethodViewHolder(View itemView) {
            super(itemView);
            lMethod = itemView.findViewById(R.id.lMethod);
            imgMethod = itemView.findViewById(R.id.imgMethod);
            txtMethodName = itemView.findViewById(R.id.txtMethodName);
        }
    }
}
