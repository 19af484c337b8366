/*
 * Writes the message to the Android info log under the tag "Logger".
 */
package com.valdero.vtcdrivertransport.utility;

import android.util.Log;

public class Logger {

    public static void addRecordToLog(String message) {
        Log.i("Logger", message);
    }
}
