/*
 * Adapts the shared plan list to the point recharge plans through two lambdas. One maps a plan to
 * its name, spPrice and productId. The other stores the plan and its spPrice on
 * RechargePointActivity.
 */
package com.valdero.vtcdrivertransport.activity.landing.RechargePoint.adapter;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.valdero.vtcdrivertransport.activity.landing.RechargePoint.RechargePointActivity;
import com.valdero.vtcdrivertransport.common.PlanListAdapter;
import com.valdero.vtcdrivertransport.model.GetRechargePlan.RechargeGetPlanDataResponse;

import java.util.List;

/** Lists the point recharge plans. */
public class RechargeGetRechargePlanListAdapter extends PlanListAdapter<RechargeGetPlanDataResponse> {
    public RechargeGetRechargePlanListAdapter(RechargePointActivity activity, List<RechargeGetPlanDataResponse> planList, BillingClient billingClient, List<SkuDetails> skuDetailsList) {
        // Unlike the trust plan list, the product id here comes from productId, not
        // productIdAndroid.
        super(activity, planList, billingClient, skuDetailsList, p -> new String[]{p.name, p.spPrice, p.productId}, p -> {
            activity.selectPlanDcm = p;
            activity.selectPlanAmount = p.spPrice;
        });
    }
}
