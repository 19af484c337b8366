package com.valdero.vtcdrivertransport.activity.landing.Profile.adapter;

import com.valdero.vtcdrivertransport.activity.landing.Profile.ProfileActivity;
import com.valdero.vtcdrivertransport.common.DeliveryMethodRowAdapter;
import com.valdero.vtcdrivertransport.model.Registration.UserDeliveryMethod;

import java.util.List;

/**
 * Lists the sessions in the profile's session popup; a tap makes that session the default.
 */
public class MyTransporterVehicleListAdapter extends DeliveryMethodRowAdapter {
    public ProfileActivity activity;

    public MyTransporterVehicleListAdapter(ProfileActivity activity, List<UserDeliveryMethod> methodList) {
        super(methodList);
        this.activity = activity;
    }

    @Override
    protected void setDefault(String id) {
        activity.setDefaultDeliveryMethod(id);
    }
}
