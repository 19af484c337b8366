/*
 * Binds each SpinnerModel to one row: its titleName goes into a text view and its icon address is
 * loaded with Picasso into the row's image view.
 */
package com.valdero.vtcdrivertransport.activity.landing.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.ExtendView.SpinnerModel;

import java.util.List;

/**
 * Shows delivery methods (icon and name) in the horizontal list of the method popup.
 */
public class CustomMethodListAdapter extends RecyclerView.Adapter<CustomMethodListAdapter.MethodViewHolder> {
    private List<SpinnerModel> methodList;

    public CustomMethodListAdapter(Context context, List<SpinnerModel> methodList) {
        // The list is kept by reference and must not be null, because getItemCount reads its size
        // without a check.
        this.methodList = methodList;
    }

    @Override
    public MethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MethodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_method_list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(MethodViewHolder holder, int position) {
        SpinnerModel model = methodList.get(position);
        holder.txtName.setText(model.titleName);
        // ic_empty fills the icon while it loads and stays there if the load fails, so a recycled
        // row does not keep an old icon.
        Picasso.get().load(model.icon).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(holder.imgMethod);
    }

    @Override
    public int getItemCount() {
        return methodList.size();
    }

    public class MethodViewHolder extends RecyclerView.ViewHolder {
        ImageView imgMethod;
        TextView txtName;

        public MethodViewHolder(View itemView) {
            super(itemView);
            imgMethod = itemView.findViewById(R.id.imgMethod);
            txtName = itemView.findViewById(R.id.txtName);
        }
    }
}
