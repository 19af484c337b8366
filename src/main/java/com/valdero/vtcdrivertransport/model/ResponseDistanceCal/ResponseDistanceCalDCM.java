/*
 * Gson-mapped distance reply: a top-level status, then rows, with each row holding elements whose
 * distance and duration pair display text with an Integer value.
 */
package com.valdero.vtcdrivertransport.model.ResponseDistanceCal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ResponseDistanceCalDCM {
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("rows")
    @Expose
    public List<Row> rows;

    public static class Row {
        @SerializedName("elements")
        @Expose
        public List<Element> elements;
    }

    public static class Element {
        /**
         * Each element has its own status, separate from the top-level one.
         */
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("distance")
        @Expose
        public TextValue distance;
        @SerializedName("duration")
        @Expose
        public TextValue duration;
    }

    public static class TextValue {
        @SerializedName("text")
        @Expose
        public String text;
        /**
         * Integer, so it is null when absent and unboxing it then throws.
         */
        @SerializedName("value")
        @Expose
        public Integer value;
    }
}
