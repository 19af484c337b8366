/*
 * Gson target for one transport entry of the sync data: id, name, icon, a single keywords string
 * and a list of Option label and value pairs, which is null when the key is absent.
 */
package com.valdero.vtcdrivertransport.model.SyncAPi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Transport {
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("icon")
    @Expose
    public String icon;
    @SerializedName("keywords")
    @Expose
    public String keywords;
    @SerializedName("options")
    @Expose
    public List<Option> options;
}
