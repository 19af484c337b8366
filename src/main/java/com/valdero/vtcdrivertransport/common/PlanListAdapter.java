/*
 * Binds a list of plans of any type T to rows from plan_list_adapter. The texts function supplies
 * each row's strings, and the select consumer hands a chosen plan back to the screen.
 * selectedPosition is the single highlighted row. selectPlan changes it, calls select and then
 * redraws all rows. On each bind, the plan's product id is matched against skuDetailsList. The
 * match decides whether the Google Play button shows and which SkuDetails its purchase flow uses.
 */
package com.valdero.vtcdrivertransport.common;

import android.app.Activity;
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

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Lists the plans of a payment screen. A tap selects the plan for the screen's card, Google Pay
 * and PayPal paths; the Google Play button (shown when Play knows the plan's product) selects it
 * and starts the in-app purchase, whose result reaches the screen's onPurchasesUpdated.
 */
public class PlanListAdapter<T> extends RecyclerView.Adapter<PlanListAdapter.PlanViewHolder> {
    public Activity activity;
    public List<T> planList;
    public BillingClient billingClient;
    public List<SkuDetails> skuDetailsList;
    /**
     * The highlighted row, or -1 when none is chosen; at -1 no position matches, so every row
     * draws unselected.
     */
    public int selectedPosition = -1;
    /** A plan's name, price and Play product id, in that order. */
    private final Function<T, String[]> texts;
    /** Hands the chosen plan to the screen. */
    private final Consumer<T> select;

    public PlanListAdapter(Activity activity, List<T> planList, BillingClient billingClient, List<SkuDetails> skuDetailsList,
                           Function<T, String[]> texts, Consumer<T> select) {
        this.activity = activity;
        this.planList = planList;
        this.billingClient = billingClient;
        this.skuDetailsList = skuDetailsList;
        this.texts = texts;
        this.select = select;
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_list_adapter, parent, false);
        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlanViewHolder holder, int position) {
        final T model = planList.get(position);
        // The array must have at least three entries: index 0 is the name, 1 the price and 2 the
        // product id.
        String[] text = texts.apply(model);
        holder.txtPlanName.setText(text[0]);
        holder.txtPlanPrice.setText(text[1]);
        holder.lPlan.setBackgroundResource(selectedPosition == position ? R.drawable.adapter_row_selected : R.drawable.adapter_row_unselected);
        // The position is captured at bind time; since every selection redraws all rows, it stays
        // current after a change.
        holder.lPlan.setOnClickListener(v -> selectPlan(model, position));
        // A plan with no matching SkuDetails hides the button, so its listener never launches a
        // flow with a null SkuDetails.
        final SkuDetails skuDetails = findSku(text[2]);
        holder.btnGooglePlay.setVisibility(skuDetails == null ? View.GONE : View.VISIBLE);
        holder.btnGooglePlay.setOnClickListener(v -> {
            // Selects first, so the screen already holds the plan when its purchase result
            // arrives.
            selectPlan(model, position);
            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
        });
    }

    public void selectPlan(T model, int position) {
        selectedPosition = position;
        select.accept(model);
        // Redraws every row, because the previously highlighted row elsewhere in the list must
        // switch back to unselected.
        notifyDataSetChanged();
    }

    public SkuDetails findSku(String productId) {
        // A null product list returns null, which hides the Play button for every plan.
        if (skuDetailsList != null) {
            for (SkuDetails skuDetails : skuDetailsList) {
                // The first SkuDetails whose id equals the product id wins; a null product id
                // never matches, since equals(null) is false.
                if (skuDetails.getSku().equals(productId)) {
                    return skuDetails;
                }
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // No null check here, so planList must be non-null.
        return planList.size();
    }

    public static class PlanViewHolder extends RecyclerView.ViewHolder {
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
