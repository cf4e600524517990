/*
 * Shows the outcome of a submitted order as one formatted text: the server's order id and message,
 * the doctor's department and name, the patient, the clinic date and the time section.
 * createIntent packs the pieces into extras through IntentBuilder. onCreate reads them back
 * through the injected fields, so the screen must be started with createIntent.
 */
package com.talvetor.palmHospital.guahao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.talvetor.common.base.BaseActivity;
import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.server.entity.DoctorBriefEntity;
import com.talvetor.server.entity.OrderInfo;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.entity.SubmitOrderResult;
import com.talvetor.util.DateFormats;
import com.talvetor.util.IntentBuilder;

import roboguice.inject.InjectExtra;

/**
 * The result of a submitted order: the server's order number and message, and what was booked.
 */
public class OrderInfoForGuahaoActivity extends BaseActivity {
    @InjectExtra("com.talvetor.palm.generalhospital.extra.SHIFT_TABLE")
    protected ShiftTable shiftTable;
    @InjectExtra("com.talvetor.palm.generalhospital.extra.DOCT_BRIEF_ENTITY")
    protected DoctorBriefEntity doctorBrief;
    @InjectExtra("com.talvetor.palm.generalhospital.extra.ORDER_SUBMIT_ENTITY")
    protected OrderSubmitEntity order;
    @InjectExtra("com.talvetor.palm.generalhospital.extra.SUBMIT_ORDER_RESULT")
    protected SubmitOrderResult result;

    public static Intent createIntent(Activity activity, ShiftTable shiftTable, DoctorBriefEntity doctor,
            OrderInfo orderInfo, OrderSubmitEntity order, SubmitOrderResult result) {
        return new IntentBuilder(activity, OrderInfoForGuahaoActivity.class).setShiftTable(shiftTable)
                .setDoctorBrief(doctor).setOrderInfo(orderInfo).setOrderSubmit(order)
                .setSubmitOrderResult(result).getIntent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        // The title is set first, then the body text. Its format arguments follow the placeholder
        // order of format_order_result: order id, message, department, doctor, patient name,
        // formatted clinic date and time section. Reordering them puts the wrong values in the
        // text.
        setTitle(R.string.title_order_result);

        ((TextView) findViewById(R.id.text_content)).setText(getString(R.string.format_order_result,
                result.getOrderId(), result.getMessage(), doctorBrief.getDeptName(), doctorBrief.getDoctName(),
                order.getContact().getName(), DateFormats.formatDate(shiftTable.getClinicDate()),
                order.getTimeSectionName()));
    }
}
