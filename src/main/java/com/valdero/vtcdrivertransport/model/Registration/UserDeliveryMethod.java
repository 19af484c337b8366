/*
 * One entry of UserModel.deliveryMethod, decoded by Gson. It ties a delivery method to its form,
 * subcategory, bid pricing settings and payment method. It also carries min, max and config price
 * values per km, per minute and overall. Every field is a String, so prices and flags must be
 * parsed before use.
 */
package com.valdero.vtcdrivertransport.model.Registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDeliveryMethod {
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("deliveryMethodId")
    @Expose
    public String deliveryMethodId;
    @SerializedName("transporterFormId")
    @Expose
    public String transporterFormId;
    @SerializedName("referanceName")
    @Expose
    public String referanceName;
    /**
     * Flags such as this one, bidPricingOn and isTaxiMeterOn arrive as text, not booleans.
     */
    @SerializedName("defaultDmethod")
    @Expose
    public String defaultDmethod;
    @SerializedName("sessionSubCategoryId")
    @Expose
    public String sessionSubCategoryId;
    @SerializedName("bidPriceId")
    @Expose
    public String bidPriceId;
    @SerializedName("bidPricingOn")
    @Expose
    public String bidPricingOn;
    @SerializedName("isTaxiMeterOn")
    @Expose
    public String isTaxiMeterOn;
    @SerializedName("onboardingIsTaximeterOn")
    @Expose
    public String onboardingIsTaximeterOn;
    /**
     * The price bounds are strings, so parse them before comparing; as text, "9" ranks above "10".
     */
    @SerializedName("minBidPrice")
    @Expose
    public String minBidPrice;
    @SerializedName("minKmPrice")
    @Expose
    public String minKmPrice;
    @SerializedName("minMinutesOfPrice")
    @Expose
    public String minMinutesOfPrice;
    @SerializedName("minMinimumPrice")
    @Expose
    public String minMinimumPrice;
    @SerializedName("maxMinimumPrice")
    @Expose
    public String maxMinimumPrice;
    @SerializedName("minPriceKm")
    @Expose
    public String minPriceKm;
    @SerializedName("maxPriceKm")
    @Expose
    public String maxPriceKm;
    @SerializedName("minPriceMinute")
    @Expose
    public String minPriceMinute;
    @SerializedName("maxPriceMinute")
    @Expose
    public String maxPriceMinute;
    /**
     * The config prices are separate fields next to the bounds above, and nothing here links or
     * checks them against each other.
     */
    @SerializedName("configMinPrice")
    @Expose
    public String configMinPrice;
    @SerializedName("configKmPrice")
    @Expose
    public String configKmPrice;
    @SerializedName("configMinutePrice")
    @Expose
    public String configMinutePrice;
    @SerializedName("categoryDeliveryMethodId")
    @Expose
    public String categoryDeliveryMethodId;
    @SerializedName("userPaymentMethodId")
    @Expose
    public String userPaymentMethodId;
}
