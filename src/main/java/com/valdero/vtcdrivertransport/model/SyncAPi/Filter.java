/*
 * Gson target for the sync data's filter block, with six JSON arrays, each read into a list of
 * FilerCommonDCM id and value pairs.
 */
package com.valdero.vtcdrivertransport.model.SyncAPi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public class Filter {
    /**
     * Gson builds this class through its implicit no-argument constructor, so these initializers
     * run: a key missing from the JSON leaves an empty list, while an explicit null replaces it
     * with null.
     */
    @SerializedName("delivery_method")
    @Expose
    public List<FilerCommonDCM> delivery_method = new ArrayList<>();
    @SerializedName("delivery_type")
    @Expose
    public List<FilerCommonDCM> delivery_type = new ArrayList<>();
    @SerializedName("hour")
    @Expose
    public List<FilerCommonDCM> hour = new ArrayList<>();
    @SerializedName("distance")
    @Expose
    public List<FilerCommonDCM> distance = new ArrayList<>();
    @SerializedName("depArrTrusted")
    @Expose
    public List<FilerCommonDCM> depArrTrusted = new ArrayList<>();
    @SerializedName("payment_method")
    @Expose
    public List<FilerCommonDCM> payment_method = new ArrayList<>();
}
