/*
 * Gson body carrying filter settings as thirteen strings. They cover transport type, an immediate
 * single-selection flag, a date-time, a maximum distance, delivery methods and delivery types.
 * They also cover departure and arrival times, a trusted flag, payment methods, departure and
 * arrival coordinates, and whether the filter applies. Numbers, flags and coordinates all travel
 * as strings, so the server does the parsing.
 */
package com.valdero.vtcdrivertransport.model.FilterModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilterRequestDCM {
    @SerializedName("transportType")
    @Expose
    public String transportType;
    @SerializedName("immediatelySingleSelection")
    @Expose
    public String immediatelySingleSelection;
    @SerializedName("filter1DateTime")
    @Expose
    public String filter1DateTime;
    @SerializedName("filterMaxKM")
    @Expose
    public String filterMaxKM;
    @SerializedName("filterDeliveryMethods")
    @Expose
    public String filterDeliveryMethods;
    @SerializedName("filterDeliveryTypes")
    @Expose
    public String filterDeliveryTypes;
    @SerializedName("filterDepartDateAndTime")
    @Expose
    public String filterDepartDateAndTime;
    @SerializedName("filterArrivalDateAndTime")
    @Expose
    public String filterArrivalDateAndTime;
    @SerializedName("filterIsTrusted")
    @Expose
    public String filterIsTrusted;
    @SerializedName("filterPaymentMethods")
    @Expose
    public String filterPaymentMethods;
    @SerializedName("filterDepartLatitudeLongitude")
    @Expose
    public String filterDepartLatitudeLongitude;
    @SerializedName("filterArrivalLatitudeLongitude")
    @Expose
    public String filterArrivalLatitudeLongitude;
    /**
     * Unlike the camelCase keys above, this one is snake_case, so renaming the field must keep the
     * SerializedName as it is.
     */
    @SerializedName("is_filter_apply")
    @Expose
    public String is_filter_apply;
}
