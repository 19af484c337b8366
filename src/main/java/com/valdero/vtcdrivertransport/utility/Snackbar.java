package com.valdero.vtcdrivertransport.utility;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Shows a short message for the screen; no Material library here, so it is a Toast.
 */
public class Snackbar {

    public static void showSnackBar(Context context, View view, boolean isError, String message) {
        Toast.makeText(context, message, isError ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
