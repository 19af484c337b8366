/*
 * Static helpers shared across screens: settings lookup, input checks, keyboard and locale
 * queries, number rounding, JSON flattening, foreground detection, logging and date conversion.
 * The date part handles two text forms. The first is what pickers produce with Date.toString(),
 * read by parseDateString in the device zone. The second is the server's SERVER_FORMAT text in
 * UTC, read and written through serverFormat. A conversion that fails returns "", the input, false
 * or null, depending on the method.
 */
package com.valdero.vtcdrivertransport.utility;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valdero.vtcdrivertransport.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Helper {

    /** Date and time as the server sends and takes them, in UTC. */
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Twelve-hour clock with an AM/PM marker, in the device's locale.
     */
    private static final String DISPLAY_DATE_TIME = "dd MMM yyyy hh:mm a";

    /**
     * The Distance Matrix URL setting: the Prefs value under AppConstant.DISTANCE_MATRIX_URL, else
     * R.string.distance_matrix_url.
     */
    public static String distanceMatrixUrl(Context context) {
        // An empty stored value counts as unset, so the string resource is used.
        String url = Prefs.getValue(context, AppConstant.DISTANCE_MATRIX_URL, "");
        return TextUtils.isEmpty(url) ? context.getString(R.string.distance_matrix_url) : url;
    }

    /** A bid amount that reads as a plain decimal number, such as "12", "12." or ".5". */
    public static boolean isBidAmount(String text) {
        // After trimming, "", ".", "-1" and "1.2.3" are rejected. A null input throws
        // NullPointerException.
        return text.trim().matches("\\d+\\.?\\d*|\\.\\d+");
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token, so the call is skipped.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isRTL() {
        // Follows the default locale, which LocaleHelper changes whenever a language is applied.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** The app's versionName. */
    public static String versionAppName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The device's Android version. */
    public static String getVersionNumber(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static boolean validateEmailAddress(String email) {
        // Uses Android's email pattern on the whole string. A null input throws.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** True when the address is NOT valid. */
    public static boolean checkEmailValidation(Context context, String email) {
        return !validateEmailAddress(email);
    }

    /** The amount rounded to two decimals, without trailing zeros: "12.5", "15". */
    public static String roundNumber10(String value) {
        // Example: "12.345" rounds half up to 12.35, and "15.00" strips to 15. toPlainString keeps
        // "100" from reading as 1E+2. Text that isn't a number throws NumberFormatException.
        return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static HashMap<String, String> getDataHashMap(JSONObject object) throws JSONException {
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Non-string values are stored as their text form, so nested objects become JSON text.
            map.put(key, object.getString(key));
        }
        return map;
    }

    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only a process at foreground importance that lists this package counts as the
                // app being visible.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.pkgList != null) {
                    for (String pkg : process.pkgList) {
                        if (pkg.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        // Also reached when the process list is null, so an unknown state reads as background.
        return true;
    }

    public static void logDisplay(String message) {
        Log.d("Helper", message);
    }

    public static void logDisplay(String tag, String message) {
        Log.d(tag, message);
    }

    public static String getDatetimeLog() {
        // Uses the device time zone, not UTC, unlike serverFormat.
        return new SimpleDateFormat(SERVER_FORMAT, Locale.US).format(new Date());
    }

    // ---- dates: pickers hand over Date.toString() text, the server speaks SERVER_FORMAT in UTC ----

    /** Parses Date.toString() text ("EEE MMM dd HH:mm:ss zzz yyyy", default time zone). */
    private static Date parseDateString(String value) throws ParseException {
        // Drops the zone word that Date.toString() puts before the year, so the text is read in
        // the device's default zone. Callers catch only ParseException, and text of fewer than
        // four words throws ArrayIndexOutOfBoundsException instead.
        String[] p = value.trim().split("\\s+");
        return new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy", Locale.US).parse(p[0] + " " + p[1] + " " + p[2] + " " + p[3] + " " + p[p.length - 1]);
    }

    private static SimpleDateFormat serverFormat() {
        SimpleDateFormat format = new SimpleDateFormat(SERVER_FORMAT, Locale.US);
        // A fresh instance per call avoids sharing a SimpleDateFormat across threads, since the
        // class is not thread-safe. Non-lenient parsing rejects out-of-range fields such as minute
        // 61.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        return format;
    }

    /** A server (UTC) date and time shown in the local time zone with the given pattern. */
    private static String serverToLocal(String value, String pattern) {
        try {
            // Parses the text as UTC and formats it in the device zone and locale. Any failure
            // returns the input unchanged, so unreadable text is shown as received.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(serverFormat().parse(value));
        } catch (Exception e) {
            return value;
        }
    }

    public static String getServerFormatUTC(String dateString) {
        try {
            // Example: a local 14:30:00 on a device two hours ahead of UTC is written as 12:30:00.
            return serverFormat().format(parseDateString(dateString));
        } catch (ParseException e) {
            return "";
        }
    }

    public static String getServerFormatDateOnly(String dateString) {
        try {
            // Keeps the local calendar day, with no conversion to UTC.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(parseDateString(dateString));
        } catch (ParseException e) {
            return "";
        }
    }

    /** Date.toString() text as a local label. */
    public static String getdate(String dateString) {
        try {
            return new SimpleDateFormat(DISPLAY_DATE_TIME, Locale.getDefault()).format(parseDateString(dateString));
        } catch (ParseException e) {
            // Unreadable text is shown as given.
            return dateString;
        }
    }

    /** True when end is not before start (both Date.toString() text). */
    public static boolean isValidDate(String start, String end) {
        try {
            // Equal instants count as valid, and an unreadable start or end gives false.
            return !parseDateString(end).before(parseDateString(start));
        } catch (ParseException e) {
            return false;
        }
    }

    public static String getUTCTOLOCAL(String serverDate) {
        return serverToLocal(serverDate, DISPLAY_DATE_TIME);
    }

    public static String changeListDisplayDayUTC(String serverDate) {
        return serverToLocal(serverDate, "dd MMM yyyy");
    }

    public static String changeListDisplayTimeUTC(String serverDate) {
        return serverToLocal(serverDate, "hh:mm a");
    }

    /** The server date as an instant; null when it can't be read. */
    public static Date getUTCTOLOCALDate(String serverDate) {
        try {
            // Parses as UTC into a Date, which holds only an instant, so the later formatting
            // decides the shown zone.
            return serverFormat().parse(serverDate);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date convertLocalToUTCCurrent() {
        // A Date has no zone, so the current instant serves for both local and UTC.
        return new Date();
    }
}
