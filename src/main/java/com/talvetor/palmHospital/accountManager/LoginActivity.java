/*
 * Login screen and starting point for the account flows. It checks that the account and password
 * are non-empty before starting LoginTask, sends the find-password link to SendCodePwdActivity,
 * and sends the action bar's register button to SignUpActivity. All clicks land in onClick, which
 * dispatches on the view id; the back icon in the custom bar or the options menu just finishes the
 * activity. initViews must run before the listener is attached, because it sets the content view
 * that findViewById reads.
 */
package com.talvetor.palmHospital.accountManager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.talvetor.common.base.BaseActivity;
import com.talvetor.util.ActionBarHelper;
import com.talvetor.util.IntentBuilder;
import com.talvetor.util.ToastUtil;
import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.server.api.ServerApi;

public class LoginActivity extends BaseActivity implements View.OnClickListener
{
    private EditText accountInput;
    private EditText pwdInput;
    private TextView findPwdView;
    private Button loginButton;
    
    @Inject
    private Application application;
    @Inject
    ServerApi serverApi;

    public static Intent createIntent(Activity activity) {
        return new IntentBuilder(activity, LoginActivity.class).getIntent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initViews();
        initActionBar();

        // The login button and the custom action bar's buttons reach onClick through their
        // layouts' android:onClick; only the find-password view gets a listener here.
        findPwdView.setOnClickListener(this);
    }
    
    private void initViews() {
        setContentView(R.layout.activity_login);

        accountInput = (EditText) findViewById(R.id.login_account_input);
        pwdInput = (EditText) findViewById(R.id.login_pwd_input);
        findPwdView = (TextView) findViewById(R.id.login_mobile_find_pwd);
        loginButton = (Button) findViewById(R.id.login_login_btn);
    }

    /**
     * Custom bar with the back icon on the left, login as the title and register as the right-hand
     * action; onClick handles its buttons under the ids actionbar_home_btn and
     * actionbar_next_step.
     */
    private void initActionBar() {
        // 自定义actionbar
        ActionBarHelper.setCustomActionBar(this, getSupportActionBar(), getResources()
                .getDrawable(R.drawable.ic_back), getString(R.string.login),
                getString(R.string.register), null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled, yet every item is reported as consumed by returning
        // true.
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.login_login_btn) {
            // Both fields are trimmed, so input of only spaces counts as empty and is rejected
            // below with a toast instead of being sent.
            String curUserName = accountInput.getText().toString().trim();
            String curUserPwd = pwdInput.getText().toString().trim();
             
            // Checks run in order and stop at the first failure: an empty name is reported even
            // when the password is empty too.
            if (curUserName.length() <= 0) {
                ToastUtil.show(this, getString(R.string.user_name_not_null));
            } else if (curUserPwd.length() <= 0) {
                ToastUtil.show(this, getString(R.string.password_not_null));
            } else {
                new LoginTask(this, this, curUserName, curUserPwd)
                        .execute();
            }
        
        } else if (id == R.id.login_mobile_find_pwd) {
            Log.e(getClass().getSimpleName(), "find pwd!");
            startActivity(SendCodePwdActivity.createIntent(this));

        } else if (id == R.id.actionbar_next_step) {
            startActivity(SignUpActivity.createIntent(this));

        } else if (id == R.id.actionbar_home_btn) {
            finish();
        }
    }
}
