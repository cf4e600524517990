/*
 * Asks the server to send a verification code to a phone number for a given code type.
 * onPreExecute sets the progress text, and onSuccess passes the null result to an optional
 * SendCodeListener. VerifyCodeActivity uses this task for resends and restarts its countdown from
 * that callback.
 */
package com.talvetor.palmHospital.task;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.base.RequestTask;
import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class SendCodeTask<E> extends RequestTask<E>
{
    @Inject
    protected ServerApi serverApi;
    private SendCodeListener<E> resultListener;
    private String phone = "";
    private int codeType = 0;
    /**
     * Kept for the string lookup in onPreExecute.
     */
    private Context context;

    public SendCodeTask(Activity context, String phone, int codeType) {
        super(context, false);

        this.context = context;
        this.phone = phone;
        this.codeType = codeType;
    }

    public void setResultListener(SendCodeListener<E> l) {
        resultListener = l;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        // Runs after super.onPreExecute, so this text is set once the base's own pre-execute work
        // is done.
        setProgressMessage(context.getString(R.string.tasks_getting_code));
    }

    @Override
    public E call() throws OperationFailedException, JSONException {
        // codeType is passed through unchanged; the callers shown use 1 for registration and 2 for
        // password reset.
        serverApi.sendVerifyCode(phone, codeType);

        return null;
    }

    @Override
    public void onSuccess(E result) throws PackageManager.NameNotFoundException {
        super.onSuccess(result);

        if (resultListener != null) {
            // result is always null here, since call returns null.
            resultListener.onCodeSent(result);
        }
    }
}
