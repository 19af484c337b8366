/*
 * Adapter over a caller-supplied list of SpinnerModel, where the position doubles as the item id.
 * getView recycles convertView when one is given, sets the name, and then loads the icon only if
 * the row layout has an imgIcon view. The layout comes from the constructor, so a subclass changes
 * the look by passing its own layout.
 */
package com.valdero.vtcdrivertransport.activity.ExtendView;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdero.vtcdrivertransport.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Spinner adapter showing each entry's icon (where the layout has one) and name, both closed and
 * in the drop-down.
 */
public class CustomSpinnerAdapter extends BaseAdapter {
    public Activity activity;
    /**
     * The list is held by reference, so the caller's changes show up the next time the spinner
     * asks for views.
     */
    public List<SpinnerModel> models;

    /**
     * The row layout for both closed and drop-down rows. The public constructor uses
     * custom_spinner_adapter.
     */
    private final int layout;

    public CustomSpinnerAdapter(Activity activity, List<SpinnerModel> models) {
        this(activity, models, R.layout.custom_spinner_adapter);
    }

    /**
     * Package-private, so only adapters in this package can choose another row layout.
     */
    CustomSpinnerAdapter(Activity activity, List<SpinnerModel> models, int layout) {
        this.activity = activity;
        this.models = models;
        this.layout = layout;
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
            // Inflates only when no recycled row is given. attachToRoot is false because the
            // spinner attaches the row itself.
            convertView = LayoutInflater.from(activity).inflate(layout, parent, false);
        }
        SpinnerModel model = models.get(position);
        ImageView imgIcon = convertView.findViewById(R.id.imgIcon);
        ((TextView) convertView.findViewById(R.id.txtName)).setText(model.titleName);
        // A row layout without imgIcon ends here, with only the name set.
        if (imgIcon == null) {
            return convertView;
        }
        // Picasso rejects an empty path, so an entry without icon shows the placeholder.
        if (TextUtils.isEmpty(model.icon)) {
            imgIcon.setImageResource(R.drawable.ic_empty);
        } else {
            // Picasso loads the icon asynchronously. A recycled row shows ic_empty until the new
            // icon arrives, and keeps it if the load fails.
            Picasso.get().load(model.icon).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(imgIcon);
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
