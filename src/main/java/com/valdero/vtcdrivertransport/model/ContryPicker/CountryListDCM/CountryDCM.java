/*
 * Holds one country entry read by Gson. Every field except id is a String, and any key absent from
 * the JSON leaves its field null.
 */
package com.valdero.vtcdrivertransport.model.ContryPicker.CountryListDCM;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryDCM {

    /**
     * id is an Integer, so a non-numeric id in the JSON makes parsing fail.
     */
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("iso2")
    @Expose
    public String iso2;
    @SerializedName("iso3")
    @Expose
    public String iso3;
    @SerializedName("phone_code")
    @Expose
    public String phoneCode;
    @SerializedName("capital")
    @Expose
    public String capital;
    @SerializedName("currency")
    @Expose
    public String currency;

}
