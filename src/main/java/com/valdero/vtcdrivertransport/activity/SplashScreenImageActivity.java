/*
 * Runs the app's launch screen: it prepares session and notification state, asks for location
 * permissions, waits three seconds and then decides which screen opens next. The choice first
 * checks whether a language has been picked and whether a user is logged in. For a logged-in user
 * the profile is fetched from the server, and getApiResponse stores the reply and picks the next
 * activity from the notification extras, the transporter form step, the delivery methods and the
 * onboarding step. Fields set in onCreate and loadDataEveryTime (activity, imgLogo, push_type,
 * notificationData, remoteMessage) are read later by the request helpers and the response handler,
 * so those two must run before any request is made. Each branch that navigates starts one activity
 * and calls finishAffinity, so the splash screen does not stay on the back stack.
 */
package com.valdero.vtcdrivertransport.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.EditProfile.AddVehicle.EditAddVehicleDeliveryMethodActivity;
import com.valdero.vtcdrivertransport.activity.landing.LandingActivity;
import com.valdero.vtcdrivertransport.activity.landing.LanguageSelection.LanguageSelectionActivity;
import com.valdero.vtcdrivertransport.activity.landing.SecondTimeAddAccount.AddAccountSecondTimeActivity;
import com.valdero.vtcdrivertransport.activity.landing.SecondTimePricing.SecondTimePricingActivity;
import com.valdero.vtcdrivertransport.activity.landing.TransporterCategoryFirst.TransporterNewRegistrationStepOneFirstTimeActivity;
import com.valdero.vtcdrivertransport.activity.landing.firstTimeTrusted.GetTrustedFirstTimeActivity;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.FilterModel.FilterRequestDCM;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
import com.valdero.vtcdrivertransport.model.SyncAPi.Method;
import com.valdero.vtcdrivertransport.model.SyncAPi.SyncAPiResponse;
import com.valdero.vtcdrivertransport.restapi.ApiInitialize;
import com.valdero.vtcdrivertransport.restapi.ApiRequest;
import com.valdero.vtcdrivertransport.restapi.ApiResponseInterface;
import com.valdero.vtcdrivertransport.restapi.ApiResponseManager;
import com.valdero.vtcdrivertransport.service.GPSTracker;
import com.valdero.vtcdrivertransport.service.LocationService;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Helper;
import com.valdero.vtcdrivertransport.utility.LocaleHelper;
import com.valdero.vtcdrivertransport.utility.NetworkUtils;
import com.valdero.vtcdrivertransport.utility.Prefs;
import com.valdero.vtcdrivertransport.utility.Snackbar;
import com.jaredrummler.android.device.DeviceName;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives network results through ApiResponseInterface. Requests are tagged 129 for the profile
 * call and 106 for the sync call, and getApiResponse switches on those codes.
 */
public class SplashScreenImageActivity extends BaseForSplashActivity implements ApiResponseInterface {

    /**
     * Log tag used by the static printHashKey and by the token failure log.
     */
    private static final String TAG = "sha1";
    private static final int REQUEST_CAMERA_PERMISSIONS = 931;
    /**
     * Both activity and context are set to this instance in onCreate before loadDataEveryTime
     * runs, because that method and the request helpers pass activity to Prefs, GPSTracker and
     * ApiRequest.
     */
    public SplashScreenImageActivity activity;
    public Context context;
    /**
     * Assigned in loadDataEveryTime from the view with id videoView and used as the anchor view
     * for the offline snackbar.
     */
    public ImageView imgLogo;
    /**
     * Replaced in onCreate by the sync details stored in the session manager.
     */
    public SyncAPiResponse sessionResponse;
    public GPSTracker mGPS;
    public TextView txtD;

    public FilterRequestDCM requestFilterDCM;

    public List<String> selectedDeliveryMethodList;
    /**
     * Notification extras copied from the launching intent. Each stays null when the intent lacks
     * it, and getApiResponse forwards them to LandingActivity.
     */
    public String push_type;
    public Intent intent;
    public String notificationData;
    public String remoteMessage;
    public List<Method> sessionDeliveryMethodList;
    String isApplyFilter = "0";

