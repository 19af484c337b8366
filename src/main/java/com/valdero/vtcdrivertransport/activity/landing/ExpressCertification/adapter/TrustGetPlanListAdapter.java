package com.valdero.vtcdrivertransport.activity.landing.ExpressCertification.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.ExpressCertification.ExPressCertificationActivity;
import com.valdero.vtcdrivertransport.model.GetPlan.GetPlanDataResponse;

import java.util.List;

/**
 * Lists the trust plans. A tap selects the plan for the screen's card, Google Pay and PayPal
 * paths; the Google Play button (shown when Play knows the plan's product) selects it and starts
 * the in-app purchase, whose result reaches the screen's onPurchasesUpdated.
 */
public class TrustGetPlanListAdapter extends RecyclerView.Adapter<TrustGetPlanListAdapter.PlanViewHolder> {
    public ExPressCertificationActivity activity;
    public List<GetPlanDataResponse> planList;
    public BillingClient billingClient;
    public List<SkuDetails> skuDetailsList;
    public int selectedPosition = -1;

    public TrustGetPlanListAdapter(ExPressCertificationActivity activity, List<GetPlanDataResponse> planList, BillingClient billingClient, List<SkuDetails> skuDetailsList) {
        this.activity = activity;
        this.planList = planList;
        this.billingClient = billingClient;
        this.skuDetailsList = skuDetailsList;
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_list_adapter, parent, false);
        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlanViewHolder holder, int position) {
        final GetPlanDataResponse model = planList.get(position);
        holder.txtPlanName.setText(model.name);
        holder.txtPlanPrice.setText(model.spPrice);
        holder.lPlan.setBackgroundResource(selectedPosition == position ? R.drawable.adapter_row_selected : R.drawable.adapter_row_unselected);
        holder.lPlan.setOnClickListener(v -> selectPlan(model, position));
        final SkuDetails skuDetails = findSku(model.productIdAndroid);
        holder.btnGooglePlay.setVisibility(skuDetails == null ? View.GONE : View.VISIBLE);
        holder.btnGooglePlay.setOnClickListener(v -> {
            selectPlan(model, position);
            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
        });
    }

    public void selectPlan(GetPlanDataResponse model, int position) {
        selectedPosition = position;
        activity.selectPlanDcm = model;
        activity.selectPlanAmount = model.spPrice;
        notifyDataSetChanged();
    }

    public SkuDetails findSku(String productId) {
        if (skuDetailsList != null) {
            for (SkuDetails skuDetails : skuDetailsList) {
                if (skuDetails.getSku().equals(productId)) {
                    return skuDetails;
                }
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return planList.size();
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lPlan;
        TextView txtPlanName, txtPlanPrice;
        Button btnGooglePlay;

        public PlanViewHolder(View itemView) {
            super(itemView);
            lPlan = itemView.findViewById(R.id.lPlan);
            txtPlanName = itemView.findViewById(R.id.txtPlanName);
            txtPlanPrice = itemView.findViewById(R.id.txtPlanPrice);
            btnGooglePlay = itemView.findViewById(R.id.btnGooglePlay);
        }
    }
}
