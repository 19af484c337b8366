/*
 * Gson target for one entry of the sync data's method list, with its id, name, icon and a
 * selection flag.
 */
package com.valdero.vtcdrivertransport.model.SyncAPi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Method {
    @SerializedName("id_method")
    @Expose
    public String id_method;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("selectIcon")
    @Expose
    public String selectIcon;
    /**
     * A primitive, so an absent key reads as false rather than null.
     */
    @SerializedName("isSelected")
    @Expose
    public boolean isSelected;
}
