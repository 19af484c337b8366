package com.valdero.vtcdrivertransport.activity.ExtendView;

/**
 * One spinner or method entry: its id, an icon URL (or, for payment methods, the type) and the
 * name shown.
 */
public class SpinnerModel {
    public String id;
    public String icon;
    public String titleName;

    public SpinnerModel(String id, String icon, String titleName) {
        this.id = id;
        this.icon = icon;
        this.titleName = titleName;
    }
}
