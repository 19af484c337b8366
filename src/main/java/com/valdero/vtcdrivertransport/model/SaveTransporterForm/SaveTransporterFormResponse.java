/*
 * Gson-mapped reply for a saved form: status, message and a data object whose id comes back as a
 * string.
 */
package com.valdero.vtcdrivertransport.model.SaveTransporterForm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;

public class SaveTransporterFormResponse {
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public MessageModel message;
    /**
     * Null when the data key is missing, so guard before reading data.id.
     */
    @SerializedName("data")
    @Expose
    public Data data;

    public static class Data {
        @SerializedName("id")
        @Expose
        public String id;
    }
}
