/*
 * User record that Gson decodes from the data object of RegistrationResponse and
 * SocialLoginResponse. Profile, token, location, wallet and status values are strings.
 * deliveryMethod, bidSectionConfiguration, filter and paymentMethod nest other types. The two
 * static nested classes describe bid-section entries and payment methods split into user and
 * merchant lists.
 */
package com.valdero.vtcdrivertransport.model.Registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.SyncAPi.Filter;
import com.valdero.vtcdrivertransport.model.SyncAPi.PaymentMethod;
import java.util.List;

public class UserModel {
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("mobile")
    @Expose
    public String mobile;
    @SerializedName("countryCode")
    @Expose
    public String countryCode;
    @SerializedName("profileImage")
    @Expose
    public String profileImage;
    /**
     * vAuthToken and token are two separate strings, each read from its own key.
     */
    @SerializedName("vAuthToken")
    @Expose
    public String vAuthToken;
    @SerializedName("token")
    @Expose
    public String token;
    @SerializedName("currentLatitude")
    @Expose
    public String currentLatitude;
    @SerializedName("currentLongitude")
    @Expose
    public String currentLongitude;
    @SerializedName("currentTime")
    @Expose
    public String currentTime;
    @SerializedName("currencySymbol")
    @Expose
    public String currencySymbol;
    @SerializedName("wallet")
    @Expose
    public String wallet;
    @SerializedName("userGiftTime")
    @Expose
    public String userGiftTime;
    /**
     * Flag-like values such as this one, isTrusted and isPremium are strings; compare their text
     * rather than treating them as booleans.
     */
    @SerializedName("isTransporter")
    @Expose
    public String isTransporter;
    @SerializedName("isTrusted")
    @Expose
    public String isTrusted;
    @SerializedName("trustedCertificate")
    @Expose
    public String trustedCertificate;
    @SerializedName("isPremium")
    @Expose
    public String isPremium;
    @SerializedName("isTempPremium")
    @Expose
    public String isTempPremium;
    @SerializedName("isUserRatingPending")
    @Expose
    public String isUserRatingPending;
    @SerializedName("isTransporterRatingPending")
    @Expose
    public String isTransporterRatingPending;
    @SerializedName("firstBidAccept")
    @Expose
    public String firstBidAccept;
    @SerializedName("firstRideConfirm")
    @Expose
    public String firstRideConfirm;
    @SerializedName("onboarding_steps")
    @Expose
    public String onboarding_steps;
    @SerializedName("transporterFormId")
    @Expose
    public String transporterFormId;
    @SerializedName("newBid")
    @Expose
    public String newBid;
    @SerializedName("newHNotification")
    @Expose
    public String newHNotification;
    @SerializedName("userMission")
    @Expose
    public String userMission;
    @SerializedName("userRequest")
    @Expose
    public String userRequest;
    @SerializedName("userRattings")
    @Expose
    public String userRattings;
    @SerializedName("installationStatus")
    @Expose
    public String installationStatus;
    /**
     * Field and key both start with a capital L; the SerializedName fixes the key whatever the
     * field is called.
     */
    @SerializedName("LastActivityName")
    @Expose
    public String LastActivityName;
    /**
     * Lists are null when their key is absent, so check before iterating.
     */
    @SerializedName("deliveryMethod")
    @Expose
    public List<UserDeliveryMethod> deliveryMethod;
    @SerializedName("bidSectionConfiguration")
    @Expose
    public List<BidSectionConfiguration> bidSectionConfiguration;
    @SerializedName("filter")
    @Expose
    public Filter filter;
    /**
     * Typed as the nested PaymentMethods, so the JSON must hold an object with user and merchant
     * arrays here; Gson fails to parse an array in this place.
     */
    @SerializedName("paymentMethod")
    @Expose
    public PaymentMethods paymentMethod;

    /**
     * Static nested, so Gson can create it directly; both values are strings.
     */
    public static class BidSectionConfiguration {
        @SerializedName("isPremium")
        @Expose
        public String isPremium;
        @SerializedName("status")
        @Expose
        public String status;
    }

    /**
     * Splits payment methods into user and merchant lists of the imported PaymentMethod type.
     */
    public static class PaymentMethods {
        @SerializedName("user")
        @Expose
        public List<PaymentMethod> user;
        @SerializedName("merchant")
        @Expose
        public List<PaymentMethod> merchant;
    }
}
