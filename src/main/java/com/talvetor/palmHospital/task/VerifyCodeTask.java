package com.talvetor.palmHospital.task;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.base.RequestTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * Has the server check the code sent to a phone and hands its step code to the listener.
 */
public class VerifyCodeTask extends RequestTask<Integer> {
    @Inject
    private ServerApi serverApi;
    private final String phone;
    private final String code;
    private final VerifyStep listener;

    /**
     * @param stepIndex the flow's step (0 registration, 1 password reset); the server's check
     *                  needs only the phone and the code
     */
    public VerifyCodeTask(Activity context, int stepIndex, String phone, String code, VerifyStep listener) {
        super(context);
        this.phone = phone;
        this.code = code;
        this.listener = listener;
    }

    @Override
    public Integer call() throws OperationFailedException, JSONException {
        return serverApi.verifyCode(phone, code);
    }

    @Override
    protected void onSuccess(Integer stepCode) throws PackageManager.NameNotFoundException {
        super.onSuccess(stepCode);
        listener.onVerifyResult(stepCode);
    }
}
