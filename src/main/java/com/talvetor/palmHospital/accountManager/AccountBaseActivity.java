package com.talvetor.palmHospital.accountManager;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.view.MenuItem;
import com.talvetor.common.base.BaseActivity;
import com.talvetor.common.base.RequestTask;
import com.talvetor.common.util.PasswordValidator;
import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.util.ToastUtil;

import roboguice.inject.InjectExtra;

/**
 * Last step of an account flow: the phone and its verified code come in as extras, the user
 * sets a password that PasswordValidator accepts, and the subclass's task submits the three.
 */
public abstract class AccountBaseActivity extends BaseActivity {

    @InjectExtra("com.talvetor.palm.generalhospital.extra.MOBILE")
    protected String phone;

    @InjectExtra("com.talvetor.palm.generalhospital.extra.CHECK_CODE")
    protected String verifyCode;

    protected String password = "";

    protected EditText passwordInput;
    protected Button submitButton;

    /**
     * Called on submit, once password holds the accepted input.
     */
    protected abstract RequestTask<?> createTask();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_pwd);
        passwordInput = (EditText) findViewById(R.id.set_pwd_input);
        submitButton = (Button) findViewById(R.id.set_pwd_submit_btn);
    }

    public void onClick(View v) {
        password = passwordInput.getText().toString().trim();
        if (password.length() <= 0) {
            ToastUtil.show(this, getString(R.string.password_not_null));
        } else if (!PasswordValidator.isValid(password)) {
            ToastUtil.show(this, getString(R.string.password_regex_hint));
        } else {
            createTask().execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
