/*
 * Dialog button handler that finishes the activity it was given, whichever button was clicked.
 */
package com.talvetor.palmHospital.guahao;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The error dialog's exit: closes the screen.
 */
public class ExitClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public ExitClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
