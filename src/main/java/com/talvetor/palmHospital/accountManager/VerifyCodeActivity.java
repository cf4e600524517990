/*
 * Shared base for entering an SMS verification code. onCreate sets the layout, shows the mobile
 * number in the hint and starts a 60-second countdown on a Timer that locks the resend button; the
 * CountdownListener callbacks update that button. Resend runs SendCodeTask with the subclass's
 * flow type and, once the code is sent, schedules a fresh countdown on the same timer; submit runs
 * VerifyCodeTask with the subclass's step index. A result of 0 opens the subclass's next screen
 * and finishes this one, and the timer is cancelled there and again in onDestroy.
 */
package com.talvetor.palmHospital.accountManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.talvetor.common.base.BaseActivity;
import com.talvetor.common.base.CountdownListener;
import com.talvetor.common.base.CountdownTask;
import com.talvetor.util.ToastUtil;
import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.palmHospital.task.SendCodeListener;
import com.talvetor.palmHospital.task.SendCodeTask;
import com.talvetor.palmHospital.task.VerifyCodeTask;
import com.talvetor.palmHospital.task.VerifyStep;
import com.talvetor.server.api.ServerApi;

import java.util.Timer;

import roboguice.inject.InjectExtra;

public abstract class VerifyCodeActivity extends BaseActivity implements View.OnClickListener,
        CountdownListener, VerifyStep, SendCodeListener<String>
{

    @InjectExtra("com.talvetor.palm.generalhospital.extra.MOBILE")
    protected String mobile;

    /**
     * Countdown length in seconds, and also the first number shown on the resend button.
     */
    private final int countdownSeconds = 60;
    /**
     * Timer period in milliseconds, giving one tick per second, so 60 ticks take about a minute.
     */
    private final int countdownPeriod = 1000;

    protected TextView tipView;
    protected EditText codeInput;
    protected Button nextButton;
    protected Button resendButton;
    
    @Inject
    protected ServerApi serverApi;

    /**
     * One Timer serves the whole screen: startCountdown creates it and every later countdown is
     * scheduled on it.
     */
    protected Timer timer = null;
    
    /**
     * Holds the most recent countdown task; each successful resend replaces it.
     */
    protected CountdownTask countdownTask = null;

    /**
     * Set by submitCode from the input just before verification, then read by the subclasses'
     * createNextIntent.
     */
    protected String verifyCode = "";

    /**
     * 流程类型：flowType为1，注册流程， flowType为2 重置密码流程
     */
    public abstract int getFlowType();

    public abstract Intent createNextIntent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        showMobileHint();
        startCountdown();
    }
    
    private void initViews() {
        // Subclasses can swap the layout through getLayoutResId, but it must still contain the
        // four ids looked up below.
        setContentView(getLayoutResId());
        
        tipView = (TextView) findViewById(R.id.verify_code_send_tip);
        codeInput = (EditText) findViewById(R.id.verify_code_txt);
        nextButton = (Button) findViewById(R.id.reg_next_btn);
        resendButton = (Button) findViewById(R.id.resend_verify_code_btn);
    }

    protected int getLayoutResId() {
        return R.layout.personal_contact_verify_code;
    }
    
    private void showMobileHint() {
        // mobile is the injected extra, formatted into the hint string.
        tipView.setText(getString(R.string.contact_verify_phone_hint, mobile));
    }

    private void startCountdown() {
        timer = new Timer();
        // A delay of 0 runs the first tick at once, then one every countdownPeriod milliseconds.
        timer.schedule(createCountdownTask(), 0, countdownPeriod);
    }
    
    private CountdownTask createCountdownTask() {
        // The task receives this activity and the 60-second count, and this activity receives its
        // start, tick and finish callbacks.
        countdownTask = new CountdownTask(this, countdownSeconds);
        countdownTask.setListener(this);
        
        return countdownTask;
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.resend_verify_code_btn) {
            resendCode();

        } else if (id == R.id.reg_next_btn) {
            submitCode();
        }
    }
    
    /**
     * 重新发送验证码
     */
    private void resendCode() {
        // The task is typed String only to match the listener; its call returns null, which
        // onCodeSent ignores.
        SendCodeTask<String> task = new SendCodeTask<String>(this, mobile, getFlowType());
        task.setResultListener(this);
        task.execute();
    }
    
    /**
     * 提交验证码
     */
    private void submitCode() {
        // Trimmed, so a code of only spaces is rejected with a toast; the stored value is what
        // subclasses pass on.
        verifyCode = codeInput.getText().toString().trim();
        if (verifyCode.equals("")) {
            ToastUtil.show(this, getString(R.string.verify_code_not_null));
        } else {
            // The step index tells the verify task which step is being checked; the result comes
            // back through onVerifyResult.
            new VerifyCodeTask(this, getStepIndex(), mobile, verifyCode, this)
                    .execute();
        }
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
    public void onCountdownFinish() {
        resendButton.setEnabled(true);
        resendButton.setText(getString(R.string.resend_verify_code));
    }
    
    @Override
    public void onCountdownStart() {
        resendButton.setEnabled(false);
        // Shows 60 right away and keeps resend disabled until onCountdownFinish.
        resendButton.setText(getString(R.string.next_send_time_hint, String.valueOf(countdownSeconds)));
    }

    @Override
    public void onCountdownTick(int index) {
        resendButton.setText(getString(R.string.next_send_time_hint, String
                .valueOf(index)));
    }

    @Override
    public void onCodeSent(String result) {
        // Schedules a new countdown on the existing timer, so the resend button is locked again
        // for 60 seconds after each successful send.
        timer.schedule(createCountdownTask(), 0, countdownPeriod);
    }

    @Override
    public void onVerifyResult(int stepCode) {
        // 0 means the code was accepted; any other value clears the input and shows an error
        // toast, leaving the countdown running.
        if (stepCode == 0) {
            startActivity(createNextIntent());
            finish();

            // Cancelling the timer stops further countdown callbacks once the screen is leaving.
            if (timer != null) {
                timer.cancel();
                
                resendButton.setEnabled(true);
                resendButton.setText(getString(R.string.resend_verify_code));
            }

        } else {
            codeInput.setText("");
            Toast.makeText(this, getString(R.string.verify_code_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen by any way stops the countdown with it.
        if (timer != null) {
            timer.cancel();
        }
    }

    public abstract int getStepIndex();
}