    /**
     * Runs once per onCreate. It increments the launch counter, binds the logo view, asks the
     * session for the user details, copies notification extras, and starts hash logging and the
     * token fetch.
     */
    public void loadDataEveryTime() {
        requestFilterDCM = new FilterRequestDCM();
        // A stored count of 4 becomes 5. On first launch the default 0 is read, so the value saved
        // is 1.
        int rateCountNew = Prefs.getValue(activity, AppConstant.RATE_COUNT, 0);
        rateCountNew++;
        Prefs.setValue(activity, AppConstant.RATE_COUNT, rateCountNew);
        imgLogo = (ImageView) findViewById(R.id.videoView);
        sessionManager.getUserDetails(true);

        // check call notification intent
        intent = getIntent();
        // Each extra is copied only when present, so on a launch that did not come from a
        // notification the field keeps its previous value, which is null on a fresh activity.
        if (intent.getStringExtra("push_type") != null){
            push_type = intent.getStringExtra("push_type");
        }

        if (intent.getStringExtra("notificationData") != null){
            notificationData = intent.getStringExtra("notificationData");
        }

        if (intent.getStringExtra("remoteMessage") != null){
            remoteMessage = intent.getStringExtra("remoteMessage");
        }
        // Both calls only log or store values and do not affect navigation. fcmToken returns at
        // once, and its result arrives later on the task listener.
        printHashKey();
        fcmToken();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // On Android 8.0 (API 26) and above, the window's layout direction is forced to
        // left-to-right, so an Arabic locale still lays this screen out LTR. The isRTL result is
        // not kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Helper.isRTL();
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // The title feature must be requested before setContentView, because Android rejects
        // requestWindowFeature once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_image);
        // Stops any LocationService still running from a previous session. A failure is logged and
        // startup continues.
        try {
            stopService(new Intent(getBaseContext(), LocationService.class));
        } catch (Exception ex) {
            Log.e("error", ex.getMessage());
        }

        txtD = (TextView) findViewById(R.id.txtD);
        activity = SplashScreenImageActivity.this;
        context = SplashScreenImageActivity.this;
        sessionResponse = new SyncAPiResponse();
        sessionDeliveryMethodList = new ArrayList<>();
        selectedDeliveryMethodList = new ArrayList<>();
        // The session's stored sync data replaces the empty response created just above.
        sessionResponse = sessionManager.getSyncDetails();

        // Must follow the assignments of activity and context, since it passes activity to Prefs.
        loadDataEveryTime();

        // Asks for fine and coarse location with request code 101 and the permission rationale
        // string. The splash timer is started only from onPermissionsGranted.
        super.requestAppPermissions(new
                        String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                R.string.permission, 101);

        getPackageName();
        // Resources.getSystem reads the device configuration rather than this activity's, so the
        // logged language is the system locale, not the one chosen in the app.
        Resources resources = Resources.getSystem();
        android.content.res.Configuration configuration = resources.getConfiguration();
        Log.e("lalalalaalala", String.valueOf(configuration.locale.getLanguage()));
        // Logs the signing-certificate hash a second time through the static variant, this time
        // under TAG.
        printHashKey(this);

    }

