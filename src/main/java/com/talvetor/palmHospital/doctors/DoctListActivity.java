/*
 * Sets up the doctor-list screen in a fixed order: the layout, then the action bar with the
 * subclass's title and a back icon, then the subclass's content. The department comes from the
 * intent extra.
 */
package com.talvetor.palmHospital.doctors;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.talvetor.common.base.BaseActivity;
import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.server.entity.Department;
import com.talvetor.util.ActionBarHelper;

import roboguice.inject.InjectExtra;

/**
 * A department's doctors: the subclass puts its list into the container and names the title.
 */
public abstract class DoctListActivity extends BaseActivity {

    @InjectExtra("com.talvetor.palm.generalhospital.extra.DEPARTMENT_ENTITY")
    protected Department department;

    protected abstract void initContent(Bundle savedInstanceState);

    protected abstract String getTitleText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doct_list);

        ActionBar actionBar = ActionBarHelper.setActionBarTitleText(this, getSupportActionBar(), getTitleText());
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);

        // initContent runs last, after setContentView, so the subclass can find the container view
        // in the layout.
        initContent(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back icon finishes the screen. Every item is reported as handled, including items
        // other than home.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
