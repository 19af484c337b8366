/*
 * A plain screen whose only customisation is its title, taken from lbl_notifications.
 */
package com.valdero.vtcdrivertransport.activity.landing.NotificationManagement;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.PlainScreenActivity;

public class NotificationManagementActivity extends PlainScreenActivity {
    @Override
    protected int titleRes() {
        return R.string.lbl_notifications;
    }
}
