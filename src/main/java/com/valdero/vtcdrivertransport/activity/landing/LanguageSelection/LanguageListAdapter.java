/*
 * Shows the language list as rows with one of two layouts, picked per row from the model's
 * isSelected flag. Tapping a row makes it the selected entry, applies its language code through
 * LocaleHelper on the application context, and calls notifyDataSetChanged so every row is rebound
 * and gets its view type again. The flags live on the LanguageModel objects of the list passed in,
 * so the activity that built the list sees the same changes.
 */
package com.valdero.vtcdrivertransport.activity.landing.LanguageSelection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.model.Language.LanguageModel;
import com.valdero.vtcdrivertransport.utility.LocaleHelper;

import java.util.ArrayList;

public class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.DateSelectMyViewHolder> {
    LanguageSelectionActivity activity;
    ArrayList<LanguageModel> languageList = new ArrayList<>();
    /**
     * Row index whose model has its flag cleared while binding; 10000 lies far past the four
     * entries the activity supplies, so no row matches unless this public field is changed.
     */
    public int selectedPosition = 10000;
    private static final int VIEW_TYPE_SELECTED = 1;
    private static final int VIEW_TYPE_UNSELECTED = 2;

    public LanguageListAdapter(LanguageSelectionActivity activity, ArrayList<LanguageModel> DateSelect_list) {
        this.activity = activity;
        this.languageList = DateSelect_list;
    }

    @Override
    public DateSelectMyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only the two types tested here, so rows of this list never reach
        // the trailing null.
        if (viewType == VIEW_TYPE_SELECTED) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.language_selection_adapter, parent, false);
            return new DateSelectMyViewHolder(view);
        } else if (viewType == VIEW_TYPE_UNSELECTED) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.language_un_selection_adapter, parent, false);
            return new DateSelectMyViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final DateSelectMyViewHolder holder, final int position) {
        final LanguageModel model = languageList.get(position);
        // Clearing the flag here does not change this holder's layout, which was already chosen;
        // it shows at the next rebind.
        if (selectedPosition == position) {
            model.isSelected = false;
        }
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_SELECTED:
                holder.txtEnglish.setText(model.titleName);
                // Tapping the row that is already selected skips the reset loop: it only sets the
                // same flag again, reapplies its locale and refreshes.
                holder.lSelect.setOnClickListener(v -> {
                    languageList.get(position).isSelected = true;
                    LocaleHelper.setLocale(FacebookSdk.getApplicationContext(), languageList.get(position).languageCode);
                    notifyDataSetChanged();
                });
                break;
            case VIEW_TYPE_UNSELECTED:
                holder.txtEnglish.setText(model.titleName);
                // Every flag is cleared first so one entry ends up selected; e.g. tapping row 1
                // (fr) while row 0 (en) is selected flips both flags, and the full refresh swaps
                // both rows' layouts and rebinds these listeners with current positions.
                holder.lSelect.setOnClickListener(v -> {
                    for (LanguageModel languageModel : languageList) {
                        languageModel.isSelected = false;
                    }
                    languageList.get(position).isSelected = true;
                    LocaleHelper.setLocale(FacebookSdk.getApplicationContext(), languageList.get(position).languageCode);
                    notifyDataSetChanged();
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return languageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (languageList.get(position).isSelected) {
            return VIEW_TYPE_SELECTED;
        } else {
            return VIEW_TYPE_UNSELECTED;
        }
    }

    public String getSelectItemPotion(String ItemName) {
        return ItemName;
    }

    /**
     * One holder class binds either layout, so both layouts must contain views with the ids
     * txtEnglish and lSelect.
     */
    public class DateSelectMyViewHolder extends RecyclerView.ViewHolder {
        TextView txtEnglish;
        LinearLayout lSelect;

        public DateSelectMyViewHolder(View itemView) {
            super(itemView);
            txtEnglish = itemView.findViewById(R.id.txtEnglish);
            lSelect = itemView.findViewById(R.id.lSelect);
        }
    }
}
