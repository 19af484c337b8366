/*
 * Gson target for one label and value pair listed under a Transport's options.
 */
package com.valdero.vtcdrivertransport.model.SyncAPi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Option {
    @SerializedName("lableName")
    @Expose
    public String lableName;
    @SerializedName("labelValue")
    @Expose
    public String labelValue;
}
