/*
 * Last screen of the reset-password flow. It takes the mobile and check code from the intent and
 * leaves input and submission to AccountBaseActivity, supplying a ResetPwdTask built from the
 * inherited phone, verifyCode and password. When the task reports success, onPwdReset closes the
 * screen.
 */
package com.talvetor.palmHospital.accountManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.talvetor.common.base.RequestTask;
import com.talvetor.util.ActionBarHelper;
import com.talvetor.util.IntentBuilder;
import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.palmHospital.task.ResetPwdListener;
import com.talvetor.palmHospital.task.ResetPwdTask;

public class PwdReSetPwdActivity extends AccountBaseActivity implements
        ResetPwdListener
{

    public static Intent createIntent(Activity activity, String mobile, String checkCode) {
        return new IntentBuilder(activity, PwdReSetPwdActivity.class)
                .setCheckCode(checkCode).setMobile(mobile).getIntent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initActionBar();
        // Only this flow relabels the inherited submit button; the register password screen keeps
        // the base label.
        submitButton.setText(getString(R.string.finish_reset_pwd));
    }
    
    private void initActionBar() {
        ActionBar actionBar = ActionBarHelper.setActionBarTitle(this, getSupportActionBar(), R.string.find_pwd_by_phone);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);
    }

    @Override
    protected RequestTask<?> createTask() {
        // The task gets this activity as its listener so that a successful reset calls onPwdReset;
        // without setResultListener the task would only show its toast.
        ResetPwdTask<?> task = new ResetPwdTask<Void>(this, phone, verifyCode, password);
        task.setResultListener(this);
        
        return task;
    }

    @Override
    public void onPwdReset() {
        // The earlier reset screens finished themselves when moving on, so this returns to the
        // screen that started the flow.
        finish();
    }

}
