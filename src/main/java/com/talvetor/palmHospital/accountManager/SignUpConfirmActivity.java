/*
 * Password confirmation for registration, taking the mobile number and check code from intent
 * extras. The confirm button runs RegisterTask only after the agreement box is ticked and the
 * password passes PasswordValidator; the agreement text opens the agreement page in a viewer for
 * web links. RegisterTask is started without a result listener, so success shows only its toast
 * and this screen stays open.
 */
package com.talvetor.palmHospital.accountManager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.talvetor.common.base.BaseActivity;
import com.talvetor.common.util.PasswordValidator;
import com.talvetor.util.ToastUtil;
import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.palmHospital.task.RegisterTask;
import com.talvetor.server.api.ServerApi;

import roboguice.inject.InjectExtra;

/**
 * Sign-up confirmation screen. The agreement must be accepted and the password must pass
 * PasswordValidator before RegisterTask runs.
 */
public class SignUpConfirmActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Injected from the launching intent's extra under this key; this value and checkCode go to
	 * RegisterTask unchanged.
	 */
	@InjectExtra("com.talvetor.palm.generalhospital.extra.MOBILE")
	String mobile;
	
	@InjectExtra("com.talvetor.palm.generalhospital.extra.CHECK_CODE")
	String checkCode;

	private EditText pwdInput;
	private CheckBox agreeCheckBox;
	private TextView agreementView;
	private Button confirmButton;
	
	@Inject
	ServerApi serverApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();

		confirmButton.setOnClickListener(this);
		agreementView.setOnClickListener(this);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(getString(R.string.finish_register));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setIcon(R.drawable.ic_back);
	}
	
	private void initViews() {
        setContentView(R.layout.activity_sign_up_confirm_pwd);

        pwdInput = (EditText) findViewById(R.id.sign_up_confirm_pwd); // 密码
        agreeCheckBox = (CheckBox) findViewById(R.id.sign_up_confirm_pwd_activity_agree_checkbox);
        agreementView = (TextView) findViewById(R.id.sign_up_confirm_pwd_activity_agreement);
        confirmButton = (Button) findViewById(R.id.sign_up_confirm_pwd_activity_confirm_btn);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// Read on every click, even the agreement link, but used only by the confirm branch.
		String pwd = pwdInput.getText().toString().trim();
		int id = v.getId();

		// Opens the agreement with ACTION_VIEW, leaving the choice of app to the system.
		if (id == R.id.sign_up_confirm_pwd_activity_agreement) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.hospital-app.example/agreement"));
            startActivity(intent);
			
		} else if (id == R.id.sign_up_confirm_pwd_activity_confirm_btn) {
			// The agreement check comes first, so an unticked box is reported even when the
			// password is also invalid; a blank password gets no separate check and is left to
			// PasswordValidator.
			if (!agreeCheckBox.isChecked()) {
				ToastUtil.show(this,
						getString(R.string.agreement_for_registering));
			} else if (!PasswordValidator.isValid(pwd)) {
				ToastUtil.show(this, getString(R.string.password_regex_hint));
			} else {
				// No result listener is set, so RegisterTask.onSuccess only shows its success
				// toast.
				new RegisterTask<Void>(this, mobile, checkCode, pwd).execute();
			}
		}
	}
}
