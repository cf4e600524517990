/*
 * Launch screen that requests the general departments when it is created and, once they arrive,
 * fills the list with their names. Tapping a row opens that department's doctors for booking.
 * onClick switches on the view id to open login, registration or password change. The departments
 * and the adapter are filled together in onSuccess, so row positions match list indexes.
 */
package com.talvetor.palmHospital.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.common.base.BaseActivity;
import com.talvetor.common.base.RequestTask;
import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.palmHospital.accountManager.LoginActivity;
import com.talvetor.palmHospital.accountManager.ModifyPwdActivity;
import com.talvetor.palmHospital.accountManager.SignUpActivity;
import com.talvetor.palmHospital.guahao.DoctListForGuaHaoActivity;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.GeneralDepartment;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

/**
 * The launcher: login, registration and password change, and the hospital's departments from
 * the server, each opening its doctors for booking.
 */
public class HomeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Inject
    private ServerApi serverApi;

    /**
     * Null until the request succeeds. The list has no adapter until then, so no row can be
     * clicked before.
     */
    private List<GeneralDepartment> departments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // final so the anonymous task can set its adapter later.
        final ListView list = (ListView) findViewById(R.id.home_department_list);
        list.setOnItemClickListener(this);
        new RequestTask<List<GeneralDepartment>>(this) {
            @Override
            public List<GeneralDepartment> call() throws OperationFailedException, JSONException {
                return serverApi.getGeneralDepartments();
            }

            @Override
            protected void onSuccess(List<GeneralDepartment> result) throws android.content.pm.PackageManager.NameNotFoundException {
                super.onSuccess(result);
                // Stored before the adapter is built so onItemClick can map each row back to its
                // department.
                departments = result;
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(HomeActivity.this,
                        android.R.layout.simple_list_item_1);
                for (GeneralDepartment department : departments) {
                    adapter.add(department.getName());
                }
                // If the request fails, RequestTask shows the error and the list stays empty.
                list.setAdapter(adapter);
            }
        }.execute();
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.home_login_btn) {
            startActivity(LoginActivity.createIntent(this));
        } else if (id == R.id.home_register_btn) {
            startActivity(SignUpActivity.createIntent(this));
        } else if (id == R.id.home_modify_pwd_btn) {
            // Unlike the other two screens, this one is opened with a plain intent rather than a
            // createIntent helper.
            startActivity(new Intent(this, ModifyPwdActivity.class));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(DoctListForGuaHaoActivity.createIntent(this, departments.get(position)));
    }
}
