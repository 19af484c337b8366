// Stand-in for KAlertDialog (com.developer:kalertdialog): a message with a confirm button.
package com.developer.kalert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class KAlertDialog extends Dialog {
    public static final int WARNING_TYPE = 3;

    public interface KAlertClickListener {
        void onClick(KAlertDialog kAlertDialog);
    }

    private final TextView content;
    private KAlertClickListener confirmListener;

    /**
     * In this stub alertType is ignored, while the library shows an icon that depends on the type.
     */
    public KAlertDialog(Context context, int alertType) {
        super(context);
        content = new TextView(context);
        content.setPadding(48, 48, 48, 24);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        Button confirm = new Button(getContext());
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onClick(this);
            else dismiss();
        });
        root.addView(content);
        root.addView(confirm);
        setContentView(root);
    }

    public KAlertDialog setContentText(String text) {
        content.setText(text);
        return this;
    }

    public KAlertDialog setConfirmClickListener(KAlertClickListener listener) {
        confirmListener = listener;
        return this;
    }
}
