/*
 * Describes one payment history row. Gson fills the lower-case keys (type, id, amount,
 * insert_date, title) and the capitalised keys (Nature, Status, the funds objects and the wallet
 * ids) found in the JSON and leaves the rest null, so any field may be null in a given row.
 */
package com.valdero.vtcdrivertransport.model.PaymentHistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentData {

    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("user_id")
    @Expose
    public String userId;

    @SerializedName("amount")
    @Expose
    public String amount;
    @SerializedName("insert_date")
    @Expose
    public String insertDate;

    @SerializedName("Nature")
    @Expose
    public String nature;
    /**
     * Bound as Integer, so the JSON value must be a whole number within 32-bit int range or Gson
     * throws while parsing. ExecutionDate has the same limit.
     */
    @SerializedName("CreationDate")
    @Expose
    public Integer creationDate;
    @SerializedName("AuthorId")
    @Expose
    public String authorId;
    @SerializedName("DebitedWalletId")
    @Expose
    public String debitedWalletId;
    @SerializedName("CreditedUserId")
    @Expose
    public String creditedUserId;
    @SerializedName("DebitedFunds")
    @Expose
    public DebitedFunds debitedFunds;
    @SerializedName("CreditedFunds")
    @Expose
    public CreditedFunds creditedFunds;
    @SerializedName("Fees")
    @Expose
    public Fees fees;
    @SerializedName("Status")
    @Expose
    public String status;
    @SerializedName("ResultCode")
    @Expose
    public String resultCode;
    @SerializedName("ResultMessage")
    @Expose
    public String resultMessage;
    @SerializedName("ExecutionDate")
    @Expose
    public Integer executionDate;
    @SerializedName("CreditedWalletId")
    @Expose
    public String creditedWalletId;
    /**
     * Declared as Object, so Gson turns the JSON into generic forms such as a string, a Double, a
     * list or a map.
     */
    @SerializedName("Tag")
    @Expose
    public Object tag;
    @SerializedName("title")
    @Expose
    public String title;

}
