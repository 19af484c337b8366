/*
 * A plain screen whose only customisation is its title, taken from lbl_invite_friends.
 */
package com.valdero.vtcdrivertransport.activity.landing.InviteFriend;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.PlainScreenActivity;

public class InviteFriendActivity extends PlainScreenActivity {
    @Override
    protected int titleRes() {
        return R.string.lbl_invite_friends;
    }
}
