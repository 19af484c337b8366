package com.valdero.vtcdrivertransport.activity.landing.RechargePoint.adapter;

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
import com.valdero.vtcdrivertransport.activity.landing.RechargePoint.RechargePointActivity;
import com.valdero.vtcdrivertransport.model.GetRechargePlan.RechargeGetPlanDataResponse;

import java.util.List;

/**
 * Lists the point recharge plans. A tap selects the plan for the screen's card, Google Pay and PayPal
 * paths; the Google Play button (shown when Play knows the plan's product) selects it and starts
 * the in-app purchase, whose result reaches the screen's onPurchasesUpdated.
 */
public class RechargeGetRechargePlanListAdapter extends RecyclerView.Adapter<RechargeGetRechargePlanListAdapter.PlanViewHolder> {
    public RechargePointActivity activity;
    public List<RechargeGetPlanDataResponse> planList;
    public BillingClient billingClient;
    public List<SkuDetails> skuDetailsList;
    public int selectedPosition = -1;

    public RechargeGetRechargePlanListAdapter(RechargePointActivity activity, List<RechargeGetPlanDataResponse> planList, BillingClient billingClient, List<SkuDetails> skuDetailsList) {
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
        final RechargeGetPlanDataResponse model = planList.get(position);
        holder.txtPlanName.setText(model.name);
        holder.txtPlanPrice.setText(model.spPrice);
        holder.lPlan.setBackgroundResource(selectedPosition == position ? R.drawable.adapter_row_selected : R.drawable.adapter_row_unselected);
        holder.lPlan.setOnClickListener(v -> selectPlan(model, position));
        final SkuDetails skuDetails = findSku(model.productId);
        holder.btnGooglePlay.setVisibility(skuDetails == null ? View.GONE : View.VISIBLE);
        holder.btnGooglePlay.setOnClickListener(v -> {
            selectPlan(model, position);
            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
        });
    }

    public void selectPlan(RechargeGetPlanDataResponse model, int position) {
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
