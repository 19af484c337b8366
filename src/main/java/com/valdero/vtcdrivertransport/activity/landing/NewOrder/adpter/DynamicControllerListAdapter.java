/*
 * Renders one row per Option and keeps each option's labelValue in step with its input.
 * onBindViewHolder fills the label, hint and text from the option, and the watcher set up in each
 * holder writes edits back. getValueText returns the same list object rather than a copy, so the
 * caller reads the typed values directly.
 */
package com.valdero.vtcdrivertransport.activity.landing.NewOrder.adpter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.NewOrder.NewOrderActivity;
import com.valdero.vtcdrivertransport.model.SyncAPi.Option;

import java.util.List;

/**
 * One labelled input per field of the chosen transport type. Typing stores the text in the
 * option's labelValue; getValueText hands the options back for the submit.
 */
public class DynamicControllerListAdapter extends RecyclerView.Adapter<DynamicControllerListAdapter.ControllerViewHolder> {
    public NewOrderActivity activity;
    public List<Option> optionList;

    public DynamicControllerListAdapter(NewOrderActivity activity, List<Option> optionList) {
        this.activity = activity;
        this.optionList = optionList;
    }

    public List<Option> getValueText() {
        return optionList;
    }

    @Override
    public ControllerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dynamic_controller_list_adapter, parent, false);
        return new ControllerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ControllerViewHolder holder, int position) {
        Option model = optionList.get(position);
        holder.txtLabel.setText(model.lableName);
        holder.edtValue.setHint(model.lableName);
        // setText also fires the holder's watcher, which writes to whatever option the holder's
        // adapter position names at that moment.
        holder.edtValue.setText(model.labelValue);
    }

    @Override
    public int getItemCount() {
        return optionList.size();
    }

    public class ControllerViewHolder extends RecyclerView.ViewHolder {
        TextView txtLabel;
        EditText edtValue;

        /**
         * The watcher is attached here, once per holder, rather than in onBindViewHolder. Recycled
         * holders therefore do not pile up watchers that would each write the same text.
         */
        public ControllerViewHolder(View itemView) {
            super(itemView);
            txtLabel = itemView.findViewById(R.id.txtLabel);
            edtValue = itemView.findViewById(R.id.edtValue);
            // One watcher per holder writes into the option the holder shows at that moment.
            edtValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A holder that is not tied to a current position reports NO_POSITION, and
                    // skipping it avoids get(-1) on the list. Example: typing "20" in row 2 sets
                    // optionList.get(2).labelValue to "20".
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        optionList.get(getAdapterPosition()).labelValue = s.toString();
                    }
                }
            });
        }
    }
}
