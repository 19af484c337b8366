/*
 * One uploaded item from a JSON reply; urlSet is read from the key "url".
 */
package com.valdero.vtcdrivertransport.model.UploadTransporterImages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadTransData {

    @SerializedName("url")
    @Expose
    public String urlSet;

}
