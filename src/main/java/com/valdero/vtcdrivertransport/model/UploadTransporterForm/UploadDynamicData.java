/*
 * One named form entry with an id, a value and a selection flag; with no declared constructor,
 * Gson uses the default one.
 */
package com.valdero.vtcdrivertransport.model.UploadTransporterForm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadDynamicData {

    @SerializedName("name")
    @Expose
    public String name;

    /**
     * Primitive, so a missing key reads as false, never null.
     */
    @SerializedName("isSelected")
    @Expose
    public boolean isSelected;

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("value_of_data")
    @Expose
    public String valueOfData;

}
