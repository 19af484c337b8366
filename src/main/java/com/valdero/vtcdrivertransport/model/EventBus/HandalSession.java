/*
 * Plain object carrying one boolean, isChange, which its constructor sets.
 */
package com.valdero.vtcdrivertransport.model.EventBus;

public class HandalSession {
    public boolean isChange;

    public HandalSession(boolean isChange) {
        this.isChange = isChange;
    }
}
