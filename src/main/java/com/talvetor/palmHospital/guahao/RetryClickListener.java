/*
 * Dialog button handler that asks the booking activity for a new order-info task and starts it, so
 * each retry runs a fresh task.
 */
package com.talvetor.palmHospital.guahao;

import android.content.DialogInterface;

/**
 * The error dialog's retry: loads the order options again.
 */
public class RetryClickListener implements DialogInterface.OnClickListener {
    private final OrderForGuahaoActivity activity;

    public RetryClickListener(OrderForGuahaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.createOrderInfoTask().execute();
    }
}
