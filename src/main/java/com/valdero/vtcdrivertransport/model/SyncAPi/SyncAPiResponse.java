/*
 * Gson target for the sync reply: a status, a MessageModel, a reserve points count kept as text,
 * and a Data block of lists and a filter. AppConstant.Sync_API_MODEL has room to hold one parsed
 * instance.
 */
package com.valdero.vtcdrivertransport.model.SyncAPi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;
import java.util.List;

public class SyncAPiResponse {
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public MessageModel message;
    @SerializedName("reserve_points_needed")
    @Expose
    public String reservePointsNeeded;
    @SerializedName("data")
    @Expose
    public Data data;

    /**
     * None of these fields has an initializer, so a key absent from the reply leaves its field
     * null and readers must check before iterating.
     */
    public static class Data {
        @SerializedName("advertising")
        @Expose
        public List<Advertising> advertising;
        @SerializedName("method")
        @Expose
        public List<Method> method;
        @SerializedName("transport")
        @Expose
        public List<Transport> transport;
        @SerializedName("paymentMethod")
        @Expose
        public List<PaymentMethod> paymentMethod;
        @SerializedName("filter")
        @Expose
        public Filter filter;
        @SerializedName("contentUrlContentUrl")
        @Expose
        public List<ContentUrl> contentUrlContentUrl;
    }

    /**
     * One titled link from the contentUrlContentUrl list.
     */
    public static class ContentUrl {
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("url")
        @Expose
        public String url;
    }
}
