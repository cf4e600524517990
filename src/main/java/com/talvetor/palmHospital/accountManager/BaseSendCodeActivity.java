package com.talvetor.palmHospital.accountManager;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.actionbarsherlock.view.MenuItem;
import com.talvetor.common.base.BaseActivity;
import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.palmHospital.task.SendCodeListener;
import com.talvetor.palmHospital.task.SendCodeTask;
import com.talvetor.util.ToastUtil;

/**
 * First step of an account flow: the user enters a phone, the server sends it a code of the
 * subclass's type, and the subclass goes on to code entry.
 */
public abstract class BaseSendCodeActivity extends BaseActivity implements SendCodeListener<Void> {

    protected EditText phoneInput;

    private int codeType;

    /**
     * Called once the code is sent.
     */
    protected abstract void goToNextStep();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_send_code);
        phoneInput = (EditText) findViewById(R.id.send_code_phone_input);
    }

    /**
     * 1 for registration, 2 for a password reset.
     */
    protected void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public void onClick(View v) {
        String phone = phoneInput.getText().toString().trim();
        if (phone.length() <= 0) {
            ToastUtil.show(this, getString(R.string.phone_not_null));
        } else {
            SendCodeTask<Void> task = new SendCodeTask<Void>(this, phone, codeType);
            task.setResultListener(this);
            task.execute();
        }
    }

    @Override
    public void onCodeSent(Void result) {
        goToNextStep();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
