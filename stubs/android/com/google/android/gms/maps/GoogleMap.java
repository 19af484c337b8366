// Stand-in for Google Maps' GoogleMap: lists its markers as tappable rows and its lines as route rows.
package com.google.android.gms.maps;

import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private LinearLayout list;

    GoogleMap() {
    }

    void attach(LinearLayout list) {
        this.list = list;
        render();
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        render();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        render();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options);
        polylines.add(line);
        render();
        return line;
    }

    /**
     * Camera moves do nothing in this stub, because there is no drawn map.
     */
    public void moveCamera(CameraUpdate update) {
    }

    public void animateCamera(CameraUpdate update) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * Text rows replace the drawn map: each change rebuilds every row, markers first, then one row
     * per polyline that has points.
     */
    private void render() {
        if (list == null) return;
        list.removeAllViews();
        for (Marker marker : markers) {
            TextView row = new TextView(list.getContext());
            row.setText(marker.getTitle() != null ? marker.getTitle() : String.valueOf(marker.getPosition()));
            if (marker.getIcon() != null && marker.getIcon().getBitmap() != null) {
                row.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(list.getResources(), marker.getIcon().getBitmap()), null, null, null);
            }
            row.setPadding(24, 24, 24, 24);
            row.setOnClickListener(v -> {
                // The listener's boolean is ignored in this stub, while Google Maps uses false to
                // centre the marker and open its info window.
                if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
            });
            list.addView(row);
        }
        for (Polyline line : polylines) {
            List<LatLng> points = line.getPoints();
            if (points.isEmpty()) continue;
            TextView row = new TextView(list.getContext());
            row.setText("Route: " + points.get(0) + " to " + points.get(points.size() - 1));
            row.setPadding(24, 24, 24, 24);
            list.addView(row);
        }
    }
}
