/*
 * Holds the app's process-wide static state: SharedPreferences key names used with Prefs, ad
 * identifiers, the user and cached API models, default filter lists, and flags for which screens
 * are open. Apart from the constants, every field is static and mutable, so the values live only
 * as long as the process and any code may change them.
 */
package com.valdero.vtcdrivertransport.utility;

import com.valdero.vtcdrivertransport.model.AddEditPaymentMethod.AddEditPaymentMethodRequest;
import com.valdero.vtcdrivertransport.model.FilterModel.FilterRequestDCM;
import com.valdero.vtcdrivertransport.model.GetRequestMarkerList.GetResponseMarker;
import com.valdero.vtcdrivertransport.model.Registration.UserModel;
import com.valdero.vtcdrivertransport.model.SyncAPi.FilerCommonDCM;
import com.valdero.vtcdrivertransport.model.SyncAPi.SyncAPiResponse;

import java.util.ArrayList;
import java.util.List;

public class AppConstant {

    // Prefs keys
    public static final String API_BASE_URL = "api_base_url";
    /**
     * Read by Helper.distanceMatrixUrl. An empty stored value falls back to the string resource,
     * as API_BASE_URL does in ApiInitialize.
     */
    public static final String DISTANCE_MATRIX_URL = "distance_matrix_url";
    public static final String IS_Language = "IS_Language";
    public static final String IS_Transporter = "IS_Transporter";
    public static final String RATE_COUNT = "RATE_COUNT";
    public static final String SHOW_ADVERTISE_COUNT = "SHOW_ADVERTISE_COUNT";
    public static final String SHOW_ADVERTISE_LAST_DATE = "SHOW_ADVERTISE_LAST_DATE";
    public static final String TransporterFormStep = "TransporterFormStep";
    public static final String TransporterSaveID = "TransporterSaveID";
    public static final String TransporterType = "TransporterType";
    public static final String TransporterTypeName = "TransporterTypeName";
    public static final String DeliveryMethodId = "DeliveryMethodId";
    public static final String DeliveryMethodList = "DeliveryMethodList";
    public static final String PaymentMethodId = "PaymentMethodId";
    public static final String PricingId = "PricingId";

    // Unity Ads
    public static final String unityGameID = "0";
    public static final String placementId = "rewardedVideo";

    /**
     * Starts as an empty UserModel rather than null, so readers such as LocationService test its
     * id, not the reference.
     */
    public static UserModel CURRENT_USER = new UserModel();
    public static FilterRequestDCM Filter_Request_MODEL = new FilterRequestDCM();
    /**
     * Unlike the models around them, these three start null, so readers must check before use.
     */
    public static FilterRequestDCM Filter_Session_MODEL;
    public static SyncAPiResponse Sync_API_MODEL;
    public static GetResponseMarker SET_MARKER_API_MODEL;
    public static AddEditPaymentMethodRequest Card_Details_Model = new AddEditPaymentMethodRequest();

    /**
     * Shared mutable lists of FilerCommonDCM choices, the same type as Filter's lists.
     */
    public static List<FilerCommonDCM> defaultFilterDeliveryMethod = new ArrayList<>();
    public static List<FilerCommonDCM> defaultFilterTransportMethod = new ArrayList<>();
    public static List<FilerCommonDCM> defaultFilter24h = new ArrayList<>();

    /**
     * These start as empty strings, not null.
     */
    public static String fcmToken = "";
    public static String NOUNCE = "";
    public static String SelectPlanId = "";
    public static String iSTaximeterIsOn = "";

    // Which screens are in the foreground, read by the push handling
    public static boolean ISLandingScreenOpen = false;
    public static boolean ISBIDScreenOpen = false;
    public static boolean ISCHAT_ACTVITY_OPEN = false;
    public static boolean ISLISTVIEW_ACTVITY_OPEN = false;
    public static boolean ISMAPVIEW_ACTVITY_OPEN = false;
    public static boolean ISNOTIFICATION_ACTVITY_OPEN = false;
    public static boolean ISProfileScreenOpen = false;
}
