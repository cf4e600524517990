/*
 * First screen of registration: BaseSendCodeActivity handles phone entry and sending with code
 * type 1, then goToNextStep opens RegisterCheckCodeActivity.
 */
package com.talvetor.palmHospital.accountManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.talvetor.util.ActionBarHelper;
import com.talvetor.util.IntentBuilder;
import com.talvetor.palm.shdiyifuyinghospital.R;

public class SignUpActivity extends BaseSendCodeActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Type 1 matches RegisterCheckCodeActivity's flow type, so the first send and later
		// resends use the same type.
		setCodeType(1);
		initActionBar();
	}
	
	public static Intent createIntent(Activity activity) {
        return new IntentBuilder(activity, SignUpActivity.class).getIntent();
    }

	private void initActionBar() {
		ActionBar actionBar = ActionBarHelper.setActionBarTitle(this, getSupportActionBar(), R.string.register);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setIcon(R.drawable.ic_back);
	}

	@Override
	protected void goToNextStep() {
		// The trimmed phone number becomes the next screen's mobile extra; finishing here keeps
		// this screen off the back stack.
		startActivity(RegisterCheckCodeActivity.createIntent(SignUpActivity.this,
				phoneInput.getText().toString().trim()));
		finish();
	}

}
