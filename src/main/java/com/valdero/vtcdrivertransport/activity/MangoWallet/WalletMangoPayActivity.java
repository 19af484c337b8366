/*
 * A plain screen titled with the payout wallet string. The layout and back link come from
 * PlainScreenActivity.
 */
package com.valdero.vtcdrivertransport.activity.MangoWallet;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.PlainScreenActivity;

public class WalletMangoPayActivity extends PlainScreenActivity {
    @Override
    protected int titleRes() {
        return R.string.sb_payout_wallet;
    }
}
