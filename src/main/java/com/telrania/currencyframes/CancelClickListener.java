/*
 * Stateless dialog button handler that cancels the clicked dialog, so one shared static instance
 * can serve any dialog.
 */
package com.telrania.currencyframes;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener instance = new CancelClickListener();

    @Override

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
