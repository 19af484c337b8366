/*
 * Holds one state entry read by Gson, linked to a country through countryId and countryCode.
 */
package com.valdero.vtcdrivertransport.model.ContryPicker.StateListDCM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StateDCM {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("name")
    @Expose
    public String name;
    /**
     * countryId is numeric while countryCode is text. Each is read on its own, and either can be
     * null if its key is missing.
     */
    @SerializedName("country_id")
    @Expose
    public Integer countryId;
    @SerializedName("country_code")
    @Expose
    public String countryCode;
    @SerializedName("state_code")
    @Expose
    public String stateCode;

    public StateDCM() {
    }

    /**
     * Sets every field. When Gson reads JSON, it can use the no-arg constructor above instead.
     */
    public StateDCM(Integer id, String name, Integer countryId, String countryCode, String stateCode) {
        super();
        this.id = id;
        this.name = name;
        this.countryId = countryId;
        this.countryCode = countryCode;
        this.stateCode = stateCode;
    }

}
