/*
 * Loads the first page of doctors, up to 50, for the department passed to newInstance, and lists
 * one text row for each of their shifts. Three structures stay in step: rowDoctors, rowShifts and
 * the adapter each get one entry per row, in the same order, so a clicked position indexes both
 * lists. The view and adapter are built in onCreateView, before onActivityCreated starts the
 * request, so the adapter already exists when the results arrive.
 */
package com.talvetor.palmHospital.guahao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.common.base.RequestTask;
import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.Department;
import com.talvetor.server.entity.DoctorBriefEntity;
import com.talvetor.server.entity.PageResult;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.exception.OperationFailedException;
import com.talvetor.util.DateFormats;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import roboguice.fragment.RoboFragment;

/**
 * The department's doctors from the server, one row for each open shift; choosing a row books
 * that shift with that doctor.
 */
public class DoctListForGuaHaoFragment extends RoboFragment implements AdapterView.OnItemClickListener {
    private static final String ARG_DEPARTMENT = "com.talvetor.palm.generalhospital.extra.DEPARTMENT_ENTITY";
    /**
     * Only page 1 is requested, so doctors beyond the first 50 are never shown.
     */
    private static final int PAGE_SIZE = 50;

    @Inject
    private ServerApi serverApi;

    /**
     * Kept parallel to rowShifts and the adapter: index i holds the doctor of row i.
     */
    private final List<DoctorBriefEntity> rowDoctors = new ArrayList<DoctorBriefEntity>();
    private final List<ShiftTable> rowShifts = new ArrayList<ShiftTable>();
    private ArrayAdapter<String> adapter;

    public static DoctListForGuaHaoFragment newInstance(Department department) {
        DoctListForGuaHaoFragment fragment = new DoctListForGuaHaoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DEPARTMENT, department);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.option_list, container, false);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        return list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The department is set only by newInstance. It is final so the anonymous task can read
        // it.
        final Department department = (Department) getArguments().getSerializable(ARG_DEPARTMENT);

        new RequestTask<PageResult<DoctorBriefEntity>>(getActivity()) {
            @Override
            public PageResult<DoctorBriefEntity> call() throws OperationFailedException, ParseException, JSONException {
                return serverApi.getDoctorBriefs(1, PAGE_SIZE, department.getId());
            }

            @Override
            protected void onSuccess(PageResult<DoctorBriefEntity> page) throws android.content.pm.PackageManager.NameNotFoundException {
                super.onSuccess(page);
                // Runs on the main thread after the dialog closes, so the lists and the adapter
                // are only changed there.
                showDoctors(page.getList());
            }
        }.execute();
    }

    private void showDoctors(List<DoctorBriefEntity> doctors) {
        // A doctor with three shifts adds three rows, each pointing to the same doctor and to one
        // of its shifts. A doctor with no shifts adds no row.
        for (DoctorBriefEntity doctor : doctors) {
            for (ShiftTable shift : doctor.getShiftTables()) {
                rowDoctors.add(doctor);
                rowShifts.add(shift);
                // Row text is the name, the date, the weekday, the period, the clinic type, and
                // the formatted fee followed by the currency string.
                adapter.add(doctor.getDoctName() + "  " + DateFormats.formatDate(shift.getClinicDate())
                        + " " + DateFormats.getWeekName(shift.getClinicDate()) + " " + shift.getClinicPeriod()
                        + "  " + shift.getClinicType() + "  " + DateFormats.formatPrice(shift.getFee())
                        + getString(R.string.yuan));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is valid for both lists because each adapter row was added together with one
        // entry in each list.
        startActivity(OrderForGuahaoActivity.createIntent(getActivity(), rowShifts.get(position),
                rowDoctors.get(position)));
    }
}
