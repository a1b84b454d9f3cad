/*
 * A plain AlertDialog.Builder for the given context, with no behaviour of its own.
 */
package com.quarira.transkey.ui;

import android.app.AlertDialog;
import android.content.Context;

public class TransKeyAlertDialog extends AlertDialog.Builder {

    public TransKeyAlertDialog(Context context) {
        super(context);
    }
}
