/*
 * Represents one point history entry. Its id, debit_credit flag, order id, point count, message
 * and creation time are all strings, which Gson fills from keys of the same names, including the
 * camel-case "iOrderId".
 */
package com.valdero.vtcdrivertransport.model.PointHistoryModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PointHistoryDataResponse {
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("debit_credit")
    @Expose
    public String debitCredit;
    @SerializedName("iOrderId")
    @Expose
    public String iOrderId;
    /**
     * Points arrive as text, so summing them means parsing each value and handling a null or
     * non-numeric entry first.
     */
    @SerializedName("points")
    @Expose
    public String points;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("created")
    @Expose
    public String created;

    public PointHistoryDataResponse() {
    }

    public PointHistoryDataResponse(String id, String debitCredit, String iOrderId, String points, String message, String created) {
        this.id = id;
        this.debitCredit = debitCredit;
        this.iOrderId = iOrderId;
        this.points = points;
        this.message = message;
        this.created = created;
    }
}
