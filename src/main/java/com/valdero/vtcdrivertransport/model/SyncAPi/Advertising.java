/*
 * Gson target for one advertising entry of the sync data, with two string fields, sysFlag and
 * status.
 */
package com.valdero.vtcdrivertransport.model.SyncAPi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Advertising {
    @SerializedName("sysFlag")
    @Expose
    public String sysFlag;
    @SerializedName("status")
    @Expose
    public String status;
}
