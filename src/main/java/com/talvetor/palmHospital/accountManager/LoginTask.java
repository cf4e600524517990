/*
 * Sends the account and password to the server off the main thread. On success the progress dialog
 * closes, a success message shows on the context activity and the separate login screen is
 * finished. On a failure RequestTask closes the dialog and shows the error, and the login screen
 * stays open.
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
 * Logs in; the server api keeps the token for later requests. On success the login screen
 * closes.
 */
public class LoginTask extends RequestTask<Integer> {
    @Inject
    private ServerApi serverApi;
    private final Activity loginScreen;
    private final String account;
    private final String password;

    public LoginTask(Activity context, Activity loginScreen, String account, String password) {
        // The progress dialog and the toast use this activity, which may differ from loginScreen,
        // the one that gets finished.
        super(context);
        this.loginScreen = loginScreen;
        this.account = account;
        this.password = password;
    }

    @Override
    public Integer call() throws OperationFailedException, JSONException {
        return serverApi.login(account, password);
    }

    @Override
    protected void onSuccess(Integer userId) throws PackageManager.NameNotFoundException {
        super.onSuccess(userId);
        ToastUtil.show(getActivity(), R.string.login_success);
        loginScreen.finish();
    }
}
