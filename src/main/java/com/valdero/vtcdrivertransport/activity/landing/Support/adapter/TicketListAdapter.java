/*
 * Binds each ticket to a row inflated from point_list_adapter and reuses that layout's views:
 * txtMessage shows the subject, txtDate the creation date and txtPoint the status. Row taps go to
 * SupportActivity.openTicket, so the adapter only works with that activity class.
 */
package com.valdero.vtcdrivertransport.activity.landing.Support.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.Support.SupportActivity;
import com.valdero.vtcdrivertransport.model.TicketListModel.TicketListDataResponse;
import com.valdero.vtcdrivertransport.utility.Helper;

import java.util.List;

/**
 * Shows each ticket's subject, when it was opened and its status, in the point history's row; a
 * tap opens the ticket's chat.
 */
public class TicketListAdapter extends RecyclerView.Adapter<TicketListAdapter.TicketViewHolder> {
    public SupportActivity activity;
    /**
     * May be null; getItemCount then returns 0 and onBindViewHolder is never called.
     */
    public List<TicketListDataResponse> ticketList;

    public TicketListAdapter(SupportActivity activity, List<TicketListDataResponse> ticketList) {
        this.activity = activity;
        this.ticketList = ticketList;
    }

    @Override
    public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.point_list_adapter, parent, false);
        return new TicketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TicketViewHolder holder, int position) {
        TicketListDataResponse model = ticketList.get(position);
        holder.txtMessage.setText(model.subject);
        // The raw dCreatedDate is not shown; the text comes from Helper.getUTCTOLOCAL.
        holder.txtDate.setText(Helper.getUTCTOLOCAL(model.dCreatedDate));
        holder.txtPoint.setText(model.iTicketStatus);
        // The listener is set again on every bind, so a recycled row opens the ticket it shows
        // now, not the one it showed before.
        holder.itemView.setOnClickListener(v -> activity.openTicket(model));
    }

    @Override
    public int getItemCount() {
        return ticketList == null ? 0 : ticketList.size();
    }

    public class TicketViewHolder extends RecyclerView.ViewHolder {
        /**
         * Named after the point-history layout: txtPoint holds the ticket status and txtMessage
         * the subject.
         */
        TextView txtMessage, txtPoint, txtDate;

        public TicketViewHolder(View itemView) {
            super(itemView);
            txtMessage = itemView.findViewById(R.id.txtMessage);
            txtPoint = itemView.findViewById(R.id.txtPoint);
            txtDate = itemView.findViewById(R.id.txtDate);
        }
    }
}
