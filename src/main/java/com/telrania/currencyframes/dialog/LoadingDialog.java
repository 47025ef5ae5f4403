/*
 * A dialog without a title bar that shows the dialog_loading layout; the title feature is removed
 * before the content is set, as Android requires.
 */
package com.telrania.currencyframes.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.telrania.currencyframes.R;

/**
 * Shown while a download runs.
 */
public final class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
    }
}
