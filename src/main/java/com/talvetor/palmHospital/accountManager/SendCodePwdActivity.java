/*
 * First screen of the reset-password flow. BaseSendCodeActivity collects the phone number and
 * sends the code; this subclass sets code type 2 and names the next screen.
 */
package com.talvetor.palmHospital.accountManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.talvetor.util.ActionBarHelper;
import com.talvetor.util.IntentBuilder;
import com.talvetor.palm.shdiyifuyinghospital.R;

public class SendCodePwdActivity extends BaseSendCodeActivity
{
    private final int codeType = 2;

    public static Intent createIntent(Activity activity) {
        return new IntentBuilder(activity, SendCodePwdActivity.class).getIntent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Code type 2 matches the flow type CheckCodePwdActivity uses for resends, so the first
        // send and any resend belong to the same reset flow.
        setCodeType(codeType);
        initActionBar();
    }
    
    private void initActionBar() {
        ActionBar actionBar = ActionBarHelper.setActionBarTitle(this, getSupportActionBar(), R.string.find_pwd_by_phone);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);
    }
    
    @Override
    protected void goToNextStep() {
        // Passes the trimmed number to the code-check screen and finishes this one, so going back
        // from there skips the phone entry.
        startActivity(CheckCodePwdActivity
                .createIntent(this, phoneInput.getText().toString().trim()));
        finish();
    }

}
