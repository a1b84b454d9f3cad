/*
 * Dialog button listener that closes the dialog for every button, whatever value which carries.
 */
package com.quarira.transkey;

import android.content.DialogInterface;

/**
 * <p>Dismisses the dialog when clicked.</p>
 *	
 */
class DismissOnClickListener implements DialogInterface.OnClickListener {

    final TransKeyView view;

    DismissOnClickListener(TransKeyView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
