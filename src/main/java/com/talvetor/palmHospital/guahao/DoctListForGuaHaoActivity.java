/*
 * Shows the doctor list of one department for appointment booking by putting a booking-specific
 * fragment into the container that DoctListActivity provides. createIntent carries the department
 * to this screen through IntentBuilder.
 */
package com.talvetor.palmHospital.guahao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.palmHospital.doctors.DoctListActivity;
import com.talvetor.server.entity.Department;
import com.talvetor.util.IntentBuilder;

public class DoctListForGuaHaoActivity extends DoctListActivity {

	public static Intent createIntent(final Activity activity,
			final Department dept) {
		return new IntentBuilder(activity, DoctListForGuaHaoActivity.class)
				.setDepartment(dept).getIntent();
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		// replace puts the booking fragment in place of whatever the container already holds, so
		// only one list is shown.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.doct_list_container,
						DoctListForGuaHaoFragment.newInstance(department))
				.commit();
	}

	@Override
	protected String getTitleText() {
		String name = department.getName();
		// A null or empty department name falls back to the generic booking title.
		if (name == null || name.length() == 0) {
			return getString(R.string.guahao);
		}
		return name;
	}
}