    /**
     * Sends the sync request with the user's token, current coordinates, app language and version
     * name, plus fixed platform and role strings. The reply comes back as type 106, and a
     * successful one is stored and followed by the profile call.
     */
    public void syncDataAPI() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Two GPSTracker instances are created, one for latitude and one for longitude. Each
            // coordinate becomes a string by concatenation with "".
            new ApiRequest(activity, ApiInitialize.initializes().SyncAPi(
                    "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                    "" + new GPSTracker(context).getLatitude(),
                    "" + new GPSTracker(context).getLongitude(),
                    LocaleHelper.getLanguage(getApplicationContext()),
                    Helper.versionAppName(getApplicationContext()),
                    "Android",
                    "driver"
            ), 106, true, activity);
        } else {
            // When offline, no request is sent and nothing retries; the user sees only the network
            // error snackbar on the logo view.
            Snackbar.showSnackBar(activity, imgLogo, true, getString(R.string.network_error));
        }
    }

    /**
     * Asks Firebase for the instance ID asynchronously. The listener runs later, on completion,
     * and does not hold up startup.
     */
    public void fcmToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // On failure the exception is logged and AppConstant.fcmToken keeps
                        // whatever value it had before.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token

                        String token = task.getResult().getToken();
                        // The token is kept in the static AppConstant.fcmToken so other code can
                        // read it without asking Firebase again.
                        AppConstant.fcmToken = task.getResult().getToken();
                        Log.v("fcmToken", token);
                        String deviceName = DeviceName.getDeviceName();
                        String version = Helper.getVersionNumber(activity);
                        String fcmToken = AppConstant.fcmToken;
                        // The device name, app version and ANDROID_ID are only logged here;
                        // nothing is sent.
                        String androidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        Log.v("deviceNameLog", "D:-" + deviceName + "\nAV:-" + version + "\nI:-" + androidID);
                    }
                });
    }

    /**
     * For each signing certificate of this package, hashes its bytes with SHA (SHA-1) and logs the
     * result in Base64, one line per signature.
     */
    public static void printHashKey(Context context) {
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (final Signature signature : info.signatures) {
                // A new digest for each signature keeps each hash independent of the others.
                final MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Flag 0 is Base64.DEFAULT, which ends the encoded text with a newline.
                final String hashKey = new String(Base64.encode(md.digest(), 0));
                Log.i(TAG, "printHashKey() Hash Key: " + hashKey);
            }
        } catch (final NoSuchAlgorithmException e) {
            Log.e(TAG, "printHashKey()", e);
        } catch (final Exception e) {
            // Any other failure, such as a missing package, is caught here and logged the same
            // way.
            Log.e(TAG, "printHashKey()", e);
        }
    }

    /**
     * Printing hash key
     */
    public void printHashKey() {
        // Looks up this package's signatures and logs Base64 SHA text for each, then logs a fixed
        // 20-byte array in Base64.
        try {
            final PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (final Signature signature : info.signatures) {
                final MessageDigest md = MessageDigest.getInstance("SHA");
                final String hashKey = new String(Base64.encode(md.digest(), 0));
                md.update(signature.toByteArray());
                // This line hashes the signature bytes added by update and encodes them with
                // Base64.DEFAULT.
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
                Log.d("hashKey:", hashKey);

            }
            byte[] hash = { 84 ,72, -77 ,0 ,0, 92, -73 ,-39, -24, 69, -52, 64, -14, -123, 96, -97, -11, 110 ,-46, 104 };
            // NO_WRAP keeps the encoded text on a single log line.
            Log.e("keyhash123",Base64.encodeToString(hash,Base64.NO_WRAP));

        } catch (final PackageManager.NameNotFoundException e) {
            // Only a missing package or a missing SHA algorithm is caught, and both are logged
            // with the same marker text.
            e.printStackTrace();
            Log.e("keyhash123", "eeee");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            Log.e("keyhash123",  "eeee");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result on to the base class, whose requestAppPermissions made the request in
        // onCreate.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int permisionCount = grantResults.length;
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // The delay is in milliseconds, so the next screen opens 3000 ms (three seconds) after
        // this callback runs.
        int SPLASH_TIME_OUT = 3000;
        // The runnable keeps a reference to this activity until it fires. It then chooses between
        // language selection, login and the profile request.
        new Handler().postDelayed(new Runnable() {
            /*
             * Showing splash screen with a timer. This will be useful when you
             * want to show case your app logo / company
             */

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity

                if (!Prefs.getValue(activity, AppConstant.IS_Language, false)) {
                    // With no stored language choice, the language screen opens first, whatever
                    // the login state.
                    Intent i = new Intent(activity, LanguageSelectionActivity.class);
                    startActivity(i);
                    finishAffinity();
                } else {
                    // For a logged-in user, the stored language is applied again to the
                    // application context before the profile request.
                    if (sessionManager.isLogin()) {
                        // Only en, ar, fr and es are kept, and any other stored code falls back to
                        // en. For example, "de" reaches the last branch and sets "en".
                        if (LocaleHelper.getLanguage(getApplicationContext()).equalsIgnoreCase("en")) {
                            LocaleHelper.setLocale(getApplicationContext(), "en");
                        } else if (LocaleHelper.getLanguage(getApplicationContext()).equalsIgnoreCase("ar")) {
                            LocaleHelper.setLocale(getApplicationContext(), "ar");
                        } else if (LocaleHelper.getLanguage(getApplicationContext()).equalsIgnoreCase("fr")) {
                            LocaleHelper.setLocale(getApplicationContext(), "fr");
                        } else if (LocaleHelper.getLanguage(getApplicationContext()).equalsIgnoreCase("es")) {
                            LocaleHelper.setLocale(getApplicationContext(), "es");
                        } else {
                            LocaleHelper.setLocale(getApplicationContext(), "en");
                        }
                        // Navigation continues in getApiResponse once the profile reply arrives as
                        // type 129.
                        myProfile();
                    } else {
                        // When not logged in, the user goes straight to the login choice screen.
                        Intent i = new Intent(activity, LoginMethodActivity.class);
                        startActivity(i);
                        finishAffinity();
                    }
                }
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context with LocaleHelper.onAttach before the activity uses it, so
        // resources loaded here follow the locale of the context LocaleHelper returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Dispatches on the request code: 129 is the profile reply that drives navigation, and 106 is
     * the sync reply that triggers the profile call.
     */
    @Override
    public void getApiResponse(ApiResponseManager<?> responseManager) {
        if (responseManager.getType() == 129) {
            // The cast relies on type 129 carrying a RegistrationResponse, as requested by
            // myProfile.
            RegistrationResponse response = (RegistrationResponse) responseManager.getResponse();
            if (response.status == 200) {
                // The user's coordinates are overwritten with a fresh GPS reading before the
                // details are saved.
                response.registrationData.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                response.registrationData.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                // Stores the returned profile, marks the session as logged in, and then asks the
                // session for the user details again.
                sessionManager.storeUserDetails(response.registrationData);
                sessionManager.isLogin(true);
                sessionManager.getUserDetails(true);
                // The delivery method ID from the reply is kept in preferences under
                // AppConstant.DeliveryMethodId.
                Prefs.setValue(activity, AppConstant.DeliveryMethodId, response.deliveryMethodId);

                // A notification launch takes priority. Any non-empty push_type sends the user to
                // LandingActivity with the extras and skips the transporter and onboarding checks
                // below.
                if (!TextUtils.isEmpty(push_type)) {
                    // check login
                    if (sessionManager.isLogin()) {
                        // Push type "10" and every other push type take identical paths: both open
                        // LandingActivity with the same extras and event.
                        if (push_type.equalsIgnoreCase("10")) {
                            Intent intent = new Intent(this, LandingActivity.class);
                            intent.putExtra("push_type", push_type);
                            // Concatenating with "" turns a null field into the text "null", so
                            // LandingActivity always receives a string for these extras.
                            intent.putExtra("notificationData", ""+notificationData);
                            intent.putExtra("remoteMessage", ""+remoteMessage);
                            // A sticky event stays in EventBus after posting, so a subscriber that
                            // registers later still receives it. The "" value differs from the
                            // "invisible" posted on the transporter-form paths.
                            EventBus.getDefault().postSticky("");
                            startActivity(intent);
                            finishAffinity();
                        } else {
                            Intent intent = new Intent(this, LandingActivity.class);
                            intent.putExtra("push_type", push_type);
                            intent.putExtra("notificationData", ""+notificationData);
                            intent.putExtra("remoteMessage", ""+remoteMessage);
                            EventBus.getDefault().postSticky("");
                            startActivity(intent);
                            finishAffinity();
                        }
                    } else {
                        // Reached when the session reports no login, in which case the login
                        // choice screen opens.
                        Intent intent = new Intent(activity, LoginMethodActivity.class);
                        startActivity(intent);
                        finishAffinity();
                    }
                } else {

                    if (sessionManager.isLogin()) {
                        // Transporter state comes from preferences: whether the user applied as a
                        // transporter and which form step was last saved.
                        boolean isTransPorterApplied = Prefs.getValue(activity, AppConstant.IS_Transporter, false);
                        String form = Prefs.getValue(activity, AppConstant.TransporterFormStep, "");
                        if (isTransPorterApplied) {
                            // Saved step names are matched case-insensitively. Steps one to four
                            // all reopen the step-one registration screen, and only
                            // GetTrustedFirstTimeActivity has its own target.
                            if (form.equalsIgnoreCase("GetTrustedFirstTimeActivity")) {
                                Intent intent = new Intent(activity, GetTrustedFirstTimeActivity.class);
                                // "invisible" is posted as a sticky event before each form screen
                                // starts.
                                EventBus.getDefault().postSticky("invisible");
                                startActivity(intent);
                                finishAffinity();
                            } else if (form.equalsIgnoreCase("TransporterNewRegistrationStepOneFirstTimeActivity")) {
                                Intent intent = new Intent(activity, TransporterNewRegistrationStepOneFirstTimeActivity.class);
                                EventBus.getDefault().postSticky("invisible");
                                startActivity(intent);
                                finishAffinity();
                            } else if (form.equalsIgnoreCase("TransporterNewRegistrationStepTwoFirstTimeActivity")) {
                                Intent intent = new Intent(activity, TransporterNewRegistrationStepOneFirstTimeActivity.class);
                                EventBus.getDefault().postSticky("invisible");
                                startActivity(intent);
                                finishAffinity();
                            } else if (form.equalsIgnoreCase("TransporterNewRegistrationStepThreeFirstTimeActivity")) {
                                Intent intent = new Intent(activity, TransporterNewRegistrationStepOneFirstTimeActivity.class);
                                EventBus.getDefault().postSticky("invisible");
                                startActivity(intent);
                                finishAffinity();
                            } else if (form.equalsIgnoreCase("TransporterNewRegistrationStepFourFirstTimeActivity")) {
                                Intent intent = new Intent(activity, TransporterNewRegistrationStepOneFirstTimeActivity.class);
                                EventBus.getDefault().postSticky("invisible");
                                startActivity(intent);
                                finishAffinity();
                            } else {
                                // With no recognised form step, routing falls back to the first
                                // delivery method and the onboarding step, as for a
                                // non-transporter with exactly one method.
                                if (AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
                                    // When the first method's userPaymentMethodId is "0", the
                                    // onboarding step decides the target. Any other value goes
                                    // straight to LandingActivity.
                                    if (AppConstant.CURRENT_USER.deliveryMethod.get(0).userPaymentMethodId.equalsIgnoreCase("0")) {
                                        // For example, onboarding_steps "payment_method" opens
                                        // AddAccountSecondTimeActivity. A value outside none,
                                        // delivery_method, payment_method and price_manage starts
                                        // no activity, so the splash screen stays open.
                                        if (AppConstant.CURRENT_USER.onboarding_steps.equalsIgnoreCase("none")) {
                                            Intent intent = new Intent(this, LandingActivity.class);
                                            intent.putExtra("push_type", push_type);
                                            intent.putExtra("notificationData", ""+notificationData);
                                            intent.putExtra("remoteMessage", ""+remoteMessage);
                                            EventBus.getDefault().postSticky("");
                                            startActivity(intent);
                                            finishAffinity();
                                        } else if (AppConstant.CURRENT_USER.onboarding_steps.equalsIgnoreCase("delivery_method")) {
                                            // The first delivery method's category ID is passed
                                            // under the key deliveryMethodIDForm.
                                            Intent intent = new Intent(activity, EditAddVehicleDeliveryMethodActivity.class);
                                            intent.putExtra("deliveryMethodIDForm", AppConstant.CURRENT_USER.deliveryMethod.get(0).categoryDeliveryMethodId);
                                            startActivity(intent);
                                            finishAffinity();
                                        } else if (AppConstant.CURRENT_USER.onboarding_steps.equalsIgnoreCase("payment_method")) {
                                            Intent intent = new Intent(activity, AddAccountSecondTimeActivity.class);
                                            EventBus.getDefault().postSticky("");
                                            startActivity(intent);
                                            finishAffinity();
                                        } else if (AppConstant.CURRENT_USER.onboarding_steps.equalsIgnoreCase("price_manage")) {
                                            Intent intent = new Intent(activity, SecondTimePricingActivity.class);
                                            startActivity(intent);
                                            finishAffinity();
                                        }
                                    } else {
                                        Intent intent = new Intent(this, LandingActivity.class);
                                        intent.putExtra("push_type", push_type);
                                        intent.putExtra("notificationData", ""+notificationData);
                                        intent.putExtra("remoteMessage", ""+remoteMessage);
                                        EventBus.getDefault().postSticky("");
                                        startActivity(intent);
                                        finishAffinity();
                                    }
                                } else {
                                    // A transporter with an empty delivery method list goes to
                                    // LandingActivity.
                                    Intent intent = new Intent(this, LandingActivity.class);
                                    intent.putExtra("push_type", push_type);
                                    intent.putExtra("notificationData", ""+notificationData);
                                    intent.putExtra("remoteMessage", ""+remoteMessage);
                                    EventBus.getDefault().postSticky("");
                                    startActivity(intent);
                                    finishAffinity();
                                }
                            }

                        } else
                        {
                            // For a non-transporter, two or more delivery methods go straight to
                            // LandingActivity. Exactly one lets its payment ID and the onboarding
                            // step decide, and none goes to LandingActivity again.
                            if (AppConstant.CURRENT_USER.deliveryMethod.size() > 1) {
                                Intent intent = new Intent(this, LandingActivity.class);
                                intent.putExtra("push_type", push_type);
                                intent.putExtra("notificationData", ""+notificationData);
                                intent.putExtra("remoteMessage", ""+remoteMessage);
                                EventBus.getDefault().postSticky("");
                                startActivity(intent);
                                finishAffinity();
                            } else if (AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
                                // For example, one method with userPaymentMethodId "0" and
                                // onboarding_steps "price_manage" opens SecondTimePricingActivity,
                                // while the same method with userPaymentMethodId "5" opens
                                // LandingActivity.
                                if (AppConstant.CURRENT_USER.deliveryMethod.get(0).userPaymentMethodId.equalsIgnoreCase("0")) {
                                    if (AppConstant.CURRENT_USER.onboarding_steps.equalsIgnoreCase("none")) {
                                        Intent intent = new Intent(this, LandingActivity.class);
                                        intent.putExtra("push_type", push_type);
                                        intent.putExtra("notificationData", ""+notificationData);
                                        intent.putExtra("remoteMessage", ""+remoteMessage);
                                        EventBus.getDefault().postSticky("");
                                        startActivity(intent);
                                        finishAffinity();
                                    } else if (AppConstant.CURRENT_USER.onboarding_steps.equalsIgnoreCase("delivery_method")) {
                                        // Uses the same onboarding targets and delivery-method
                                        // extra as the transporter branch above.
                                        Intent intent = new Intent(activity, EditAddVehicleDeliveryMethodActivity.class);
                                        intent.putExtra("deliveryMethodIDForm", AppConstant.CURRENT_USER.deliveryMethod.get(0).categoryDeliveryMethodId);
                                        startActivity(intent);
                                        finishAffinity();
                                    } else if (AppConstant.CURRENT_USER.onboarding_steps.equalsIgnoreCase("payment_method")) {
                                        Intent intent = new Intent(activity, AddAccountSecondTimeActivity.class);
                                        EventBus.getDefault().postSticky("");
                                        startActivity(intent);
                                        finishAffinity();
                                    } else if (AppConstant.CURRENT_USER.onboarding_steps.equalsIgnoreCase("price_manage")) {
                                        Intent intent = new Intent(activity, SecondTimePricingActivity.class);
                                        startActivity(intent);
                                        finishAffinity();
                                    }
                                } else {
                                    Intent intent = new Intent(this, LandingActivity.class);
                                    intent.putExtra("push_type", push_type);
                                    intent.putExtra("notificationData", ""+notificationData);
                                    intent.putExtra("remoteMessage", ""+remoteMessage);
                                    EventBus.getDefault().postSticky("");
                                    startActivity(intent);
                                    finishAffinity();
                                }
                            } else {
                                Intent intent = new Intent(this, LandingActivity.class);
                                intent.putExtra("push_type", push_type);
                                intent.putExtra("notificationData", ""+notificationData);
                                intent.putExtra("remoteMessage", ""+remoteMessage);
                                EventBus.getDefault().postSticky("");
                                startActivity(intent);
                                finishAffinity();
                            }
                        }
                    } else {
                        // If there is no login after the profile is stored, the login choice
                        // screen opens with an empty sticky event.
                        Intent intent = new Intent(activity, LoginMethodActivity.class);
                        EventBus.getDefault().postSticky("");
                        startActivity(intent);
                        finishAffinity();
                    }

                }

            } else {
                // A non-200 profile reply shows the server's error text and leaves the splash
                // screen open, with no retry.
                UtilKt.ShowToast(response.message.error, activity);
            }
        } else if (responseManager.getType() == 106) {
            // The sync reply is stored in the session and, on success, followed by the profile
            // request, so navigation still happens in the type 129 branch.
            SyncAPiResponse response = (SyncAPiResponse) responseManager.getResponse();
            if (response.status == 200) {
                sessionManager.storeSyncDetails(response);
                myProfile();
            } else {
                // A failed sync shows the server's error and does not go on to the profile
                // request.
                UtilKt.ShowToast(response.message.error, activity);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the splash screen comes to the foreground, this clears every notification the
        // app is showing, including one that may have launched it.
        NotificationManager nm = (NotificationManager) getSystemService(getApplicationContext().NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    /**
     * Requests the current user's profile with the same fields as the sync call. The reply is
     * handled as type 129 in getApiResponse.
     */
    public void myProfile() {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity, ApiInitialize.initializes().MyProfile(
                    "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                    "" + new GPSTracker(activity).getLatitude(),
                    "" + new GPSTracker(activity).getLongitude(),
                    LocaleHelper.getLanguage(getApplicationContext()),
                    Helper.versionAppName(getApplicationContext()),
                    "Android",
                    "driver"
            ), 129, false, activity);
        } else {
            // When offline the profile is never fetched, so a logged-in user stays on the splash
            // screen after the timer and sees only the snackbar.
            Snackbar.showSnackBar(activity, imgLogo, true, getString(R.string.network_error));
        }
    }
}
