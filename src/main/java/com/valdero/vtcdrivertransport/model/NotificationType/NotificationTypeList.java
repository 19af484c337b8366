/*
 * One item of NotificationTypeResponse.data, decoded by Gson. It holds identifiers, status fields,
 * both parties' names, images and ratings, bid price and currency, route endpoints and time
 * windows, vehicle details and support fields, so a single type serves several kinds of entry. Any
 * field whose key an entry lacks stays null. Every scalar is a String, and the only nested
 * structure is the transporterVehicleImage list of VehicleImage.
 */
package com.valdero.vtcdrivertransport.model.NotificationType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class NotificationTypeList {
    /**
     * Ids are strings, so compare them with equals rather than ==.
     */
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("requestId")
    @Expose
    public String requestId;
    @SerializedName("userId")
    @Expose
    public String userId;
    @SerializedName("toUserId")
    @Expose
    public String toUserId;
    @SerializedName("iOrderId")
    @Expose
    public String iOrderId;
    @SerializedName("nunreadId")
    @Expose
    public String nunreadId;
    @SerializedName("threadId")
    @Expose
    public String threadId;
    @SerializedName("userStatus")
    @Expose
    public String userStatus;
    /**
     * Status values arrive as text; compare them as strings or parse them first.
     */
    @SerializedName("rideRequestStatus")
    @Expose
    public String rideRequestStatus;
    @SerializedName("isRatingExist")
    @Expose
    public String isRatingExist;
    @SerializedName("isTaxiMeterOn")
    @Expose
    public String isTaxiMeterOn;
    @SerializedName("fromUserName")
    @Expose
    public String fromUserName;
    @SerializedName("fromUserImage")
    @Expose
    public String fromUserImage;
    @SerializedName("toUserName")
    @Expose
    public String toUserName;
    @SerializedName("toUserImage")
    @Expose
    public String toUserImage;
    @SerializedName("avgUserRating")
    @Expose
    public String avgUserRating;
    /**
     * The key is spelled avgTarnsporterRating, and the SerializedName must match the JSON key
     * exactly, so that spelling has to stay.
     */
    @SerializedName("avgTarnsporterRating")
    @Expose
    public String avgTarnsporterRating;
    /**
     * Trust flags are strings here, whereas GetMarkerList.isTrusted is an int.
     */
    @SerializedName("androidUserIsTrusted")
    @Expose
    public String androidUserIsTrusted;
    @SerializedName("androidTransporterIsTrusted")
    @Expose
    public String androidTransporterIsTrusted;
    /**
     * The bid price is text, and its currency symbol comes separately in
     * transporterCurrencySymbol; join them only for display.
     */
    @SerializedName("bidPrice")
    @Expose
    public String bidPrice;
    @SerializedName("transporterCurrencySymbol")
    @Expose
    public String transporterCurrencySymbol;
    @SerializedName("from")
    @Expose
    public String from;
    @SerializedName("to")
    @Expose
    public String to;
    /**
     * Both endpoints come as separate latitude and longitude strings, each null when its key is
     * absent.
     */
    @SerializedName("fromLatitude")
    @Expose
    public String fromLatitude;
    @SerializedName("fromLongitude")
    @Expose
    public String fromLongitude;
    @SerializedName("toLatitude")
    @Expose
    public String toLatitude;
    @SerializedName("toLongitude")
    @Expose
    public String toLongitude;
    @SerializedName("departDatetimeMin")
    @Expose
    public String departDatetimeMin;
    @SerializedName("departDatetimeMax")
    @Expose
    public String departDatetimeMax;
    @SerializedName("arrivalDatetimeMin")
    @Expose
    public String arrivalDatetimeMin;
    @SerializedName("arrivalDatetimeMax")
    @Expose
    public String arrivalDatetimeMax;
    @SerializedName("keyword")
    @Expose
    public String keyword;
    @SerializedName("note")
    @Expose
    public String note;
    @SerializedName("paymentMethod")
    @Expose
    public String paymentMethod;
    @SerializedName("transportType")
    @Expose
    public String transportType;
    @SerializedName("transportMethodNumber")
    @Expose
    public String transportMethodNumber;
    @SerializedName("transporterCarMakeName")
    @Expose
    public String transporterCarMakeName;
    @SerializedName("transporterCarModelName")
    @Expose
    public String transporterCarModelName;
    @SerializedName("transporterDyear")
    @Expose
    public String transporterDyear;
    @SerializedName("transporterDeliveryMethod")
    @Expose
    public String transporterDeliveryMethod;
    @SerializedName("transporterVehicleRefName")
    @Expose
    public String transporterVehicleRefName;
    @SerializedName("transporterVehicleRegNumber")
    @Expose
    public String transporterVehicleRegNumber;
    @SerializedName("transporterVehicleSubcategoryName")
    @Expose
    public String transporterVehicleSubcategoryName;
    @SerializedName("transporterVehicleSubcategoryDescription")
    @Expose
    public String transporterVehicleSubcategoryDescription;
    /**
     * Null when the key is missing and possibly empty when present, so check both before reading
     * the first image.
     */
    @SerializedName("transporterVehicleImage")
    @Expose
    public List<VehicleImage> transporterVehicleImage;
    /**
     * Each support field from here on is set only when the JSON carries its key; otherwise it
     * stays null.
     */
    @SerializedName("supportIThreadId")
    @Expose
    public String supportIThreadId;
    @SerializedName("supportTicketID")
    @Expose
    public String supportTicketID;
    @SerializedName("supportIFriendId")
    @Expose
    public String supportIFriendId;
    @SerializedName("supportIssueType")
    @Expose
    public String supportIssueType;
    @SerializedName("supportEmail")
    @Expose
    public String supportEmail;
    @SerializedName("supportSubject")
    @Expose
    public String supportSubject;
    @SerializedName("supportISupportText")
    @Expose
    public String supportISupportText;
    @SerializedName("supportEFriendStatus")
    @Expose
    public String supportEFriendStatus;
    @SerializedName("supportITicketStatus")
    @Expose
    public String supportITicketStatus;
    @SerializedName("supportDCreatedDate")
    @Expose
    public String supportDCreatedDate;

    /**
     * Static nested, so Gson can create it without an outer instance; each object holds one image
     * string.
     */
    public static class VehicleImage {
        @SerializedName("image")
        @Expose
        public String image;
    }
}
