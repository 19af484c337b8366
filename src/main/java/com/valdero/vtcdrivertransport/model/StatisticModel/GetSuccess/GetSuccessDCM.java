/*
 * Gson-mapped statistics reply: status, message, and a Data object with request, bid and mission
 * counts and a success rate, all strings.
 */
package com.valdero.vtcdrivertransport.model.StatisticModel.GetSuccess;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;

public class GetSuccessDCM {
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public MessageModel message;
    @SerializedName("data")
    @Expose
    public Data data;

    /** The user's figures in the period: get_statistic sends the counts, get_success_statistic the success rate. */
    public static class Data {
        /**
         * Any key missing from the reply leaves its field null, and every value here is text to
         * parse before use.
         */
        @SerializedName("requests")
        @Expose
        public String requests;
        @SerializedName("bids")
        @Expose
        public String bids;
        @SerializedName("missions")
        @Expose
        public String missions;
        /**
         * The key success_rate maps to the camelCase field successRate.
         */
        @SerializedName("success_rate")
        @Expose
        public String successRate;
    }
}
