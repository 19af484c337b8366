/*
 * Binds each string of keyTagList to one row's text view, in list order, and the row count is the
 * list size.
 */
package com.valdero.vtcdrivertransport.activity.landing.NewOrder.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.NewOrder.NewOrderActivity;

import java.util.List;

/**
 * Shows keyword tags, one per row.
 */
public class KeyTagListAdapter extends RecyclerView.Adapter<KeyTagListAdapter.KeyTagViewHolder> {
    public NewOrderActivity activity;
    public List<String> keyTagList;

    public KeyTagListAdapter(NewOrderActivity activity, List<String> keyTagList) {
        this.activity = activity;
        // The list passed in is kept by reference, so changes the caller makes show up once the
        // adapter is notified.
        this.keyTagList = keyTagList;
    }

    @Override
    public KeyTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.key_tag_list_adapter, parent, false);
        return new KeyTagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KeyTagViewHolder holder, int position) {
        // A null entry leaves the row's text empty, since TextView treats null text as empty.
        holder.txtKeyTag.setText(keyTagList.get(position));
    }

    @Override
    public int getItemCount() {
        return keyTagList.size();
    }

    public class KeyTagViewHolder extends RecyclerView.ViewHolder {
        TextView txtKeyTag;

        public KeyTagViewHolder(View itemView) {
            super(itemView);
            txtKeyTag = itemView.findViewById(R.id.txtKeyTag);
        }
    }
}
