/*
 * Registers a patient and then sets the default contact, as two ServerApi calls in call, which
 * returns null. On success it shows a toast and notifies an optional RegisterListener. E serves
 * only as a type parameter; every use shown passes Void.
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

public class RegisterTask<E> extends RequestTask<E>
{
    @Inject
    private ServerApi serverApi;
    private String phone = "";
    private String verifyCode = "";
    private String password = "";

    private RegisterListener resultListener = null;

    public RegisterTask(Activity context, String phone, String verifyCode, String password) {
        super(context);
        
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.password = password;
    }
    
    public void setResultListener(RegisterListener l) {
        resultListener = l;
    }
    
    @Override
    public E call() throws OperationFailedException, JSONException {
        // The calls run in order, so if registerPatient throws, setDefaultContact is not called.
        serverApi.registerPatient(phone, verifyCode, password);
        // The code comes before the phone here, unlike the constructor's order.
        serverApi.setDefaultContact(verifyCode, phone);
        return null;
    }

    @Override
    protected void onSuccess(E result) throws PackageManager.NameNotFoundException {
        super.onSuccess(result);
        ToastUtil.show(getActivity(), R.string.tasks_register_success);
        
        // The listener is optional; SignUpConfirmActivity runs this task without one.
        if (resultListener != null) {
            resultListener.onRegistered();
        }
    }

}
