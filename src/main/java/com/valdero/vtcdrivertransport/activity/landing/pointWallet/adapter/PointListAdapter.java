/*
 * Binds each PointHistoryDataResponse to a row from point_list_adapter, one row per entry, in list
 * order. The message and created date are shown as they arrive. Only the points are reformatted.
 */
package com.valdero.vtcdrivertransport.activity.landing.pointWallet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.pointWallet.PointWalletActivity;
import com.valdero.vtcdrivertransport.model.PointHistoryModel.PointHistoryDataResponse;

import java.util.List;

/**
 * Shows the point history: what each entry was for, its points (minus for a debit, plus
 * otherwise) and when it happened.
 */
public class PointListAdapter extends RecyclerView.Adapter<PointListAdapter.PointViewHolder> {
    public PointWalletActivity activity;
    public List<PointHistoryDataResponse> pointList;

    public PointListAdapter(PointWalletActivity activity, List<PointHistoryDataResponse> pointList) {
        this.activity = activity;
        this.pointList = pointList;
    }

    @Override
    public PointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.point_list_adapter, parent, false);
        return new PointViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PointViewHolder holder, int position) {
        PointHistoryDataResponse model = pointList.get(position);
        holder.txtMessage.setText(model.message);
        // The sign comes from debitCredit, ignoring case: "Debit" with points 20 shows "-20", and
        // any other value, null included, shows "+20".
        holder.txtPoint.setText(("debit".equalsIgnoreCase(model.debitCredit) ? "-" : "+") + model.points);
        holder.txtDate.setText(model.created);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called on it.
        return pointList == null ? 0 : pointList.size();
    }

    /**
     * Looks up the three text views once per row, so binding only sets their text.
     */
    public class PointViewHolder extends RecyclerView.ViewHolder {
        TextView txtMessage, txtPoint, txtDate;

        public PointViewHolder(View itemView) {
            super(itemView);
            txtMessage = itemView.findViewById(R.id.txtMessage);
            txtPoint = itemView.findViewById(R.id.txtPoint);
            txtDate = itemView.findViewById(R.id.txtDate);
        }
    }
}
