package com.valdero.vtcdrivertransport.activity.ExtendView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdero.vtcdrivertransport.R;

import java.util.List;

/**
 * Spinner adapter showing only each entry's name.
 */
public class CustomSpinnerTextOnlyAdapter extends BaseAdapter {
    public Activity activity;
    public List<SpinnerModel> models;

    public CustomSpinnerTextOnlyAdapter(Activity activity, List<SpinnerModel> models) {
        this.activity = activity;
        this.models = models;
    }

    public SpinnerModel getDetails(int position) {
        return models.get(position);
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.custom_spinner_text_only_adapter, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtName)).setText(models.get(position).titleName);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
