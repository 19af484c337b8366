package com.valdero.vtcdrivertransport.activity.landing.EditProfile.adapter;

import android.content.Intent;
import android.view.View;

import com.valdero.vtcdrivertransport.activity.landing.EditProfile.AddVehicle.EditAddVehicleDeliveryMethodActivity;
import com.valdero.vtcdrivertransport.activity.landing.EditProfile.EditProfileActivity;
import com.valdero.vtcdrivertransport.common.DeliveryMethodRowAdapter;
import com.valdero.vtcdrivertransport.model.Registration.UserDeliveryMethod;

import java.util.List;

/**
 * Lists the user's delivery methods followed by the "Add" entry the screen appends (the one
 * without an id). A tap on a method makes it the default, the bin deletes it after a confirmation, and "Add" opens the
 * add-vehicle screen; the screen reloads the list on result 109.
 */
public class EditDeliveryMethodListAdapter extends DeliveryMethodRowAdapter {
    public EditProfileActivity activity;

    public EditDeliveryMethodListAdapter(EditProfileActivity activity, List<UserDeliveryMethod> methodList) {
        super(methodList);
        this.activity = activity;
    }

    @Override
    protected void setDefault(String id) {
        activity.setDefaultDeliveryMethod(id);
    }

    @Override
    public void onBindViewHolder(MethodViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final UserDeliveryMethod model = methodList.get(position);
        if (model.id == null) {
            holder.txtMethodName.setText(model.name);
            holder.txtDefault.setVisibility(View.GONE);
            holder.lMethod.setOnClickListener(v -> activity.startActivityForResult(new Intent(activity, EditAddVehicleDeliveryMethodActivity.class), 109));
        } else {
            deleteOnConfirm(activity, holder, () -> activity.deleteDeliveryMethod(Integer.parseInt(model.id), model.transporterFormId));
        }
    }
}
