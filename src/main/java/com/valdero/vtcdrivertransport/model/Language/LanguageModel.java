/*
 * Plain holder for a language option's display name, code and selection flag, built by hand with
 * no JSON annotations.
 */
package com.valdero.vtcdrivertransport.model.Language;

public class LanguageModel {
    public String titleName;
    public String languageCode;
    /**
     * Public and mutable, so the flag can be toggled after construction.
     */
    public boolean isSelected;

    public LanguageModel(String titleName, String languageCode, boolean isSelected) {
        this.titleName = titleName;
        this.languageCode = languageCode;
        this.isSelected = isSelected;
    }
}
