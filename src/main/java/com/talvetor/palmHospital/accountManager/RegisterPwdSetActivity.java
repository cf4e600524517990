/*
 * Password step of registration. AccountBaseActivity collects the password and runs the task
 * returned by createTask, here a RegisterTask carrying the inherited phone, verifyCode and
 * password. On success, RegisterTask shows its toast and calls onRegistered, which opens the home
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
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.task.RegisterListener;
import com.talvetor.palmHospital.task.RegisterTask;

public class RegisterPwdSetActivity extends AccountBaseActivity implements RegisterListener
{

    public static Intent createIntent(Activity activity, String mobile, String checkCode) {
        return new IntentBuilder(activity, RegisterPwdSetActivity.class)
                .setCheckCode(checkCode).setMobile(mobile).getIntent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initActionBar();
    }
    
    private void initActionBar() {
        ActionBar actionBar = ActionBarHelper.setActionBarTitle(this, getSupportActionBar(), R.string.register);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);
    }
    
    @Override
    protected RequestTask<?> createTask() {
        // The listener must be set before the task runs; RegisterTask skips the callback when it
        // is null, which would leave the user on this screen.
        RegisterTask<?> task = new RegisterTask<Void>(this, phone, verifyCode, password);
        task.setResultListener(this);
        
        return task;
    }

    @Override
    public void onRegistered() {
        Intent intent = new Intent(this, HomeActivity.class);
        // With CLEAR_TOP, if a HomeActivity is already in the task's back stack, the activities
        // above it, this one included, are closed and Home is brought to the top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
