/*
 * Runs as a started service that listens for position changes and posts each fix, with the current
 * user's id and flags, to the backend through ApiInitialize. onStartCommand goes foreground on
 * Android O and later and registers this listener. onDestroy unregisters it. The user is read from
 * the static AppConstant.CURRENT_USER at every fix.
 */
package com.valdero.vtcdrivertransport.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.model.Registration.UserModel;
import com.valdero.vtcdrivertransport.model.radisModel.RedisRequest;
import com.valdero.vtcdrivertransport.model.radisModel.RedisResponse;
import com.valdero.vtcdrivertransport.restapi.ApiInitialize;
import com.valdero.vtcdrivertransport.utility.AppConstant;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports the device position of the logged-in driver (updateDriverLocation) while it runs.
 */
public class LocationService extends Service implements LocationListener {
    private static final String CHANNEL = "location";
    private LocationManager locationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From Android O the channel must exist before its notification is posted, and creating an
        // existing channel again changes nothing. Below O the service runs without a notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            // The notification id 1 is nonzero, as startForeground requires.
            startForeground(1, new Notification.Builder(this, CHANNEL)
                    .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                    .setContentTitle(getString(R.string.app_name)).build());
        }
        // The null check keeps repeated start commands from registering the listener twice. The
        // field is set before the request, so if a SecurityException occurs here, a later start
        // command does not retry the registration.
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            try {
                for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    if (locationManager.isProviderEnabled(provider)) {
                        // Each enabled provider is asked for updates at most every 10 s and 10 m.
                        // With both providers on, each one delivers fixes, so one movement can
                        // produce two posts. A provider that is off at this moment is not
                        // registered while the service lives, because onProviderEnabled is empty.
                        locationManager.requestLocationUpdates(provider, 10000, 10, this);
                    }
                }
            } catch (SecurityException e) {
                Log.e("LocationService", "" + e.getMessage());
            }
        }
        // START_STICKY lets the system recreate the service after killing it. The null intent it
        // then receives is never read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        UserModel user = AppConstant.CURRENT_USER;
        // CURRENT_USER starts as an empty UserModel, so before a user is stored the id is empty
        // and nothing is sent.
        if (user == null || TextUtils.isEmpty(user.id)) {
            return;
        }
        RedisRequest request = new RedisRequest();
        request.id = user.id;
        request.latitude = location.getLatitude();
        request.longitude = location.getLongitude();
        request.type = "driver";
        // Each flag maps "1" to 1 and anything else, null included, to 0.
        request.isTransporter = "1".equals(user.isTransporter) ? 1 : 0;
        request.isPremium = "1".equals(user.isPremium) ? 1 : 0;
        request.isTrusted = "1".equals(user.isTrusted) ? 1 : 0;
        // initializes() builds a fresh client at every fix and so picks up the current base URL.
        // The reply is ignored and only failures are logged.
        ApiInitialize.initializes().updateDriverLocation(request).enqueue(new Callback<RedisResponse>() {
            @Override
            public void onResponse(Call<RedisResponse> call, Response<RedisResponse> response) {
            }

            @Override
            public void onFailure(Call<RedisResponse> call, Throwable t) {
                Log.e("LocationService", "" + t.getMessage());
            }
        });
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
