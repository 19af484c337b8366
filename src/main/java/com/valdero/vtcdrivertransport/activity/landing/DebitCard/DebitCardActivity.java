package com.valdero.vtcdrivertransport.activity.landing.DebitCard;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Snackbar;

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
        String number = edtCardNumber.getText().toString().replace(" ", "");
        String month = edtExpMonth.getText().toString().trim();
        String year = edtExpYear.getText().toString().trim();
        String cvv = edtCvv.getText().toString().trim();
        if (number.length() < 12 || !month.matches("0?[1-9]|1[0-2]") || !year.matches("\\d{2}|\\d{4}") || !cvv.matches("\\d{3,4}")) {
            Snackbar.showSnackBar(this, edtCardNumber, true, getString(R.string.sb_card_error));
            return;
        }
        AppConstant.Card_Details_Model.cardNumber = number;
        AppConstant.Card_Details_Model.expMonth = month;
        AppConstant.Card_Details_Model.expYear = year;
        AppConstant.Card_Details_Model.cvv = cvv;
        setResult(RESULT_OK);
        finish();
    }
}
