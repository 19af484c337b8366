/*
 * Adapts the shared plan list to the first-time trust plans through two lambdas. One maps each
 * plan to its name, spPrice and productIdAndroid. The other writes the plan and its spPrice into
 * the activity's selectPlanDcm and selectPlanAmount. The billing client and SKU details are passed
 * straight through to PlanListAdapter.
 */
package com.valdero.vtcdrivertransport.activity.landing.FirstTimeExpressCertification.adapter;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.valdero.vtcdrivertransport.activity.landing.FirstTimeExpressCertification.ExPressCertificationFirstTimeActivity;
import com.valdero.vtcdrivertransport.common.PlanListAdapter;
import com.valdero.vtcdrivertransport.model.GetPlan.GetPlanDataResponse;

import java.util.List;

/** Lists the trust plans of the first-time certification. */
public class TrustGetPlanListFirstTimeAdapter extends PlanListAdapter<GetPlanDataResponse> {
    public TrustGetPlanListFirstTimeAdapter(ExPressCertificationFirstTimeActivity activity, List<GetPlanDataResponse> planList, BillingClient billingClient, List<SkuDetails> skuDetailsList) {
        super(activity, planList, billingClient, skuDetailsList, p -> new String[]{p.name, p.spPrice, p.productIdAndroid}, p -> {
            activity.selectPlanDcm = p;
            activity.selectPlanAmount = p.spPrice;
        });
    }
}
