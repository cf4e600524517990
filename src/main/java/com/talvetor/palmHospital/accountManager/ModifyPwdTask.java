/*
 * Sends the old and new passwords to the server off the main thread. On success a message shows on
 * the context activity and the modify screen is finished. On a failure RequestTask closes the
 * dialog and shows the error, and the screen stays open so the user can try again.
 */
package com.talvetor.palmHospital.accountManager;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.inject.Inject;
import com.talvetor.common.base.RequestTask;
import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;
import com.talvetor.util.ToastUtil;

import org.json.JSONException;

/**
 * Changes the logged-in user's password, given the old one and the new one. On success the
 * screen closes.
 */
public class ModifyPwdTask extends RequestTask<Void> {
    @Inject
    private ServerApi serverApi;
    private final Activity modifyScreen;
    private final String originalPwd;
    private final String newPwd;

    public ModifyPwdTask(Activity context, Activity modifyScreen, String originalPwd, String newPwd) {
        super(context);
        this.modifyScreen = modifyScreen;
        this.originalPwd = originalPwd;
        this.newPwd = newPwd;
    }

    @Override
    public Void call() throws OperationFailedException, JSONException {
        serverApi.modifyPassword(originalPwd, newPwd);
        // The result is Void: only whether modifyPassword threw matters.
        return null;
    }

    @Override
    protected void onSuccess(Void result) throws PackageManager.NameNotFoundException {
        // Closes the progress dialog before the screen is finished.
        super.onSuccess(result);
        ToastUtil.show(getActivity(), R.string.modify_password_success);
        modifyScreen.finish();
    }
}
