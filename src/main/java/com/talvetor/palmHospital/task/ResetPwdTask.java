/*
 * Resets the password from the phone, verification code and new password in one ServerApi call,
 * then on success shows a toast and calls the optional ResetPwdListener. call returns null, so E
 * carries no data.
 */
package com.talvetor.palmHospital.task;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.base.RequestTask;
import com.talvetor.util.ToastUtil;
import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

public class ResetPwdTask<E> extends RequestTask<E>
{
    @Inject
    private ServerApi serverApi;
    private String phone = "";
    private String verifyCode = "";
    private String password = "";
    
    private ResetPwdListener resultListener = null;

    public ResetPwdTask(Activity context, String phone, String verifyCode, String password) {
        super(context);
        
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.password = password;
    }
    
    public void setResultListener(ResetPwdListener l) {
        resultListener = l;
    }
    
    @Override
    public E call() throws OperationFailedException, JSONException {
        // ServerApi takes code, password, phone, which differs from the constructor's phone, code,
        // password order; keep the two matched when editing.
        serverApi.resetPasswordByCode(verifyCode, password, phone);
        
        return null;
    }

    @Override
    protected void onSuccess(E result) throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
        ToastUtil.show(getActivity(), R.string.tasks_pwd_reset_success);

        // Without a listener the reset still succeeds and only the toast is shown.
        if (resultListener != null) {
            resultListener.onPwdReset();
        }
    }

}
