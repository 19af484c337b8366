// Stand-in for ChipCloud's ChipListener (com.adroitandroid:chipcloud).
package com.adroitandroid.chipcloud;

public interface ChipListener {
    void chipSelected(int index);

    void chipDeselected(int index);
}
