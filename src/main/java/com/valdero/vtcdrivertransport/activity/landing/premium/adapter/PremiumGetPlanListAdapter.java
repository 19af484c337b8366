/*
 * Adapts GetPlanDataResponse to the shared PlanListAdapter. The first function gives the name,
 * price and Android product id in the order that adapter reads them. The second writes the chosen
 * plan and its price into the PremiumActivity's selection fields.
 */
package com.valdero.vtcdrivertransport.activity.landing.premium.adapter;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.valdero.vtcdrivertransport.activity.landing.premium.PremiumActivity;
import com.valdero.vtcdrivertransport.common.PlanListAdapter;
import com.valdero.vtcdrivertransport.model.GetPlan.GetPlanDataResponse;

import java.util.List;

/** Lists the premium plans. */
public class PremiumGetPlanListAdapter extends PlanListAdapter<GetPlanDataResponse> {
    public PremiumGetPlanListAdapter(PremiumActivity activity, List<GetPlanDataResponse> planList, BillingClient billingClient, List<SkuDetails> skuDetailsList) {
        super(activity, planList, billingClient, skuDetailsList, p -> new String[]{p.name, p.spPrice, p.productIdAndroid}, p -> {
            activity.selectPlanDcm = p;
            activity.selectPlanAmount = p.spPrice;
        });
    }
}
