/*
 * Code-entry screen of the registration flow, built on VerifyCodeActivity. It resends with flow
 * type 1, verifies with step index 0, and moves on to RegisterPwdSetActivity with the mobile
 * number and the accepted code.
 */
package com.talvetor.palmHospital.accountManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.talvetor.util.ActionBarHelper;
import com.talvetor.util.IntentBuilder;
import com.talvetor.palm.shdiyifuyinghospital.R;

public class RegisterCheckCodeActivity extends VerifyCodeActivity
{
    private final int flowType = 1;

    public static Intent createIntent(Activity activity, String mobile) {
        return new IntentBuilder(activity, RegisterCheckCodeActivity.class).setMobile(mobile)
                .getIntent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initActionBar();
    }
    
    /**
     * Overrides the layout hook, returning the same layout as the base default.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.personal_contact_verify_code;
    }
    
    private void initActionBar() {
        ActionBar actionBar = ActionBarHelper.setActionBarTitle(this, getSupportActionBar(), R.string.register);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);
    }
    
    @Override
    public int getFlowType() {
        // 1为注册
        return flowType;
    }

    @Override
    public Intent createNextIntent() {
        // The base's submitCode sets verifyCode from the input before verification, so here it
        // holds the accepted code.
        return RegisterPwdSetActivity.createIntent(this, mobile, verifyCode);
    }

    @Override
    public int getStepIndex() {
        return 0;
    }

}
