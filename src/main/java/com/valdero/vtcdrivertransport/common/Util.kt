/*
 * Shows a short toast; a null context skips it, and a null message shows as empty text.
 */
package com.valdero.vtcdrivertransport.common

import android.content.Context
import android.widget.Toast

fun ShowToast(message: String?, context: Context?) {
    if (context != null) {
        Toast.makeText(context, message ?: "", Toast.LENGTH_SHORT).show()
    }
}
