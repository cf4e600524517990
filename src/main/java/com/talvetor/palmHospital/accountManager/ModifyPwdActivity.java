/*
 * Change-password screen. On confirm it reads the old and new password, rejects either one when
 * blank, checks only the new one against PasswordValidator, and then runs ModifyPwdTask with both
 * values. The confirm button is the single click source wired here, and the up icon finishes the
 * screen.
 */
package com.talvetor.palmHospital.accountManager;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.talvetor.common.base.BaseActivity;
import com.talvetor.util.ActionBarHelper;
import com.talvetor.common.util.PasswordValidator;
import com.talvetor.util.ToastUtil;
import com.talvetor.palm.shdiyifuyinghospital.R;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText originalPwdInput;
    private EditText newPwdInput;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initViews();
        initActionBar();
        
        // Attached after initViews, since that call sets the layout this view is looked up in.
        findViewById(R.id.modify_pwd_sure).setOnClickListener(this);
    }
    
    private void initViews() {
        setContentView(R.layout.activity_modify_pwd);
    
        originalPwdInput = (EditText) findViewById(R.id.modify_pwd_original_pwd);
        newPwdInput = (EditText) findViewById(R.id.modify_pwd_new_pwd);
    }
    
    private void initActionBar() {
        ActionBar actionBar = ActionBarHelper.setActionBarTitleText(this, getSupportActionBar(),
                getString(R.string.modify_password));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so no menu selection is passed on; only home closes the
        // screen.
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.modify_pwd_sure) {
            String originalPwd = originalPwdInput.getText().toString().trim();
            String newPwd = newPwdInput.getText().toString().trim();
            
            // Order of checks is old blank, then new blank, then new format; the old password is
            // never format-checked here, only sent. Example: an old value of "  " trims to "" and
            // gets old_password_not_null even if the new one is blank too.
            if (originalPwd.length() <= 0) {
                 ToastUtil.show(this, getString(R.string.old_password_not_null));
                
            } else if (newPwd.length() <= 0) {
                 ToastUtil.show(this, getString(R.string.new_password_not_null));
                 
            } else if (PasswordValidator.isValid(newPwd)){
                new ModifyPwdTask(this, this, originalPwd, newPwd).execute();
                
            } else {
                // Reached when the new password is non-blank but fails PasswordValidator; no
                // request is made.
                ToastUtil.show(this, getString(R.string.password_regex_hint));
            }
        }
    }
}
