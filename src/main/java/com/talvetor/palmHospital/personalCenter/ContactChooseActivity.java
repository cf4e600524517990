/*
 * Lets the user pick one of the account's patients. onCreate loads the contacts from the server
 * behind the progress dialog and lists their names. A tap returns that contact and its mobile to
 * the caller with RESULT_OK and finishes the screen. createIntent builds the start intent through
 * IntentBuilder, carrying the doctor, the shift and two flags.
 */
package com.talvetor.palmHospital.personalCenter;

import android.app.Activity;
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
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.DoctorBriefEntity;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.exception.OperationFailedException;
import com.talvetor.util.IntentBuilder;

import java.util.List;

import org.json.JSONException;

/**
 * The account's patients from the server; the one chosen comes back with its phone.
 */
public class ContactChooseActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Inject
    private ServerApi serverApi;

    /**
     * Set in onSuccess together with the adapter, in the same order, so a row position indexes
     * this list. It is null until loaded, and the list has no rows until then.
     */
    private List<ContactEntity> contacts;

    public static Intent createIntent(Activity activity, DoctorBriefEntity doctor, ShiftTable shiftTable,
            boolean choosePatient, boolean save) {
        return new IntentBuilder(activity, ContactChooseActivity.class).setDoctorBrief(doctor)
                .setShiftTable(shiftTable).setChoosePatient(choosePatient).setSaveExtra(save).getIntent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.option_list);
        setTitle(R.string.pls_select_patient);

        final ListView list = (ListView) findViewById(R.id.option_list);
        list.setOnItemClickListener(this);
        // On a failure RequestTask shows the error and the list stays empty, so nothing can be
        // chosen.
        new RequestTask<List<ContactEntity>>(this) {
            @Override
            public List<ContactEntity> call() throws OperationFailedException, JSONException {
                return serverApi.getContacts();
            }

            @Override
            protected void onSuccess(List<ContactEntity> result) throws android.content.pm.PackageManager.NameNotFoundException {
                super.onSuccess(result);
                contacts = result;
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(ContactChooseActivity.this,
                        android.R.layout.simple_list_item_1);
                for (ContactEntity contact : contacts) {
                    adapter.add(contact.getName());
                }
                list.setAdapter(adapter);
            }
        }.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactEntity contact = contacts.get(position);
        // A bare IntentBuilder makes the result intent. The mobile is set on it separately,
        // besides the contact itself.
        setResult(RESULT_OK, new IntentBuilder().setContactEntity(contact).setMobile(contact.getMobile())
                .getIntent());
        // Finishing right after setResult delivers the result to the caller.
        finish();
    }
}
