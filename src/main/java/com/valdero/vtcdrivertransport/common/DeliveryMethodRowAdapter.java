/*
 * Binds each UserDeliveryMethod to a row from delivery_method_list_adapter. A subclass decides in
 * setDefault what a tap on a row does with the method's id. It may call deleteOnConfirm from its
 * own binding to show the bin. Because onBindViewHolder hides both icons on every bind, a subclass
 * must show them after calling super. Otherwise the icons would be hidden again. The reset also
 * means a recycled row never keeps the icons of its previous item.
 */
package com.valdero.vtcdrivertransport.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.model.Registration.UserDeliveryMethod;

import java.util.List;

/**
 * Rows of the user's delivery methods (sessions): the name, the default one marked, and a tap that
 * makes the method the default. The pencil and the bin stay hidden unless a screen shows them.
 */
public abstract class DeliveryMethodRowAdapter extends RecyclerView.Adapter<DeliveryMethodRowAdapter.MethodViewHolder> {
    public List<UserDeliveryMethod> methodList;

    protected DeliveryMethodRowAdapter(List<UserDeliveryMethod> methodList) {
        this.methodList = methodList;
    }

    /**
     * Receives the id of the tapped method; what follows, such as a request or a list refresh, is
     * left to the subclass.
     */
    protected abstract void setDefault(String id);

    @Override
    public MethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MethodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_method_list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(MethodViewHolder holder, int position) {
        final UserDeliveryMethod model = methodList.get(position);
        holder.txtMethodName.setText(model.referanceName);
        // Only "1", in any case, marks the default; any other value, null included, hides the
        // label.
        holder.txtDefault.setVisibility("1".equalsIgnoreCase(model.defaultDmethod) ? View.VISIBLE : View.GONE);
        // Both icons are reset on each bind because rows are recycled between methods.
        holder.imgEditPrice.setVisibility(View.GONE);
        holder.imgDelete.setVisibility(View.GONE);
        // The id is captured per bind, so a recycled row always reports the method it currently
        // shows.
        holder.lMethod.setOnClickListener(v -> setDefault(model.id));
    }

    /** Shows the bin; it runs delete after a confirmation. */
    protected void deleteOnConfirm(Activity activity, MethodViewHolder holder, Runnable delete) {
        holder.imgDelete.setVisibility(View.VISIBLE);
        // delete runs only on the positive button; the negative button has no listener and just
        // closes the dialog.
        holder.imgDelete.setOnClickListener(v -> new AlertDialog.Builder(activity)
                .setMessage(R.string.delete_delivery_method_confirm)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> delete.run())
                .setNegativeButton(android.R.string.no, null)
                .show());
    }

    @Override
    public int getItemCount() {
        // No null check here, so the list must be non-null from construction on.
        return methodList.size();
    }

    public class MethodViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lMethod;
        public TextView txtMethodName, txtDefault;
        public ImageView imgEditPrice, imgDelete;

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
