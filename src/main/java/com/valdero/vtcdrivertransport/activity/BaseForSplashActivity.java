/*
 * Base for splash-style screens that need runtime permissions. A subclass calls
 * requestAppPermissions, which calls onPermissionsGranted at once when nothing is missing, or else
 * asks the system only for the missing permissions. onRequestPermissionsResult then calls
 * onPermissionsGranted only if every result came back granted; otherwise it shows the refusal text
 * saved by the last request as a toast.
 */
package com.valdero.vtcdrivertransport.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valdero.vtcdrivertransport.utility.SessionManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseForSplashActivity extends AppCompatActivity {
    public SessionManager sessionManager;
    /**
     * Saved by the last requestAppPermissions call and shared by all request codes; 0 means a
     * refusal shows nothing.
     */
    private int permissionStringId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sessionManager = new SessionManager(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Asks for the permissions not yet granted; onPermissionsGranted follows once all are granted.
     * stringId is the text shown when the user refuses.
     */
    public void requestAppPermissions(String[] permissions, int stringId, int requestCode) {
        permissionStringId = stringId;
        // Only permissions not yet granted are asked for, so the system dialog never repeats for
        // granted ones.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onPermissionsGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts false for an empty result array, so an empty array never counts as granted. Each
        // result must then be PERMISSION_GRANTED; one denial makes the whole request fail.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionsGranted(requestCode);
        } else if (permissionStringId != 0) {
            Toast.makeText(this, permissionStringId, Toast.LENGTH_LONG).show();
        }
    }

    public abstract void onPermissionsGranted(int requestCode);
}
