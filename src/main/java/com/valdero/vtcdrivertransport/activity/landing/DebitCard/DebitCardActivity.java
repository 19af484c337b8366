/*
 * Takes a card number, expiry month, expiry year and CVV. On save it writes them into the shared
 * card model in AppConstant and finishes with RESULT_OK. The back label leaves that model
 * untouched, because save is the only place in this screen that writes to it.
 */
package com.valdero.vtcdrivertransport.activity.landing.DebitCard;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.utility.AppConstant;

/**
 * Card entry. The caller resets AppConstant.Card_Details_Model before opening this screen and
 * tokenizes it on return; it stays empty when the user leaves without saving.
 */
public class DebitCardActivity extends BaseActivity {
    public EditText edtCardNumber, edtExpMonth, edtExpYear, edtCvv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debit_card);
        ((TextView) findViewById(R.id.txtTitle)).setText(R.string.lbl_card);
        edtCardNumber = findViewById(R.id.edtCardNumber);
        edtExpMonth = findViewById(R.id.edtExpMonth);
        edtExpYear = findViewById(R.id.edtExpYear);
        edtCvv = findViewById(R.id.edtCvv);
        findViewById(R.id.txtBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btnSave).setOnClickListener(v -> save());
    }

    private void save() {
        // Spaces are removed from anywhere in the number, so "4242 4242" becomes "42424242". The
        // other fields are only trimmed at their ends. Apart from this, the values are stored
        // exactly as typed.
        AppConstant.Card_Details_Model.cardNumber = edtCardNumber.getText().toString().replace(" ", "");
        AppConstant.Card_Details_Model.expMonth = edtExpMonth.getText().toString().trim();
        AppConstant.Card_Details_Model.expYear = edtExpYear.getText().toString().trim();
        AppConstant.Card_Details_Model.cvv = edtCvv.getText().toString().trim();
        setResult(RESULT_OK);
        finish();
    }
}
