/*
 * Code-entry screen of the reset-password flow. It reuses VerifyCodeActivity's countdown, resend
 * and verify logic, supplying flow type 2 for resends, step index 1 for verification, and the
 * password-reset screen as the next step.
 */
package com.talvetor.palmHospital.accountManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.talvetor.util.ActionBarHelper;
import com.talvetor.util.IntentBuilder;
import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.palmHospital.task.VerifyStep;

public class CheckCodePwdActivity extends VerifyCodeActivity implements
        VerifyStep
{
    /**
     * Sent as the code type when the user asks for a resend; in VerifyCodeActivity, 2 is the
     * reset-password flow type.
     */
    private final int flowType = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar();
    }

    public static Intent createIntent(Activity activity, String mobile) {
        return new IntentBuilder(activity, CheckCodePwdActivity.class)
                .setMobile(mobile).getIntent();
    }
    
    private void initActionBar() {
        ActionBar actionBar = ActionBarHelper.setActionBarTitle(this, getSupportActionBar(), R.string.find_pwd_by_phone);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);
    }

    @Override
    public int getFlowType() {
        return flowType;
    }

    @Override
    public Intent createNextIntent() {
        // mobile comes from the launching intent and verifyCode holds the code just accepted, so
        // both reach the new-password screen.
        return PwdReSetPwdActivity.createIntent(this, mobile, verifyCode);
    }

    @Override
    public int getStepIndex() {
        return 1;
    }

}
