package com.talvetor.common.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;

import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.util.ErrorMessages;
import com.talvetor.util.ToastUtil;

import roboguice.util.RoboAsyncTask;

/**
 * A server request run off the main thread behind a progress dialog. Its @Inject fields are
 * filled when it is made. On success the dialog closes; on an exception it closes and the error
 * message is shown.
 */
public abstract class RequestTask<E> extends RoboAsyncTask<E> {
    private final Activity activity;
    private final ProgressDialog progressDialog;

    public RequestTask(Activity activity) {
        this(activity, true);
    }

    /**
     * @param cancelable whether the user can dismiss the progress dialog
     */
    public RequestTask(Activity activity, boolean cancelable) {
        super(activity);
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(cancelable);
        progressDialog.setMessage(activity.getString(R.string.tasks_loading));
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected void onSuccess(E result) throws PackageManager.NameNotFoundException {
        progressDialog.dismiss();
    }

    @Override
    protected void onException(Exception e) {
        progressDialog.dismiss();
        ToastUtil.show(activity, ErrorMessages.getErrorMessage(e));
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public void setProgressMessage(String message) {
        progressDialog.setMessage(message);
    }

    public Activity getActivity() {
        return activity;
    }
}
