/*
 * Gson target for one filter choice: a uniqueId paired with its display value, both kept as
 * strings.
 */
package com.valdero.vtcdrivertransport.model.SyncAPi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilerCommonDCM {
    @SerializedName("uniqueId")
    @Expose
    public String uniqueId;
    @SerializedName("value")
    @Expose
    public String value;
}
