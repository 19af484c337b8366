/*
 * Reads the reply to a card registration request: a status, a plain String message and a nested
 * Data object holding the registration fields returned by the payment service.
 */
package com.valdero.vtcdrivertransport.model.CreateCardMangopay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateCardMangopayDCM {
    @SerializedName("status")
    @Expose
    public Integer status;

    /**
     * Unlike the other responses, message here is a String, not a MessageModel.
     */
    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("data")
    @Expose
    public Data data;

    /**
     * Data is a non-static inner class, so creating an instance in code needs an enclosing
     * CreateCardMangopayDCM, e.g. outer.new Data().
     */
    public class Data {
        @SerializedName("PreregistrationData")
        @Expose
        public String preregistrationData;
        @SerializedName("Id")
        @Expose
        public String id;
        /**
         * Fields typed Object take whatever JSON value arrives, such as null, a String or a map,
         * so read them with a type check.
         */
        @SerializedName("CardId")
        @Expose
        public Object cardId;
        @SerializedName("CardType")
        @Expose
        public String cardType;
        @SerializedName("UserId")
        @Expose
        public String userId;
        @SerializedName("CreationDate")
        @Expose
        public Integer creationDate;
        @SerializedName("Tag")
        @Expose
        public Object tag;
        @SerializedName("ResultMessage")
        @Expose
        public Object resultMessage;
        @SerializedName("Status")
        @Expose
        public String status;
        @SerializedName("RegistrationData")
        @Expose
        public Object registrationData;
        @SerializedName("ResultCode")
        @Expose
        public Object resultCode;
        @SerializedName("CardRegistrationURL")
        @Expose
        public String cardRegistrationURL;
        @SerializedName("AccessKey")
        @Expose
        public String accessKey;
        @SerializedName("Currency")
        @Expose
        public String currency;
    }
}
