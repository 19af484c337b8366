// Stand-in for AirLocation (mumayank.com.airlocationlibrary): one device fix through LocationManager.
package mumayank.com.airlocationlibrary;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class AirLocation {
    public enum LocationFailedEnum { LOCATION_PERMISSION_NOT_GRANTED, LOCATION_OFF }

    public interface Callbacks {
        void onSuccess(Location location);

        void onFailed(LocationFailedEnum locationFailedEnum);
    }

    private static final int PERMISSION_REQUEST = 1235;
    private final Activity activity;
    private final Callbacks callbacks;

    /**
     * shouldWeRequestOptimization is ignored; the library asks the user to turn on location
     * settings and fetches through Play services' fused provider.
     */
    public AirLocation(Activity activity, boolean shouldWeRequestPermissions, boolean shouldWeRequestOptimization, Callbacks callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
        if (granted()) {
            fetch();
        } else if (shouldWeRequestPermissions) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST);
        } else {
            fail(LocationFailedEnum.LOCATION_PERMISSION_NOT_GRANTED);
        }
    }

    /**
     * Does nothing; in the library this handles the answer from the location settings dialog.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST) return;
        if (granted()) fetch();
        else fail(LocationFailedEnum.LOCATION_PERMISSION_NOT_GRANTED);
    }

    private boolean granted() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void fail(LocationFailedEnum reason) {
        new Handler(Looper.getMainLooper()).post(() -> callbacks.onFailed(reason));
    }

    @SuppressWarnings("MissingPermission")
    private void fetch() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!manager.isProviderEnabled(provider)) continue;
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                new Handler(Looper.getMainLooper()).post(() -> callbacks.onSuccess(last));
                return;
            }
            manager.requestLocationUpdates(provider, 0, 0, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    manager.removeUpdates(this);
                    callbacks.onSuccess(location);
                }
            }, Looper.getMainLooper());
            return;
        }
        // With both providers off this fails at once, with no prompt to switch location on.
        fail(LocationFailedEnum.LOCATION_OFF);
    }
}
