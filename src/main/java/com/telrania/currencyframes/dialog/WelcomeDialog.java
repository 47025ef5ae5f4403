package com.telrania.currencyframes.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.telrania.currencyframes.R;

/**
 * Greets the user on the first visit to the final screen; its button closes it.
 */
public final class WelcomeDialog extends Dialog {

    public WelcomeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_welcome);
        findViewById(R.id.btn_close_welcome).setOnClickListener(view -> dismiss());
    }
}
