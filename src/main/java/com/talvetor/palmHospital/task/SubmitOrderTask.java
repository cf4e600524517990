/*
 * Submits the order off the main thread and reports the outcome through the callback after
 * RequestTask's own handling. On success the dialog closes before onResult runs. On a failure the
 * dialog closes and the error message shows before onFailure runs, so the user has already seen
 * the error by then.
 */
package com.talvetor.palmHospital.task;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.base.RequestTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.SubmitOrderResult;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Submits an order and hands the server's result, or the failure, to the callback.
 */
public class SubmitOrderTask extends RequestTask<SubmitOrderResult> {
    @Inject
    private ServerApi serverApi;
    private final OrderSubmitEntity order;
    private final OrderCallback<SubmitOrderResult> callback;

    public SubmitOrderTask(Activity context, OrderSubmitEntity order, OrderCallback<SubmitOrderResult> callback) {
        super(context);
        this.order = order;
        this.callback = callback;
    }

    @Override
    public SubmitOrderResult call() throws OperationFailedException, JSONException {
        return serverApi.submitOrder(order);
    }

    @Override
    protected void onSuccess(SubmitOrderResult result) throws PackageManager.NameNotFoundException {
        // super runs first, so the dialog is closed before the callback acts.
        super.onSuccess(result);
        callback.onResult(result);
    }

    @Override
    protected void onException(Exception e) {
        // super runs first: it closes the dialog and shows the error toast before the callback
        // hears the failure.
        super.onException(e);
        callback.onFailure(e);
    }
}
